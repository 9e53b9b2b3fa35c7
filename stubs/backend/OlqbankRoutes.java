// Stand-in for the app's servers: the online question bank's endpoints (duiaAppTiku: bank version and download, homework
// courses and papers, questions, uploads of answers and wrong questions; the server clock), seeded from
// backend/seed/olqbank.json.
package backend;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A bank per sku: its tables ("tiku") are served as a SQLite database tiku_<sku>_<version>.db in a zip. Homework courses
 * and papers are the same for every user. Uploaded papers, answers and wrong questions are kept per user, each row under
 * a new server id, which the answer gives back as oldId/newId. Answers are {"state","stateInfo","resInfo"}, state 0 = done.
 */
public final class OlqbankRoutes implements Backend.Routes {

    /** What the question-bank endpoints keep between requests. */
    public static final class State {
        /** Bank version per sku ("version", "updtime", "file_size"). */
        public final JsonObject banks;
        final JsonObject tiku;
        /** Homework subjects with their courses, and papers by id. */
        public final JsonArray subjects;
        public final JsonObject papers;
        /** Uploaded rows by kind ("userPaper", "paperAnswer", "paperAnswerItem", "titleWrong", "wrongAnswerItems"), per user. */
        public final Map<Integer, Map<String, List<JsonObject>>> uploads = new LinkedHashMap<>();
        private int nextId = 1;

        State(JsonObject seed) {
            banks = seed.getAsJsonObject("banks");
            tiku = seed.getAsJsonObject("tiku");
            subjects = seed.getAsJsonObject("homework").getAsJsonArray("subjects");
            papers = seed.getAsJsonObject("homework").getAsJsonObject("papers");
        }

        /** The rows of one kind a user uploaded. */
        public synchronized List<JsonObject> uploaded(int userId, String kind) {
            return uploads.computeIfAbsent(userId, k -> new LinkedHashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    public static State state(Backend b) {
        return b.state("olqbank", () -> new State(Backend.seed("olqbank").getAsJsonObject()));
    }

    @Override
    public void register(Backend b) {
        State s = state(b);

        b.on("/duiaAppTiku/getDBVersion", r -> {
            String sku = r.param("skuId");
            JsonObject bank = s.banks.getAsJsonObject(sku);
            if (bank == null) return answer(1, "暂无题库", null);
            JsonObject info = bank.deepCopy();
            info.addProperty("sku_id", Integer.parseInt(sku));
            info.addProperty("data_path", "http://qbank.example/tiku/tiku_" + sku + "_" + bank.get("version").getAsString() + ".zip");
            return answer(0, "", info);
        });

        // the bank of a sku as a zipped SQLite database, built from its tables
        b.on("/tiku/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            String[] parts = name.replace(".zip", "").split("_");
            JsonObject bank = parts.length == 3 ? s.banks.getAsJsonObject(parts[1]) : null;
            if (bank == null || !bank.get("version").getAsString().equals(parts[2])) return Reply.status(404, "no bank " + name);
            return Reply.bytes(zippedBank(s.tiku, name.replace(".zip", ".db")), "application/zip");
        });

        b.on("/duiaAppTiku/getPaperUpdateTime", r -> {
            JsonObject paper = s.papers.getAsJsonObject(String.valueOf(r.intParam("paperId", 0)));
            if (paper == null) return answer(1, "试卷不存在", null);
            JsonObject time = new JsonObject();
            time.add("updatetime", paper.getAsJsonObject("paper").get("update_time"));
            return answer(0, "", time);
        });

        b.on("/duiaAppTiku/getPaper", r -> {
            JsonObject paper = s.papers.getAsJsonObject(String.valueOf(r.intParam("paperId", 0)));
            if (paper == null) return answer(1, "试卷不存在", null);
            return answer(0, "", paper.deepCopy());
        });

        b.on("/duiaAppTiku/getTitles", r -> {
            List<String> ids = List.of(String.valueOf(r.param("titleIds")).split(","));
            JsonObject found = new JsonObject();
            for (String kind : new String[]{"titles", "titleItems", "exampoints", "itemConfigs", "parentTitles", "titleExampoints"}) {
                found.add(kind, new JsonArray());
            }
            for (Map.Entry<String, JsonElement> e : s.papers.entrySet()) {
                JsonObject paper = e.getValue().getAsJsonObject();
                for (JsonElement title : paper.getAsJsonArray("titles")) {
                    if (!ids.contains(title.getAsJsonObject().get("id").getAsString().trim())) continue;
                    found.getAsJsonArray("titles").add(title);
                    for (JsonElement item : paper.getAsJsonArray("titleItems")) {
                        if (item.getAsJsonObject().get("title_id").equals(title.getAsJsonObject().get("id"))) found.getAsJsonArray("titleItems").add(item);
                    }
                }
            }
            if (found.getAsJsonArray("titles").size() == 0) return answer(1, "试题不存在", null);
            return answer(0, "", found);
        });

        b.on("/duiaAppTiku/getHomeWork", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement subject : s.subjects) {
                if (subject.getAsJsonObject().getAsJsonObject("homework_subject").get("sku_id").getAsInt() == r.intParam("skuId", 0)) {
                    list.add(subject.deepCopy());
                }
            }
            return answer(0, "", list);
        });

        b.on("/duiaAppTiku/uploadUserpapers", r -> {
            JsonObject body = r.json().getAsJsonObject();
            int userId = body.get("userId").getAsInt();
            JsonObject res = new JsonObject();
            synchronized (s) {
                res.add("userpaperResults", store(s, userId, "userPaper", body));
                res.add("answerResults", store(s, userId, "paperAnswer", body));
                res.add("answerItemResults", store(s, userId, "paperAnswerItem", body));
            }
            return answer(0, "上传成功", res);
        });

        b.on("/duiaAppTiku/uploadErrors", r -> {
            JsonObject body = r.json().getAsJsonObject();
            int userId = body.get("userId").getAsInt();
            JsonObject res = new JsonObject();
            synchronized (s) {
                res.add("wrongAnswerResults", store(s, userId, "titleWrong", body));
                res.add("wrongAnswerItemResults", store(s, userId, "wrongAnswerItems", body));
            }
            return answer(0, "上传成功", res);
        });

    }

    /** Keeps the uploaded rows of a kind under new ids; a row uploaded again (positive id) keeps its id. */
    private static JsonArray store(State s, int userId, String kind, JsonObject body) {
        JsonArray results = new JsonArray();
        if (!body.has(kind)) return results;
        for (JsonElement e : body.getAsJsonArray(kind)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            int oldId = row.get("id").getAsInt();
            int newId = oldId > 0 ? oldId : s.nextId++;
            row.addProperty("id", newId);
            s.uploaded(userId, kind).removeIf(kept -> kept.get("id").getAsInt() == newId);
            s.uploaded(userId, kind).add(row);
            JsonObject pair = new JsonObject();
            pair.addProperty("oldId", oldId);
            pair.addProperty("newId", newId);
            results.add(pair);
        }
        return results;
    }

    /** One table per entry of tiku, with the columns its rows name; the file zipped under entryName. */
    static byte[] zippedBank(JsonObject tiku, String entryName) throws Exception {
        File dir = Files.createTempDirectory("olqbank").toFile();
        File db = new File(dir, entryName);
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db, null);
        try {
            for (Map.Entry<String, JsonElement> table : tiku.entrySet()) {
                Map<String, String> columns = new LinkedHashMap<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    for (Map.Entry<String, JsonElement> cell : row.getAsJsonObject().entrySet()) {
                        JsonPrimitive value = cell.getValue().getAsJsonPrimitive();
                        columns.putIfAbsent(cell.getKey(), !value.isNumber() ? "TEXT" : value.getAsString().contains(".") ? "REAL" : "INTEGER");
                    }
                }
                StringBuilder sql = new StringBuilder("CREATE TABLE \"" + table.getKey() + "\" (");
                for (Map.Entry<String, String> column : columns.entrySet()) {
                    sql.append(sql.charAt(sql.length() - 1) == '(' ? "" : ", ").append('"').append(column.getKey()).append("\" ").append(column.getValue())
                            .append("id".equals(column.getKey()) ? " PRIMARY KEY" : "");
                }
                database.execSQL(sql.append(')').toString());
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    ContentValues values = new ContentValues();
                    for (Map.Entry<String, JsonElement> cell : row.getAsJsonObject().entrySet()) {
                        JsonPrimitive value = cell.getValue().getAsJsonPrimitive();
                        if (!value.isNumber()) values.put(cell.getKey(), value.getAsString());
                        else if ("REAL".equals(columns.get(cell.getKey()))) values.put(cell.getKey(), value.getAsDouble());
                        else values.put(cell.getKey(), value.getAsLong());
                    }
                    database.insertOrThrow(table.getKey(), null, values);
                }
            }
        } finally {
            database.close();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(Files.readAllBytes(db.toPath()));
            zip.closeEntry();
        }
        db.delete();
        new File(dir, entryName + "-journal").delete();
        dir.delete();
        return out.toByteArray();
    }

    static Map<String, Object> answer(int state, String stateInfo, Object resInfo) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("stateInfo", stateInfo);
        if (resInfo != null) answer.put("resInfo", resInfo);
        return answer;
    }
}
