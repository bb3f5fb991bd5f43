package com.example.rentinghouse;

import android.widget.EditText;

import com.example.rentinghouse.ui.activity.LoginActivity;
import com.example.rentinghouse.ui.activity.MainActivity;
import com.example.rentinghouse.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test set-up through the server's API the way the app calls it (users, houses, orders), and sign-in through
 * the app's own login screen. The server keeps its state for the whole run, so every test makes its own users.
 */
public final class Fixtures {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 10000000));

    private Fixtures() {
    }

    /** A phone number no other test has used in this run. */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** POSTs a form as the app does (the token as its .ASPXAUTH cookie) and returns the answer's envelope. */
    public static JsonObject post(String path, String token, String... keysAndValues) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(encode(keysAndValues[i])).append('=').append(encode(keysAndValues[i + 1]));
        }
        return send(path, token, "application/x-www-form-urlencoded", form.toString());
    }

    /** POSTs a JSON body as the app's upJson calls do. */
    public static JsonObject postJson(String path, String token, String json) {
        return send(path, token, "application/json; charset=utf-8", json);
    }

    /** POSTs and checks that the server answered Code 200; returns the envelope. */
    public static JsonObject ok(JsonObject envelope) {
        assertEquals(envelope.toString(), 200, envelope.get("Code").getAsInt());
        return envelope;
    }

    /** Registers a user with the code the SMS stand-in issued; returns the phone. */
    public static String register(String password, String invitationCode) {
        String phone = newPhone();
        ok(post("/api/Login/PostIphoneCode", "", "Phone", phone, "Type", "1"));
        JsonObject body = new JsonObject();
        body.addProperty("Phone", phone);
        body.addProperty("PassWord", password);
        body.addProperty("InvitationCode", invitationCode);
        body.addProperty("VerificationCode", AppTestBase.server.lastCode(phone));
        ok(postJson("/api/Login/RegisterUser", "", body.toString()));
        return phone;
    }

    /** The server's token for a registered user. */
    public static String token(String phone, String password) {
        return ok(post("/api/Login/PostLogin", "", "Account", phone, "Password", password))
                .getAsJsonObject("Data").get("Token").getAsString();
    }

    /** Signs in through the app's login screen (from signed out); the app stores the user as it always does. */
    public static void signIn(String phone, String password) {
        SPUtils.getInstance().put("Token", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tv_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.tv_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        Screens.waitUntil("sign-in", () -> !SPUtils.getInstance().getString("Token").isEmpty());
        // The login opened MainActivity; taken off the started list, so a test's next start is its own.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new user, signed in in the app; returns the phone. */
    public static String signedInUser() {
        String phone = register("123456", "");
        signIn(phone, "123456");
        return phone;
    }

    /** A new user made a landlord through PostLandlordData (the back office approves at once); returns the token. */
    public static String landlord() {
        String token = token(register("123456", ""), "123456");
        ok(post("/api/House/PostLandlordData", token, "PositivePath", "/uploads/deed.png", "CompoundName", "阳光花园",
                "Address", "南山区科技园", "PropertyNumber", "粤0001", "PropertyOwnerName", "房东"));
        return token;
    }

    /**
     * Publishes a house as HouseConfigureActivity does (PostHouseAdd) near the location stand-in's point:
     * leaseType "1" whole, "0" shared (then with one room, as InputActivity adds it). Returns the id of the source
     * a tenant rents: the house, or the room.
     */
    public static int publish(String landlordToken, String leaseType, String name, String price) {
        JsonObject house = source(price);
        house.addProperty("LeaseType", leaseType);
        house.addProperty("CompoundName", "阳光花园");
        house.addProperty("HourseName", name);
        house.addProperty("Province", "广东省");
        house.addProperty("City", "深圳市");
        house.addProperty("Area", "南山区");
        house.addProperty("Address", "科技园");
        house.addProperty("Longitude", "113.9300");
        house.addProperty("Latitude", "22.5440");
        house.add("LabHourses", JsonParser.parseString("[{\"ColumnName\":\"HouseType\",\"Childs\":[{\"GroupName\":\"一室\",\"GroupState\":1}]},"
                + "{\"ColumnName\":\"TrimType\",\"Childs\":[{\"GroupName\":\"精装\",\"GroupState\":1}]}]"));
        return publish(landlordToken, house, source(price));
    }

    /**
     * Publishes the house (PostHouseAdd; its LeaseType "1" whole, "0" shared, its HourseName one the landlord has not
     * used) as HouseConfigureActivity does; a shared one then gets the room (PostRoomAdd) as InputActivity adds it,
     * named A室. Returns the id of the source a tenant rents: the house, or the room.
     */
    public static int publish(String landlordToken, JsonObject house, JsonObject room) {
        ok(postJson("/api/Staff/PostHouseAdd", landlordToken, house.toString()));
        String name = house.get("HourseName").getAsString();
        int id = house(landlordToken, name).get("HouseId").getAsInt();
        if (house.get("LeaseType").getAsString().equals("1")) {
            return id;
        }
        room.addProperty("HouseId", String.valueOf(id));
        room.addProperty("RoomName", "A室");
        ok(postJson("/api/Staff/PostRoomAdd", landlordToken, room.toString()));
        return house(landlordToken, name).getAsJsonArray("Rooms").get(0).getAsJsonObject().get("RoomId").getAsInt();
    }

    /** The tenant signs a lease as PayActivity does (PostSignContract); returns the order's id. */
    public static int order(String tenantToken, String leaseType, int sourceId, String price) {
        return ok(post("/api/My/PostSignContract", tenantToken, "Amount", price, "Costs", "0", "PayTotalPrice", price,
                "Deposit", price, "LeaveTime", "2030-01-01", "SourceType", leaseType, "SourceID", String.valueOf(sourceId)))
                .getAsJsonObject("Data").get("OrderId").getAsInt();
    }

    /** The payment provider's paid notice for an order (only tests send it). */
    public static void paid(int orderId) {
        assertEquals(true, AppTestBase.server.notifyPaid("order", orderId));
    }

    private static JsonObject source(String price) {
        JsonObject source = new JsonObject();
        source.addProperty("SellPrice", price);
        source.addProperty("TotalArea", "50");
        source.addProperty("ContractPeriod", "12");
        source.add("HourseImages", JsonParser.parseString("[\"/uploads/room.png\"]"));
        return source;
    }

    /** The landlord's house of that name as HouseManageActivity lists it (PostHourseRoom). */
    private static JsonObject house(String landlordToken, String name) {
        for (JsonElement compound : ok(post("/api/Staff/PostHourseRoom", landlordToken, "page", "1", "limit", "100"))
                .getAsJsonArray("Data")) {
            for (JsonElement house : compound.getAsJsonObject().getAsJsonArray("Houses")) {
                if (house.getAsJsonObject().get("HouseName").getAsString().equals(name)) {
                    return house.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no house " + name);
    }

    private static JsonObject send(String path, String token, String type, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestBase.server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.setRequestProperty("Cookie", ".ASPXAUTH=" + token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
