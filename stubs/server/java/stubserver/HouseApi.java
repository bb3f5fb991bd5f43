/*
 * Server stand-in written for this project: the endpoints on houses and rooms (label groups,
 * publishing, adding rooms, listing state, management lists), browsing (nearby / recommended /
 * newest with haversine distances, search with filters and paging, details), collections,
 * browsing history and viewing appointments.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;
import stubserver.Store.House;
import stubserver.Store.Room;
import stubserver.Store.Src;
import stubserver.Store.User;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.notLoggedIn;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.toInt;

final class HouseApi {

    /** Facility flags of the detail; 0 = the house has it. */
    private static final String[] FACILITIES = {"IsTelevision", "IsRefrigerator", "IsWashing", "IsAir", "IsHeater", "IsBed",
        "IsHeating", "IsWifi", "IsGai", "IsWardrobe", "IsSingleBed", "IsDoubleBed", "IsSmokeMachine", "IsDesk", "IsChair",
        "IsStool", "IsSofa", "IsDresser"};

    /** Rent bands of the search screen by index: {min, max}; index 0 or "" = any. */
    private static final int[][] RENT_BANDS = {{0, Integer.MAX_VALUE}, {0, 1000}, {1000, 1500}, {1500, 2000}, {2500, 3000}, {3500, 4000}};

    private final Store st;

    HouseApi(Store st) {
        this.st = st;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("/api/staff/postlabhourse", this::postLabHourse);
        routes.put("/api/staff/posthouseadd", this::postHouseAdd);
        routes.put("/api/staff/postroomadd", this::postRoomAdd);
        routes.put("/api/staff/postsourcestate", this::postSourceState);
        routes.put("/api/staff/posthourseroom", this::postHourseRoom);
        routes.put("/api/house/postmyhouse", this::postMyHouse);
        routes.put("/api/home/houselat", this::houseLat);
        routes.put("/api/home/posthouse", this::postHouse);
        routes.put("/api/home/posthousedtil", this::postHouseDtil);
        routes.put("/api/my/postcollectionadd", this::postCollectionAdd);
        routes.put("/api/my/postcoldel", this::postColDel);
        routes.put("/api/my/postcollectionload", this::postCollectionLoad);
        routes.put("/api/my/postcoldelall", this::postColDelAll);
        routes.put("/api/my/posthistoryadd", this::postHistoryAdd);
        routes.put("/api/my/posthistoryload", this::postHistoryLoad);
        routes.put("/api/my/posthistorydelall", this::postHistoryDelAll);
        routes.put("/api/my/postappointadd", this::postAppointAdd);
        routes.put("/api/my/postappointpage", this::postAppointPage);
        routes.put("/api/my/postappointdel", this::postAppointDel);
        routes.put("/api/my/postappoint", this::postAppoint);
        routes.put("/api/usersign/postagreementhouse", r -> {
            if (st.caller(r, "UserId") == null) {
                return notLoggedIn();
            }
            Src s = st.src(toInt(r.p("SourceId"), 0));
            return s == null ? fail("房源不存在") : ok("获取成功", r.baseUrl() + "/page/house?SourceId=" + s.id);
        });
    }

    // ----- label groups and publishing -----

    private Reply postLabHourse(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.seedArray("LabelGroups")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("GroupName", Store.str(g, "GroupName"));
            o.addProperty("ColumnName", Store.str(g, "ColumnName"));
            o.addProperty("Choice", g.get("Choice").getAsInt());
            JsonArray childs = new JsonArray();
            for (JsonElement c : g.getAsJsonArray("Childs")) {
                JsonObject co = new JsonObject();
                co.addProperty("GroupName", Store.str(c.getAsJsonObject(), "GroupName"));
                co.addProperty("GroupState", 0);
                childs.add(co);
            }
            o.add("Childs", childs);
            out.add(o);
        }
        return ok("获取成功", out);
    }

    /** Reads the chosen label children of labHourses into the house; an error text or null. */
    private String readLabels(JsonObject json, House h) {
        JsonArray posted = null;
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getKey().equalsIgnoreCase("labHourses") && e.getValue().isJsonArray()) {
                posted = e.getValue().getAsJsonArray();
            }
        }
        if (posted != null) {
            for (JsonElement pe : posted) {
                JsonObject pg = pe.getAsJsonObject();
                JsonObject group = st.labelGroup(Store.str(pg, "ColumnName"));
                if (group == null || !pg.has("Childs") || !pg.get("Childs").isJsonArray()) {
                    continue;
                }
                List<JsonObject> chosen = new ArrayList<>();
                for (JsonElement ce : pg.getAsJsonArray("Childs")) {
                    JsonObject pc = ce.getAsJsonObject();
                    if (!"1".equals(Store.str(pc, "GroupState"))) {
                        continue;
                    }
                    for (JsonElement sc : group.getAsJsonArray("Childs")) {
                        if (Store.str(sc.getAsJsonObject(), "GroupName").equals(Store.str(pc, "GroupName"))) {
                            chosen.add(sc.getAsJsonObject());
                        }
                    }
                }
                h.labels.put(Store.str(group, "ColumnName"), chosen);
            }
        }
        for (JsonElement e : st.seedArray("LabelGroups")) {
            JsonObject g = e.getAsJsonObject();
            List<JsonObject> chosen = h.labels.get(Store.str(g, "ColumnName"));
            if (g.get("Choice").getAsInt() == 0 && (chosen == null || chosen.size() != 1)) {
                return "请选择" + Store.str(g, "GroupName");
            }
        }
        return null;
    }

    /** Reads the fields common to houses and rooms; an error text or null. */
    private static String readSource(Req r, Src s) {
        s.sellPrice = Store.money(r.p("SellPrice"));
        if (s.sellPrice == null || s.sellPrice.signum() <= 0) {
            return "请输入正确的月租价格";
        }
        try {
            s.totalArea = new BigDecimal(r.p("TotalArea"));
        } catch (NumberFormatException e) {
            return "请输入正确的面积";
        }
        if (s.totalArea.signum() <= 0) {
            return "请输入正确的面积";
        }
        s.contractPeriod = Store.leadingInt(r.p("ContractPeriod"));
        s.occupancyType = Store.leadingInt(r.p("OccupancyType"));
        s.describe = r.p("Describe");
        s.videoPath = r.p("VideoPath");
        s.videoImage = r.p("VideoImagesPath");
        s.directorId = toInt(r.p("DirectorId"), 0);
        JsonElement imgs = r.json.get("HourseImages");
        if (imgs != null && imgs.isJsonArray()) {
            for (JsonElement i : imgs.getAsJsonArray()) {
                if (!i.isJsonNull() && !i.getAsString().isEmpty()) {
                    s.images.add(i.getAsString());
                }
            }
        }
        return null;
    }

    private Reply postHouseAdd(Req r) {
        User u = st.caller(r, "UserId");
        if (u == null) {
            return notLoggedIn();
        }
        if ("0".equals(u.type)) {
            return fail(-200, "请先完成房东或合作伙伴认证");
        }
        House h = new House();
        String bad = readSource(r, h);
        if (bad == null) {
            bad = readLabels(r.json, h);
        }
        h.longitude = Store.coord(r.p("Longitude"));
        h.latitude = Store.coord(r.p("Latitude"));
        if (bad == null && (h.longitude == null || h.latitude == null)) {
            bad = "请选择地址";
        }
        if (bad == null && (r.p("CompoundName").isEmpty() || r.p("HourseName").isEmpty())) {
            bad = "小区名和房子名不能为空";
        }
        String lease = r.p("LeaseType");
        if (bad == null && !lease.equals("0") && !lease.equals("1")) {
            bad = "请选择出租方式";
        }
        if (bad != null) {
            return fail(-200, bad);
        }
        h.id = st.next("source");
        h.seq = st.tick();
        h.ownerId = u.id;
        h.leaseType = Integer.parseInt(lease);
        h.city = r.p("City");
        h.area = r.p("Area");
        h.address = r.p("Address");
        h.compoundName = r.p("CompoundName");
        h.name = r.p("HourseName");
        h.floor = r.p("HouseFloor");
        h.building = r.p("Building");
        h.direction = r.p("Direction");
        st.sources.put(h.id, h);
        if (h.directorId != 0 && h.directorId != u.id) {
            st.message(h.directorId, 0, "您被指定为房源 " + h.compoundName + " " + h.name + " 的负责人", u.avatar);
        }
        return ok("发布成功");
    }

    private Reply postRoomAdd(Req r) {
        User u = st.caller(r, "UserId");
        if (u == null) {
            return fail(-101, "请先登录");
        }
        Src hs = st.src(toInt(r.p("HouseId"), 0));
        if (!(hs instanceof House) || ((House) hs).leaseType != 0) {
            return fail(-101, "合租房源不存在");
        }
        House h = (House) hs;
        if (h.ownerId != u.id) {
            return fail(-101, "只有房东可以添加房间");
        }
        if (h.rooms.size() >= h.roomCount()) {
            return fail(-101, "房间数量已达上限");
        }
        if (r.p("RoomName").isEmpty()) {
            return fail(-101, "请输入房间名称");
        }
        Room room = new Room();
        String bad = readSource(r, room);
        if (bad != null) {
            return fail(-101, bad);
        }
        room.id = st.next("source");
        room.seq = st.tick();
        room.house = h;
        room.ownerId = h.ownerId;
        room.name = r.p("RoomName");
        h.rooms.add(room);
        st.sources.put(room.id, room);
        return ok("添加成功");
    }

    private Reply postSourceState(Req r) {
        User u = st.caller(r, "UserId");
        if (u == null) {
            return notLoggedIn();
        }
        Src s = st.src(toInt(r.p("SourceId"), 0));
        if (s == null) {
            return fail("房源不存在");
        }
        if (!Store.manages(u, s)) {
            return fail("您无权操作该房源");
        }
        String state = r.p("State");
        if (state.isEmpty()) {
            return ok("状态未变更");
        }
        if (s.state == 2) {
            return fail("已出租的房源不能变更状态");
        }
        if (state.equals("-1")) {
            s.state = -1;
            return ok("下架成功");
        }
        if (state.equals("0") || state.equals("1")) {
            // The listing approval has no back office: an application to list is approved at once.
            s.state = 1;
            return ok("上架成功");
        }
        return fail("状态不正确");
    }

    /** Houses the caller owns or directs (or directs a room of). */
    private List<House> managedHouses(User u) {
        List<House> out = new ArrayList<>();
        for (Src s : st.sources.values()) {
            if (s instanceof House) {
                boolean mine = Store.manages(u, s);
                for (Room room : ((House) s).rooms) {
                    mine |= Store.manages(u, room);
                }
                if (mine) {
                    out.add((House) s);
                }
            }
        }
        return out;
    }

    private Reply postHourseRoom(Req r) {
        User u = st.caller(r, "UserId");
        if (u == null) {
            return notLoggedIn();
        }
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (House h : managedHouses(u)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("HouseId", h.id);
            m.put("RoomCount", h.roomCount());
            m.put("Type", h.leaseType);
            m.put("TypeValue", Store.leaseTypeName(h.leaseType));
            m.put("State", String.valueOf(h.state));
            m.put("HouseName", h.name);
            m.put("HouseImage", h.images.isEmpty() ? "" : h.images.get(0));
            m.put("HouseTypeValue", h.value("HouseType"));
            m.put("TotalArea", h.totalArea);
            m.put("SellPrice", h.sellPrice);
            List<Object> rooms = new ArrayList<>();
            for (Room room : h.rooms) {
                Map<String, Object> rm = new LinkedHashMap<>();
                rm.put("RoomId", room.id);
                rm.put("UserId", room.tenantId);
                rm.put("HouseImage", Store.images(room).isEmpty() ? "" : Store.images(room).get(0));
                rm.put("RoomName", room.name);
                rm.put("TotalArea", room.totalArea);
                rm.put("SellPrice", room.sellPrice);
                rm.put("State", String.valueOf(room.state));
                rm.put("ContractTime", room.contractTime);
                rm.put("TenantName", st.userName(room.tenantId));
                rooms.add(rm);
            }
            m.put("Rooms", rooms);
            groups.computeIfAbsent(h.compoundName, k -> new ArrayList<>()).add(m);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("CompoundName", e.getKey());
            g.put("HouseCount", e.getValue().size());
            g.put("Houses", e.getValue());
            out.add(g);
        }
        return ok("获取成功", out);
    }

    private Reply postMyHouse(Req r) {
        User u = st.caller(r, "Id");
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> out = new ArrayList<>();
        for (Src s : st.sources.values()) {
            if (!Store.isSource(s) || !Store.manages(u, s)) {
                continue;
            }
            House h = s.house();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SourceId", s.id);
            m.put("CompoundName", h.compoundName);
            m.put("SourceName", Store.sourceName(s));
            m.put("LeaseType", Store.leaseType(s));
            m.put("LeaseTypeName", Store.leaseTypeName(Store.leaseType(s)));
            m.put("TotalArea", s.totalArea);
            m.put("SellPrice", s.sellPrice);
            m.put("HouseTypeValue", h.value("HouseType"));
            m.put("HouseTypeCode", h.code("HouseType"));
            List<String> imgs = Store.images(s);
            m.put("HouseImage", imgs.isEmpty() ? "" : imgs.get(0));
            m.put("HistoryCount", s.historyCount);
            m.put("CollectionCount", s.collectionCount);
            m.put("HouseDate", s.createTime);
            m.put("State", String.valueOf(s.state));
            out.add(0, m);
        }
        return ok("获取成功", out);
    }

    // ----- browsing -----

    private List<Src> listedSources() {
        List<Src> out = new ArrayList<>();
        for (Src s : st.sources.values()) {
            if (Store.isSource(s) && Store.listed(s)) {
                out.add(s);
            }
        }
        return out;
    }

    private static boolean matchesKey(Src s, String key) {
        if (key.isEmpty()) {
            return true;
        }
        House h = s.house();
        String text = h.compoundName + " " + Store.sourceName(s) + " " + h.address + " " + h.area + " " + h.city + " " + s.describe;
        return text.contains(key);
    }

    private static Comparator<Src> newestFirst() {
        return (a, b) -> Long.compare(b.seq, a.seq);
    }

    private static Comparator<Src> nearestFirst(Double lat, Double lon) {
        Comparator<Src> near = Comparator.comparingDouble(s -> {
            Double d = Store.distance(s, lat, lon);
            return d == null ? Double.MAX_VALUE : d;
        });
        return near.thenComparing(newestFirst());
    }

    private List<Object> rows(List<Src> list, Req r, User viewer, Double lat, Double lon) {
        List<Object> out = new ArrayList<>();
        for (Src s : page(list, r)) {
            out.add(st.row(s, viewer, lat, lon));
        }
        return out;
    }

    /** The viewer for favourite flags: by token, else by the UserId field. */
    private User viewer(Req r, String sidKey) {
        User u = st.caller(r, sidKey);
        return u != null || r.token.isEmpty() ? u : st.user(toInt(r.p(sidKey), 0));
    }

    private Reply houseLat(Req r) {
        User viewer = viewer(r, "UserId");
        Double lat = Store.coord(r.p("UserLatitude"));
        Double lon = Store.coord(r.p("UserLongitude"));
        String type = r.p("Type");
        String key = r.p("key");
        List<Src> list = new ArrayList<>();
        for (Src s : listedSources()) {
            if (matchesKey(s, key)) {
                list.add(s);
            }
        }
        if (type.equals("1")) {
            list.sort(Comparator.<Src>comparingInt(s -> -s.house().isRecommend)
                    .thenComparingInt(s -> -(s.collectionCount + s.historyCount))
                    .thenComparing(newestFirst()));
        } else if (type.equals("2")) {
            list.sort(newestFirst());
        } else if (lat != null && lon != null) {
            String dist = r.p("Distance");
            double max = dist.isEmpty() ? Double.MAX_VALUE : toDouble(dist, Double.MAX_VALUE);
            list.removeIf(s -> {
                Double d = Store.distance(s, lat, lon);
                return d == null || d > max;
            });
            list.sort(nearestFirst(lat, lon));
        } else {
            list.sort(newestFirst());
        }
        return ok("获取成功", rows(list, r, viewer, lat, lon));
    }

    private static double toDouble(String s, double dflt) {
        Double d = Store.coord(s);
        return d == null ? dflt : d;
    }

    private static String cityName(String c) {
        return c.trim().replaceAll("市$", "");
    }

    private Reply postHouse(Req r) {
        User viewer = viewer(r, "UserId");
        Double lat = Store.coord(r.p("Latitude"));
        Double lon = Store.coord(r.p("Longitude"));
        String type = r.p("Type");
        String region = r.p("Region");
        String city = r.p("City");
        int rent = toInt(r.p("Rent"), 0);
        int[] band = RENT_BANDS[rent >= 0 && rent < RENT_BANDS.length ? rent : 0];
        JsonObject search = r.json.has("Search") && r.json.get("Search").isJsonObject() ? r.json.getAsJsonObject("Search") : new JsonObject();
        String whole = Store.str(search, "Whole");
        String cotenancy = Store.str(search, "Cotenancy");
        String elevator = Store.str(search, "IsElevator");
        String metro = Store.str(search, "IsMetro");
        List<Src> list = new ArrayList<>();
        for (Src s : listedSources()) {
            House h = s.house();
            int lt = Store.leaseType(s);
            Set<String> keys = h.keys();
            if ((type.equals("整租") || whole.equals("1")) && lt != 1
                    || (type.equals("合租") || cotenancy.equals("1")) && lt != 0
                    || r.p("PayType").equals("1") && !h.code("PayType").equals("1")
                    || !region.isEmpty() && !region.equals("-1") && !region.equals(h.area)
                    || !city.isEmpty() && !city.equals("-1") && !cityName(city).equals(cityName(h.city))
                    || s.sellPrice.doubleValue() < band[0] || s.sellPrice.doubleValue() > band[1]
                    || elevator.equals("1") && !keys.contains("IsElevator") || elevator.equals("0") && keys.contains("IsElevator")
                    || metro.equals("1") && !keys.contains("IsMetro") || metro.equals("0") && keys.contains("IsMetro")
                    || !matchesKey(s, r.p("key"))) {
                continue;
            }
            list.add(s);
        }
        list.sort(lat != null && lon != null ? nearestFirst(lat, lon) : newestFirst());
        return ok("获取成功", rows(list, r, viewer, lat, lon));
    }

    private Reply postHouseDtil(Req r) {
        Src s = st.src(toInt(r.p("Id"), 0));
        if (s == null) {
            return fail("房源不存在");
        }
        User viewer = viewer(r, "UserId");
        Double lat = Store.coord(r.p("UserLatitude"));
        Double lon = Store.coord(r.p("UserLongitude"));
        House h = s.house();
        Map<String, Object> d = st.row(s, viewer, lat, lon);
        d.put("Floor", h.floor + "/" + h.building);
        BigDecimal deposit = s.sellPrice;
        BigDecimal costs = BigDecimal.ZERO.setScale(2);
        d.put("TotalPrice", s.sellPrice);
        d.put("Deposit", deposit);
        d.put("Costs", costs);
        d.put("PayTotalPrice", s.sellPrice.add(deposit).add(costs));
        String describe = s.describe.isEmpty() ? h.describe : s.describe;
        d.put("Describe", describe.isEmpty() ? null : describe);
        User owner = st.user(h.ownerId);
        d.put("PublisherId", h.ownerId);
        d.put("PublisherName", owner == null ? "" : owner.userName);
        d.put("PublisherPhone", owner == null ? "" : owner.phone);
        d.put("PublisherAvatar", owner == null ? "" : owner.avatar);
        d.put("State", s.state);
        d.put("Address", h.address);
        Set<String> keys = h.keys();
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("ContractPeriod", s.contractPeriod);
        res.put("OccupancyType", s.occupancyType);
        res.put("IsElevator", keys.contains("IsElevator") ? 1 : 0);
        res.put("IsBalcony", keys.contains("IsBalcony") ? 0 : 1);
        res.put("IsParallels", keys.contains("IsParallels") ? 0 : 1);
        d.put("Resources", res);
        Map<String, Object> fac = new LinkedHashMap<>();
        for (String f : FACILITIES) {
            fac.put(f, keys.contains(f) ? 0 : 1);
        }
        d.put("Facilities", fac);
        if (!s.videoPath.isEmpty()) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("VideoPath", s.videoPath);
            video.put("VideoImage", s.videoImage);
            d.put("HourseVideo", video);
        }
        List<Object> mates = new ArrayList<>();
        if (s instanceof Room) {
            for (Room other : h.rooms) {
                User t = st.user(other.tenantId);
                if (other != s && t != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("PartnerId", t.id);
                    m.put("PartnerName", t.userName);
                    m.put("PartnerAvatar", t.avatar);
                    m.put("Sex", t.sex);
                    mates.add(m);
                }
            }
        }
        d.put("RoomFirends", mates);
        return ok("获取成功", d);
    }

    // ----- collections and history -----

    private Reply postCollectionAdd(Req r) {
        User u = st.caller(r, "PartnerID");
        if (u == null) {
            return notLoggedIn();
        }
        Src s = st.src(toInt(r.p("SourceID"), 0));
        if (s == null || !Store.isSource(s)) {
            return fail("房源不存在");
        }
        Store.Collect c = st.collection(u.id, s.id);
        if (c == null) {
            c = new Store.Collect();
            c.id = st.next("collection");
            c.userId = u.id;
            c.srcId = s.id;
            st.collections.add(c);
            s.collectionCount++;
        }
        return ok("收藏成功", c.id);
    }

    private void removeCollection(Store.Collect c) {
        st.collections.remove(c);
        Src s = st.src(c.srcId);
        if (s != null && s.collectionCount > 0) {
            s.collectionCount--;
        }
    }

    private Reply postColDel(Req r) {
        User u = st.caller(r, "PartnerID");
        if (u == null) {
            return notLoggedIn();
        }
        int id = toInt(r.p("Id"), 0);
        for (Store.Collect c : st.collections) {
            if (c.id == id && c.userId == u.id) {
                removeCollection(c);
                return ok("已取消收藏");
            }
        }
        return fail("收藏不存在");
    }

    private Reply postCollectionLoad(Req r) {
        User u = st.caller(r, "UserId");
        if (u == null) {
            return notLoggedIn();
        }
        List<Src> list = new ArrayList<>();
        for (int i = st.collections.size() - 1; i >= 0; i--) {
            if (st.collections.get(i).userId == u.id) {
                list.add(st.src(st.collections.get(i).srcId));
            }
        }
        return ok("获取成功", rows(list, r, u, null, null));
    }

    private Reply postColDelAll(Req r) {
        User u = st.caller(r, "Id");
        if (u == null) {
            return notLoggedIn();
        }
        for (Store.Collect c : new ArrayList<>(st.collections)) {
            if (c.userId == u.id) {
                removeCollection(c);
            }
        }
        return ok("已清空收藏");
    }

    private Reply postHistoryAdd(Req r) {
        User u = st.caller(r, "PartnerID");
        if (u == null) {
            return notLoggedIn();
        }
        Src s = st.src(toInt(r.p("SourceID"), 0));
        if (s == null) {
            return fail("房源不存在");
        }
        st.history.removeIf(h -> h.userId == u.id && h.srcId == s.id);
        Store.History h = new Store.History();
        h.userId = u.id;
        h.srcId = s.id;
        h.time = Store.now();
        st.history.add(h);
        s.historyCount++;
        return ok("添加成功");
    }

    private Reply postHistoryLoad(Req r) {
        User u = st.caller(r, "UserId");
        if (u == null) {
            return notLoggedIn();
        }
        List<Src> list = new ArrayList<>();
        for (int i = st.history.size() - 1; i >= 0; i--) {
            if (st.history.get(i).userId == u.id) {
                list.add(st.src(st.history.get(i).srcId));
            }
        }
        return ok("获取成功", rows(list, r, u, null, null));
    }

    private Reply postHistoryDelAll(Req r) {
        User u = st.caller(r, "Id");
        if (u == null) {
            return notLoggedIn();
        }
        st.history.removeIf(h -> h.userId == u.id);
        return ok("已清空足迹");
    }

    // ----- appointments -----

    private Reply postAppointAdd(Req r) {
        User u = st.caller(r, "PartnerID");
        if (u == null) {
            return notLoggedIn();
        }
        Src s = st.src(toInt(r.p("SourceID"), 0));
        if (s == null || !Store.isSource(s)) {
            return fail("房源不存在");
        }
        if (!Store.listed(s)) {
            return fail("该房源暂不可预约");
        }
        if (r.p("AppointmentDay").isEmpty() || r.p("StartTime").isEmpty()) {
            return fail("请选择时间");
        }
        if (r.p("PartnerName").isEmpty()) {
            return fail("名字不能为空");
        }
        Store.Appointment a = new Store.Appointment();
        a.id = st.next("appointment");
        a.userId = u.id;
        a.partnerName = r.p("PartnerName");
        a.srcId = s.id;
        a.day = r.p("AppointmentDay");
        a.startTime = r.p("StartTime");
        a.remark = r.p("Remark");
        st.appointments.add(a);
        String text = a.partnerName + " 预约了 " + a.day + " " + a.startTime + " 看房：" + s.house().compoundName + " " + Store.sourceName(s);
        st.message(s.house().ownerId, 1, text, u.avatar);
        int director = s.directorId != 0 ? s.directorId : s.house().directorId;
        if (director != 0 && director != s.house().ownerId) {
            st.message(director, 1, text, u.avatar);
        }
        st.message(u.id, 1, "您已预约 " + a.day + " " + a.startTime + " 看房：" + s.house().compoundName + " " + Store.sourceName(s), "");
        return ok("预约成功");
    }

    private Reply postAppointPage(Req r) {
        User u = st.caller(r, "UserId");
        if (u == null) {
            return notLoggedIn();
        }
        boolean mine = r.p("Type").equals("0") || r.p("Type").isEmpty();
        int state = toInt(r.p("State"), 0);
        List<Store.Appointment> list = new ArrayList<>();
        for (int i = st.appointments.size() - 1; i >= 0; i--) {
            Store.Appointment a = st.appointments.get(i);
            Src s = st.src(a.srcId);
            if (a.state == state && (mine ? a.userId == u.id : Store.manages(u, s))) {
                list.add(a);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Appointment a : page(list, r)) {
            Src s = st.src(a.srcId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("HourseInfo", st.row(s, u, null, null));
            User other = st.user(mine ? s.house().ownerId : a.userId);
            Map<String, Object> au = new LinkedHashMap<>();
            au.put("ApptionId", a.id);
            au.put("ApptionState", a.state);
            au.put("UserId", other == null ? 0 : other.id);
            au.put("UserName", mine ? (other == null ? "" : other.userName) : a.partnerName);
            au.put("UserPhone", other == null ? "" : other.phone);
            au.put("Avatar", other == null ? "" : other.avatar);
            au.put("UserAtTime", a.day + " " + a.startTime);
            au.put("Remark", a.remark);
            m.put("ApptionUser", au);
            out.add(m);
        }
        return ok("获取成功", out);
    }

    private Reply postAppointDel(Req r) {
        User u = st.caller(r, null);
        if (u == null) {
            return notLoggedIn();
        }
        int id = toInt(r.p("Id"), 0);
        for (Store.Appointment a : st.appointments) {
            if (a.id == id && a.userId == u.id) {
                st.appointments.remove(a);
                Src s = st.src(a.srcId);
                st.message(s.house().ownerId, 1, a.partnerName + " 取消了 " + a.day + " " + a.startTime + " 的看房预约", u.avatar);
                return ok("已取消预约");
            }
        }
        return fail("预约不存在");
    }

    private Reply postAppoint(Req r) {
        User u = st.caller(r, "UserId");
        if (u == null) {
            return notLoggedIn();
        }
        int id = toInt(r.p("Id"), 0);
        for (Store.Appointment a : st.appointments) {
            if (a.id == id && Store.manages(u, st.src(a.srcId))) {
                if (a.state != 0) {
                    return fail("该预约已处理");
                }
                a.state = 1;
                st.message(a.userId, 1, "您 " + a.day + " " + a.startTime + " 的看房预约已处理", u.avatar);
                return ok("处理成功");
            }
        }
        return fail("预约不存在");
    }
}
