// Stand-in for the app's servers: the usersApp and duiaApp endpoints of the duia/com/ssx screens (accounts, courses).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Accounts come from Users; the course lists from seed/ssx_courses.json. Answers are {"state","stateInfo","resInfo"}, state 0 = done. */
public final class SsxRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        Users users = Users.of(b);
        JsonObject courses = b.state("ssx_courses", () -> Backend.seed("ssx_courses").getAsJsonObject());

        b.on("/usersApp/login", r -> {
            JsonObject user = users.find("email", r.param("email"));
            if (user == null) return answer(1, "该邮箱未注册", null);
            if (!user.get("password").getAsString().equals(r.param("password"))) return answer(1, "密码错误", null);
            return answer(0, "登录成功", publicUser(user));
        });

        b.on("/duiaApp/getStudyCourse", r -> {
            JsonElement course = courses.get(String.valueOf(r.param("dicCode")));
            if (course == null) return answer(1, "课程不存在", null);
            return answer(0, "", course);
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
