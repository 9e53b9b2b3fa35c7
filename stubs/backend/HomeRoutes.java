// Stand-in for the app's servers: the endpoints of the KJZ hub's home page (a subject's video courses, its live classes
// of today, the forum's question and elite topics); the courses of each subject are seeded from backend/seed/home.json,
// the courses, live classes and notices are VideoRoutes' (its /appMsg/getMsgsBySkuIdAndAppType), the topics ForumRoutes'.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Routes of the hub's home page, over the state of {@link VideoRoutes} and {@link ForumRoutes}. */
public final class HomeRoutes implements Backend.Routes {

    @Override
    public void register(Backend b) {
        JsonObject courses = b.state("home", () -> Backend.seed("home").getAsJsonObject()).getAsJsonObject("courses");
        VideoRoutes.State video = VideoRoutes.state(b);
        ForumRoutes.Forum forum = ForumRoutes.state(b);
        Users users = Users.of(b);

        // the video courses of a subject, with their cover and type
        b.on("/duiaApp/getVideoListByTypeNew", r -> {
            JsonArray list = new JsonArray();
            JsonArray ids = courses.getAsJsonArray(String.valueOf(r.intParam("skuId", 0)));
            if (ids != null) {
                for (JsonElement id : ids) {
                    for (JsonObject c : video.courses) {
                        if (c.get("id").getAsInt() != id.getAsInt()) continue;
                        JsonObject row = new JsonObject();
                        row.add("id", c.get("id"));
                        row.add("title", c.get("title"));
                        row.add("type", c.get("type"));
                        row.addProperty("coverUrl", "/" + c.get("image").getAsString());
                        list.add(row);
                    }
                }
            }
            return HubRoutes.ok(list);
        });

        // the live classes of a subject today that have not ended
        b.on("/duiaApp/getLiveListBySku", r -> {
            JsonArray list = new JsonArray();
            synchronized (video) {
                for (JsonObject live : video.lives) {
                    if (live.get("skuId").getAsInt() != r.intParam("sku", 0) || live.get("dayOffset").getAsInt() != 0) continue;
                    JsonObject row = VideoRoutes.liveRow(live);
                    if (row.get("states").getAsInt() != 2) list.add(row);
                }
            }
            return HubRoutes.ok(list);
        });

        // the questions of a subject's boards (not the pinned ones), newest first; type 1 when answered
        b.on("/duibaApp/getAnswerTopicList", r -> {
            synchronized (forum) {
                List<JsonObject> questions = topics(forum, r.intParam("skuId", 0), false);
                JsonArray list = new JsonArray();
                for (JsonObject t : ForumRoutes.topicsFor(forum, users, questions.subList(0, Math.min(3, questions.size())), 0)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", t.get("replyNum").getAsInt() > 0 ? 1 : 0);
                    row.add("bean", bean(t));
                    list.add(row);
                }
                return HubRoutes.ok(list);
            }
        });

        // the elite topics of a subject's boards, newest first
        b.on("/duibaApp/getEliteTopicList", r -> {
            synchronized (forum) {
                JsonArray list = new JsonArray();
                for (JsonObject t : ForumRoutes.topicsFor(forum, users, topics(forum, r.intParam("skuId", 0), true), 0)) list.add(bean(t));
                return HubRoutes.ok(list);
            }
        });
    }

    /** The topics of the subject's ordinary boards that are not pinned (or only the elite ones), newest first. */
    private static List<JsonObject> topics(ForumRoutes.Forum forum, int sku, boolean elite) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : forum.topics) {
            boolean onBoard = false;
            for (JsonObject c : forum.categories) {
                if (c.get("id").getAsInt() == t.get("categoryId").getAsInt()) {
                    onBoard = c.get("skuId").getAsInt() == sku && c.get("isSon").getAsInt() == 0 && c.get("categoryType").getAsInt() == 0;
                }
            }
            if (onBoard && t.get("top").getAsInt() == 0 && (!elite || t.get("light").getAsInt() == 1)) list.add(0, t);
        }
        return list;
    }

    /** A topic as the home's beans read it: the author's name as userName, and its pictures (none: empty). */
    private static JsonObject bean(JsonObject t) {
        t.add("userName", t.get("username"));
        if (!t.has("images")) t.add("images", new JsonArray());
        return t;
    }
}
