// Stand-in for the app's servers: the login module's endpoints (password, code, one-key and face logins, codes sent to
// phones, registration, password reset, profile changes, VIP and student data, login tokens, WeChat binding) over the
// shared accounts of backend.Users and the state below, seeded from backend/seed/login.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts are backend.Users (phone, password, nickname, picUrl); nobody is VIP unless a test adds
 * "vipSkus" to a user. A code is sent to a phone before it can be used (the last one sent counts),
 * a number registers once, and a login from another device than the account's last one is refused
 * as signed in elsewhere (-4) until a code to the number confirms the device.
 */
public final class LoginRoutes implements Backend.Routes {

    /** What the login endpoints keep between requests. */
    public static final class State {
        /** The last code sent to each phone. */
        public final Map<String, String> codes = new HashMap<>();
        /** The device each account last signed in on. */
        public final Map<Integer, String> lastDevice = new HashMap<>();
        /** Login tokens handed out and still open, by token. */
        public final Map<String, Integer> sessions = new LinkedHashMap<>();
        /** Tokens of logins waiting for a face check (-5, -6), by token. */
        public final Map<String, Integer> faceTokens = new HashMap<>();
        /** Accounts that passed a face check. */
        public final Set<Integer> faceChecked = new HashSet<>();
        /** Face checks left today, by account. */
        public final Map<Integer, Integer> faceChecksLeft = new HashMap<>();
        /** Uploaded pictures by address path. */
        public final Map<String, byte[]> pictures = new HashMap<>();
        /** WeChat unionId to the account it is bound to. */
        public final Map<String, Integer> wechatBinds = new HashMap<>();
        final JsonObject students;
        final int faceChecksPerDay;
        final Random random = new Random();

        State(JsonObject seed) {
            students = seed.getAsJsonObject("students");
            faceChecksPerDay = seed.get("faceChecksPerDay").getAsInt();
        }
    }

    public static State state(Backend b) {
        return b.state("login", () -> new State(Backend.seed("login").getAsJsonObject()));
    }

    @Override
    public void register(Backend b) {
        final State s = state(b);
        final Users users = Users.of(b);

        // codes: phone/sendCode (verifyCodeType 1 registers: a registered number is refused) and phone/sendVerifyCode
        // (verifyCodeType 2 resets a password: an unknown number is refused)
        b.on("/phone/sendCode", r -> {
            String phone = r.param("phone");
            if (!isPhone(phone)) return fail(-1, "请输入正确的手机号");
            if (r.intParam("verifyCodeType", 0) == 1 && users.find("phone", phone) != null) return fail(-5, "该手机号已注册");
            return sendCode(s, phone);
        });
        b.on("/phone/sendVerifyCode", r -> {
            String phone = r.param("phone");
            if (!isPhone(phone)) return fail(-1, "请输入正确的手机号");
            if (r.intParam("verifyCodeType", 0) == 2 && users.find("phone", phone) == null) return fail(-6, "该手机号未注册");
            return sendCode(s, phone);
        });
        b.on("/phone/checkVerifyCode", r -> codeMatches(s, r.param("phone"), r.param("code")) ? ok(null) : fail(-1, "验证码错误"));

        // password login, with and without the face check
        b.on("/enc/users/login", r -> passwordLogin(s, users, r, false));
        b.on("/enc/users/face/login", r -> passwordLogin(s, users, r, true));

        // code login: an unknown number is registered (resultType 2); loginType 1 adds the face check
        b.on("/enc/users/face/v2/login", r -> {
            String phone = r.param("phone");
            if (!codeMatches(s, phone, r.param("code"))) return fail(-1, "验证码错误");
            s.codes.remove(phone);
            int resultType = 1;
            JsonObject u;
            synchronized (users) {
                u = users.find("phone", phone);
                if (u == null) {
                    u = newUser(users, phone, null, null);
                    resultType = 2;
                }
            }
            String device = r.param("signtoken");
            int id = u.get("id").getAsInt();
            if (r.intParam("loginType", 2) == 1) {
                if (!s.faceChecked.contains(id)) return fail(-6, "首次登录需人脸识别", oneKey(awaitFace(s, u, true), resultType));
                if (movedDevice(s, id, device)) return fail(-5, "新设备登录需人脸识别", oneKey(awaitFace(s, u, true), resultType));
            }
            if (movedDevice(s, id, device)) return fail(-4, "账号已在其他设备登录", oneKey(userEntity(s, u, true), resultType));
            return ok(oneKey(signIn(s, u, device), resultType));
        });

        // one-key login: the carrier's token names the number; an unknown number is registered
        b.on("/enc/users/verifyLogin", r -> {
            String token = r.param("loginToken");
            if (token == null || !token.startsWith("onekey.")) return fail(-1, "一键登录认证失败");
            String phone = new String(Base64.getDecoder().decode(token.substring(7)), StandardCharsets.UTF_8);
            int resultType = 1;
            JsonObject u;
            synchronized (users) {
                u = users.find("phone", phone);
                if (u == null) {
                    u = newUser(users, phone, null, null);
                    resultType = 2;
                }
            }
            String device = r.param("signtoken");
            int id = u.get("id").getAsInt();
            if (movedDevice(s, id, device)) return fail(-4, "账号已在其他设备登录", oneKey(userEntity(s, u, false), resultType));
            return ok(oneKey(signIn(s, u, device), resultType));
        });

        // a code to the number confirms this device (after -4)
        b.on("/users/changeLogin", r -> {
            String phone = r.param("phone");
            if (!codeMatches(s, phone, r.param("code"))) return fail(-1, "验证码错误");
            JsonObject u = users.find("phone", phone);
            if (u == null) return fail(-6, "该手机号未注册");
            s.codes.remove(phone);
            return ok(signIn(s, u, r.param("token")));
        });

        b.on("/users/loginOut", r -> {
            s.sessions.remove(r.param("loginToken"));
            return ok(null);
        });

        b.on("/users/keepLoginStatus", r -> movedDevice(s, r.intParam("userId", 0), r.param("deviceNum"))
                ? fail(-4, "账号已在其他设备登录") : ok(null));

        // login tokens: the payload is sealed with the real server's SM2 key, which the stand-in doesn't hold, so it can't
        // tell whose token it is: a check passes while a token it handed out is still open, and a new login is refused
        // (204) when none is
        b.on("/app/check", r -> s.sessions.isEmpty() ? fail(205, "登录已失效") : okText(s.sessions.keySet().iterator().next()));
        b.on("/app/lg", r -> s.sessions.isEmpty() ? fail(204, "登录已失效") : okText(s.sessions.keySet().iterator().next()));

        // registration: a number registers once, with a code sent to it and a free nickname
        b.on("/users/regist", r -> {
            String phone = r.param("phone");
            synchronized (users) {
                if (users.find("phone", phone) != null) return fail(-5, "该手机号已注册");
                if (!codeMatches(s, phone, r.param("code"))) return fail(-1, "验证码错误");
                String nick = r.param("userName");
                if (nickTaken(users, nick, 0)) return fail(-2, "昵称已存在", suggestions(nick));
                s.codes.remove(phone);
                JsonObject u = newUser(users, phone, r.param("passWord"), nick);
                return ok(signIn(s, u, r.param("deviceToken")));
            }
        });
        b.on("/users/checkUserName", r -> {
            String nick = r.param("userName");
            return nickTaken(users, nick, 0) ? fail(-2, "昵称已存在", suggestions(nick)) : ok(new JsonArray());
        });

        b.on("/users/forgetPassWord", r -> {
            String phone = r.param("phone");
            JsonObject u = users.find("phone", phone);
            if (u == null) return fail(-6, "该手机号未注册");
            if (!codeMatches(s, phone, r.param("code"))) return fail(-1, "验证码错误");
            String pw = r.param("newPassWord");
            if (pw == null || pw.length() < 6) return fail(-1, "密码为6-20位");
            s.codes.remove(phone);
            synchronized (users) {
                u.addProperty("password", pw);
            }
            return ok(null);
        });

        // profile
        b.on("/users/updateUserName", r -> {
            JsonObject u = users.byId(r.intParam("userId", 0));
            if (u == null) return fail(-1, "用户不存在");
            String nick = r.param("newUserName");
            synchronized (users) {
                if (nickTaken(users, nick, u.get("id").getAsInt())) return fail(-2, "此昵称已经存在", suggestions(nick));
                u.addProperty("nickname", nick);
            }
            return ok(new JsonArray());
        });
        b.on("/users/changePassWord", r -> {
            JsonObject u = users.byId(r.intParam("userId", 0));
            if (u == null) return fail(-1, "用户不存在");
            if (!passwordMatches(u, r.param("oldPassWord"))) return fail(-1, "原密码错误");
            String pw = r.param("newPassWord");
            if (pw == null || pw.length() < 6) return fail(-1, "密码为6-20位");
            synchronized (users) {
                u.addProperty("password", pw);
            }
            return ok(null);
        });
        b.on("/users/uploadHeadPic", r -> {
            JsonObject u = users.byId(r.intParam("userId", 0));
            byte[] picture = r.files.get("inputStream");
            if (u == null) return fail(-1, "用户不存在");
            if (picture == null || picture.length == 0) return fail(-1, "图片为空");
            String path = "/avatar/" + u.get("id").getAsInt() + "/" + md5(new String(picture, StandardCharsets.ISO_8859_1)) + ".png";
            s.pictures.put(path, picture);
            String url = "https://tu.example" + path;
            synchronized (users) {
                u.addProperty("picUrl", url);
            }
            return okText(url);
        });
        b.on("/avatar/*", r -> {
            byte[] picture = s.pictures.get(r.path);
            return picture == null ? Reply.status(404, "no picture") : Reply.bytes(picture, "image/png");
        });

        // VIP and student data: nobody is VIP unless a test gives the user "vipSkus"
        b.on("/users/getUserVip", r -> {
            JsonObject u = users.byId(r.intParam("userId", 0));
            if (u == null) return fail(-1, "用户不存在");
            JsonObject vip = new JsonObject();
            JsonArray skuIds = new JsonArray();
            JsonArray vipSkuIds = new JsonArray();
            if (u.has("vipSkus")) {
                for (JsonElement sku : u.getAsJsonArray("vipSkus")) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("skuId", sku.getAsLong());
                    bean.addProperty("state", 1);
                    skuIds.add(bean);
                    vipSkuIds.add(sku.getAsInt());
                }
            }
            vip.add("skuIds", skuIds);
            vip.add("vipSkuIds", vipSkuIds);
            vip.add("classIds", new JsonArray());
            return ok(vip);
        });
        b.on("/classes/getStudent", r -> {
            JsonElement student = s.students.get(String.valueOf(r.intParam("userId", 0)));
            return student == null ? fail(1, "非学员") : ok(student);
        });

        // face check: three tries a day; a passed check marks the account and its device
        b.on("/users/face/getFaceAuthNumber", r -> {
            JsonObject left = new JsonObject();
            left.addProperty("checkNum", s.faceChecksLeft.getOrDefault(r.intParam("userId", 0), s.faceChecksPerDay));
            return ok(left);
        });
        b.on("/users/face/getBizToken", r -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString());
            return ok(token);
        });
        b.on("/users/face/v2/checkFaceAuth", r -> {
            JsonObject u = findByToken(s, users, r.param("loginToken"));
            if (u == null) return fail(-1, "用户不存在");
            int id = u.get("id").getAsInt();
            int left = s.faceChecksLeft.getOrDefault(id, s.faceChecksPerDay);
            if (left <= 0) return fail(-1, "今日人脸识别次数已用完");
            JsonObject result = new JsonObject();
            if (r.intParam("status", 0) == 1) {
                s.faceChecked.add(id);
                s.faceTokens.remove(r.param("loginToken"));
                result.addProperty("pass", true);
                result.add("users", signIn(s, u, r.param("signtoken")));
            } else {
                s.faceChecksLeft.put(id, left - 1);
                result.addProperty("pass", false);
            }
            return ok(result);
        });

        // WeChat: a unionId is bound to one account; rebinding moves it to the signed-in one
        b.on("/wechat/bind/change", r -> bindWechat(s, users, r.intParam("userId", 0), r.param("unionId")));
        b.on("/wechat/changeCashBind", r -> bindWechat(s, users, r.intParam("userId", 0), r.param("unionId")));
    }

    private static JsonObject passwordLogin(State s, Users users, Request r, boolean face) {
        String account = r.param("loginAccount");
        JsonObject u = users.find("phone", account);
        if (u == null) u = users.find("email", account);
        if (u == null) return fail(-6, "该账号未注册");
        if (!passwordMatches(u, r.param("passWord"))) return fail(-1, "账号或密码错误");
        int id = u.get("id").getAsInt();
        String device = r.param(face ? "signtoken" : "token");
        if (face) {
            if (!s.faceChecked.contains(id)) return fail(-6, "首次登录需人脸识别", awaitFace(s, u, false));
            if (movedDevice(s, id, device)) return fail(-5, "新设备登录需人脸识别", awaitFace(s, u, false));
        }
        if (movedDevice(s, id, device)) return fail(-4, "账号已在其他设备登录", userEntity(s, u, false));
        return ok(signIn(s, u, device));
    }

    private static JsonObject bindWechat(State s, Users users, int userId, String unionId) {
        if (users.byId(userId) == null) return fail(-1, "用户不存在");
        if (unionId == null || unionId.isEmpty()) return fail(-1, "微信信息缺失");
        s.wechatBinds.put(unionId, userId);
        return ok(null);
    }

    private static JsonObject sendCode(State s, String phone) {
        s.codes.put(phone, String.format("%06d", s.random.nextInt(1000000)));
        return ok(new JsonObject());
    }

    private static boolean codeMatches(State s, String phone, String code) {
        return phone != null && code != null && code.equals(s.codes.get(phone));
    }

    private static boolean movedDevice(State s, int userId, String device) {
        String last = s.lastDevice.get(userId);
        return last != null && !last.equals(device == null ? "" : device);
    }

    private static boolean passwordMatches(JsonObject u, String given) {
        if (given == null || !u.has("password")) return false;
        String pw = u.get("password").getAsString();
        return pw.equals(given) || md5(pw).equals(given);
    }

    private static boolean nickTaken(Users users, String nick, int exceptId) {
        if (nick == null) return false;
        for (JsonObject u : users.all) {
            if (u.get("id").getAsInt() != exceptId && u.has("nickname") && nick.equals(u.get("nickname").getAsString())) return true;
        }
        return false;
    }

    private static JsonArray suggestions(String nick) {
        JsonArray out = new JsonArray();
        out.add(nick + "1");
        out.add(nick + "_2");
        return out;
    }

    private static JsonObject newUser(Users users, String phone, String password, String nick) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        if (password != null) u.addProperty("password", password);
        u.addProperty("username", phone);
        u.addProperty("nickname", nick != null ? nick : phone.substring(0, 3) + "****" + phone.substring(7));
        u.addProperty("picUrl", "");
        return users.add(u);
    }

    /** Opens a session on the device and returns the user with its login token. */
    private static JsonObject signIn(State s, JsonObject u, String device) {
        int id = u.get("id").getAsInt();
        s.lastDevice.put(id, device == null ? "" : device);
        s.sessions.values().removeIf(v -> v == id);
        String token = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(token, id);
        JsonObject entity = userEntity(s, u, false);
        entity.addProperty("loginToken", token);
        return entity;
    }

    /** The user of a login that waits for its face check, with the token the check is made for. */
    private static JsonObject awaitFace(State s, JsonObject u, boolean base64Mobile) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.faceTokens.put(token, u.get("id").getAsInt());
        JsonObject entity = userEntity(s, u, base64Mobile);
        entity.addProperty("loginToken", token);
        return entity;
    }

    private static JsonObject findByToken(State s, Users users, String token) {
        Integer id = token == null ? null : s.sessions.containsKey(token) ? s.sessions.get(token) : s.faceTokens.get(token);
        return id == null ? null : users.byId(id);
    }

    /** The user as the app reads it (UserInfoEntity); the password is its MD5, the mobile Base64 where asked. */
    private static JsonObject userEntity(State s, JsonObject u, boolean base64Mobile) {
        JsonObject e = new JsonObject();
        int id = u.get("id").getAsInt();
        e.addProperty("id", id);
        String phone = text(u, "phone");
        e.addProperty("mobile", base64Mobile && phone != null ? Base64.getEncoder().encodeToString(phone.getBytes(StandardCharsets.UTF_8)) : phone);
        e.addProperty("username", u.has("nickname") ? text(u, "nickname") : text(u, "username"));
        e.addProperty("email", text(u, "email"));
        e.addProperty("picUrl", text(u, "picUrl"));
        e.addProperty("password", u.has("password") ? md5(u.get("password").getAsString()) : "");
        for (String token : s.sessions.keySet()) {
            if (s.sessions.get(token) == id) e.addProperty("loginToken", token);
        }
        return e;
    }

    private static JsonObject oneKey(JsonObject user, int resultType) {
        JsonObject o = new JsonObject();
        o.add("users", user);
        o.addProperty("resultType", resultType);
        return o;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement resInfo) {
        JsonObject out = new JsonObject();
        out.addProperty("state", 0);
        out.addProperty("stateInfo", "成功");
        if (resInfo != null) out.add("resInfo", resInfo);
        return out;
    }

    private static JsonObject okText(String resInfo) {
        JsonObject out = ok(null);
        out.addProperty("resInfo", resInfo);
        return out;
    }

    private static JsonObject fail(int state, String why) {
        return fail(state, why, null);
    }

    private static JsonObject fail(int state, String why, JsonElement resInfo) {
        JsonObject out = new JsonObject();
        out.addProperty("state", state);
        out.addProperty("stateInfo", why);
        if (resInfo != null) out.add("resInfo", resInfo);
        return out;
    }
}
