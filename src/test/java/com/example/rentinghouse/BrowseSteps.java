package com.example.rentinghouse;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Set-up and screen steps of the browse tests: houses published through the server's API as the landlord's screens
 * do (each with its own compound name, place and price), the rows of the app's lists, and the server's lists.
 */
final class BrowseSteps {

    private static final AtomicInteger TAGS = new AtomicInteger();

    private BrowseSteps() {
    }

    /** Puts the device (the location stand-in) at a point of its own, over 1000 km from every other test's houses. */
    static double[] somewhere(int n) {
        double[] p = {40, -140 + 20 * n};
        System.setProperty("rentinghouse.location.latitude", String.valueOf(p[0]));
        System.setProperty("rentinghouse.location.longitude", String.valueOf(p[1]));
        return p;
    }

    /** Puts the device back at the location stand-in's default place. */
    static void home() {
        for (String key : new String[]{"latitude", "longitude", "province", "city", "district"}) {
            System.clearProperty("rentinghouse.location." + key);
        }
    }

    /** Taps the view of that id in the row at the position. */
    static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    /** A compound-name prefix no other house in this run has. */
    static String tag() {
        return "园" + (char) ('A' + TAGS.get() % 26) + TAGS.getAndIncrement();
    }

    /**
     * Publishes a house as HouseConfigureActivity does (PostHouseAdd): leaseType "1" whole, "0" shared (then with one
     * room, as InputActivity adds it); payType is the 付款方式 choice ("押一付一" is the monthly one). Returns the id of
     * the source a tenant rents: the house, or the room.
     */
    static int publish(String token, String leaseType, String compound, String price, String city, String area,
                       double lat, double lon, String payType) {
        JsonObject house = new JsonObject();
        house.addProperty("LeaseType", leaseType);
        house.addProperty("CompoundName", compound);
        house.addProperty("HourseName", compound + "1栋");
        house.addProperty("Province", city.equals("深圳市") ? "广东省" : city);
        house.addProperty("City", city);
        house.addProperty("Area", area);
        house.addProperty("Address", area + "科技路1号");
        house.addProperty("HouseFloor", "5");
        house.addProperty("Building", "30");
        house.addProperty("Direction", "南");
        house.addProperty("Longitude", String.valueOf(lon));
        house.addProperty("Latitude", String.valueOf(lat));
        house.addProperty("SellPrice", price);
        house.addProperty("TotalArea", "50");
        house.addProperty("ContractPeriod", "12");
        house.addProperty("Describe", "朝南两居");
        house.add("HourseImages", JsonParser.parseString("[\"/uploads/a.png\",\"/uploads/b.png\"]"));
        house.add("labHourses", JsonParser.parseString("[{\"ColumnName\":\"HouseType\",\"Childs\":[{\"GroupName\":\"二室\",\"GroupState\":1}]},"
                + "{\"ColumnName\":\"TrimType\",\"Childs\":[{\"GroupName\":\"精装\",\"GroupState\":1}]},"
                + "{\"ColumnName\":\"PayType\",\"Childs\":[{\"GroupName\":\"" + payType + "\",\"GroupState\":1}]},"
                + "{\"ColumnName\":\"Labels\",\"Childs\":[{\"GroupName\":\"近地铁\",\"GroupState\":1}]}]"));
        Fixtures.ok(Fixtures.postJson("/api/Staff/PostHouseAdd", token, house.toString()));
        int id = house(token, compound).get("HouseId").getAsInt();
        if (leaseType.equals("1")) {
            return id;
        }
        JsonObject room = new JsonObject();
        room.addProperty("HouseId", String.valueOf(id));
        room.addProperty("RoomName", "A室");
        room.addProperty("SellPrice", price);
        room.addProperty("TotalArea", "20");
        room.addProperty("ContractPeriod", "12");
        room.add("HourseImages", JsonParser.parseString("[\"/uploads/r.png\"]"));
        Fixtures.ok(Fixtures.postJson("/api/Staff/PostRoomAdd", token, room.toString()));
        return house(token, compound).getAsJsonArray("Rooms").get(0).getAsJsonObject().get("RoomId").getAsInt();
    }

    /** The landlord's house in that compound as HouseManageActivity lists it (PostHourseRoom). */
    private static JsonObject house(String token, String compound) {
        for (JsonElement g : Fixtures.ok(Fixtures.post("/api/Staff/PostHourseRoom", token)).getAsJsonArray("Data")) {
            if (g.getAsJsonObject().get("CompoundName").getAsString().equals(compound)) {
                return g.getAsJsonObject().getAsJsonArray("Houses").get(0).getAsJsonObject();
            }
        }
        throw new AssertionError("no house in " + compound);
    }

    /** A whole house near the given point, in 南山区, paid monthly. */
    static int whole(String token, String compound, String price, double lat, double lon) {
        return publish(token, "1", compound, price, "深圳市", "南山区", lat, lon, "押一付三");
    }

    /** The landlord's phone (the number the details screen dials). */
    static String phone(String token) {
        return Fixtures.ok(Fixtures.post("/api/My/PostMyInfo", token)).getAsJsonObject("Data").get("Phone").getAsString();
    }

    /** The source ids of the user's favourites (or browsing history), as the server keeps them. */
    static List<Integer> listed(String path, String token) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : Fixtures.ok(Fixtures.post(path, token, "page", "1", "limit", "100")).getAsJsonArray("Data")) {
            ids.add(e.getAsJsonObject().get("SourceId").getAsInt());
        }
        return ids;
    }

    /** The child fragment of the given class under the activity's fragments (depth first), or null. */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The row at the position as the list binds it (its texts and its tap listeners), without scrolling the list. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The title text of the row at the position ("整租|compound"), or "" past the end. */
    static String title(RecyclerView list, int position) {
        if (list.getAdapter() == null || position >= list.getAdapter().getItemCount()) {
            return "";
        }
        return ((android.widget.TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The titles of all rows, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.add(title(list, i));
        }
        return out;
    }

    /** Taps the row that shows the text (a choice of a popup list). */
    static void pick(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (shows(row, text)) {
                row.findViewById(R.id.rlOnclick).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.contentEquals(((android.widget.TextView) view).getText());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

}
