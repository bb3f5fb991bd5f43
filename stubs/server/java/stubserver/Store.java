/*
 * Server stand-in written for this project: the in-memory state behind every endpoint (users,
 * codes, houses and rooms with one id sequence, collections, history, appointments, orders, bill
 * records, repairs, wallets, messages …), the seed data read from seed.json, and the response
 * rows that several endpoints share (listing row L, order row O, bill record R).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All state; callers hold its monitor while they read or change it. */
final class Store {

    static final class User {
        int id;
        String phone = "";
        String password = "";
        String token = "";
        String guid = "";
        String userName = "";
        String avatar = "";
        String sex = "";
        String type = "0";
        String typeLat = "0";
        String typeLatState = "-1";
        String invitationCode = "";
        int inviterId;
        String realName = "";
        String createTime = now();
    }

    static final class Code {
        String code;
        long expireAt;
    }

    /** A house or a room; both take their ids from one sequence. */
    abstract static class Src {
        int id;
        int ownerId;
        int directorId;
        BigDecimal sellPrice;
        BigDecimal totalArea;
        int contractPeriod;
        int occupancyType;
        String describe = "";
        List<String> images = new ArrayList<>();
        String videoPath = "";
        String videoImage = "";
        int state = 1;
        int tenantId;
        String contractTime = "";
        String createTime = now();
        long seq;
        int historyCount;
        int collectionCount;

        abstract House house();
    }

    static final class House extends Src {
        int leaseType;
        String city = "";
        String area = "";
        String address = "";
        String compoundName = "";
        String name = "";
        String floor = "";
        String building = "";
        String direction = "";
        Double longitude;
        Double latitude;
        int isRecommend;
        /** Chosen label children by ColumnName, each a seed child object. */
        final Map<String, List<JsonObject>> labels = new LinkedHashMap<>();
        final List<Room> rooms = new ArrayList<>();

        @Override
        House house() {
            return this;
        }

        String code(String column) {
            List<JsonObject> l = labels.get(column);
            return l == null || l.isEmpty() ? "" : str(l.get(0), "Code");
        }

        String value(String column) {
            List<JsonObject> l = labels.get(column);
            return l == null || l.isEmpty() ? "" : str(l.get(0), "GroupName");
        }

        Set<String> keys() {
            Set<String> out = new HashSet<>();
            for (List<JsonObject> l : labels.values()) {
                for (JsonObject c : l) {
                    if (c.has("Key")) {
                        out.add(c.get("Key").getAsString());
                    }
                }
            }
            return out;
        }

        int roomCount() {
            return Math.max(1, StubServer.toInt(code("HouseType"), 1));
        }
    }

    static final class Room extends Src {
        House house;
        String name = "";

        @Override
        House house() {
            return house;
        }
    }

    static final class Collect {
        int id;
        int userId;
        int srcId;
    }

    static final class History {
        int userId;
        int srcId;
        String time;
    }

    static final class Appointment {
        int id;
        int userId;
        String partnerName = "";
        int srcId;
        String day = "";
        String startTime = "";
        String remark = "";
        int state;
    }

    static final class Order {
        int id;
        String number;
        int payId;
        int ownerId;
        int srcId;
        BigDecimal amount;
        BigDecimal costs;
        BigDecimal deposit;
        BigDecimal payTotal;
        String leaveTime = "";
        String startTime = "";
        String endTime = "";
        int payType;
        String payName = "";
        /** 0 unpaid, 1 paid, 2 ended (checked out). */
        int state;
        String orderTime = now();
        String payTime = "";
    }

    /** A bill record ("RAR"). */
    static final class Rar {
        int id;
        int orderId;
        String dataType;
        String title = "";
        String startTime = "";
        String endTime = "";
        String payTime = "";
        BigDecimal amount = BigDecimal.ZERO;
        int state;
        String remarks = "";
        int payType;
        String createTime = now();
        String modifTime = now();
    }

    static final class Repair {
        int id;
        String orderNum;
        int userId;
        int srcId;
        String startTime = "";
        String project = "";
        String describe = "";
        String remark = "";
        int state;
        String images = "";
    }

    static final class Txn {
        int userId;
        int wallet;
        String title;
        BigDecimal amount;
        String state;
        String time = now();
        int childId;
    }

    static final class Message {
        int userId;
        int type;
        String msg;
        String sendAvata = "";
        String time = now();
        boolean read;
    }

    static final class Recharge {
        int id;
        int userId;
        BigDecimal amount;
        int state;
    }

    final JsonObject seed;
    final Map<String, Integer> sequences = new HashMap<>();
    private long tick;

    final List<User> users = new ArrayList<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<Integer, Map<String, String>> identityCerts = new HashMap<>();
    final Map<Integer, Map<String, String>> landlordApps = new HashMap<>();
    final Map<Integer, Map<String, String>> partnerApps = new HashMap<>();
    final Map<Integer, Src> sources = new LinkedHashMap<>();
    final List<Collect> collections = new ArrayList<>();
    final List<History> history = new ArrayList<>();
    final List<Appointment> appointments = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Rar> rars = new ArrayList<>();
    final List<Repair> repairs = new ArrayList<>();
    final List<Txn> txns = new ArrayList<>();
    final List<Map<String, Object>> withdrawals = new ArrayList<>();
    final List<Recharge> recharges = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, Object>> registers = new ArrayList<>();

    Store(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
    }

    int next(String kind) {
        int n = sequences.getOrDefault(kind, 0) + 1;
        sequences.put(kind, n);
        return n;
    }

    long tick() {
        return ++tick;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A money value with two decimals, or null when the text is not a number. */
    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Double coord(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The leading whole number of a free text ("12个月" gives 12), or 0. */
    static int leadingInt(String s) {
        String digits = s == null ? "" : s.trim().replaceAll("^(\\d+).*$", "$1");
        return digits.matches("\\d{1,9}") ? Integer.parseInt(digits) : 0;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ----- users -----

    User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The caller: by the .ASPXAUTH token when one is sent, else by the stored user id field. */
    User caller(StubServer.Req r, String sidKey) {
        if (!r.token.isEmpty()) {
            for (User u : users) {
                if (r.token.equals(u.token)) {
                    return u;
                }
            }
            return null;
        }
        return sidKey == null ? null : user(StubServer.toInt(r.p(sidKey), 0));
    }

    String userName(int id) {
        User u = user(id);
        return u == null ? "" : u.userName;
    }

    void message(int userId, int type, String text, String avatar) {
        if (user(userId) == null) {
            return;
        }
        Message m = new Message();
        m.userId = userId;
        m.type = type;
        m.msg = text;
        m.sendAvata = avatar == null ? "" : avatar;
        messages.add(m);
    }

    // ----- sources -----

    Src src(int id) {
        return sources.get(id);
    }

    /** A whole house or a room: what can be listed, favourited, booked and rented. */
    static boolean isSource(Src s) {
        return s instanceof Room || ((House) s).leaseType == 1;
    }

    static boolean listed(Src s) {
        return s.state == 1 && s.house().state == 1;
    }

    static boolean manages(User u, Src s) {
        House h = s.house();
        return u != null && (h.ownerId == u.id || h.directorId == u.id || s.directorId == u.id);
    }

    static int leaseType(Src s) {
        return s instanceof Room ? 0 : ((House) s).leaseType;
    }

    static String leaseTypeName(int leaseType) {
        return leaseType == 1 ? "整租" : "合租";
    }

    static String sourceName(Src s) {
        return s instanceof Room ? s.house().name + " " + ((Room) s).name : ((House) s).name;
    }

    static List<String> images(Src s) {
        return new ArrayList<>(s.images.isEmpty() ? s.house().images : s.images);
    }

    Collect collection(int userId, int srcId) {
        for (Collect c : collections) {
            if (c.userId == userId && c.srcId == srcId) {
                return c;
            }
        }
        return null;
    }

    /** The listing row L of the app's house lists; coordinates may be null (then Distance is ""). */
    Map<String, Object> row(Src s, User viewer, Double lat, Double lon) {
        House h = s.house();
        Set<String> keys = h.keys();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("SourceId", s.id);
        m.put("LeaseType", leaseType(s));
        m.put("LeaseTypeName", leaseTypeName(leaseType(s)));
        m.put("CompoundName", h.compoundName);
        m.put("SourceName", sourceName(s));
        m.put("Region", h.area);
        m.put("City", h.city);
        m.put("Direction", h.direction);
        m.put("RoomCount", h.roomCount());
        m.put("TotalArea", s.totalArea);
        m.put("SellPrice", s.sellPrice);
        m.put("HouseTypeCode", h.code("HouseType"));
        m.put("HouseTypeValue", h.value("HouseType"));
        Double d = distance(s, lat, lon);
        m.put("Distance", d == null ? "" : String.format("%.2f", d));
        m.put("Longitude", h.longitude == null ? 0.0 : h.longitude);
        m.put("Latitude", h.latitude == null ? 0.0 : h.latitude);
        m.put("IsRecommend", h.isRecommend);
        m.put("CreateTime", s.createTime);
        m.put("HourseImages", images(s));
        List<String> labelStr = new ArrayList<>();
        for (JsonObject c : h.labels.getOrDefault("Labels", new ArrayList<>())) {
            labelStr.add(str(c, "GroupName"));
        }
        if (!h.value("TrimType").isEmpty()) {
            labelStr.add(h.value("TrimType"));
        }
        m.put("SourceLabelStr", labelStr);
        Map<String, Object> label = new LinkedHashMap<>();
        label.put("IsMetro", keys.contains("IsMetro") ? 1 : 0);
        label.put("IsElevator", keys.contains("IsElevator") ? 1 : 0);
        label.put("IsApartment", keys.contains("IsApartment") ? 1 : 0);
        label.put("IsTransit", keys.contains("IsTransit") ? 1 : 0);
        label.put("TrimType", StubServer.toInt(h.code("TrimType"), 0));
        label.put("PayTypeCode", h.code("PayType"));
        label.put("PayTypeValue", h.value("PayType"));
        label.put("Direction", h.direction);
        label.put("ChargesTypeCode", h.code("ChargesType"));
        label.put("ChargesTypeValue", h.value("ChargesType"));
        m.put("SourceLabel", label);
        Map<String, Object> about = new LinkedHashMap<>();
        Collect c = viewer == null ? null : collection(viewer.id, s.id);
        about.put("Coullection", c == null ? 0 : 1);
        about.put("CoullectionId", c == null ? 0 : c.id);
        m.put("AboutUser", about);
        return m;
    }

    static Double distance(Src s, Double lat, Double lon) {
        House h = s.house();
        if (lat == null || lon == null || h.latitude == null || h.longitude == null) {
            return null;
        }
        return distanceKm(lat, lon, h.latitude, h.longitude);
    }

    // ----- orders, bills, wallets -----

    Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    Rar rar(int id) {
        for (Rar r : rars) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    static String payName(int payType) {
        return payType == 2 ? "支付宝" : "微信支付";
    }

    /** The order row O: the listing row of its source plus the order's money and OrderHoures. */
    Map<String, Object> orderRow(Order o, User viewer) {
        Src s = src(o.srcId);
        Map<String, Object> m = row(s, viewer, null, null);
        m.put("TotalPrice", o.amount);
        m.put("TotalAmount", o.payTotal);
        m.put("Costs", o.costs);
        m.put("Deposit", o.deposit);
        m.put("PayTotalPrice", o.payTotal);
        Map<String, Object> oh = new LinkedHashMap<>();
        oh.put("Id", o.id);
        oh.put("PayId", o.payId);
        oh.put("SourceType", leaseType(s));
        oh.put("SourceID", o.srcId);
        oh.put("State", o.state);
        oh.put("PayType", o.payType);
        oh.put("Amount", o.payTotal);
        oh.put("TotalPrice", o.amount.toPlainString());
        oh.put("TotalAmount", o.amount.toPlainString());
        oh.put("Costs", o.costs.toPlainString());
        oh.put("Deposit", o.deposit.toPlainString());
        oh.put("PayTotalPrice", o.payTotal.toPlainString());
        oh.put("OrderTime", o.orderTime);
        oh.put("PayTime", o.payTime);
        oh.put("PayName", o.payName);
        oh.put("PayTypeCode", o.payType == 0 ? "" : String.valueOf(o.payType));
        oh.put("PayTypeName", o.payType == 0 ? "" : payName(o.payType));
        oh.put("OrderNmber", o.number);
        oh.put("WeChatOreder", o.payType == 1 && o.state != 0 ? "wx" + o.number : "");
        oh.put("SourceTypeName", leaseTypeName(leaseType(s)));
        oh.put("StartTime", o.startTime);
        oh.put("EndTime", o.endTime);
        oh.put("LeaveTime", o.leaveTime);
        m.put("OrderHoures", oh);
        return m;
    }

    static String rarStateName(Rar r) {
        switch (r.dataType) {
            case "2":
                return "已支付押金";
            case "3":
                return "已签约";
            default:
                break;
        }
        switch (r.state) {
            case 0:
                return "待房东确认";
            case 1:
                return "待支付";
            case 2:
                return "已支付";
            case 3:
                return "退租审核中";
            case 4:
                return "已退租";
            case 5:
                return "已驳回";
            case 6:
                return "待签约";
            default:
                return "";
        }
    }

    /** The bill record row R. */
    Map<String, Object> rarRow(Rar r, boolean withHouse) {
        Order o = order(r.orderId);
        Src s = src(o.srcId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", r.id);
        m.put("O_Id", o.id);
        m.put("O_Nmber", o.number);
        m.put("P_Id", o.payId);
        m.put("L_Id", o.ownerId);
        m.put("SourceType", leaseType(s));
        m.put("SourceID", s.id);
        m.put("DataType", r.dataType);
        m.put("Title", r.title);
        m.put("StartTime", r.startTime);
        m.put("EndTime", r.endTime);
        m.put("PayTime", r.payTime);
        m.put("Amount", r.amount);
        m.put("TotalAmount", r.amount.setScale(0, RoundingMode.HALF_UP).intValue());
        m.put("Costs", BigDecimal.ZERO.setScale(2));
        m.put("Remarks", r.remarks);
        m.put("State", r.state);
        m.put("StateName", rarStateName(r));
        m.put("PayState", r.state == 1 ? "1" : "0");
        m.put("CreateTime", r.createTime);
        m.put("ModifTime", r.modifTime);
        m.put("UserName", userName(o.payId));
        if (withHouse) {
            m.put("rrarHourseInfo", row(s, null, null, null));
        }
        return m;
    }

    void credit(int userId, int wallet, String title, BigDecimal amount, String state, int childId) {
        if (user(userId) == null || amount.signum() == 0) {
            return;
        }
        Txn t = new Txn();
        t.userId = userId;
        t.wallet = wallet;
        t.title = title;
        t.amount = amount.setScale(2, RoundingMode.HALF_UP);
        t.state = state;
        t.childId = childId;
        txns.add(t);
    }

    /** What can be withdrawn: every credit less every withdrawal. */
    BigDecimal balance(int userId, int wallet) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Txn t : txns) {
            if (t.userId == userId && t.wallet == wallet) {
                sum = sum.add(t.amount);
            }
        }
        return sum;
    }

    /** All credited so far. */
    BigDecimal earned(int userId, int wallet) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Txn t : txns) {
            if (t.userId == userId && t.wallet == wallet && t.amount.signum() > 0) {
                sum = sum.add(t.amount);
            }
        }
        return sum;
    }

    // ----- seed -----

    JsonArray seedArray(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject labelGroup(String column) {
        for (JsonElement e : seedArray("LabelGroups")) {
            if (str(e.getAsJsonObject(), "ColumnName").equalsIgnoreCase(column)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
