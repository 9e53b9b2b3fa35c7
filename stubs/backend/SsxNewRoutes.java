// Stand-in for the app's servers: the class (ketang), question-bank, forum (bang) and unify endpoints of the newer ssx screens (com/evdanix/ssx, e8, ssx/mainpage).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Skus, public classes, video courses, goods, banners, exams, papers and forum topics come from
 * seed/ssx.json; bookings, sign-ins, opened special areas and done papers are kept per user.
 * Answers: ketang {"state","stateInfo","resInfo"}, question bank {"state","stateInfo","data"},
 * forum {"state","data"}; state 0 = done. A video course marked vipOnly is code 2 (no
 * permission) for every user whose "vipSkus" (set only by tests) lack the course's sku.
 */
public final class SsxNewRoutes implements Backend.Routes {
    private static final long DAY = 86400000L;

    @Override
    public void register(Backend b) {
        JsonObject seed = b.state("ssx_new", () -> Backend.seed("ssx").getAsJsonObject());
        Users users = Users.of(b);
        Map<Integer, Set<Integer>> bookings = b.state("ssx_new_bookings", ConcurrentHashMap::new);
        Map<Integer, Set<LocalDate>> signIns = b.state("ssx_new_sign_ins", ConcurrentHashMap::new);
        Map<Integer, Set<Integer>> areas = b.state("ssx_new_areas", ConcurrentHashMap::new);
        List<JsonObject> done = b.state("ssx_new_done_papers", CopyOnWriteArrayList::new);

        // sku list of the app
        b.on("/appSkuConfig/getAppMainPageForSku", r -> {
            JsonArray skus = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("skus")) {
                if (e.getAsJsonObject().get("appType").getAsInt() == r.intParam("appType", -1)) skus.add(e);
            }
            return ketang(0, "", skus);
        });
        b.on("/appSkuConfig/getUserSubject", r -> {
            JsonObject sku = bySku(seed.getAsJsonArray("skus"), "sku", r.intParam("skuId", -1));
            if (sku == null || sku.getAsJsonArray("subjectRelation").size() == 0) return ketang(1, "no subject", null);
            return ketang(0, "", sku.getAsJsonArray("subjectRelation").get(0).getAsJsonObject().get("tikuSubjectId"));
        });

        // public classes and their bookings
        b.on("/live/findRecent", r -> {
            int userId = r.intParam("userId", 0), days = r.intParam("day", 7);
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("publicClasses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("sku").getAsInt() == r.intParam("skuId", -1) && c.get("startInDays").getAsInt() <= days) {
                    list.add(publicClass(c, bookings, userId));
                }
            }
            return ketang(0, "", list);
        });
        b.on("/live/findLiveById", r -> {
            JsonObject c = bySku(seed.getAsJsonArray("publicClasses"), "id", r.intParam("liveId", -1));
            return c == null ? ketang(1, "no live", null) : ketang(0, "", publicClass(c, bookings, 0));
        });
        b.on("/live/getSubscribeNum", r -> {
            int userId = r.intParam("userId", 0);
            JsonObject c = bySku(seed.getAsJsonArray("publicClasses"), "id", r.intParam("liveCourseId", -1));
            if (c == null) return ketang(1, "no live", null);
            if (userId <= 0) return ketang(1, "请先登录", null);
            Set<Integer> bookedUsers = bookings.computeIfAbsent(c.get("id").getAsInt(), k -> ConcurrentHashMap.newKeySet());
            bookedUsers.add(userId);
            return ketang(0, "", c.get("subscribeNum").getAsInt() + bookedUsers.size());
        });
        b.on("/area/setLiveRecord", r -> ketang(0, "", "ok"));

        // video courses with the user's permission
        b.on("/video/getCourseList", r -> {
            int sku = r.intParam("skuId", -1);
            JsonObject user = users.byId(r.intParam("userId", 0));
            boolean vip = false;
            if (user != null && user.has("vipSkus")) {
                for (JsonElement v : user.getAsJsonArray("vipSkus")) vip |= v.getAsInt() == sku;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("videoCourses")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("sku").getAsInt() != sku) continue;
                JsonObject course = v.deepCopy();
                course.addProperty("userPermissionCode", v.get("vipOnly").getAsBoolean() && !vip ? 2 : 1);
                list.add(course);
            }
            return ketang(0, "", list);
        });

        // goods, banners, books
        b.on("/commodity/findGoodsBySku", r -> ketang(0, "", filter(seed.getAsJsonArray("goods"), "sku", r.intParam("skuId", -1))));
        b.on("/appBanner/findBanner", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : filter(seed.getAsJsonArray("banners"), "sku", r.intParam("skuId", -1))) {
                if (e.getAsJsonObject().get("position").getAsInt() == r.intParam("position", -1)) list.add(e);
            }
            return ketang(0, "", list);
        });
        b.on("/appBookResource/getBookGoodsId", r -> {
            JsonElement id = seed.getAsJsonObject("bookGoods").get(String.valueOf(r.intParam("skuId", -1)));
            return id == null ? ketang(1, "no books", null) : ketang(0, "", id);
        });
        b.on("/appBookResource/todayOrderCount", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("state", 0);
            answer.addProperty("data", String.valueOf(bookings.values().stream().mapToInt(Set::size).sum()));
            return answer;
        });
        b.on("/appPoster/getPosters", r -> ketang(0, "", new JsonArray()));
        b.on("/appPoster/getRecentNotice", r -> ketang(1, "no notice", null));

        // sign-in, WeChat, special area, mock contests
        b.on("/activity/ssx/signIn", r -> {
            int userId = r.intParam("userId", 0);
            if (userId <= 0) return ketang(1, "请先登录", null);
            Set<LocalDate> daysIn = signIns.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
            daysIn.add(LocalDate.now(ZoneId.of("Asia/Shanghai")));
            JsonObject returns = new JsonObject();
            returns.addProperty("signCount", daysIn.size());
            return ketang(0, "", returns);
        });
        b.on("/users/wechat/status", r -> {
            JsonObject user = users.byId(r.intParam("userId", 0));
            return user == null ? ketang(1, "no user", null) : ketang(0, "", user.has("wechat") && user.get("wechat").getAsBoolean());
        });
        b.on("/area/getUserArea", r -> {
            JsonObject area = new JsonObject();
            JsonArray skuIds = new JsonArray();
            for (int sku : areas.getOrDefault(r.intParam("userId", 0), new HashSet<>())) skuIds.add(sku);
            area.add("skuIds", skuIds);
            return ketang(0, "", area);
        });
        b.on("/area/startUpArea", r -> {
            int userId = r.intParam("userId", 0);
            if (userId <= 0) return ketang(1, "请先登录", null);
            areas.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(r.intParam("areaId", -1));
            return ketang(0, "", "ok");
        });
        b.on("/openMock/getState", r -> {
            JsonElement mock = seed.getAsJsonObject("mock").get(String.valueOf(r.intParam("skuId", -1)));
            return mock == null ? ketang(1, "no mock", null) : ketang(0, "", mock);
        });
        b.on("/openMock/getLatestDraleLor", r -> ketang(0, "", new JsonObject()));

        // question bank: exam dates, papers, the user's lists
        b.on("/user/getUserSubjectStatistics", r -> {
            for (JsonElement e : seed.getAsJsonArray("exams")) {
                JsonObject exam = e.getAsJsonObject();
                if (exam.get("sku").getAsInt() == r.intParam("skuCode", -1) && exam.get("subjectCode").getAsInt() == r.intParam("subjectCode", -1)) {
                    JsonObject stats = new JsonObject();
                    long now = System.currentTimeMillis();
                    stats.addProperty("accurateExamDate", now + exam.get("accurateInDays").getAsLong() * DAY);
                    stats.addProperty("comExamDate", now + exam.get("commonInDays").getAsLong() * DAY);
                    return qbank(0, stats);
                }
            }
            return qbank(0, null);
        });
        b.on("/exam/getExamInfos", r -> {
            JsonArray infos = new JsonArray();
            for (JsonElement e : filter(seed.getAsJsonArray("exams"), "sku", r.intParam("skuCode", -1))) {
                JsonObject exam = e.getAsJsonObject(), info = new JsonObject();
                info.addProperty("cityCode", exam.get("cityCode").getAsInt());
                info.addProperty("type", exam.get("type").getAsInt());
                info.addProperty("nextYear", false);
                info.addProperty("ext", exam.get("accurateInDays").getAsString());
                infos.add(info);
            }
            return qbank(0, infos);
        });
        b.on("/paper/getPaperList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : filter(seed.getAsJsonArray("papers"), "sku", r.intParam("skuCode", -1))) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("subjectCode").getAsInt() == r.intParam("subjectCode", -1) && p.get("paperType").getAsInt() == r.intParam("paperType", -1)) list.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("paperList", list);
            return qbank(0, data);
        });
        b.on("/user/getUserPaperList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject d : done) {
                if (d.get("userId").getAsInt() == r.intParam("userId", 0) && d.get("sku").getAsInt() == r.intParam("skuCode", -1)
                        && d.get("listType").getAsInt() == r.intParam("listType", -1)
                        && matches(d, r.intParam("listType", -1), r.intParam("filter", -1))) {
                    list.add(d);
                }
            }
            JsonObject data = new JsonObject();
            data.add("paperList", list);
            return qbank(0, data);
        });
        b.on("/chapter/getTestChapter", r -> qbank(0, new JsonArray()));
        b.on("/paper/getPapers", r -> qbank(0, new JsonObject()));
        b.on("/subject/getSubjectList", r -> {
            JsonObject sku = bySku(seed.getAsJsonArray("skus"), "sku", r.intParam("skuCode", -1));
            JsonArray subjects = new JsonArray();
            if (sku != null) {
                for (JsonElement e : sku.getAsJsonArray("subjectRelation")) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", Long.parseLong(e.getAsJsonObject().get("tikuSubjectId").getAsString()));
                    s.addProperty("subName", e.getAsJsonObject().get("subjectTypeName").getAsString());
                    subjects.add(s);
                }
            }
            return qbank(0, subjects);
        });

        // forum of a sku's group
        b.on("/api/show/topic", r -> {
            JsonObject page = new JsonObject();
            page.add("data", filter(seed.getAsJsonArray("topics"), "groupId", r.intParam("groupId", -1)));
            return bang(page);
        });
        b.on("/api/show/hotTop3", r -> {
            JsonArray top = new JsonArray();
            for (JsonElement e : filter(seed.getAsJsonArray("topics"), "groupId", r.intParam("groupId", -1))) {
                if (top.size() < 3) top.add(e);
            }
            return bang(top);
        });
        b.on("/api/show/labels", r -> bang(new JsonArray()));
    }

    /** A paper the user did (or got wrong, or collected): listType 0 wrong, 1 done, 2 collected. */
    public static void addUserPaper(Backend b, int userId, int sku, int listType, int paperType, String paperName) {
        List<JsonObject> done = b.state("ssx_new_done_papers", CopyOnWriteArrayList::new);
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("sku", sku);
        d.addProperty("listType", listType);
        d.addProperty("paperType", paperType);
        d.addProperty("paperName", paperName);
        d.addProperty("paperNumber", 4000 + done.size());
        d.addProperty("doneAt", System.currentTimeMillis());
        done.add(d);
    }

    /** Done papers filter by age (12 all, 1 the last week, 4 the last month); the other lists by paper type (-1 all). */
    private static boolean matches(JsonObject paper, int listType, int filter) {
        if (listType == 1) {
            long age = System.currentTimeMillis() - paper.get("doneAt").getAsLong();
            return filter == 12 || (filter == 1 && age <= 7 * DAY) || (filter == 4 && age <= 30 * DAY);
        }
        return filter == -1 || paper.get("paperType").getAsInt() == filter;
    }

    private static JsonObject publicClass(JsonObject c, Map<Integer, Set<Integer>> bookings, int userId) {
        JsonObject bean = c.deepCopy();
        Set<Integer> booked = bookings.getOrDefault(c.get("id").getAsInt(), new HashSet<>());
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(c.get("startInDays").getAsInt());
        bean.addProperty("startDate", day.atStartOfDay(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
        bean.addProperty("subscribeNum", c.get("subscribeNum").getAsInt() + booked.size());
        bean.addProperty("appointment", booked.contains(userId));
        return bean;
    }

    private static JsonObject bySku(JsonArray list, String field, int value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsInt() == value) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray filter(JsonArray list, String field, int value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsInt() == value) out.add(e);
        }
        return out;
    }

    private static Map<String, Object> ketang(int state, String info, Object resInfo) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("stateInfo", info);
        answer.put("resInfo", resInfo);
        return answer;
    }

    private static Map<String, Object> qbank(int state, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("stateInfo", "");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> bang(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", 0);
        answer.put("data", data);
        return answer;
    }
}
