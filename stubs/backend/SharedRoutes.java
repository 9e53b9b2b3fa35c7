// Stand-in for the app's servers: the shared helpers' endpoints (online parameters, newest version, server clock, update package, log bucket).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Online parameters and the newest version per app type, the server clock, the update packages and the uploaded logs. */
public final class SharedRoutes implements Backend.Routes {

    /** The shared helpers' server state; tests read and change it through {@link #state(Backend)}. */
    public static final class State {
        /** Online parameters by app type. */
        public final Map<Integer, Map<String, String>> params = new ConcurrentHashMap<>();
        /** Newest version by app type: version, vipState, content, url. */
        public final Map<Integer, JsonObject> versions = new ConcurrentHashMap<>();
        /** Recorded classes' chats by webcast id: startTime and list_vcmItem (time, msg). */
        public final Map<String, JsonObject> chats = new ConcurrentHashMap<>();
        /** Objects put in the log bucket, by key. */
        public final Map<String, byte[]> bucket = new ConcurrentHashMap<>();
        /** Statistics records by kind ("trackLogin", "trackLiveLook/addReLook", ...), each the parameters sent. */
        public final Map<String, List<Map<String, String>>> tracks = new ConcurrentHashMap<>();
        /** How often the parameter list was asked for. */
        public volatile int paramRequests;
        /** Server clock minus this JVM's clock. */
        public volatile long clockOffset;
    }

    public static State state(Backend b) {
        return b.state("shared", () -> {
            State s = new State();
            JsonObject seed = Backend.seed("shared").getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("params").entrySet()) {
                Map<String, String> values = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> p : e.getValue().getAsJsonObject().entrySet()) values.put(p.getKey(), p.getValue().getAsString());
                s.params.put(Integer.parseInt(e.getKey()), values);
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("chats").entrySet()) {
                s.chats.put(e.getKey(), e.getValue().getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("versions").entrySet()) {
                s.versions.put(Integer.parseInt(e.getKey()), e.getValue().getAsJsonObject());
            }
            return s;
        });
    }

    private static JsonObject ok(JsonElement resInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 0);
        o.addProperty("stateInfo", "success");
        o.add("resInfo", resInfo);
        return o;
    }

    private static JsonObject fail(int state, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("stateInfo", info);
        return o;
    }

    private static final String[] TRACKS = {"trackLiveContact/add", "trackClassCourseVideoLook/add", "trackClassCoursePptDownload/add",
            "trackClassCourseComment/add", "trackClassCourseLive/add", "trackClassCourseVideoDownload/add", "trackReg/add", "trackLogin/add",
            "trackVideoLook/add", "trackVideoDownload/add", "trackLiveLook/add", "trackLiveLook/addReLook", "trackUserPaper/add"};

    @Override
    public void register(Backend b) {
        for (String track : TRACKS) {
            String kind = track.endsWith("/add") ? track.substring(0, track.length() - 4) : track;
            b.on("/" + track, r -> {
                if (r.param("userId") == null && r.param("userPaperId") == null) return fail(1, "userId is required");
                List<Map<String, String>> records = state(b).tracks.computeIfAbsent(kind, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                records.add(new LinkedHashMap<>(r.params));
                return ok(Backend.GSON.toJsonTree(records.size()));
            });
        }
        b.on("/onlineConfig/getParamList", r -> {
            State s = state(b);
            s.paramRequests++;
            Map<String, String> values = s.params.get(r.intParam("appType", -1));
            if (values == null) return fail(1, "unknown appType");
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : values.entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("paramKey", e.getKey());
                item.put("paramValue", e.getValue());
                list.add(item);
            }
            return ok(Backend.GSON.toJsonTree(list));
        });
        b.on("/onlineConfig/getVersion", r -> {
            JsonObject v = state(b).versions.get(r.intParam("schoolId", -1));
            return v == null ? fail(1, "unknown app") : ok(v);
        });
        b.on("/appMsg/getAllGSChatInfo", r -> {
            JsonObject chat = state(b).chats.get(String.valueOf(r.param("webcastId")));
            return chat == null ? fail(1, "no chat for " + r.param("webcastId")) : ok(chat.deepCopy());
        });
        // The time sent is this JVM's own clock plus the clockOffset that tests set, not the clock
        // of a separate server.
        b.on("/common/getTimestamp", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("timestamp", System.currentTimeMillis() + state(b).clockOffset);
            return ok(t);
        });
        // An update package served here is only the UTF-8 text "APK " followed by the version, not
        // an installable Android package; it is found by the first seeded version whose url ends
        // with the requested path.
        b.on("/appDownload/*", r -> {
            for (JsonObject v : state(b).versions.values()) {
                if (v.get("url").getAsString().endsWith(r.path)) {
                    return ("APK " + v.get("version").getAsString()).getBytes(StandardCharsets.UTF_8);
                }
            }
            return Reply.status(404, "no package " + r.path);
        });
        b.on("/oss/*", r -> {
            String key = r.path.substring("/oss/".length());
            State s = state(b);
            if ("PUT".equals(r.method)) {
                s.bucket.put(key, r.body);
                return "";
            }
            byte[] data = s.bucket.get(key);
            return data == null ? Reply.status(404, "no object " + key) : data;
        });
    }
}
