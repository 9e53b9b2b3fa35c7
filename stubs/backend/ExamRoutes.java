// Stand-in for the app's servers: the exam-time pages (hot cities, a city's exam dates) and the mock contests (open contest, sign-ups, records, class contests, history, description card, courseware PDFs).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cities, exam dates, contests, class contests, classes offered and description cards come from
 * seed/exam.json, the contests' times counted from the moment the seed is read; sign-ups,
 * entries, statistics and closed description cards are kept. A user has a record of an exam
 * once signed up for it (of a class contest, once signed in): the paper's state, and the state and
 * score of the user's copy of the paper in the question bank (QbankBaseRoutes), whose number is
 * then the record's; the history lists the exams with a record, of the sku and mock type asked.
 * Answers: exam and ketang {"state","stateInfo","resInfo"} (state 0 = done), question bank
 * {"code","data"} (code 1 = done).
 */
public final class ExamRoutes implements Backend.Routes {
    private static final long MINUTE = 60000L;

    @Override
    public void register(Backend b) {
        JsonObject seed = b.state("exam", () -> Backend.seed("exam").getAsJsonObject());
        long now = b.state("exam_now", () -> System.currentTimeMillis() / MINUTE * MINUTE);
        Map<Integer, Set<Integer>> signUps = b.state("exam_sign_ups", ConcurrentHashMap::new);
        List<String> entries = b.state("exam_entries", CopyOnWriteArrayList::new);
        List<String> statistics = b.state("exam_statistics", CopyOnWriteArrayList::new);
        Set<String> closedCards = b.state("exam_closed_cards", ConcurrentHashMap::newKeySet);
        QbankBaseRoutes.State papers = b.state("qbankbase", QbankBaseRoutes.State::new);

        // exam time
        b.on("/exam/listHotExamCity", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement name : seed.getAsJsonArray("hotCities")) {
                JsonObject city = new JsonObject();
                city.add("name", name);
                cities.add(city);
            }
            return answer(0, "", cities);
        });
        b.on("/exam/findExamPageByCityNameAndTypeAndGroupId", r -> {
            String city = r.param("cityName");
            JsonArray dates = seed.getAsJsonObject("examDates").getAsJsonArray(city);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(city)
                    .append("考试时间</title></head><body><h3>").append(city).append("考试时间</h3>");
            if (dates == null) {
                html.append("<p>暂无该城市的考试安排</p>");
            } else {
                for (JsonElement e : dates) {
                    JsonObject d = e.getAsJsonObject();
                    html.append("<p>").append(d.get("exam").getAsString()).append("：报名 ").append(d.get("signUp").getAsString())
                            .append("，考试 ").append(d.get("date").getAsString()).append("</p>");
                }
            }
            return Reply.bytes(html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // the open contest of a sku, with the user's sign-ups and records
        b.on("/openMock/getOpenDraleLor", r -> {
            int userId = r.intParam("userId", 0);
            for (JsonElement e : seed.getAsJsonArray("contests")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("skuId").getAsInt() == r.intParam("skuId", -1) && c.get("mockType").getAsInt() == r.intParam("mockType", 0)) {
                    JsonObject open = new JsonObject();
                    int id = c.get("openDraleLorId").getAsInt();
                    open.addProperty("id", id);
                    open.addProperty("draleLorId", id);
                    open.addProperty("openDraleLorId", id);
                    open.add("name", c.get("name"));
                    JsonArray exams = new JsonArray(), records = new JsonArray();
                    for (JsonElement x : c.getAsJsonArray("exams")) {
                        JsonObject exam = exam(x.getAsJsonObject(), id, now, signUps, userId);
                        exams.add(exam);
                        if (exam.get("isAppointment").getAsInt() == 1) records.add(record(x.getAsJsonObject(), userId, papers));
                    }
                    open.add("classMockExams", exams);
                    open.add("userRecords", records);
                    return answer(0, "", open);
                }
            }
            return answer(0, "no contest", null);
        });
        b.on("/openMock/appointDraleLor", r -> {
            int userId = r.intParam("userId", 0);
            if (userId <= 0) return answer(1, "请先登录", null);
            JsonObject exam = examById(seed, r.intParam("classDraleLorId", -1));
            if (exam == null) return answer(1, "no exam", null);
            if (now + exam.get("startInMinutes").getAsLong() * MINUTE <= System.currentTimeMillis()) return answer(1, "报名已结束", null);
            signUps.computeIfAbsent(exam.get("id").getAsInt(), k -> ConcurrentHashMap.newKeySet()).add(userId);
            return answer(0, "", null);
        });
        b.on("/openMock/reportExamEvent", r -> {
            entries.add(r.intParam("userId", 0) + ":" + r.intParam("openDraleLorId", 0));
            return answer(0, "", null);
        });
        b.on("/openMock/getShareState", r -> answer(0, "", 0));
        b.on("/openMock/checkShare", r -> answer(0, "", 0));
        b.on("/openMock/postAiStatistic", r -> {
            statistics.add(new String(r.body, StandardCharsets.UTF_8));
            return answer(0, "", null);
        });
        b.on("/openMock/getBaobanList", r -> {
            JsonArray list = seed.getAsJsonObject("baoban").getAsJsonArray(String.valueOf(r.intParam("skuId", -1)));
            return answer(0, "", list == null ? new JsonArray() : list);
        });
        b.on("/openMock/getUserDraleLorHistory", r -> {
            int userId = r.intParam("userId", 0);
            JsonArray exams = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("contests")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("skuId").getAsInt() != r.intParam("skuId", -1) || c.get("mockType").getAsInt() != r.intParam("mockType", 0)) continue;
                for (JsonElement x : c.getAsJsonArray("exams")) {
                    JsonObject seedExam = x.getAsJsonObject();
                    int examId = seedExam.get("id").getAsInt();
                    boolean signedUp = signUps.getOrDefault(examId, Set.of()).contains(userId);
                    if (userId > 0 && signedUp) {
                        exams.add(withRecord(exam(seedExam, c.get("openDraleLorId").getAsInt(), now, signUps, userId), record(seedExam, userId, papers)));
                    }
                }
            }
            JsonObject list = new JsonObject();
            list.add("classMockExams", exams);
            return answer(0, "", list);
        });
        b.on("/classes/classDraleLor", r -> {
            int userId = r.intParam("userId", 0);
            JsonArray ids = seed.getAsJsonObject("classMocks").getAsJsonArray(String.valueOf(r.intParam("classId", -1)));
            JsonArray exams = new JsonArray();
            if (ids != null) {
                for (JsonElement id : ids) {
                    JsonObject seedExam = examById(seed, id.getAsInt());
                    JsonObject exam = withRecord(exam(seedExam, 0, now, signUps, userId), userId > 0 ? record(seedExam, userId, papers) : null);
                    exam.addProperty("classId", r.intParam("classId", -1));
                    exams.add(exam);
                }
            }
            JsonObject list = new JsonObject();
            list.add("classMockExams", exams);
            return answer(0, "", list);
        });
        b.on("/mock/ppt/*", r -> pdf(r.path.substring(r.path.lastIndexOf('/') + 1)));

        // the description card of a page (question bank server)
        b.on("/describe/getDescribe", r -> {
            String key = r.param("skuId") + "-" + r.param("code") + "-" + r.param("scene");
            JsonElement card = seed.getAsJsonObject("describe").get(r.param("skuId"));
            if (card == null || closedCards.contains(key)) return qbank(0, null);
            JsonObject data = card.getAsJsonObject().deepCopy();
            data.addProperty("state", 0);
            return qbank(1, data);
        });
        b.on("/describe/closeDescribe", r -> {
            closedCards.add(r.param("skuId") + "-" + r.param("code") + "-" + r.param("scene"));
            return qbank(1, "ok");
        });
        b.on("/common/getLivePlayRedCopywriting", r -> answer(0, "", seed.getAsJsonArray("redPacketTexts")));
    }

    /** An exam of a contest as the app reads it: times from now, the user's sign-up and the count. */
    private static JsonObject exam(JsonObject seedExam, int openDraleLorId, long now, Map<Integer, Set<Integer>> signUps, int userId) {
        JsonObject exam = seedExam.deepCopy();
        long start = now + seedExam.get("startInMinutes").getAsLong() * MINUTE;
        exam.addProperty("openDraleLorId", openDraleLorId);
        exam.addProperty("examStartTime", start);
        exam.addProperty("examEndTime", start + seedExam.get("examMinutes").getAsLong() * MINUTE);
        exam.addProperty("reportTime", now + seedExam.get("reportInMinutes").getAsLong() * MINUTE);
        exam.addProperty("classDate", start);
        Set<Integer> users = signUps.getOrDefault(seedExam.get("id").getAsInt(), Set.of());
        exam.addProperty("isAppointment", users.contains(userId) ? 1 : 0);
        exam.addProperty("appointmentNum", seedExam.get("appointmentNum").getAsInt() + users.size());
        return exam;
    }

    /** The user's record of the exam's paper: its state, score and number are those of the user's copy (handed in, else begun; none: 0). */
    private static JsonObject record(JsonObject seedExam, int userId, QbankBaseRoutes.State papers) {
        String paperId = seedExam.get("paperId").getAsString();
        QbankBaseRoutes.UserPaper up = QbankBaseRoutes.lastFinished(papers, userId, paperId);
        for (QbankBaseRoutes.UserPaper u : papers.userPapers.values()) {
            if (up == null && u.userId == userId && u.paper.get("paperNumber").getAsString().equals(paperId)) up = u;
        }
        int examId = seedExam.get("id").getAsInt();
        JsonObject record = new JsonObject();
        record.addProperty("classDraleLorId", examId);
        record.add("paperId", seedExam.get("paperId"));
        record.add("paperState", seedExam.get("paperState"));
        record.add("examState", seedExam.get("paperState"));
        record.addProperty("state", up == null ? 0 : up.state);
        record.addProperty("score", up == null ? 0 : QbankBaseRoutes.score(papers, up));
        record.addProperty("recordId", up == null ? "r" + examId + "-" + userId : up.number);
        record.addProperty("userPaperId", up == null ? "" : up.number);
        record.addProperty("recordExtra", "");
        return record;
    }

    private static JsonObject withRecord(JsonObject exam, JsonObject record) {
        if (record != null) exam.add("classDraleLorRecordBean", record);
        return exam;
    }

    private static JsonObject examById(JsonObject seed, int id) {
        for (JsonElement c : seed.getAsJsonArray("contests")) {
            for (JsonElement x : c.getAsJsonObject().getAsJsonArray("exams")) {
                if (x.getAsJsonObject().get("id").getAsInt() == id) return x.getAsJsonObject();
            }
        }
        return null;
    }

    /** A one-page PDF naming the file. */
    private static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 40 100 Td (" + name + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, Object> answer(int state, String info, Object resInfo) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("stateInfo", info);
        answer.put("resInfo", resInfo);
        return answer;
    }

    private static Map<String, Object> qbank(int code, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("data", data);
        return answer;
    }
}
