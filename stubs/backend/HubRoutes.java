// Stand-in for the app's servers: the endpoints of the KJZ hub (com/garvador): its ServerApi (profile, avatar, live lists,
// learning records, messages, VIP skus; login, regist, sendEmail and checkCode are SsxRoutes') and its Retrofit helpers
// (main page subjects, watched videos, live visits).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes of the hub; accounts are the shared {@link Users}, live classes and messages those of {@link VideoRoutes}. */
public final class HubRoutes implements Backend.Routes {

    /** What the hub's endpoints keep between requests. */
    public static final class State {
        public final List<JsonObject> subjects = new ArrayList<>();
        /** Uploaded avatars by user id. */
        public final Map<Integer, byte[]> avatars = new LinkedHashMap<>();
        /** Error reports on videos. */
        public final List<JsonObject> reports = new ArrayList<>();
        /** Lectures opened: "userId/courseId/lectureId" to studyState. */
        public final Map<String, Integer> studies = new LinkedHashMap<>();
        /** Live classes opened from the hub (setLiveRecord). */
        public final List<JsonObject> liveRecords = new ArrayList<>();
    }

    public static State state(Backend b) {
        return b.state("hub", () -> {
            State s = new State();
            for (JsonElement e : Backend.seed("hub").getAsJsonObject().getAsJsonArray("subjects")) s.subjects.add(e.getAsJsonObject());
            return s;
        });
    }

    @Override
    public void register(Backend b) {
        State s = state(b);
        Users users = Users.of(b);
        VideoRoutes.State video = VideoRoutes.state(b);

        // completing the profile of an account (after a third-party sign-in)
        b.on("/usersApp/otherUptUser", r -> {
            JsonObject u = users.byId(r.intParam("userId", 0));
            if (u == null) return fail("用户不存在");
            synchronized (users) {
                JsonObject other = users.find("email", r.param("email"));
                if (!isEmpty(r.param("email")) && other != null && other != u) return fail("该邮箱已注册");
                set(u, "email", r.param("email"));
                set(u, "password", r.param("password"));
                set(u, "nickname", r.param("nickname"));
                set(u, "username", r.param("nickname"));
                set(u, "picUrl", r.param("photoUrl"));
                return ok(user(u));
            }
        });

        // changing name, password or email: the current password must match
        b.on("/usersApp/updateUserInfo", r -> {
            JsonObject u = users.byId(r.intParam("userId", 0));
            if (u == null) return fail("用户不存在");
            synchronized (users) {
                if (!str(u, "password").equals(r.param("password"))) return fail("密码错误");
                String email = r.param("email_new");
                JsonObject other = users.find("email", email);
                if (!isEmpty(email) && other != null && other != u) return fail("该邮箱已注册");
                set(u, "username", r.param("username_new"));
                set(u, "password", r.param("password_new"));
                set(u, "email", email);
                return ok(user(u));
            }
        });

        // a new avatar: the picture is kept and the user's picture urls point at it
        b.on("/usersApp/uploadPic", r -> {
            int id = r.intParam("id", 0);
            JsonObject u = users.byId(id);
            byte[] pic = r.files.get("inputStream");
            if (u == null) return fail("用户不存在");
            if (pic == null || pic.length == 0) return fail("上传失败");
            synchronized (s) {
                s.avatars.put(id, pic);
            }
            // served by LoginRoutes' /avatar/*, which holds the pictures by their address
            LoginRoutes.State login = LoginRoutes.state(b);
            synchronized (login) {
                login.pictures.put("/avatar/" + id + "." + (isEmpty(r.param("fileType")) ? "jpg" : r.param("fileType")), pic);
            }
            synchronized (users) {
                u.addProperty("picUrl", "/avatar/" + id + "." + (isEmpty(r.param("fileType")) ? "jpg" : r.param("fileType")));
                return ok(user(u));
            }
        });

        // what was wrong with a video: errorCodes "1,3" of 1 too much talk, 2 no focus, 3 board unclear, 4 no interaction
        b.on("/usersApp/reportErrors", r -> {
            if (r.intParam("videoId", 0) == 0 || isEmpty(r.param("errorCodes"))) return fail("请选择问题");
            JsonObject report = new JsonObject();
            report.addProperty("userId", r.intParam("userId", -1));
            report.addProperty("videoId", r.intParam("videoId", 0));
            report.addProperty("fromType", r.param("fromType"));
            report.addProperty("errorCodes", r.param("errorCodes"));
            synchronized (s) {
                s.reports.add(report);
                return okText(String.valueOf(s.reports.size()));
            }
        });

        // a third-party sign-in: the account belongs to the third-party key and is made on the first sign-in
        b.on("/duiaApp/otherLogin", r -> {
            String key = r.param("key");
            if (isEmpty(key)) return fail("登录失败");
            synchronized (users) {
                JsonObject u = users.find("otherKey", key);
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("otherKey", key);
                    u.addProperty("username", r.param("userName"));
                    u.addProperty("picUrl", r.param("picUrl"));
                    u.addProperty("registDate", LocalDate.now().toString());
                    users.add(u);
                }
                return ok(user(u));
            }
        });

        // live classes of a sku under the app's name: type 1 today's, otherwise the next 7 days
        b.on("/duiaApp/getRecentlyLiveList", r -> {
            int sku = r.intParam("sku", 0);
            boolean today = r.intParam("type", 0) == 1;
            JsonArray list = new JsonArray();
            synchronized (video) {
                for (JsonObject live : video.lives) {
                    int offset = live.get("dayOffset").getAsInt();
                    if (live.get("skuId").getAsInt() != sku || (today ? offset != 0 : offset < 0 || offset > 7)) continue;
                    list.add(liveRow(live));
                }
            }
            if (list.size() == 0) return okText("");
            JsonObject byApp = new JsonObject();
            byApp.add("会计从业资格", list);
            return ok(byApp);
        });

        // the classes live right now
        b.on("/duiaApp/getLiveListSp", r -> {
            JsonArray list = new JsonArray();
            synchronized (video) {
                for (JsonObject live : video.lives) {
                    JsonObject row = liveRow(live);
                    if (row.get("states").getAsInt() == 0) list.add(row);
                }
            }
            return ok(list);
        });

        // a lecture opened by a user; the answer is the number of users learning it
        b.on("/duiaApp/studyCourseLecture", r -> {
            String lecture = "/" + r.intParam("courseId", 0) + "/" + r.intParam("lectureId", 0);
            synchronized (s) {
                s.studies.put(r.intParam("userId", 0) + lecture, r.intParam("studyState", 0));
                int learners = 0;
                for (String k : s.studies.keySet()) if (k.endsWith(lecture)) learners++;
                return okText(String.valueOf(learners));
            }
        });

        // the messages of a sku
        b.on("/appMsg/getMsgBySkuIdAndAppType", r -> {
            JsonArray list = new JsonArray();
            synchronized (video) {
                for (JsonObject m : video.msgs) {
                    if (m.get("skuId").getAsInt() == r.intParam("skuId", 0)) list.add(msgRow(m));
                }
            }
            return ok(list);
        });

        b.on("/appMsg/appZixun/*", r -> {
            int id = Integer.parseInt(r.path.substring(r.path.lastIndexOf('/') + 1));
            synchronized (video) {
                for (JsonObject m : video.msgs) if (m.get("id").getAsInt() == id) return ok(msgRow(m));
            }
            return fail("资讯不存在");
        });

        // the skus a user is VIP of: none, unless a test gave the user "vipSkus"
        b.on("/eduApp/findVipSkusByUserId", r -> {
            JsonObject u = users.byId(r.intParam("id", 0));
            if (u == null) return fail("用户不存在");
            return ok(u.has("vipSkus") ? u.getAsJsonArray("vipSkus").deepCopy() : new JsonArray());
        });

        // the subjects of the app's main page
        b.on("/duiaApp/getAppMainPage", r -> {
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (JsonObject subject : s.subjects) list.add(subject.deepCopy());
            }
            return ok(list);
        });

        // how many lectures the user has watched (the video part's watch records)
        b.on("/duiaApp/getUserVideoCount", r -> {
            String prefix = r.param("userId") + "/";
            int count = 0;
            synchronized (video) {
                for (String k : video.history.keySet()) if (k.startsWith(prefix)) count++;
            }
            JsonObject out = ok(null);
            out.addProperty("resInfo", count);
            return out;
        });

        // a live class (or its recording) opened from the hub's live list
        b.on("/duiaApp/setLiveRecord", r -> {
            if (r.intParam("liveId", 0) == 0) return fail("直播不存在");
            JsonObject record = new JsonObject();
            record.addProperty("userId", r.param("userId"));
            record.addProperty("deviceNo", r.param("deviceNo"));
            record.addProperty("liveId", r.intParam("liveId", 0));
            synchronized (s) {
                s.liveRecords.add(record);
            }
            return okText("记录成功");
        });
    }

    /** The account as the app reads it; vip is "true" only for a user a test made VIP. */
    static JsonObject user(JsonObject u) {
        JsonObject out = new JsonObject();
        out.add("id", u.get("id"));
        for (String k : new String[]{"username", "email", "picUrl", "registDate"}) {
            if (u.has(k) && !u.get(k).isJsonNull()) out.add(k, u.get(k));
        }
        if (out.has("picUrl")) {
            out.add("picUrlMid", out.get("picUrl"));
            out.add("picUrlMin", out.get("picUrl"));
        }
        out.addProperty("vip", String.valueOf(u.has("vipSkus") && u.getAsJsonArray("vipSkus").size() > 0));
        return out;
    }

    private static JsonObject liveRow(JsonObject live) {
        LocalDate day = LocalDate.now().plusDays(live.get("dayOffset").getAsInt());
        LocalDateTime start = LocalDateTime.of(day, LocalTime.parse(live.get("startTime").getAsString()));
        LocalDateTime end = LocalDateTime.of(day, LocalTime.parse(live.get("endTime").getAsString()));
        LocalDateTime now = LocalDateTime.now();
        JsonObject row = live.deepCopy();
        row.remove("dayOffset");
        row.addProperty("rightDate", String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        row.addProperty("states", now.isBefore(start) ? 1 : now.isAfter(end) ? 2 : 0);
        return row;
    }

    private static JsonObject msgRow(JsonObject m) {
        JsonObject row = new JsonObject();
        row.add("id", m.get("id"));
        row.add("title", m.get("title"));
        row.add("image", m.get("image"));
        row.add("sku", m.get("skuId"));
        row.add("createTime", m.get("createTime"));
        return row;
    }

    private static void set(JsonObject u, String key, String value) {
        if (!isEmpty(value)) u.addProperty(key, value);
    }

    private static String str(JsonObject u, String key) {
        return u.has(key) && !u.get(key).isJsonNull() ? u.get(key).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonObject ok(JsonElement resInfo) {
        JsonObject out = new JsonObject();
        out.addProperty("state", 0);
        out.addProperty("stateInfo", "success");
        if (resInfo != null) out.add("resInfo", resInfo);
        return out;
    }

    static JsonObject okText(String resInfo) {
        JsonObject out = ok(null);
        out.addProperty("resInfo", resInfo);
        return out;
    }

    static JsonObject fail(String why) {
        JsonObject out = new JsonObject();
        out.addProperty("state", 1);
        out.addProperty("stateInfo", why);
        return out;
    }
}
