// Stand-in for the app's servers: the usersApp and duiaApp endpoints of the duia/com/ssx screens (accounts, live lists,
// forum groups, lecture documents, notice consultations) and the update SDK's check.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Accounts come from Users (the course lists are VideoRoutes'). Answers are {"state","stateInfo","resInfo"}, state 0 = done. */
public final class SsxRoutes implements Backend.Routes {
    /** State name of the reset codes by email (tests read the code the app's user would find in the mail). */
    public static final String RESET_CODES = "ssx_reset_codes";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PRIVACY_PAGE = "<html><head><meta charset=\"utf-8\"><title>隐私声明</title></head>"
            + "<body><h3>隐私声明</h3><p>我们只为提供学习服务收集您注册时填写的昵称和邮箱，不会向第三方提供。</p></body></html>";

    @Override
    public void register(Backend b) {
        Users users = Users.of(b);

        b.on("/usersApp/login", r -> {
            JsonObject user = users.find("email", r.param("email"));
            if (user == null) return answer(1, "该邮箱未注册", null);
            if (!user.get("password").getAsString().equals(r.param("password"))) return answer(1, "密码错误", null);
            return answer(0, "登录成功", publicUser(user));
        });

        b.on("/usersApp/regist", r -> {
            if (users.find("email", r.param("email")) != null) return answer(1, "该邮箱已被注册", null);
            JsonObject user = new JsonObject();
            user.addProperty("email", r.param("email"));
            user.addProperty("password", r.param("password"));
            user.addProperty("username", r.param("username"));
            user.addProperty("picUrl", "");
            users.add(user);
            return answer(0, "注册成功", null);
        });

        // The reset code "mailed" to an address, kept until the new password is set.
        Map<String, String> resetCodes = b.state(RESET_CODES, ConcurrentHashMap::new);
        b.on("/usersApp/sendEmail", r -> {
            String email = r.param("email");
            if (users.find("email", email) == null) return answer(1, "该邮箱未注册", null);
            resetCodes.put(email, String.format("%06d", RANDOM.nextInt(1000000)));
            return answer(0, "验证码已发送到邮箱", null);
        });
        b.on("/usersApp/checkCode", r -> {
            String email = r.param("email");
            String code = resetCodes.get(email);
            if (code == null || !code.equals(r.param("code"))) return answer(1, "验证码错误", null);
            if (r.intParam("type", 1) == 2) {
                JsonObject user = users.find("email", email);
                String password = r.param("newPassword");
                if (user == null || password == null || password.isEmpty()) return answer(1, "密码不能为空", null);
                synchronized (users) {
                    user.addProperty("password", password);
                }
                resetCodes.remove(email);
            }
            return answer(0, "", null);
        });

        b.on("/app/showYs", r -> Reply.bytes(PRIVACY_PAGE.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));

        // A lecture's video ({id}.mp4): 64 KB made from its id (the Reply answers Range requests, so downloads resume).
        b.on("/video/*", r -> {
            String name = r.path.substring("/video/".length());
            if (!name.matches("\\d+\\.mp4")) return Reply.status(404, "no video " + name);
            byte[] video = new byte[64 * 1024];
            new Random(name.hashCode()).nextBytes(video);
            return Reply.bytes(video, "video/mp4");
        });


        registerMain(b);
    }

    /** The main and user-centre screens' endpoints: live and replay lists, forum groups, lecture documents, notice consultations, update check. */
    private static void registerMain(Backend b) {
        Users users = Users.of(b);
        VideoRoutes.State video = VideoRoutes.state(b);
        JsonObject seed = b.state("duiamain", () -> Backend.seed("duiamain").getAsJsonObject());

        // a sku's live classes not over yet, the one live now first, then by day and hour; 10 a page
        b.on("/duiaApp/getLiveList", r -> {
            int sku = r.intParam("sku", 0);
            List<JsonObject> list = new ArrayList<>();
            synchronized (video) {
                for (JsonObject live : video.lives) {
                    if (live.get("skuId").getAsInt() != sku) continue;
                    JsonObject row = liveRow(live);
                    if (row.get("states").getAsInt() != 2) list.add(row);
                }
            }
            list.sort(Comparator.comparing((JsonObject l) -> l.get("states").getAsInt() == 0 ? 0 : 1)
                    .thenComparing(l -> l.get("rightDate").getAsLong()).thenComparing(l -> l.get("startTime").getAsString()));
            int from = Math.min(list.size(), r.intParam("pageIndex", 0) * 10);
            return answer(0, "", list.subList(from, Math.min(list.size(), from + 10)));
        });

        // a sku's recorded classes (the ones over), latest first
        b.on("/duiaApp/getReplayList", r -> {
            int sku = r.intParam("sku", 0);
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("replays")) all.add(e.getAsJsonObject());
            synchronized (video) {
                all.addAll(video.lives);
            }
            for (JsonObject live : all) {
                if (live.get("skuId").getAsInt() != sku) continue;
                JsonObject row = liveRow(live);
                if (row.get("states").getAsInt() == 2) list.add(row);
            }
            list.sort(Comparator.comparing((JsonObject l) -> l.get("rightDate").getAsLong()).reversed());
            return answer(0, "", list);
        });

        // the forum groups (of those asked) an account is in: every account is in the public group 1, others as a test sets "groups"
        b.on("/duibaApp/getUserGroups", r -> {
            JsonObject user = users.byId(r.intParam("userId", 0));
            if (user == null) return answer(1, "用户不存在", null);
            Set<Integer> mine = new HashSet<>();
            mine.add(1);
            if (user.has("groups")) for (JsonElement g : user.getAsJsonArray("groups")) mine.add(g.getAsInt());
            List<Integer> in = new ArrayList<>();
            for (String id : String.valueOf(r.param("groupIds")).split(",")) {
                if (id.matches("\\d+") && mine.contains(Integer.parseInt(id))) in.add(Integer.parseInt(id));
            }
            return answer(0, "", in);
        });

        // a chapter's lecture document ({chapterId}.docx, the pptUrl of its lectures): the chapter's name and lectures
        b.on("/lecture/*", r -> {
            String id = r.path.substring("/lecture/".length()).replace(".docx", "");
            synchronized (video) {
                for (JsonObject course : video.courses) {
                    for (JsonElement c : course.getAsJsonArray("chapters")) {
                        JsonObject chapter = c.getAsJsonObject();
                        if (!chapter.get("id").getAsString().equals(id)) continue;
                        StringBuilder doc = new StringBuilder(chapter.get("chapterName").getAsString());
                        for (JsonElement l : chapter.getAsJsonArray("lectures")) {
                            doc.append('\n').append(l.getAsJsonObject().get("lectureName").getAsString());
                        }
                        return Reply.bytes(doc.toString().getBytes(StandardCharsets.UTF_8),
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                    }
                }
            }
            return Reply.status(404, "no lecture " + id);
        });

        // a consultation asked from a notice page: kept (msgId, userId) before the chat opens
        List<JsonObject> consults = b.state("ssx_consults", ArrayList::new);
        b.on("/appMsg/reportMessage", r -> {
            if (r.intParam("msgId", 0) <= 0) return answer(1, "消息不存在", null);
            JsonObject consult = new JsonObject();
            consult.addProperty("msgId", r.intParam("msgId", 0));
            consult.addProperty("userId", r.param("userId"));
            synchronized (consults) {
                consults.add(consult);
                return answer(0, "", consults.size());
            }
        });

        // the update SDK's check: a newer version than the app's version_code is offered
        JsonObject version = seed.getAsJsonObject("appVersion");
        b.on("/api/check_app_update", r -> {
            JsonObject out = new JsonObject();
            synchronized (version) {
                boolean newer = version.get("versionCode").getAsInt() > r.intParam("version_code", 0);
                out.addProperty("update", newer ? "Yes" : "No");
                if (newer) {
                    out.addProperty("version", version.get("versionName").getAsString());
                    out.addProperty("update_log", version.get("updateLog").getAsString());
                }
            }
            return out;
        });
    }

    /** A live class of a day relative to today, with its day (rightDate, the day's start in ms) and state (0 live, 1 coming, 2 over). */
    private static JsonObject liveRow(JsonObject live) {
        LocalDate day = LocalDate.now().plusDays(live.get("dayOffset").getAsInt());
        LocalDateTime start = LocalDateTime.of(day, LocalTime.parse(live.get("startTime").getAsString()));
        LocalDateTime end = LocalDateTime.of(day, LocalTime.parse(live.get("endTime").getAsString()));
        LocalDateTime now = LocalDateTime.now();
        JsonObject row = live.deepCopy();
        row.remove("dayOffset");
        row.addProperty("rightDate", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        row.addProperty("states", now.isBefore(start) ? 1 : now.isAfter(end) ? 2 : 0);
        return row;
    }

    /** The account as the server shows it: everything but the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        return shown;
    }

    static Map<String, Object> answer(int state, String stateInfo, Object resInfo) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("stateInfo", stateInfo);
        if (resInfo != null) answer.put("resInfo", resInfo);
        return answer;
    }
}
