// Stand-in for the app's servers: the newer question bank (com/evdanix/qbankbase): subjects, the user's figures, exam dates, target scores, paper lists, exam points, the star map, papers, hand-in, reports, collection, questions, sync, and the CC video server's play addresses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests carry the common parameters in the query (userId, skuCode) and the screen's map (keys
 * a..f) as a JSON body; answers are {"state","stateInfo","data"}, state 0 = done. Subjects,
 * exam dates, scores, papers with their questions, exam points and the star map come from
 * seed/qbankbase.json. Per user: the papers answered (kept while begun, graded on hand-in; a paper
 * with questions answered in words waits for the user's evaluation), wrong and collected
 * questions, questions asked, the subject synced. A finished paper, and the papers with wrong or
 * collected questions, also go to the user's lists that SsxNewRoutes serves (/user/getUserPaperList).
 * Errors: state 1 unknown, 2 handed in already, 3 no such paper. The newer server's paths
 * (/qbank/v2/...) answer {"state","msg","data"} with state 1 = done.
 */
public final class QbankBaseRoutes implements Backend.Routes {
    private static final long DAY = 86400000L;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** A user's copy of a paper. */
    static final class UserPaper {
        final String number;
        final int userId;
        final JsonObject paper;
        final int source;
        JsonObject answers = new JsonObject();
        int state = 2;
        long usedTime;
        long doneAt;

        UserPaper(String number, int userId, JsonObject paper, int source) {
            this.number = number;
            this.userId = userId;
            this.paper = paper;
            this.source = source;
        }
    }

    static final class State {
        final JsonObject seed = Backend.seed("qbankbase").getAsJsonObject();
        final Map<String, UserPaper> userPapers = new ConcurrentHashMap<>();
        final Map<Integer, Set<Integer>> wrong = new ConcurrentHashMap<>();
        final Map<Integer, Set<Integer>> collected = new ConcurrentHashMap<>();
        final List<JsonObject> questions = new CopyOnWriteArrayList<>();
        final Map<Integer, JsonObject> synced = new ConcurrentHashMap<>();
    }

    @Override
    public void register(Backend b) {
        State s = b.state("qbankbase", State::new);
        List<JsonObject> lists = b.state("ssx_new_done_papers", CopyOnWriteArrayList::new);

        b.on("/qbank/subject/list", r -> {
            JsonObject data = new JsonObject();
            JsonElement subjects = s.seed.getAsJsonObject("subjects").get(String.valueOf(body(r).get("a").getAsInt()));
            data.add("as", subjects == null ? new JsonArray() : subjects);
            return ok(data);
        });
        b.on("/qbank/user/statistics", r -> {
            JsonObject p = body(r), stats = new JsonObject();
            JsonObject exam = exam(s, p);
            long now = System.currentTimeMillis();
            if (exam != null) {
                stats.addProperty("accurateExamDate", day(exam.get("accurateInDays").getAsLong()));
                stats.addProperty("comExamDate", now + exam.get("commonInDays").getAsLong() * DAY);
            }
            int done = 0, right = 0;
            for (UserPaper up : s.userPapers.values()) {
                if (up.userId != userId(r) || up.state != 100 || !ofSubject(up.paper, p)) continue;
                for (Map.Entry<String, JsonElement> e : up.answers.entrySet()) {
                    int titleState = e.getValue().getAsJsonObject().get("titleState").getAsInt();
                    if (titleState != 0) done++;
                    if (titleState == 1 || titleState == -100) right++;
                }
            }
            stats.addProperty("userTotalNum", done);
            stats.addProperty("userCorrectRate", done == 0 ? 0 : right * 100 / done);
            return ok(stats);
        });
        b.on("/qbank/user/examDate", r -> {
            JsonObject exam = exam(s, body(r));
            JsonObject data = new JsonObject();
            data.addProperty("examDate", exam == null ? 0 : day(exam.get("accurateInDays").getAsLong()));
            data.addProperty("systemExamDate", exam == null ? 0 : day(exam.get("systemInDays").getAsLong()));
            data.addProperty("userExamDate", 0);
            data.addProperty("type", exam == null ? 1 : exam.get("type").getAsInt());
            JsonArray options = new JsonArray();
            for (JsonElement months : exam == null ? new JsonArray() : exam.getAsJsonArray("optionMonths")) {
                JsonObject option = new JsonObject();
                option.addProperty("optionDate", LocalDate.now(ZONE).withDayOfMonth(1).plusMonths(months.getAsLong()).atStartOfDay(ZONE).toInstant().toEpochMilli());
                options.add(option);
            }
            data.add("optionDates", options);
            return ok(data);
        });
        b.on("/qbank/user/targetScore", r -> {
            JsonObject scores = s.seed.getAsJsonObject("scores"), data = new JsonObject();
            data.addProperty("recScore", scores.get("recScore").getAsDouble());
            data.addProperty("userScore", 0);
            data.addProperty("fullScore", scores.get("fullScore").getAsDouble());
            JsonArray list = new JsonArray();
            for (JsonElement choice : scores.getAsJsonArray("choices")) {
                JsonObject score = new JsonObject();
                score.addProperty("score", choice.getAsDouble());
                list.add(score);
            }
            data.add("targetScoreList", list);
            return ok(data);
        });

        // paper lists: chapters (c 2) and special practice (c 8) by parent d; real (3) and internal (4) papers by year d and city e
        b.on("/qbank/paper/list", r -> {
            JsonObject p = body(r);
            int type = p.get("c").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonObject paper : papers(s, p, type)) {
                boolean byParent = paper.has("father");
                if (byParent && !paper.get("father").getAsString().equals(p.get("d").getAsString())) continue;
                if (!byParent && p.has("d") && p.get("d").getAsInt() != -1 && paper.get("year").getAsInt() != p.get("d").getAsInt()) continue;
                if (!byParent && p.has("e") && p.get("e").getAsInt() != -1 && paper.get("city").getAsInt() != p.get("e").getAsInt()) continue;
                list.add(item(s, paper, userId(r)));
            }
            JsonObject data = new JsonObject();
            data.add("paperList", list);
            return ok(data);
        });
        b.on("/qbank/paper/years", r -> {
            JsonObject p = body(r);
            Set<Integer> years = new TreeSet<>((x, y) -> y - x);
            for (JsonObject paper : papers(s, p, p.get("c").getAsInt())) {
                if (paper.has("year")) years.add(paper.get("year").getAsInt());
            }
            return ok(years(years));
        });
        b.on("/qbank/paper/cities", r -> {
            JsonObject p = body(r);
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonObject paper : papers(s, p, p.get("c").getAsInt())) {
                if (paper.has("city")) ids.add(paper.get("city").getAsInt());
            }
            JsonArray cities = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("id", -1);
            all.addProperty("name", "全部地区");
            cities.add(all);
            for (JsonElement e : s.seed.getAsJsonArray("cities")) {
                if (ids.contains(e.getAsJsonObject().get("id").getAsInt())) cities.add(e);
            }
            JsonObject data = new JsonObject();
            data.add("list", cities);
            return ok(data);
        });

        // exam points: c parent, d year (-1 all)
        b.on("/qbank/point/list", r -> {
            JsonObject p = body(r);
            JsonArray points = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("points")) {
                JsonObject point = e.getAsJsonObject();
                if (!ofSubject(point, p) || point.get("father").getAsLong() != p.get("c").getAsLong()) continue;
                if (p.get("d").getAsInt() != -1 && point.get("year").getAsInt() != p.get("d").getAsInt()) continue;
                JsonObject vo = new JsonObject();
                vo.addProperty("a", point.get("a").getAsLong());
                vo.addProperty("b", point.get("b").getAsString());
                int all = 0, done = 0, right = 0;
                for (String number : pointPapers(s, point)) {
                    JsonObject paper = paper(s, number);
                    all += paper.getAsJsonArray("titles").size();
                    UserPaper up = lastFinished(s, userId(r), number);
                    if (up != null) {
                        for (Map.Entry<String, JsonElement> a : up.answers.entrySet()) {
                            int titleState = a.getValue().getAsJsonObject().get("titleState").getAsInt();
                            if (titleState != 0) done++;
                            if (titleState == 1 || titleState == -100) right++;
                        }
                    }
                }
                vo.addProperty("c", all);
                vo.addProperty("d", done);
                vo.addProperty("e", done == 0 ? 0 : right * 100 / done);
                if (point.has("f")) vo.addProperty("f", point.get("f").getAsString());
                points.add(vo);
            }
            return ok(points);
        });
        b.on("/qbank/point/years", r -> {
            JsonObject p = body(r);
            Set<Integer> years = new TreeSet<>((x, y) -> y - x);
            for (JsonElement e : s.seed.getAsJsonArray("points")) {
                if (ofSubject(e.getAsJsonObject(), p)) years.add(e.getAsJsonObject().get("year").getAsInt());
            }
            return ok(years(years));
        });

        // the star map: each planet's best score of the user (in %)
        b.on("/qbank/xq/list", r -> {
            JsonObject p = body(r);
            JsonArray groups = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("xq")) {
                JsonObject group = e.getAsJsonObject();
                if (!ofSubject(group, p)) continue;
                JsonObject g = new JsonObject();
                g.addProperty("a", group.get("a").getAsString());
                JsonArray planets = new JsonArray();
                for (JsonElement number : group.getAsJsonArray("planets")) {
                    JsonObject paper = paper(s, number.getAsString()), planet = new JsonObject();
                    planet.addProperty("a", number.getAsString());
                    planet.addProperty("b", paper.get("paperName").getAsString());
                    int best = 0;
                    for (UserPaper up : s.userPapers.values()) {
                        if (up.userId == userId(r) && up.state == 100 && up.paper == paper) best = Math.max(best, (int) (score(s, up) * 100 / total(s, up.paper)));
                    }
                    planet.addProperty("e", best);
                    planets.add(planet);
                }
                g.add("list", planets);
                groups.add(g);
            }
            JsonObject data = new JsonObject();
            data.add("list", groups);
            return ok(data);
        });

        // a paper to answer: c source, d the paper (the user's paper for an analysis, e), f the list (0 wrong, 2 collected) of source 10
        b.on("/qbank/paper/get", r -> {
            JsonObject p = body(r);
            int userId = userId(r), source = p.get("c").getAsInt();
            String key = p.has("d") && !p.get("d").isJsonNull() ? p.get("d").getAsString() : "";
            if (p.get("e").getAsBoolean()) {
                UserPaper up = s.userPapers.get(key);
                return up == null ? fail(3, "试卷不存在") : ok(answered(s, up));
            }
            JsonObject paper = paper(s, key);
            if (paper == null) return fail(3, "试卷不存在");
            if (source == 10) {
                Set<Integer> ids = (p.get("f").getAsInt() == 2 ? s.collected : s.wrong).getOrDefault(userId, Set.of());
                List<Integer> titles = new ArrayList<>();
                for (JsonElement id : paper.getAsJsonArray("titles")) {
                    if (ids.contains(id.getAsInt())) titles.add(id.getAsInt());
                }
                JsonObject out = fresh(s, paper, titles, userId);
                return ok(out);
            }
            for (UserPaper up : s.userPapers.values()) {
                // a contest paper (source 9) is taken once: handed in, it comes back as it was handed in
                if (up.userId == userId && up.paper == paper && up.source == source && (up.state != 100 || source == 9)) return ok(answered(s, up));
            }
            List<Integer> titles = new ArrayList<>();
            for (JsonElement id : paper.getAsJsonArray("titles")) titles.add(id.getAsInt());
            JsonObject out = fresh(s, paper, titles, userId);
            out.addProperty("reAnswer", lastFinished(s, userId, key) != null);
            return ok(out);
        });

        // hand-in: e 0 keep the answers, 1 hand in (grades options and classifications), 2 hand in the user's evaluation
        b.on("/qbank/paper/submit", r -> {
            JsonObject p = body(r), sent = p.getAsJsonObject("f");
            int userId = userId(r), step = p.get("e").getAsInt();
            JsonObject paper = paper(s, sent.get("paperId").getAsString());
            if (paper == null) return fail(3, "试卷不存在");
            UserPaper up = null;
            if (sent.has("userPaperNumber") && !sent.get("userPaperNumber").isJsonNull()) {
                up = s.userPapers.get(sent.get("userPaperNumber").getAsString());
                if (up != null && up.state == 100) return fail(2, "试卷已提交");
            }
            if (up == null) {
                for (UserPaper u : s.userPapers.values()) {
                    if (u.userId == userId && u.paper == paper && u.source == p.get("c").getAsInt() && u.state != 100) up = u;
                }
            }
            if (up == null) {
                up = new UserPaper("u" + (s.userPapers.size() + 1), userId, paper, p.get("c").getAsInt());
                s.userPapers.put(up.number, up);
            }
            up.usedTime = sent.has("usedTime") ? sent.get("usedTime").getAsLong() : up.usedTime;
            for (JsonElement g : sent.getAsJsonArray("titleGroups")) {
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("titles")) {
                    JsonObject title = t.getAsJsonObject(), answer = new JsonObject();
                    copy(title, answer, "userAnswer");
                    copy(title, answer, "userFenluAnswers");
                    answer.addProperty("titleState", title.has("titleState") ? title.get("titleState").getAsInt() : 0);
                    answer.addProperty("userScore", title.has("userScore") ? title.get("userScore").getAsDouble() : 0);
                    up.answers.add(title.get("titleId").getAsString(), answer);
                }
            }
            if (step == 1) {
                boolean evaluate = false;
                for (Map.Entry<String, JsonElement> e : up.answers.entrySet()) {
                    JsonObject title = title(s, Integer.parseInt(e.getKey())), answer = e.getValue().getAsJsonObject();
                    int template = title.get("titleTemplate").getAsInt();
                    if (choice(template) || template == 9) {
                        String given = template == 9 ? fenlu(answer) : text(answer, "userAnswer");
                        answer.addProperty("titleState", given.isEmpty() ? 0 : normal(given).equals(normal(title.get("rightAnswer").getAsString())) ? 1 : 2);
                    } else if (!text(answer, "userAnswer").isEmpty()) {
                        answer.addProperty("titleState", 3);
                        evaluate = true;
                    } else {
                        answer.addProperty("titleState", 0);
                    }
                }
                up.state = evaluate ? 4 : 100;
            } else if (step == 2) {
                for (Map.Entry<String, JsonElement> e : up.answers.entrySet()) {
                    JsonObject answer = e.getValue().getAsJsonObject();
                    if (answer.get("titleState").getAsInt() == 3) answer.addProperty("titleState", 2);
                }
                up.state = 100;
            } else {
                up.state = 2;
            }
            if (up.state == 100) finish(s, lists, up);
            return ok(answered(s, up));
        });
        b.on("/qbank/paper/report", r -> {
            UserPaper up = s.userPapers.get(body(r).get("a").getAsString());
            if (up == null || up.state != 100) return fail(1, "报告不存在");
            JsonObject answered = answered(s, up), data = new JsonObject(), report = new JsonObject();
            data.addProperty("paperNumber", up.paper.get("paperNumber").getAsString());
            data.add("as", answered.get("titleGroups"));
            int right = 0, wrong = 0, undo = 0;
            for (Map.Entry<String, JsonElement> e : up.answers.entrySet()) {
                int titleState = e.getValue().getAsJsonObject().get("titleState").getAsInt();
                if (titleState == 1 || titleState == -100) right++;
                else if (titleState == 0) undo++;
                else wrong++;
            }
            report.addProperty("paperName", up.paper.get("paperName").getAsString());
            report.addProperty("score", score(s, up));
            report.addProperty("totalScore", total(s, up.paper));
            report.addProperty("rightNum", right);
            report.addProperty("wrongNum", wrong);
            report.addProperty("undoNum", undo);
            report.addProperty("usedTime", up.usedTime);
            report.addProperty("correctRate", right + wrong == 0 ? 0 : right * 100 / (right + wrong));
            data.add("report", report);
            return ok(data);
        });

        // a question collected (b true) or taken out; e the paper it was collected from
        b.on("/qbank/title/collect", r -> {
            JsonObject p = body(r);
            int userId = userId(r), titleId = p.get("a").getAsInt();
            Set<Integer> ids = s.collected.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
            if (p.get("b").getAsBoolean()) {
                ids.add(titleId);
                JsonObject paper = p.has("e") ? paper(s, p.get("e").getAsString()) : null;
                if (paper != null) listEntry(lists, userId, paper, 2, null);
            } else {
                ids.remove(titleId);
            }
            return ok(p.get("b").getAsBoolean());
        });
        b.on("/qbank/title/question", r -> {
            JsonObject p = body(r);
            if (p.get("c").getAsString().trim().isEmpty()) return fail(1, "内容为空");
            p.addProperty("userId", userId(r));
            s.questions.add(p);
            return ok(s.questions.size());
        });
        b.on("/qbank/user/sync", r -> {
            if (userId(r) <= 0) return fail(1, "未登录");
            s.synced.put(userId(r), body(r));
            return ok(null);
        });

        // the newer server (qbank.impl's service): state 1 = done, 0 = refused
        b.on("/qbank/v2/reportsPop", r -> {
            UserPaper up = s.userPapers.get(String.valueOf(body(r).get("userPaperId").getAsString()));
            if (up == null || up.state != 100) return v2(0, null);
            JsonObject pop = new JsonObject();
            pop.addProperty("title", up.paper.get("paperName").getAsString());
            pop.addProperty("content", "本次得分" + score(s, up) + "，满分" + total(s, up.paper));
            return v2(1, pop);
        });
        b.on("/qbank/v2/aiInfo", r -> {
            JsonArray infos = new JsonArray();
            for (String id : body(r).get("ids").getAsString().split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject title = title(s, Integer.parseInt(id.trim())), info = new JsonObject();
                info.addProperty("id", title.get("titleId").getAsLong());
                info.addProperty("aiContent", title.get("analyze").getAsString());
                infos.add(info);
            }
            return v2(1, infos);
        });
        b.on("/qbank/v2/homeSubjects", r -> {
            JsonElement subjects = s.seed.getAsJsonObject("subjects").get(String.valueOf(body(r).get("skuId").getAsLong()));
            if (subjects == null) return v2(0, null);
            JsonArray list = new JsonArray();
            for (JsonElement e : subjects.getAsJsonArray()) {
                JsonObject subject = new JsonObject();
                subject.addProperty("id", e.getAsJsonObject().get("subjectCode").getAsLong());
                subject.addProperty("subName", e.getAsJsonObject().get("subjectName").getAsString());
                list.add(subject);
            }
            return v2(1, list);
        });
        b.on("/qbank/v2/records", r -> {
            JsonObject p = body(r);
            List<UserPaper> done = new ArrayList<>();
            for (UserPaper up : s.userPapers.values()) {
                if (up.userId == userId(r) && up.state == 100 && up.paper.get("subjectCode").getAsLong() == p.get("subId").getAsLong()) done.add(up);
            }
            done.sort((x, y) -> Long.compare(y.doneAt, x.doneAt));
            int size = p.get("pageSize").getAsInt(), from = (p.get("pageNum").getAsInt() - 1) * size;
            JsonArray records = new JsonArray();
            for (int i = Math.max(0, from); i < Math.min(done.size(), from + size); i++) {
                UserPaper up = done.get(i);
                JsonObject record = new JsonObject();
                record.addProperty("userPaperId", up.number);
                record.addProperty("paperName", up.paper.get("paperName").getAsString());
                record.addProperty("doneTime", up.doneAt);
                record.addProperty("score", score(s, up));
                records.add(record);
            }
            return v2(1, records);
        });
        b.on("/qbank/v2/homeworkDel", r -> {
            int removed = 0;
            for (String id : body(r).get("ids").getAsString().split(",")) {
                UserPaper up = s.userPapers.get(id.trim());
                if (up != null && up.userId == userId(r) && s.userPapers.remove(id.trim()) != null) removed++;
            }
            return removed == 0 ? v2(0, null) : v2(1, String.valueOf(removed));
        });

        // the CC video server: the play addresses of a video, in XML
        b.on("/api/mobile", r -> {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><video>");
            JsonElement copies = s.seed.getAsJsonObject("cc").get(String.valueOf(r.param("videoid")));
            if (copies != null) {
                for (JsonElement copy : copies.getAsJsonArray()) xml.append("<copy>").append(copy.getAsString()).append("</copy>");
            }
            return Reply.bytes(xml.append("</video>").toString().getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
        });
    }

    /** What a test reads: the questions users asked. */
    public static List<JsonObject> questions(Backend b) {
        return b.state("qbankbase", State::new).questions;
    }

    /** What a test reads: the subject a user synced, or null. */
    public static JsonObject synced(Backend b, int userId) {
        return b.state("qbankbase", State::new).synced.get(userId);
    }

    /** What a test changes: the bank's data (titles, papers, ...) as the routes read it. */
    public static JsonObject data(Backend b) {
        return b.state("qbankbase", State::new).seed;
    }

    private static JsonObject body(Request r) {
        return r.body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static int userId(Request r) {
        return r.intParam("userId", 0);
    }

    private static long day(long days) {
        return LocalDate.now(ZONE).plusDays(days).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private static boolean ofSubject(JsonObject o, JsonObject p) {
        return o.get("sku").getAsInt() == p.get("a").getAsInt() && o.get("subjectCode").getAsInt() == p.get("b").getAsInt();
    }

    private static JsonObject exam(State s, JsonObject p) {
        for (JsonElement e : s.seed.getAsJsonArray("exams")) {
            if (ofSubject(e.getAsJsonObject(), p)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> papers(State s, JsonObject p, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("papers")) {
            JsonObject paper = e.getAsJsonObject();
            if (ofSubject(paper, p) && paper.get("c").getAsInt() == type) out.add(paper);
        }
        return out;
    }

    private static JsonObject paper(State s, String number) {
        for (JsonElement e : s.seed.getAsJsonArray("papers")) {
            if (e.getAsJsonObject().get("paperNumber").getAsString().equals(number)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject title(State s, int titleId) {
        for (JsonElement e : s.seed.getAsJsonArray("titles")) {
            if (e.getAsJsonObject().get("titleId").getAsInt() == titleId) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException("no title " + titleId);
    }

    private static List<String> pointPapers(State s, JsonObject point) {
        List<String> out = new ArrayList<>();
        if (point.has("f")) out.add(point.get("f").getAsString());
        for (JsonElement e : s.seed.getAsJsonArray("points")) {
            JsonObject child = e.getAsJsonObject();
            if (child.get("father").getAsLong() == point.get("a").getAsLong() && child.has("f")) out.add(child.get("f").getAsString());
        }
        return out;
    }

    static UserPaper lastFinished(State s, int userId, String number) {
        UserPaper last = null;
        for (UserPaper up : s.userPapers.values()) {
            if (up.userId == userId && up.state == 100 && up.paper.get("paperNumber").getAsString().equals(number)) last = up;
        }
        return last;
    }

    private static JsonObject item(State s, JsonObject paper, int userId) {
        JsonObject item = new JsonObject();
        item.addProperty("paperNumber", paper.get("paperNumber").getAsString());
        item.addProperty("paperName", paper.get("paperName").getAsString());
        item.addProperty("paramC", paper.getAsJsonArray("titles").size());
        item.addProperty("paramD", total(s, paper));
        item.addProperty("paperType", paper.has("paperType") ? paper.get("paperType").getAsInt() : 0);
        item.addProperty("pagerState", lastFinished(s, userId, paper.get("paperNumber").getAsString()) != null ? 100 : 0);
        return item;
    }

    private static JsonObject years(Set<Integer> years) {
        JsonArray list = new JsonArray();
        for (int year : years) {
            JsonObject y = new JsonObject();
            y.addProperty("a", year);
            list.add(y);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static boolean choice(int template) {
        return template == 1 || template == 2 || template == 3 || template == 10;
    }

    private static final String[] GROUPS = {"", "单选题", "多选题", "判断题", "材料题", "", "", "简答题", "", "分录题", "不定项选择题"};

    /** A paper to answer: its questions grouped by template, without the user's answers. */
    private static JsonObject fresh(State s, JsonObject paper, List<Integer> titleIds, int userId) {
        JsonObject out = new JsonObject();
        out.addProperty("paperId", paper.get("paperNumber").getAsString());
        out.addProperty("paperName", paper.get("paperName").getAsString());
        out.addProperty("paperType", paper.has("paperType") ? paper.get("paperType").getAsInt() : 0);
        out.addProperty("paperState", 0);
        out.addProperty("time", paper.has("time") ? paper.get("time").getAsInt() : 0);
        out.addProperty("usedTime", 0);
        Map<Integer, JsonArray> groups = new LinkedHashMap<>();
        for (int id : titleIds) {
            JsonObject title = title(s, id).deepCopy();
            title.addProperty("collected", s.collected.getOrDefault(userId, Set.of()).contains(id));
            groups.computeIfAbsent(title.get("titleTemplate").getAsInt(), k -> new JsonArray()).add(title);
        }
        JsonArray titleGroups = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", e.getKey() < GROUPS.length ? GROUPS[e.getKey()] : "");
            group.add("titles", e.getValue());
            titleGroups.add(group);
        }
        out.add("titleGroups", titleGroups);
        return out;
    }

    /** The user's paper: the questions with the user's answers and states. */
    private static JsonObject answered(State s, UserPaper up) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : up.paper.getAsJsonArray("titles")) ids.add(id.getAsInt());
        JsonObject out = fresh(s, up.paper, ids, up.userId);
        out.addProperty("paperState", up.state);
        out.addProperty("usedTime", up.usedTime);
        out.addProperty("userPaperNumber", up.number);
        for (JsonElement g : out.getAsJsonArray("titleGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("titles")) {
                JsonObject title = t.getAsJsonObject();
                JsonElement answer = up.answers.get(title.get("titleId").getAsString());
                if (answer != null) {
                    for (Map.Entry<String, JsonElement> e : answer.getAsJsonObject().entrySet()) title.add(e.getKey(), e.getValue());
                }
            }
        }
        return out;
    }

    private static void finish(State s, List<JsonObject> lists, UserPaper up) {
        up.doneAt = System.currentTimeMillis();
        boolean anyWrong = false;
        for (Map.Entry<String, JsonElement> e : up.answers.entrySet()) {
            if (e.getValue().getAsJsonObject().get("titleState").getAsInt() == 2) {
                s.wrong.computeIfAbsent(up.userId, k -> ConcurrentHashMap.newKeySet()).add(Integer.parseInt(e.getKey()));
                anyWrong = true;
            }
        }
        listEntry(lists, up.userId, up.paper, 1, up.number);
        if (anyWrong) listEntry(lists, up.userId, up.paper, 0, null);
    }

    /** An entry of the user's lists (0 wrong, 1 done, 2 collected); wrong and collected papers are listed once. */
    private static void listEntry(List<JsonObject> lists, int userId, JsonObject paper, int listType, String userPaperNumber) {
        if (listType != 1) {
            for (JsonObject d : lists) {
                if (d.get("userId").getAsInt() == userId && d.get("listType").getAsInt() == listType
                        && d.get("paperNumber").getAsString().equals(paper.get("paperNumber").getAsString())) return;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("sku", paper.get("sku").getAsInt());
        d.addProperty("listType", listType);
        d.addProperty("paperType", paper.has("paperType") ? paper.get("paperType").getAsInt() : 0);
        d.addProperty("paperName", paper.get("paperName").getAsString());
        d.addProperty("paperNumber", paper.get("paperNumber").getAsString());
        if (userPaperNumber != null) d.addProperty("userPaperNumber", userPaperNumber);
        d.addProperty("doneAt", System.currentTimeMillis());
        lists.add(d);
    }

    private static double total(State s, JsonObject paper) {
        double total = 0;
        for (JsonElement id : paper.getAsJsonArray("titles")) {
            total += title(s, id.getAsInt()).get("score").getAsDouble();
        }
        return total;
    }

    static double score(State s, UserPaper up) {
        double score = 0;
        for (Map.Entry<String, JsonElement> e : up.answers.entrySet()) {
            JsonObject answer = e.getValue().getAsJsonObject();
            int titleState = answer.get("titleState").getAsInt();
            if (titleState == 1) score += title(s, Integer.parseInt(e.getKey())).get("score").getAsDouble();
            if (titleState == -100) score += answer.get("userScore").getAsDouble();
        }
        return score;
    }

    private static void copy(JsonObject from, JsonObject to, String field) {
        if (from.has(field) && !(from.get(field) instanceof JsonNull)) to.add(field, from.get(field));
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString().trim() : "";
    }

    /** A classification as "group:entry entry;group:..." with its entries. */
    private static String fenlu(JsonObject answer) {
        if (!answer.has("userFenluAnswers")) return "";
        List<String> groups = new ArrayList<>();
        boolean any = false;
        for (JsonElement g : answer.getAsJsonArray("userFenluAnswers")) {
            List<String> items = new ArrayList<>();
            for (JsonElement item : g.getAsJsonObject().getAsJsonArray("items")) items.add(item.getAsString());
            any |= !items.isEmpty();
            groups.add(g.getAsJsonObject().get("name").getAsString() + ":" + String.join(" ", items));
        }
        return any ? String.join(";", groups) : "";
    }

    private static String normal(String answer) {
        return answer.replaceAll("\\s+", "").toUpperCase();
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", 0);
        answer.put("stateInfo", "");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> v2(int state, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("msg", state == 1 ? "" : "失败");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(int state, String info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("stateInfo", info);
        answer.put("data", null);
        return answer;
    }
}
