// Stand-in for the app's servers: the usersApp and duiaApp endpoints of the duia/com/ssx screens (accounts, courses).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
