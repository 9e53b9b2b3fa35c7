// Stand-in for the app's servers: the question bank's endpoints (tiku/*): subjects, chapters, past papers, VIP lessons, papers with their titles, and the users' synced answer sheets, collects and wrong titles.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bank comes from seed/qbank.json. What users send is kept in memory: the progress of each user on each paper,
 * the sheets they handed in (graded on the device; the server gives them ids), their collected titles and their
 * wrong titles. Answers are {"state","stateInfo","resInfo"}, state 0 = done. Lessons go to VIP users only (a user
 * object with "vip": true, which only tests set).
 */
public final class QbankRoutes implements Backend.Routes {
    private static final String[] CONTENT = {"titles", "items", "eps", "epds"};

    /** The users' rows, by server id. */
    static final class Store {
        final JsonObject bank;
        final Map<Integer, JsonObject> sheets = new LinkedHashMap<>();
        final Map<String, JsonArray> progress = new LinkedHashMap<>();
        final Map<Integer, JsonObject> collects = new LinkedHashMap<>();
        final Map<Integer, JsonObject> wrongs = new LinkedHashMap<>();
        int nextId = 5001;

        Store(JsonObject bank) {
            this.bank = bank;
        }
    }

    @Override
    public void register(Backend b) {
        Users users = Users.of(b);
        Store s = b.state("qbank", () -> new Store(Backend.seed("qbank").getAsJsonObject()));

        b.on("/tiku/getSubjects", r -> answer(s.bank.get("categories")));

        b.on("/tiku/getChapterList", r -> {
            JsonArray chapters = new JsonArray();
            for (JsonElement e : s.bank.getAsJsonArray("chapters")) {
                if (ofSubject(e.getAsJsonObject(), r)) chapters.add(e);
            }
            return answer(chapters);
        });

        b.on("/tiku/getEpList", r -> {
            JsonArray papers = new JsonArray();
            synchronized (s) {
                for (JsonElement e : s.bank.getAsJsonArray("papers")) {
                    JsonObject paper = e.getAsJsonObject();
                    if (paper.get("paperType").getAsInt() == 3 && ofSubject(paper, r)) papers.add(header(paper));
                }
            }
            return answer(papers);
        });

        b.on("/tiku/getLessonList", r -> {
            JsonObject user = users.byId(r.intParam("userId", 0));
            if (user == null || !user.has("vip") || !user.get("vip").getAsBoolean()) return fail("亲，VIP课程只有VIP学员才能体验哦");
            JsonArray lessons = new JsonArray();
            for (JsonElement e : s.bank.getAsJsonArray("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                if (!ofSubject(lesson, r)) continue;
                JsonObject shown = lesson.deepCopy();
                shown.add("courseList", lessonPapers(s, lesson));
                lessons.add(shown);
            }
            return answer(lessons);
        });

        b.on("/tiku/getHomeworkPapers", r -> {
            for (JsonElement e : s.bank.getAsJsonArray("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                if (lesson.get("id").getAsString().equals(r.param("lessonId"))) return answer(lessonPapers(s, lesson));
            }
            return fail("没有该课程");
        });

        b.on("/tiku/getSubjectCount", r -> {
            int subject = r.intParam("subjectCode", 0);
            Map<Integer, List<Double>> rates = new LinkedHashMap<>();
            double scores = 0;
            int sheets = 0;
            synchronized (s) {
                for (JsonObject sheet : s.sheets.values()) {
                    JsonObject paper = sheet.getAsJsonObject("userPaper");
                    if (paper.get("subjectCode").getAsInt() != subject) continue;
                    rates.computeIfAbsent(paper.get("userid").getAsInt(), k -> new ArrayList<>()).add(rate(paper));
                    scores += paper.get("getScore").getAsDouble();
                    sheets++;
                }
            }
            double rate = 0;
            for (List<Double> user : rates.values()) for (double one : user) rate += one;
            JsonObject count = new JsonObject();
            count.addProperty("userNum", String.valueOf(rates.size()));
            count.addProperty("averageScoreRage", String.format(java.util.Locale.ROOT, "%.1f", sheets == 0 ? 0 : rate / sheets));
            count.addProperty("averageScore", String.format(java.util.Locale.ROOT, "%.1f", sheets == 0 ? 0 : scores / sheets));
            count.addProperty("paperNum", String.valueOf(sheets));
            return answer(count);
        });

        b.on("/tiku/getPaper", r -> {
            JsonObject content = content(s, r.intParam("paperId", 0));
            return content == null ? fail("没有该试卷") : answer(content);
        });

        // The user's answers so far on a paper are kept; the paper comes back as it is now.
        b.on("/tiku/syncPaper", r -> {
            int paperId = r.intParam("paperId", 0);
            synchronized (s) {
                if (r.param("answers") != null) {
                    s.progress.put(r.param("userId") + ":" + paperId, JsonParser.parseString(r.param("answers")).getAsJsonArray());
                }
            }
            JsonObject content = content(s, paperId);
            return content == null ? fail("没有该试卷") : answer(content);
        });

        b.on("/tiku/getPaperProgress", r -> {
            JsonObject progress = new JsonObject();
            synchronized (s) {
                JsonArray answers = s.progress.get(r.param("userId") + ":" + r.param("paperId"));
                progress.add("answers", answers == null ? new JsonArray() : answers.deepCopy());
            }
            return answer(progress);
        });

        // A handed-in sheet: kept with new ids for the sheet, its answers and their items; the progress is done.
        b.on("/tiku/submitUserPaper", r -> {
            JsonObject sheet = JsonParser.parseString(r.param("userPaper")).getAsJsonObject();
            JsonArray answers = JsonParser.parseString(r.param("answers")).getAsJsonArray();
            JsonObject ids = new JsonObject();
            JsonObject answerIds = new JsonObject();
            JsonObject itemIds = new JsonObject();
            synchronized (s) {
                int sheetId = s.nextId++;
                sheet.addProperty("id", sheetId);
                for (JsonElement e : answers) {
                    JsonObject answer = e.getAsJsonObject();
                    int answerId = s.nextId++;
                    answerIds.addProperty(answer.get("id").getAsString(), answerId);
                    answer.addProperty("id", answerId);
                    answer.addProperty("userPaperId", sheetId);
                    for (JsonElement i : answer.getAsJsonArray("items")) {
                        JsonObject item = i.getAsJsonObject();
                        int itemId = s.nextId++;
                        itemIds.addProperty(item.get("id").getAsString(), itemId);
                        item.addProperty("id", itemId);
                        item.addProperty("answerId", answerId);
                    }
                }
                JsonObject kept = new JsonObject();
                kept.add("userPaper", sheet);
                kept.add("answers", answers);
                s.sheets.put(sheetId, kept);
                s.progress.remove(r.param("userId") + ":" + r.param("paperId"));
                ids.addProperty("userPaperId", sheetId);
            }
            ids.add("answerIds", answerIds);
            ids.add("itemIds", itemIds);
            return answer(ids);
        });

        b.on("/tiku/getUserPapers", r -> {
            JsonArray sheets = new JsonArray();
            synchronized (s) {
                for (JsonObject sheet : s.sheets.values()) {
                    JsonObject paper = sheet.getAsJsonObject("userPaper");
                    if (!paper.get("userid").getAsString().equals(r.param("userId"))) continue;
                    if (r.param("paperId") != null && !paper.get("paperId").getAsString().equals(r.param("paperId"))) continue;
                    sheets.add(sheet.deepCopy());
                }
            }
            return answer(sheets);
        });

        // The user's last sheet of the paper, and the share of all users' sheets it did better than.
        b.on("/tiku/getAnswerResult", r -> {
            JsonObject last = null;
            List<Double> all = new ArrayList<>();
            synchronized (s) {
                for (JsonObject sheet : s.sheets.values()) {
                    JsonObject paper = sheet.getAsJsonObject("userPaper");
                    if (!paper.get("paperId").getAsString().equals(r.param("paperId"))) continue;
                    all.add(paper.get("getScore").getAsDouble());
                    if (paper.get("userid").getAsString().equals(r.param("userId"))) last = paper;
                }
            }
            if (last == null) return fail("没有答题记录");
            double score = last.get("getScore").getAsDouble();
            long lower = all.stream().filter(x -> x < score).count();
            JsonObject result = new JsonObject();
            result.addProperty("getScore", score);
            result.addProperty("allScore", last.get("allScore").getAsDouble());
            result.addProperty("rightTitlesNumber", last.get("rightTitlesNumber").getAsInt());
            result.addProperty("exceed", all.size() <= 1 ? 0 : lower * 100 / (all.size() - 1));
            return answer(result);
        });

        // Per chapter, each handed-in sheet of its exercise paper: the share (%) of right choice and judge titles.
        b.on("/tiku/getChapterRecords", r -> {
            JsonArray records = new JsonArray();
            for (JsonElement e : s.bank.getAsJsonArray("chapters")) {
                JsonObject chapter = e.getAsJsonObject();
                JsonArray choice = new JsonArray();
                JsonArray judge = new JsonArray();
                synchronized (s) {
                    for (JsonObject sheet : s.sheets.values()) {
                        JsonObject paper = sheet.getAsJsonObject("userPaper");
                        if (!paper.get("userid").getAsString().equals(r.param("userId"))
                                || !chapter.get("paperIdList").getAsString().equals(paper.get("paperId").getAsString())) continue;
                        choice.add(String.valueOf(share(sheet, 1, 2, 7)));
                        judge.add(String.valueOf(share(sheet, 3)));
                    }
                }
                if (choice.size() == 0) continue;
                JsonObject record = new JsonObject();
                record.addProperty("papername", chapter.get("id").getAsString());
                record.add("choice", choice);
                record.add("judge", judge);
                records.add(record);
            }
            return answer(records);
        });

        b.on("/tiku/getCollectNum", r -> {
            int count = 0;
            synchronized (s) {
                for (JsonObject collect : s.collects.values()) {
                    if (collect.get("titleId").getAsString().equals(r.param("titleId"))) count++;
                }
            }
            return answer(new com.google.gson.JsonPrimitive(count));
        });

        b.on("/tiku/addCollect", r -> {
            JsonObject collect = JsonParser.parseString(r.param("collect")).getAsJsonObject();
            synchronized (s) {
                for (Map.Entry<Integer, JsonObject> kept : s.collects.entrySet()) {
                    JsonObject old = kept.getValue();
                    if (old.get("userid").getAsString().equals(r.param("userId"))
                            && old.get("titleId").getAsInt() == collect.get("titleId").getAsInt()) {
                        return answer(new com.google.gson.JsonPrimitive(kept.getKey()));
                    }
                }
                int id = s.nextId++;
                collect.addProperty("id", id);
                s.collects.put(id, collect);
                return answer(new com.google.gson.JsonPrimitive(id));
            }
        });

        b.on("/tiku/cancelCollect", r -> {
            synchronized (s) {
                s.collects.values().removeIf(c -> c.get("userid").getAsString().equals(r.param("userId"))
                        && c.get("titleId").getAsString().equals(r.param("titleId")));
            }
            return answer(null);
        });

        // Wrong titles: new ones (negative ids) get ids; known ones take the status sent (-1: out of the wrong book).
        b.on("/tiku/syncWrongs", r -> {
            JsonObject ids = new JsonObject();
            synchronized (s) {
                for (JsonElement e : JsonParser.parseString(r.param("wrongs")).getAsJsonArray()) {
                    JsonObject wrong = e.getAsJsonObject();
                    int local = wrong.get("id").getAsInt();
                    int id = local > 0 && s.wrongs.containsKey(local) ? local : s.nextId++;
                    wrong.addProperty("id", id);
                    wrong.addProperty("isSyn", 1);
                    s.wrongs.put(id, wrong);
                    ids.addProperty(String.valueOf(local), id);
                }
            }
            return answer(ids);
        });
    }

    /** The paper with its titles, options, exam points and the subject tree, or null. */
    private static JsonObject content(Store s, int paperId) {
        JsonObject paper = paper(s, paperId);
        if (paper == null) return null;
        JsonObject content = new JsonObject();
        content.add("paper", header(paper));
        for (String part : CONTENT) content.add(part, paper.has(part) ? paper.get(part) : new JsonArray());
        content.add("itemConfigs", s.bank.get("itemConfigs"));
        return content;
    }

    private static JsonObject paper(Store s, int paperId) {
        for (JsonElement e : s.bank.getAsJsonArray("papers")) {
            if (e.getAsJsonObject().get("id").getAsInt() == paperId) return e.getAsJsonObject();
        }
        return null;
    }

    /** A paper without its titles. */
    private static JsonObject header(JsonObject paper) {
        JsonObject header = paper.deepCopy();
        for (String part : CONTENT) header.remove(part);
        return header;
    }

    private static JsonArray lessonPapers(Store s, JsonObject lesson) {
        JsonArray papers = new JsonArray();
        for (JsonElement id : lesson.getAsJsonArray("papers")) {
            JsonObject paper = paper(s, id.getAsInt());
            if (paper != null) papers.add(header(paper));
        }
        return papers;
    }

    /** The subject (and sku, when one is asked for) of a chapter, paper or lesson. */
    private static boolean ofSubject(JsonObject o, Request r) {
        if (!o.get("subjectCode").getAsString().equals(r.param("subjectCode"))) return false;
        String sku = r.param("skuId");
        return sku == null || "0".equals(sku) || o.get("skuCode").getAsString().equals(sku);
    }

    /** Right titles of a sheet, in %. */
    private static double rate(JsonObject sheet) {
        int all = sheet.get("allTitlesNumber").getAsInt();
        return all == 0 ? 0 : sheet.get("rightTitlesNumber").getAsDouble() * 100 / all;
    }

    /** The share (%) of right answers among a sheet's answers of the given title types (0 when it has none). */
    private static int share(JsonObject sheet, int... types) {
        int all = 0;
        int right = 0;
        for (JsonElement e : sheet.getAsJsonArray("answers")) {
            JsonObject answer = e.getAsJsonObject();
            int type = answer.get("titleType").getAsInt();
            for (int t : types) {
                if (t != type) continue;
                all++;
                if (answer.has("isRight") && !answer.get("isRight").isJsonNull() && answer.get("isRight").getAsInt() == 1) right++;
            }
        }
        return all == 0 ? 0 : right * 100 / all;
    }

    private static String answer(JsonElement resInfo) {
        JsonObject body = new JsonObject();
        body.addProperty("state", 0);
        body.addProperty("stateInfo", "");
        body.add("resInfo", resInfo);
        return body.toString();
    }

    private static String fail(String why) {
        JsonObject body = new JsonObject();
        body.addProperty("state", 1);
        body.addProperty("stateInfo", why);
        return body.toString();
    }
}
