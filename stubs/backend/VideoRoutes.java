// Stand-in for the app's servers: the video and live endpoints (live lists and reservations, ad messages, course data and
// video files, watch history, live-room nicknames and comments), over state seeded from backend/seed/video.json.
// Questions asked from the player are forum topics: ForumRoutes serves /duibaApp/publishTopicNew.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes of the video / live part; state lives in {@link State}. */
public final class VideoRoutes implements Backend.Routes {

    /** What the video and live endpoints keep between requests. */
    public static final class State {
        public final List<JsonObject> lives = new ArrayList<>();
        public final List<JsonObject> msgs = new ArrayList<>();
        public final List<JsonObject> courses = new ArrayList<>();
        /** Watch records by "userId/lectureId". */
        public final Map<String, JsonObject> history = new LinkedHashMap<>();
        /** Watch statistics the player sends (dataType 1), apart from the records. */
        public final List<JsonObject> watchStats = new ArrayList<>();
        /** Comments on live classes. */
        public final List<JsonObject> comments = new ArrayList<>();
        /** Live-room nicknames by "liveId/userId" (guests: "liveId/nick"). */
        public final Map<String, String> nicknames = new LinkedHashMap<>();
        int nameCounter;
    }

    public static State state(Backend b) {
        return b.state("video", () -> {
            State s = new State();
            JsonObject seed = Backend.seed("video").getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("lives")) s.lives.add(e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("msgs")) s.msgs.add(e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("courses")) s.courses.add(e.getAsJsonObject());
            return s;
        });
    }

    @Override
    public void register(Backend b) {
        State s = state(b);

        // live lists: type 1 = today, otherwise the next `day` days (one group, rows carry their own rightDate)
        b.on("/duiaApp/getRecentlyLiveListBySku", r -> {
            int sku = r.intParam("sku", 0);
            boolean today = r.intParam("type", 0) == 1;
            int days = r.intParam("day", 7);
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (JsonObject live : s.lives) {
                    int offset = live.get("dayOffset").getAsInt();
                    if (live.get("skuId").getAsInt() != sku) continue;
                    if (today ? offset != 0 : offset < 1 || offset > days) continue;
                    list.add(liveRow(live));
                }
            }
            JsonArray groups = new JsonArray();
            if (list.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("rightDate", list.get(0).getAsJsonObject().get("rightDate").getAsString());
                group.add("list", list);
                groups.add(group);
            }
            JsonObject out = ok(null);
            out.add("resInfo", groups);
            return out;
        });

        // reservation count: type 1 adds a reservation, 0 withdraws one
        b.on("/duiaApp/getSubscribeNum", r -> {
            JsonObject live = find(s.lives, r.intParam("liveCourseId", -1));
            if (live == null) return fail("直播不存在");
            synchronized (s) {
                int n = live.get("peopleNum").getAsInt() + (r.intParam("type", 0) == 1 ? 1 : -1);
                live.addProperty("peopleNum", Math.max(0, n));
                JsonObject out = ok(null);
                out.addProperty("resInfo", live.get("peopleNum").getAsInt());
                return out;
            }
        });

        // ad messages of a sku and a type
        b.on("/appMsg/getMsgsBySkuIdAndAppType", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : s.msgs) {
                if (m.get("skuId").getAsInt() != r.intParam("skuId", 0) || m.get("type").getAsInt() != r.intParam("type", 0)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", m.get("id").getAsInt());
                row.addProperty("title", m.get("title").getAsString());
                row.addProperty("image", m.get("image").getAsString());
                row.addProperty("sku", m.get("skuId").getAsInt());
                row.addProperty("createTime", m.get("createTime").getAsLong());
                list.add(row);
            }
            return ok(list);
        });

        // a course with its chapters and lectures, by dicCode, else by courseId
        b.on("/duiaApp/getStudyCourse", r -> {
            JsonObject c = course(s, r.intParam("dicCode", -1), r.intParam("courseId", -1));
            if (c == null) return fail("课程不存在");
            JsonObject video = new JsonObject();
            JsonObject course = new JsonObject();
            for (String k : new String[]{"id", "courseId", "dicCodeId", "title", "image", "type"}) course.add(k, c.get(k));
            course.add("dicName", c.get("title"));
            course.add("allowDownLoad", c.get("allowDownLoad"));
            course.add("loginOfDownload", c.get("loginOfDownload"));
            video.add("course", course);
            JsonArray chapters = new JsonArray();
            for (JsonElement ce : c.getAsJsonArray("chapters")) {
                JsonObject ch = ce.getAsJsonObject();
                JsonObject chapter = new JsonObject();
                chapter.add("id", ch.get("id"));
                chapter.add("chapterName", ch.get("chapterName"));
                chapter.addProperty("chapterOrder", chapters.size() + 1);
                chapter.addProperty("lectureNum", String.valueOf(ch.getAsJsonArray("lectures").size()));
                chapter.add("courseId", c.get("id"));
                JsonArray lectures = new JsonArray();
                for (JsonElement le : ch.getAsJsonArray("lectures")) {
                    JsonObject l = le.getAsJsonObject();
                    int id = l.get("id").getAsInt();
                    JsonObject lecture = new JsonObject();
                    lecture.addProperty("id", id);
                    lecture.add("lectureName", l.get("lectureName"));
                    lecture.addProperty("lectureOrder", lectures.size() + 1);
                    lecture.add("chapterId", ch.get("id"));
                    lecture.add("courseId", c.get("id"));
                    lecture.addProperty("videoUrl", "http://video.video-app.example/files/" + id + ".mp4");
                    lecture.addProperty("pptUrl", "http://tu.learnhub.example/lecture/" + ch.get("id").getAsInt() + ".docx");
                    lecture.addProperty("videoSize", String.format("%.2f", l.get("size").getAsInt() / 1048576.0));
                    lecture.addProperty("lsUuId", "uu" + c.get("id").getAsInt());
                    lecture.addProperty("lsVideoId", "vu" + id);
                    lectures.add(lecture);
                }
                chapter.add("lectures", lectures);
                chapters.add(chapter);
            }
            video.add("chapters", chapters);
            return ok(video);
        });

        // the handouts of a course's chapters
        b.on("/duiaApp/getStudyCoursePpt", r -> {
            JsonObject c = course(s, r.intParam("dicCode", -1), r.intParam("courseId", -1));
            if (c == null) return fail("课程不存在");
            JsonArray list = new JsonArray();
            for (JsonElement ce : c.getAsJsonArray("chapters")) {
                JsonObject row = new JsonObject();
                row.add("id", ce.getAsJsonObject().get("id"));
                row.add("chapterName", ce.getAsJsonObject().get("chapterName"));
                list.add(row);
            }
            return ok(list);
        });

        b.on("/duiaApp/getTimestamp", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("timestamp", System.currentTimeMillis());
            return ok(t);
        });

        // a lecture's video file (byte ranges are served by Reply)
        b.on("/files/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            int id;
            try {
                id = Integer.parseInt(name.replace(".mp4", ""));
            } catch (NumberFormatException e) {
                return Reply.status(404, "no file " + name);
            }
            JsonObject lecture = lecture(s, id);
            if (lecture == null) return Reply.status(404, "no file " + name);
            return Reply.bytes(videoBytes(id, lecture.get("size").getAsInt()), "video/mp4");
        });

        // watch history: records sent by the app (dataType 0), merged per user and lecture; the player's statistics (dataType 1) are kept apart
        b.on("/duiaApp/uploadVideoHistory", r -> {
            int userId = r.intParam("userId", 0);
            if (userId <= 0) return fail("请先登录");
            JsonArray records = JsonParser.parseString(r.param("userTakings")).getAsJsonArray();
            synchronized (s) {
                for (JsonElement e : records) {
                    JsonObject rec = e.getAsJsonObject().deepCopy();
                    rec.addProperty("userId", userId);
                    if (!rec.has("updateDate")) rec.addProperty("updateDate", System.currentTimeMillis());
                    if (rec.has("dataType") && rec.get("dataType").getAsInt() == 1) s.watchStats.add(rec);
                    else s.history.put(userId + "/" + rec.get("lectureId").getAsLong(), rec);
                }
            }
            return ok(null);
        });

        // watch history after a time, oldest first, at most 100 a page
        b.on("/duiaApp/downloadTakingHistory", r -> {
            int userId = r.intParam("userId", 0);
            long after = Long.parseLong(r.param("updateTime") == null ? "0" : r.param("updateTime"));
            List<JsonObject> rows = new ArrayList<>();
            synchronized (s) {
                for (JsonObject rec : s.history.values()) {
                    if (rec.get("userId").getAsInt() == userId && rec.get("updateDate").getAsLong() > after) rows.add(rec);
                }
            }
            rows.sort((a, c) -> Long.compare(a.get("updateDate").getAsLong(), c.get("updateDate").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject rec : rows.subList(0, Math.min(100, rows.size()))) {
                JsonObject bean = new JsonObject();
                bean.add("userId", rec.get("userId"));
                bean.add("courseId", rec.get("courseId"));
                bean.add("lectureId", rec.get("lectureId"));
                bean.addProperty("progress", rec.get("progress").getAsString());
                bean.addProperty("timeProgress", rec.get("timeProgress").getAsString());
                bean.add("isFinish", rec.get("isFinish"));
                bean.add("updateTime", rec.get("updateDate"));
                list.add(bean);
            }
            return ok(list);
        });

        // live room: the nickname a logged-in user gets, or a new one
        b.on("/duiaApp/liveOnlineStartNew", r -> {
            int userId = r.intParam("userId", -1);
            if (userId <= 0) return fail("请先登录");
            JsonObject user = Users.of(b).byId(userId);
            synchronized (s) {
                String key = r.intParam("liveId", 0) + "/" + userId;
                String name = s.nicknames.get(key);
                if (name == null) {
                    name = user != null && user.has("nickname") ? user.get("nickname").getAsString() : "学员" + userId;
                    s.nicknames.put(key, name);
                }
                return okText(name);
            }
        });

        b.on("/duiaApp/changeLiveNickname", r -> {
            if (r.param("uuid") == null) return fail("缺少参数");
            synchronized (s) {
                return okText("学员" + (++s.nameCounter));
            }
        });

        // live room: a nickname typed by the user (1 to 12 characters, not taken in that room)
        b.on("/duiaApp/getLiveNickName", r -> {
            String name = r.param("nickName") == null ? "" : r.param("nickName").trim();
            if (name.isEmpty() || name.length() > 12) return fail("昵称需为1到12个字");
            synchronized (s) {
                String key = r.intParam("liveId", 0) + "/" + name;
                if (s.nicknames.containsKey(key)) return fail("昵称已被使用");
                s.nicknames.put(key, name);
                return okText(name);
            }
        });

        // live room: five scores (1..5) and a text from a logged-in user
        b.on("/duiaApp/pushLiveComment", r -> {
            if (r.intParam("userId", 0) <= 0) return fail("请先登录");
            JsonObject c = new JsonObject();
            for (int i = 1; i <= 5; i++) {
                int score = r.intParam("score" + i, 0);
                if (score < 1 || score > 5) return fail("评分无效");
                c.addProperty("score" + i, score);
            }
            c.addProperty("userId", r.intParam("userId", 0));
            c.addProperty("liveId", r.intParam("liveId", 0));
            c.addProperty("type", r.param("type"));
            c.addProperty("content", r.param("content"));
            synchronized (s) {
                s.comments.add(c);
            }
            return okText("评价成功");
        });
    }

    /** The bytes of a lecture's video: the same for the same lecture. */
    public static byte[] videoBytes(int id, int size) {
        // The content is only a byte pattern, each byte being (id * 31 + i * 7) cut to eight bits,
        // so every request for a lecture gets the same bytes at the seeded size. It is served as
        // video/mp4, but unlike a real MP4 it holds no playable video: the bytes step by 7 at each
        // position, so they can never spell out an MP4 file's header.
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) (id * 31 + i * 7);
        return data;
    }

    static JsonObject liveRow(JsonObject live) {
        LocalDate day = LocalDate.now().plusDays(live.get("dayOffset").getAsInt());
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime start = LocalDateTime.of(day, LocalTime.parse(live.get("startTime").getAsString()));
        LocalDateTime end = LocalDateTime.of(day, LocalTime.parse(live.get("endTime").getAsString()));
        LocalDateTime now = LocalDateTime.now();
        JsonObject row = live.deepCopy();
        row.remove("dayOffset");
        row.addProperty("rightDate", String.valueOf(day.atStartOfDay(zone).toInstant().toEpochMilli()));
        row.addProperty("states", now.isBefore(start) ? 1 : now.isAfter(end) ? 2 : 0);
        return row;
    }

    private static JsonObject course(State s, int dicCode, int courseId) {
        for (JsonObject c : s.courses) {
            if (dicCode != -1 ? c.get("dicCodeId").getAsInt() == dicCode : c.get("id").getAsInt() == courseId) return c;
        }
        return null;
    }

    private static JsonObject lecture(State s, int id) {
        for (JsonObject c : s.courses) {
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                for (JsonElement le : ch.getAsJsonObject().getAsJsonArray("lectures")) {
                    if (le.getAsJsonObject().get("id").getAsInt() == id) return le.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    static JsonObject ok(JsonElement resInfo) {
        JsonObject out = new JsonObject();
        out.addProperty("state", 0);
        out.addProperty("stateInfo", "成功");
        if (resInfo != null) out.add("resInfo", resInfo);
        return out;
    }

    static JsonObject okText(String resInfo) {
        JsonObject out = ok((JsonElement) null);
        out.addProperty("resInfo", resInfo);
        return out;
    }

    static JsonObject fail(String why) {
        JsonObject out = new JsonObject();
        out.addProperty("state", -1);
        out.addProperty("stateInfo", why);
        return out;
    }
}
