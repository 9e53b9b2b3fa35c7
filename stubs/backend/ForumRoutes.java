// Stand-in for the app's servers: the forum (kjb_lib) and daily exercise (everyday_exercise) endpoints, over state seeded from backend/seed/forum.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Topics, replies (with pictures and voice), likes, collects and "reply to me" of the forum, and the daily exercise:
 * papers by day, enrolment, duels, submitted answers, scores and ranking. Answers are {"state","stateInfo","resInfo"},
 * state 0 = done. Users come from Users; VIP skus only from a user's "vipSkus" (set by tests).
 */
public final class ForumRoutes implements Backend.Routes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** The forum's state. A test may set {@link #now}, the server clock of the daily exercise (null: the real clock). */
    public static final class Forum {
        public LocalDateTime now;
        final List<JsonObject> categories = new ArrayList<>();
        final List<JsonObject> topics = new ArrayList<>();
        final List<JsonObject> replies = new ArrayList<>();
        final Map<Integer, Set<Integer>> likes = new HashMap<>();
        final Map<Integer, List<Integer>> collects = new HashMap<>();
        final Map<Integer, Integer> repliesClearedTo = new HashMap<>();
        /** Replies a user has read ("userId/replyId"). */
        final Set<String> read = new HashSet<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Set<Integer> teachers = new HashSet<>();
        JsonObject custom;
        final List<JsonObject> papers = new ArrayList<>();
        final List<JsonObject> enrolls = new ArrayList<>();
        final List<int[]> duels = new ArrayList<>();
        final Map<String, JsonObject> submissions = new LinkedHashMap<>();

        LocalDateTime now() {
            return now != null ? now : LocalDateTime.now();
        }
    }

    public static Forum state(Backend b) {
        return b.state("forum", () -> {
            Forum f = new Forum();
            JsonObject seed = Backend.seed("forum").getAsJsonObject();
            for (JsonElement t : seed.getAsJsonArray("teachers")) f.teachers.add(t.getAsInt());
            for (JsonElement c : seed.getAsJsonArray("categories")) {
                JsonObject category = c.getAsJsonObject().deepCopy();
                category.addProperty("duibaGroupId", 1);
                category.addProperty("skuId", 1);
                f.categories.add(category);
            }
            for (JsonElement t : seed.getAsJsonArray("topics")) {
                JsonObject topic = t.getAsJsonObject().deepCopy();
                topic.addProperty("date", LocalDateTime.now().minusDays(topic.remove("daysAgo").getAsInt()).format(MINUTE));
                topic.addProperty("viewNum", 0);
                f.topics.add(topic);
            }
            for (JsonElement r : seed.getAsJsonArray("replies")) {
                JsonObject reply = r.getAsJsonObject().deepCopy();
                reply.addProperty("id", f.replies.size() + 1);
                reply.addProperty("replyId", 0);
                reply.addProperty("date", LocalDateTime.now().minusDays(reply.remove("daysAgo").getAsInt()).format(MINUTE));
                f.replies.add(reply);
            }
            f.custom = seed.getAsJsonObject("custom");
            for (JsonElement p : seed.getAsJsonArray("papers")) {
                JsonObject paper = p.getAsJsonObject().deepCopy();
                paper.addProperty("startTime", LocalDate.now().plusDays(paper.remove("dayOffset").getAsInt()).format(DAY));
                paper.addProperty("groupId", 1);
                f.papers.add(paper);
            }
            for (JsonElement e : seed.getAsJsonArray("enrolled")) {
                enroll(f, e.getAsJsonObject().get("paperId").getAsInt(), e.getAsJsonObject().get("userId").getAsInt());
            }
            return f;
        });
    }

    @Override
    public void register(Backend b) {
        Users users = Users.of(b);
        Forum f = state(b);

        // ---- forum (kjb_lib RestApi on bang.api.*/duibaApp/) ----
        b.on("/duibaApp/findCategory", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : f.categories) if (String.valueOf(c.get("skuId").getAsInt()).equals(r.param("skuId"))) list.add(c);
            return answer(0, "", list);
        });
        b.on("/duibaApp/getCategoryList", r -> {
            synchronized (f) {
                int userId = r.intParam("userId", 0), type = r.intParam("type", 1), category = r.intParam("category", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : f.topics) {
                    if (isBoard(f, category) && t.get("categoryId").getAsInt() != category) continue;
                    if (type == 5 && t.get("light").getAsInt() != 1) continue;
                    list.add(t);
                }
                Comparator<JsonObject> newest = Comparator.comparing((JsonObject t) -> t.get("id").getAsInt()).reversed();
                if (type == 1) {
                    list.sort(Comparator.comparing((JsonObject t) -> t.get("top").getAsInt()).reversed().thenComparing(newest));
                } else {
                    list.sort(newest);
                }
                return answer(0, "", topicsFor(f, users, page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 20)), userId));
            }
        });
        b.on("/duibaApp/getTopicListForTeacher", r -> {
            synchronized (f) {
                int category = r.intParam("category", 0), teacherId = r.intParam("teacherId", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : f.topics) {
                    if (t.get("categoryId").getAsInt() != category) continue;
                    if (teacherId != 0 && t.get("userId").getAsInt() != teacherId) continue;
                    list.add(0, t);
                }
                return answer(0, "", topicsFor(f, users, page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 20)), r.intParam("userId", 0)));
            }
        });
        b.on("/duibaApp/findCategoryForTeacher", r -> {
            JsonArray teachers = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("teacherName", "全部老师");
            teachers.add(all);
            for (int id : f.teachers) {
                JsonObject t = new JsonObject();
                t.addProperty("id", id);
                t.addProperty("teacherName", name(users, id));
                teachers.add(t);
            }
            JsonObject info = new JsonObject();
            info.add("teachers", teachers);
            return answer(0, "", info);
        });
        b.on("/duibaApp/getCustomTopicList", r -> {
            synchronized (f) {
                JsonObject banner = f.custom.getAsJsonObject(String.valueOf(r.intParam("bannerId", 0)));
                if (banner == null) return answer(1, "没有这个专题", null);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : banner.getAsJsonArray("topicIds")) list.add(topic(f, id.getAsInt()));
                JsonObject info = new JsonObject();
                info.addProperty("name", banner.get("name").getAsString());
                info.add("topicList", Backend.GSON.toJsonTree(topicsFor(f, users, page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 20)), r.intParam("userId", 0))));
                return answer(0, "", info);
            }
        });
        b.on("/duibaApp/getTopic", r -> {
            synchronized (f) {
                JsonObject t = topic(f, r.intParam("topicId", 0));
                if (t == null) return answer(1, "话题不存在", null);
                int userId = r.intParam("userId", 0);
                JsonObject detail = new JsonObject();
                detail.addProperty("id", t.get("id").getAsInt());
                detail.addProperty("title", t.get("title").getAsString());
                detail.addProperty("upYet", liked(f, t, userId) ? 1 : 0);
                detail.addProperty("upNum", f.likes.getOrDefault(t.get("id").getAsInt(), Set.of()).size());
                detail.addProperty("isCollect", collected(f, t, userId) ? 1 : 0);
                detail.addProperty("collectCount", collectCount(f, t));
                detail.addProperty("images", String.join(",", strings(t.getAsJsonArray("images"))));
                return answer(0, "", detail);
            }
        });
        b.on("/duibaApp/readOver", r -> {
            synchronized (f) {
                JsonObject t = topic(f, r.intParam("topicId", 0));
                if (t == null) return answer(1, "话题不存在", null);
                t.addProperty("viewNum", t.get("viewNum").getAsInt() + 1);
                for (JsonObject reply : repliesTo(f, t)) f.read.add(r.intParam("userId", 0) + "/" + reply.get("id").getAsInt());
                return answer(0, "", t.get("viewNum").getAsInt());
            }
        });
        b.on("/duibaApp/upTopic", r -> {
            synchronized (f) {
                JsonObject t = topic(f, r.intParam("topicId", 0));
                int userId = r.intParam("userId", 0);
                if (t == null) return answer(1, "话题不存在", null);
                if (userId <= 0) return answer(1, "请先登录", null);
                if (!f.likes.computeIfAbsent(t.get("id").getAsInt(), k -> new HashSet<>()).add(userId)) return answer(1, "已经赞过了", null);
                return answer(0, "", f.likes.get(t.get("id").getAsInt()).size());
            }
        });
        b.on("/duibaApp/setFavorite", r -> collect(f, r.intParam("userId", 0), r.intParam("topic", 0), true));
        b.on("/duibaApp/delCollect", r -> collect(f, r.intParam("userId", 0), r.intParam("topicId", 0), false));
        b.on("/duibaApp/replyTopicNewSp", r -> {
            synchronized (f) {
                JsonObject t = topic(f, r.intParam("topicId", 0));
                int userId = r.intParam("userId", 0);
                if (t == null) return answer(1, "话题不存在", null);
                if (userId <= 0) return answer(1, "请先登录", null);
                if (t.has("isClass") && t.get("isClass").getAsInt() == 1) return answer(1, "该话题暂停回复", null);
                JsonObject reply = new JsonObject();
                reply.addProperty("id", f.replies.size() + 1);
                reply.addProperty("topicId", t.get("id").getAsInt());
                reply.addProperty("userId", userId);
                reply.addProperty("message", r.param("message") == null ? "" : r.param("message"));
                reply.addProperty("replyId", r.intParam("replyId", 0));
                reply.addProperty("date", LocalDateTime.now().format(MINUTE));
                f.replies.add(reply);
                return answer(0, "", reply.get("id").getAsInt());
            }
        });
        b.on("/duibaApp/replyTopicPics", r -> {
            synchronized (f) {
                JsonObject reply = reply(f, r.intParam("replyId", 0), r.intParam("userId", 0));
                if (reply == null) return answer(1, "回复不存在", null);
                List<String> paths = store(f, r.files);
                JsonArray images = new JsonArray();
                paths.forEach(images::add);
                reply.add("images", images);
                return answer(0, "", String.join(",", paths));
            }
        });
        b.on("/duibaApp/replyTopicAudio", r -> {
            synchronized (f) {
                JsonObject reply = reply(f, r.intParam("replyId", 0), r.intParam("userId", 0));
                if (reply == null || r.files.isEmpty()) return answer(1, "回复不存在", null);
                reply.addProperty("audio", store(f, r.files).get(0));
                reply.addProperty("audioSecond", r.intParam("second", 0));
                return answer(0, "", 1);
            }
        });
        b.on("/duibaApp/publishTopicPicsNew", r -> {
            synchronized (f) {
                if (r.intParam("userId", 0) <= 0) return answer(1, "请先登录", null);
                if (r.files.isEmpty()) return answer(1, "没有图片", null);
                return answer(0, "", String.join(",", store(f, r.files)));
            }
        });
        // topics from the forum and the questions asked from the player and the question banks
        b.on("/duibaApp/publishTopicNew", r -> {
            synchronized (f) {
                int userId = r.intParam("userId", 0);
                String title = r.param("topic");
                if (userId <= 0) return answer(1, "请先登录", null);
                if (title == null || title.trim().isEmpty()) return answer(1, "标题不能为空", null);
                String content = r.param("content") == null ? "" : r.param("content");
                JsonArray images = new JsonArray();
                Matcher img = Pattern.compile("<img src=\"([^\"]+)\"\\s*/?>").matcher(content);
                while (img.find()) images.add(img.group(1));
                JsonObject topic = new JsonObject();
                topic.addProperty("id", f.topics.stream().mapToInt(t -> t.get("id").getAsInt()).max().orElse(0) + 1);
                topic.addProperty("categoryId", r.intParam("categoryId", 0));
                topic.addProperty("userId", userId);
                topic.addProperty("title", title.trim());
                topic.addProperty("content", img.replaceAll("").trim());
                topic.addProperty("top", 0);
                topic.addProperty("light", 0);
                topic.addProperty("viewNum", 0);
                topic.addProperty("date", LocalDateTime.now().format(MINUTE));
                topic.add("images", images);
                f.topics.add(topic);
                return answer(0, "", topic.get("id").getAsInt());
            }
        });
        b.on("/duibaApp/getMyTopicList", r -> {
            synchronized (f) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject t : f.topics) {
                    if (t.get("userId").getAsInt() != r.intParam("userId", -1)) continue;
                    JsonObject my = new JsonObject();
                    my.addProperty("id", t.get("id").getAsInt());
                    my.addProperty("title", t.get("title").getAsString());
                    my.addProperty("date", t.get("date").getAsString());
                    my.addProperty("groupName", categoryName(f, t));
                    my.addProperty("replyType", repliesTo(f, t).isEmpty() ? 0 : 1);
                    my.addProperty("isClass", t.has("isClass") ? t.get("isClass").getAsInt() : 0);
                    JsonObject shown = topicsFor(f, users, List.of(t), r.intParam("userId", -1)).get(0);
                    my.add("userName", shown.get("username"));
                    for (String k : new String[]{"userImage", "viewNum", "upNum", "replyNum", "replyUsers"}) my.add(k, shown.get(k));
                    mine.add(0, my);
                }
                return answer(0, "", page(mine, r.intParam("pageIndex", 1), r.intParam("pageSize", 20)));
            }
        });
        b.on("/duibaApp/getMyTopicCount", r -> {
            synchronized (f) {
                return answer(0, "", (int) f.topics.stream().filter(t -> t.get("userId").getAsInt() == r.intParam("userId", -1)).count());
            }
        });
        b.on("/duibaApp/getCollectList", r -> {
            synchronized (f) {
                int userId = r.intParam("userId", 0);
                List<JsonObject> list = new ArrayList<>();
                int sort = 0;
                for (int topicId : f.collects.getOrDefault(userId, List.of())) {
                    JsonObject t = topic(f, topicId);
                    JsonObject c = new JsonObject();
                    for (String k : new String[]{"id", "title", "content", "date", "userId", "categoryId", "light"}) c.add(k, t.get(k));
                    c.addProperty("userName", name(users, t.get("userId").getAsInt()));
                    c.addProperty("userImage", picUrl(users, t.get("userId").getAsInt()));
                    c.addProperty("groupName", categoryName(f, t));
                    c.addProperty("replyNum", repliesTo(f, t).size());
                    c.addProperty("upNum", f.likes.getOrDefault(topicId, Set.of()).size());
                    c.addProperty("collectCount", collectCount(f, t));
                    c.addProperty("isCollect", 1);
                    c.addProperty("sortNums", sort++);
                    list.add(c);
                }
                return answer(0, "", page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 20)));
            }
        });
        b.on("/duibaApp/getReplaysList", r -> {
            synchronized (f) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject reply : repliesToMe(f, r.intParam("userId", 0))) {
                    JsonObject my = new JsonObject();
                    int from = reply.get("userId").getAsInt();
                    my.addProperty("topicId", reply.get("topicId").getAsInt());
                    my.addProperty("replyUserId", from);
                    my.addProperty("replyUserName", name(users, from));
                    my.addProperty("userPicUrl", picUrl(users, from));
                    my.addProperty("userVip", 0);
                    my.addProperty("replyContent", reply.get("message").getAsString());
                    my.addProperty("replyTime", reply.get("date").getAsString());
                    list.add(0, my);
                }
                return answer(0, "", page(list, r.intParam("index", 1), r.intParam("pageSize", 20)));
            }
        });
        b.on("/duibaApp/getKJBReplayMeCount", r -> {
            synchronized (f) {
                int userId = r.intParam("userId", 0);
                return answer(0, "", (int) repliesToMe(f, userId).stream().filter(reply -> !f.read.contains(userId + "/" + reply.get("id").getAsInt())).count());
            }
        });
        b.on("/duibaApp/cancelAllReply", r -> {
            synchronized (f) {
                int userId = r.intParam("userId", 0);
                if (userId <= 0) return answer(1, "请先登录", null);
                f.repliesClearedTo.put(userId, f.replies.size());
                return answer(0, "", 1);
            }
        });
        // the topic page shown in the detail screen's WebView (forum-api hosts)
        b.on("/forumApp/wapViewTopic", r -> {
            synchronized (f) {
                JsonObject t = topic(f, r.intParam("topicId", 0));
                if (t == null) return Reply.status(404, "no topic");
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                        .append(escape(t.get("title").getAsString())).append("</h3><p>").append(escape(name(users, t.get("userId").getAsInt())))
                        .append(" ").append(t.get("date").getAsString()).append("</p><div>").append(t.get("content").getAsString()).append("</div>");
                for (String image : strings(t.getAsJsonArray("images"))) html.append("<img src=\"").append(image).append("\"/>");
                int floor = 1;
                for (JsonObject reply : repliesTo(f, t)) {
                    html.append("<div class=\"reply\">").append(floor++).append("楼 ").append(escape(name(users, reply.get("userId").getAsInt())))
                            .append("：").append(reply.get("message").getAsString());
                    for (String image : strings(reply.getAsJsonArray("images"))) html.append("<img src=\"").append(image).append("\"/>");
                    if (reply.has("audio")) html.append("<audio src=\"").append(reply.get("audio").getAsString()).append("\"></audio>");
                    html.append("</div>");
                }
                return Reply.bytes(html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        });
        // pictures and voice kept by the forum (files hosts)
        b.on("/forumfiles/*", r -> {
            byte[] file = f.files.get(r.path.substring("/forumfiles/".length()));
            return file != null ? Reply.bytes(file, "application/octet-stream") : Reply.status(404, "no file " + r.path);
        });
        // VIP skus of a user (portalApp): only skus a test has given the user
        b.on("/portalApp/findVipSkusByUserId", r -> {
            JsonObject u = users.byId(r.intParam("id", 0));
            List<Integer> skus = new ArrayList<>();
            if (u != null && u.has("vipSkus")) for (JsonElement sku : u.getAsJsonArray("vipSkus")) skus.add(sku.getAsInt());
            return answer(0, "", skus);
        });

        // ---- daily exercise (everyday_exercise RestApi on bang.api.*/duibaApp/) ----
        b.on("/duibaApp/getExecrisePaper", r -> {
            synchronized (f) {
                int userId = r.intParam("userId", 0), groupId = r.intParam("groupId", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject paper : f.papers) {
                    if (paper.get("groupId").getAsInt() != groupId || LocalDate.parse(paper.get("startTime").getAsString()).isAfter(f.now().toLocalDate())) continue;
                    list.add(callWarFirst(f, users, paper, userId));
                }
                list.sort(Comparator.comparing((JsonObject p) -> p.get("staTimeYMD").getAsString()).reversed());
                return answer(0, "", page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 30)));
            }
        });
        b.on("/duibaApp/getExerisePaper", r -> {
            synchronized (f) {
                JsonObject paper = paper(f, r.intParam("paperId", 0));
                if (paper == null) return answer(1, "试卷不存在", null);
                return answer(0, "", paperInfo(f, users, paper, r.intParam("userId", 0), "examinationPaperVo"));
            }
        });
        b.on("/duibaApp/getcePaper", r -> {
            synchronized (f) {
                for (JsonObject paper : f.papers) {
                    if (paper.get("groupId").getAsInt() == r.intParam("groupId", 0) && paper.get("startTime").getAsString().equals(r.param("date"))) {
                        return answer(0, "", paperInfo(f, users, paper, r.intParam("userId", 0), "responseResult"));
                    }
                }
                return answer(0, "", new JsonObject());
            }
        });
        b.on("/duibaApp/submitAnswer", r -> {
            synchronized (f) {
                int userId = r.intParam("userId", 0);
                JsonObject paper = paper(f, r.intParam("paperId", 0));
                if (userId <= 0) return answer(1, "请先登录", null);
                if (paper == null) return answer(1, "试卷不存在", null);
                if (f.submissions.containsKey(paper.get("id").getAsInt() + "/" + userId)) return answer(1, "已经交过卷了", null);
                JsonObject answers = JsonParser.parseString(r.param("examResult") == null || r.param("examResult").isEmpty() ? "{}" : r.param("examResult")).getAsJsonObject();
                int right = 0, total = 0;
                for (JsonElement title : paper.getAsJsonArray("titles")) {
                    JsonObject q = title.getAsJsonObject();
                    total++;
                    JsonElement given = answers.get(q.get("id").getAsString());
                    if (given != null && sorted(given.getAsString()).equals(sorted(q.get("answer").getAsString()))) right++;
                }
                JsonObject submission = new JsonObject();
                submission.addProperty("upUseTime", r.intParam("duration", 0));
                submission.addProperty("upre", total == 0 ? 0 : Math.round(100f * right / total));
                submission.add("answers", answers);
                f.submissions.put(paper.get("id").getAsInt() + "/" + userId, submission);
                return answer(0, "", submission.get("upre").getAsInt());
            }
        });
        b.on("/duibaApp/getUserScore", r -> {
            synchronized (f) {
                JsonObject paper = paper(f, r.intParam("paperId", 0));
                int userId = r.intParam("userId", 0);
                if (paper == null || !f.submissions.containsKey(paper.get("id").getAsInt() + "/" + userId)) return answer(1, "还没有交卷", null);
                return answer(0, "", userResult(f, users, paper, userId));
            }
        });
        b.on("/duibaApp/setEnroll", r -> {
            synchronized (f) {
                int userId = r.intParam("userId", 0);
                JsonObject paper = paper(f, r.intParam("paperId", 0));
                if (userId <= 0) return answer(1, "请先登录", null);
                if (paper == null) return answer(1, "试卷不存在", null);
                return answer(0, "", enroll(f, paper.get("id").getAsInt(), userId).get("id").getAsInt());
            }
        });
        b.on("/duibaApp/getExeriseDuelList", r -> {
            synchronized (f) {
                int userId = r.intParam("userId", 0), paperId = r.intParam("paperId", 0);
                boolean newFriends = r.intParam("isNewFriend", 1) == 1;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject e : f.enrolls) {
                    int other = e.get("userId").getAsInt();
                    if (e.get("paperId").getAsInt() != paperId || other == userId || duelOf(f, e.get("id").getAsInt()) != null) continue;
                    if (duelledBefore(f, userId, other) == newFriends) continue;
                    JsonObject person = new JsonObject();
                    person.addProperty("userId", other);
                    person.addProperty("username", name(users, other));
                    person.addProperty("pic_url", picUrl(users, other));
                    person.addProperty("duelNum", e.get("id").getAsInt());
                    list.add(person);
                }
                return answer(0, "", page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 20)));
            }
        });
        b.on("/duibaApp/setExeriseDuel", r -> {
            synchronized (f) {
                JsonObject mine = enrollById(f, r.intParam("id", 0)), theirs = enrollById(f, r.intParam("duelId", 0));
                if (mine == null || theirs == null || mine.get("paperId").getAsInt() != theirs.get("paperId").getAsInt()) return answer(1, "请先报名", null);
                if (mine == theirs) return answer(1, "不能和自己约战", null);
                int[] old = duelOf(f, mine.get("id").getAsInt());
                if (duelOf(f, theirs.get("id").getAsInt()) != null) return answer(1, "对方已有约战", null);
                if (old != null) f.duels.remove(old);
                f.duels.add(new int[]{mine.get("id").getAsInt(), theirs.get("id").getAsInt()});
                return answer(0, "", 1);
            }
        });
        b.on("/duibaApp/getDayPracticeTopicIdByPaperIdAndGroupId", r -> {
            JsonObject paper = paper(f, r.intParam("paperId", 0));
            return answer(0, "", paper == null ? 0 : paper.get("topicId").getAsInt());
        });
        // the ranking page of a group, shown in a WebView: users by total accuracy over the group's papers
        b.on("/duibaApp/getExerciseSort", r -> {
            synchronized (f) {
                Map<Integer, Integer> totals = new HashMap<>();
                for (Map.Entry<String, JsonObject> s : f.submissions.entrySet()) {
                    JsonObject paper = paper(f, Integer.parseInt(s.getKey().split("/")[0]));
                    if (paper.get("groupId").getAsInt() != r.intParam("groupId", 0)) continue;
                    totals.merge(Integer.parseInt(s.getKey().split("/")[1]), s.getValue().get("upre").getAsInt(), Integer::sum);
                }
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><ol>");
                totals.entrySet().stream().sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).forEach(e ->
                        html.append("<li>").append(escape(name(users, e.getKey()))).append(" ").append(e.getValue()).append("</li>"));
                return Reply.bytes(html.append("</ol></body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        });
    }

    // ---- forum helpers ----

    /** A board's id (not 0 and not one of the home tabs 推荐/最新/精华) narrows a list to that board. */
    private static boolean isBoard(Forum f, int category) {
        for (JsonObject c : f.categories) if (c.get("id").getAsInt() == category) return c.get("isSon").getAsInt() == 0;
        return false;
    }

    private static JsonObject topic(Forum f, int id) {
        for (JsonObject t : f.topics) if (t.get("id").getAsInt() == id) return t;
        return null;
    }

    private static JsonObject reply(Forum f, int id, int userId) {
        for (JsonObject r : f.replies) if (r.get("id").getAsInt() == id && r.get("userId").getAsInt() == userId) return r;
        return null;
    }

    private static List<JsonObject> repliesTo(Forum f, JsonObject topic) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : f.replies) if (r.get("topicId").getAsInt() == topic.get("id").getAsInt()) list.add(r);
        return list;
    }

    /** Replies by others on the user's topics (or to the user's replies), after the user last cleared them. */
    private static List<JsonObject> repliesToMe(Forum f, int userId) {
        List<JsonObject> list = new ArrayList<>();
        int clearedTo = f.repliesClearedTo.getOrDefault(userId, 0);
        for (JsonObject r : f.replies) {
            if (r.get("id").getAsInt() <= clearedTo || r.get("userId").getAsInt() == userId) continue;
            JsonObject target = r.get("replyId").getAsInt() != 0 ? reply(f, r.get("replyId").getAsInt(), userId) : null;
            JsonObject topic = topic(f, r.get("topicId").getAsInt());
            if (target != null || (topic != null && topic.get("userId").getAsInt() == userId)) list.add(r);
        }
        return list;
    }

    private static boolean liked(Forum f, JsonObject t, int userId) {
        return f.likes.getOrDefault(t.get("id").getAsInt(), Set.of()).contains(userId);
    }

    private static boolean collected(Forum f, JsonObject t, int userId) {
        return f.collects.getOrDefault(userId, List.of()).contains(t.get("id").getAsInt());
    }

    private static int collectCount(Forum f, JsonObject t) {
        int n = 0;
        for (List<Integer> c : f.collects.values()) if (c.contains(t.get("id").getAsInt())) n++;
        return n;
    }

    private static Object collect(Forum f, int userId, int topicId, boolean add) {
        synchronized (f) {
            if (userId <= 0) return answer(1, "请先登录", null);
            if (topic(f, topicId) == null) return answer(1, "话题不存在", null);
            List<Integer> mine = f.collects.computeIfAbsent(userId, k -> new ArrayList<>());
            if (add == mine.contains(topicId)) return answer(1, add ? "已经收藏过了" : "没有收藏这个话题", null);
            if (add) mine.add(0, topicId);
            else mine.remove(Integer.valueOf(topicId));
            return answer(0, "", 1);
        }
    }

    /** Topics as the lists show them, with the viewer's like and collect and the last three repliers. */
    static List<JsonObject> topicsFor(Forum f, Users users, List<JsonObject> topics, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics) {
            JsonObject shown = t.deepCopy();
            int author = t.get("userId").getAsInt();
            shown.addProperty("username", name(users, author));
            shown.addProperty("userImage", picUrl(users, author));
            shown.addProperty("groupId", 1);
            shown.addProperty("topicType", 0);
            shown.addProperty("vip", 0);
            shown.addProperty("groupName", categoryName(f, t));
            shown.addProperty("upNum", f.likes.getOrDefault(t.get("id").getAsInt(), Set.of()).size());
            shown.addProperty("upYet", liked(f, t, userId) ? 1 : 0);
            shown.addProperty("collectCount", collectCount(f, t));
            shown.addProperty("isCollect", collected(f, t, userId) ? 1 : 0);
            List<JsonObject> replies = repliesTo(f, t);
            shown.addProperty("replyNum", replies.size());
            JsonArray replyUsers = new JsonArray();
            Set<Integer> seen = new HashSet<>();
            for (int i = replies.size() - 1; i >= 0 && replyUsers.size() < 3; i--) {
                int from = replies.get(i).get("userId").getAsInt();
                if (!seen.add(from)) continue;
                JsonObject u = new JsonObject();
                u.addProperty("userId", from);
                u.addProperty("userName", name(users, from));
                u.addProperty("userImg", picUrl(users, from));
                replyUsers.add(u);
            }
            shown.add("replyUsers", replyUsers);
            list.add(shown);
        }
        return list;
    }

    private static String categoryName(Forum f, JsonObject t) {
        for (JsonObject c : f.categories) if (c.get("id").getAsInt() == t.get("categoryId").getAsInt()) return c.get("category").getAsString();
        return "";
    }

    /** Uploaded files kept under /forumfiles/, their paths in order. */
    private static List<String> store(Forum f, Map<String, byte[]> files) {
        List<String> paths = new ArrayList<>();
        for (byte[] file : files.values()) {
            String name = "up" + (f.files.size() + 1);
            f.files.put(name, file);
            paths.add("/forumfiles/" + name);
        }
        return paths;
    }

    // ---- daily exercise helpers ----

    private static JsonObject paper(Forum f, int id) {
        for (JsonObject p : f.papers) if (p.get("id").getAsInt() == id) return p;
        return null;
    }

    private static JsonObject enroll(Forum f, int paperId, int userId) {
        for (JsonObject e : f.enrolls) if (e.get("paperId").getAsInt() == paperId && e.get("userId").getAsInt() == userId) return e;
        JsonObject e = new JsonObject();
        e.addProperty("id", f.enrolls.size() + 1);
        e.addProperty("paperId", paperId);
        e.addProperty("userId", userId);
        f.enrolls.add(e);
        return e;
    }

    private static JsonObject enrollById(Forum f, int id) {
        for (JsonObject e : f.enrolls) if (e.get("id").getAsInt() == id) return e;
        return null;
    }

    private static JsonObject enrollOf(Forum f, int paperId, int userId) {
        for (JsonObject e : f.enrolls) if (e.get("paperId").getAsInt() == paperId && e.get("userId").getAsInt() == userId) return e;
        return null;
    }

    private static int[] duelOf(Forum f, int enrollId) {
        for (int[] d : f.duels) if (d[0] == enrollId || d[1] == enrollId) return d;
        return null;
    }

    /** The opponent's user id in the user's duel on the paper, or 0. */
    private static int opponent(Forum f, int paperId, int userId) {
        JsonObject mine = enrollOf(f, paperId, userId);
        int[] duel = mine == null ? null : duelOf(f, mine.get("id").getAsInt());
        if (duel == null) return 0;
        return enrollById(f, duel[0] == mine.get("id").getAsInt() ? duel[1] : duel[0]).get("userId").getAsInt();
    }

    private static boolean duelledBefore(Forum f, int a, int b) {
        for (int[] d : f.duels) {
            int x = enrollById(f, d[0]).get("userId").getAsInt(), y = enrollById(f, d[1]).get("userId").getAsInt();
            if ((x == a && y == b) || (x == b && y == a)) return true;
        }
        return false;
    }

    private static LocalDateTime at(JsonObject paper, String time) {
        return LocalDate.parse(paper.get("startTime").getAsString()).atTime(LocalTime.parse(paper.get(time).getAsString()));
    }

    /** 1 win, 0 lose, -4 draw (higher accuracy wins, then less time); -3 while the opponent has not submitted. */
    private static int win(Forum f, int paperId, int userId, int opponent) {
        JsonObject mine = f.submissions.get(paperId + "/" + userId), theirs = f.submissions.get(paperId + "/" + opponent);
        if (theirs == null) return -3;
        int c = Integer.compare(mine.get("upre").getAsInt(), theirs.get("upre").getAsInt());
        if (c == 0) c = Integer.compare(theirs.get("upUseTime").getAsInt(), mine.get("upUseTime").getAsInt());
        return c > 0 ? 1 : c < 0 ? 0 : -4;
    }

    /** The user's result on a paper: time, accuracy, rank among those who submitted, and the duel. */
    private static JsonObject userResult(Forum f, Users users, JsonObject paper, int userId) {
        int paperId = paper.get("id").getAsInt();
        JsonObject mine = f.submissions.get(paperId + "/" + userId);
        List<Integer> ranked = new ArrayList<>();
        for (String key : f.submissions.keySet()) if (key.startsWith(paperId + "/")) ranked.add(Integer.parseInt(key.split("/")[1]));
        ranked.sort(Comparator.comparing((Integer u) -> -f.submissions.get(paperId + "/" + u).get("upre").getAsInt())
                .thenComparing(u -> f.submissions.get(paperId + "/" + u).get("upUseTime").getAsInt()));
        JsonObject result = new JsonObject();
        result.addProperty("id", paperId);
        result.addProperty("paperName", paper.get("paperName").getAsString());
        result.addProperty("staTimeYMD", paper.get("startTime").getAsString());
        result.addProperty("groupId", paper.get("groupId").getAsInt());
        result.addProperty("ansTimeHM", paper.get("ansTime").getAsString());
        result.addProperty("upUseTime", mine.get("upUseTime").getAsInt());
        result.addProperty("upre", mine.get("upre").getAsInt());
        result.addProperty("passed", f.now().isBefore(at(paper, "ansTime")) ? 1 : 2);
        result.addProperty("sortNum", ranked.indexOf(userId));
        result.addProperty("doNum", ranked.size());
        int opponent = opponent(f, paperId, userId);
        result.addProperty("duelId", opponent == 0 ? 0 : enrollOf(f, paperId, opponent).get("id").getAsInt());
        result.addProperty("duId", opponent);
        if (opponent != 0) {
            result.addProperty("duName", name(users, opponent));
            result.addProperty("pic_url", picUrl(users, opponent));
            JsonObject theirs = f.submissions.get(paperId + "/" + opponent);
            result.addProperty("updUseTime", theirs == null ? 0 : theirs.get("upUseTime").getAsInt());
            result.addProperty("dupre", theirs == null ? 0 : theirs.get("upre").getAsInt());
            result.addProperty("win", win(f, paperId, userId, opponent));
        }
        return result;
    }

    /** The paper with its titles (under key), and the user's result and answers when submitted. */
    private static JsonObject paperInfo(Forum f, Users users, JsonObject paper, int userId, String key) {
        JsonObject vo = new JsonObject();
        for (String k : new String[]{"id", "paperName", "startTime", "groupId", "titles"}) vo.add(k, paper.get(k));
        JsonObject info = new JsonObject();
        info.add(key, vo);
        JsonObject mine = f.submissions.get(paper.get("id").getAsInt() + "/" + userId);
        if (mine != null) {
            info.add("userResult", userResult(f, users, paper, userId));
            JsonArray answers = new JsonArray();
            for (Map.Entry<String, JsonElement> a : mine.getAsJsonObject("answers").entrySet()) {
                JsonObject answer = new JsonObject();
                answer.addProperty("titleId", Integer.parseInt(a.getKey()));
                answer.add("answer", a.getValue());
                answers.add(answer);
            }
            info.add("answerList", answers);
        }
        return info;
    }

    /**
     * One row of the exercise list, with appStatus: before the start time 0 (not enrolled), 2 (enrolled) or 1 (has an
     * opponent); while open 3 (not submitted) or 6 (submitted, result pending); once the answers are out 5 (not
     * submitted) or 6/7/8 (won or no duel / draw / lost).
     */
    private static JsonObject callWarFirst(Forum f, Users users, JsonObject paper, int userId) {
        int paperId = paper.get("id").getAsInt();
        JsonObject row = new JsonObject();
        String day = paper.get("startTime").getAsString();
        row.addProperty("id", paperId);
        row.addProperty("paperName", paper.get("paperName").getAsString());
        row.addProperty("groupId", paper.get("groupId").getAsInt());
        row.addProperty("staTimeYMD", day);
        row.addProperty("staTimeYM", day.substring(0, 7));
        row.addProperty("staTimeD", day.substring(8));
        row.addProperty("staTimeYMDHM", at(paper, "staTime").format(MINUTE));
        row.addProperty("ansTimeHM", paper.get("ansTime").getAsString());
        row.addProperty("ansTimeYMDHM", at(paper, "ansTime").format(MINUTE));
        JsonObject mine = enrollOf(f, paperId, userId);
        row.addProperty("udId", mine == null ? 0 : mine.get("id").getAsInt());
        int doNum = 0;
        for (String key : f.submissions.keySet()) if (key.startsWith(paperId + "/")) doNum++;
        row.addProperty("doNum", doNum);
        boolean submitted = f.submissions.containsKey(paperId + "/" + userId);
        row.addProperty("userStatus", submitted ? 1 : 0);
        int opponent = opponent(f, paperId, userId);
        if (opponent != 0) {
            row.addProperty("duName", name(users, opponent));
            row.addProperty("pic_url", picUrl(users, opponent));
            row.addProperty("duId", opponent);
        }
        if (submitted) {
            JsonObject result = userResult(f, users, paper, userId);
            for (String k : new String[]{"upUseTime", "upre", "sortNum", "updUseTime", "dupre", "duelId", "win", "passed"}) {
                if (result.has(k)) row.add(k, result.get(k));
            }
        }
        LocalDateTime now = f.now();
        int status;
        if (now.isBefore(at(paper, "staTime"))) {
            status = opponent != 0 ? 1 : mine != null ? 2 : 0;
        } else if (now.isBefore(at(paper, "ansTime"))) {
            status = submitted ? 6 : 3;
        } else if (!submitted) {
            status = 5;
        } else {
            int win = opponent == 0 ? 1 : win(f, paperId, userId, opponent);
            status = win == -4 ? 7 : win == 0 ? 8 : 6;
        }
        if (row.has("win") && row.get("win").getAsInt() == -3) row.addProperty("duelId", 0);
        row.addProperty("appStatus", status);
        return row;
    }

    private static String sorted(String answer) {
        char[] c = answer.replace(" ", "").toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    // ---- shared helpers ----

    private static String name(Users users, int id) {
        JsonObject u = users.byId(id);
        if (u == null) return String.valueOf(id);
        return u.has("nickname") ? u.get("nickname").getAsString() : u.get("username").getAsString();
    }

    private static String picUrl(Users users, int id) {
        JsonObject u = users.byId(id);
        return u == null || !u.has("picUrl") ? "" : u.get("picUrl").getAsString();
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    private static <T> List<T> page(List<T> list, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Map<String, Object> answer(int state, String stateInfo, Object resInfo) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("stateInfo", stateInfo);
        if (resInfo != null) answer.put("resInfo", resInfo);
        return answer;
    }
}
