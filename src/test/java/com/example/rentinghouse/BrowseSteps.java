package com.example.rentinghouse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.ui.activity.MainActivity;
import com.example.rentinghouse.utils.SPUtils;
import com.google.gson.JsonElement;
import com.hjq.bar.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up and screen steps of the browse tests: houses published through the server's API as the landlord's screens
 * do (each with its own compound name, place and price), the rows of the app's lists, and the server's lists.
 */
final class BrowseSteps {

    static final String FAVOURITES = "/api/My/PostCollectionLoad";
    static final String HISTORY = "/api/My/PostHistoryLoad";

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
        JsonObject house = json("LeaseType", leaseType, "CompoundName", compound, "HourseName", compound + "1栋",
                "Province", city.equals("深圳市") ? "广东省" : city, "City", city, "Area", area, "Address", area + "科技路1号",
                "HouseFloor", "5", "Building", "30", "Direction", "南", "Longitude", "" + lon, "Latitude", "" + lat,
                "SellPrice", price, "TotalArea", "50", "ContractPeriod", "12", "Describe", "朝南两居");
        house.add("HourseImages", JsonParser.parseString("[\"/uploads/a.png\",\"/uploads/b.png\"]"));
        String labels = "";
        for (String[] l : new String[][]{{"HouseType", "二室"}, {"TrimType", "精装"}, {"PayType", payType}, {"Labels", "近地铁"}}) {
            labels += ",{\"ColumnName\":\"" + l[0] + "\",\"Childs\":[{\"GroupName\":\"" + l[1] + "\",\"GroupState\":1}]}";
        }
        house.add("labHourses", JsonParser.parseString("[" + labels.substring(1) + "]"));
        JsonObject room = json("SellPrice", price, "TotalArea", "20", "ContractPeriod", "12");
        room.add("HourseImages", JsonParser.parseString("[\"/uploads/r.png\"]"));
        return Fixtures.publish(token, house, room);
    }

    private static JsonObject json(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** A whole house near the given point, in 南山区 (paid 押一付三). */
    static int whole(String token, String compound, String price, double lat, double lon) {
        return publish(token, "1", compound, price, "深圳市", "南山区", lat, lon, "押一付三");
    }

    /** The landlord's phone (the number the details screen dials). */
    static String phone(String token) {
        return Fixtures.ok(Fixtures.post("/api/My/PostMyInfo", token)).getAsJsonObject("Data").get("Phone").getAsString();
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivity main() {
        return start(MainActivity.class, null);
    }

    /** The intent the screen started last, or null; unlike Screens.next, nothing is checked or built. */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen's recycle_view as it is now; unlike Screens.rows, no waiting for a row count. */
    static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.recycle_view);
    }

    static String token() {
        return SPUtils.getInstance().getString("Token");
    }

    static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Favourites a whole house as the app's hearts do (PostCollectionAdd); returns the favourite's id. */
    static int collect(String token, int id) {
        return Fixtures.ok(Fixtures.post("/api/My/PostCollectionAdd", token, "SourceType", "1", "SourceID", "" + id))
                .get("Data").getAsInt();
    }

    /** Taps the right-hand action of the screen's title bar (share, 清空). */
    static void rightOf(Activity screen, int titleBar) {
        ((TitleBar) screen.findViewById(titleBar)).getRightView().performClick();
    }

    /** The source ids of the user's favourites (or browsing history), as the server keeps them. */
    static List<Integer> listed(String path, String token) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : Fixtures.ok(Fixtures.post(path, token, "page", "1", "limit", "100")).getAsJsonArray("Data")) {
            ids.add(e.getAsJsonObject().get("SourceId").getAsInt());
        }
        return ids;
    }

    /** The list of the home page's tab (NearbyHousesFragment, RecommendedHousesFragment or NewHousesFragment). */
    static RecyclerView feed(MainActivity main, Class<? extends Fragment> tab) {
        return Screens.fragment(main, tab).getView().findViewById(R.id.recycle_view);
    }

    /**
     * The row at the position as the list binds it (its texts and its tap listeners), in a new holder: unlike
     * Screens.rowLaidOut and rowScrolledTo, without laying out or scrolling the list and without waiting.
     */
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
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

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
            TextView name = row.findViewById(R.id.tv_parent_category_name);
            if (text.contentEquals((name != null ? name : (TextView) row.findViewById(R.id.tv_name)).getText())) {
                row.findViewById(R.id.rlOnclick).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
