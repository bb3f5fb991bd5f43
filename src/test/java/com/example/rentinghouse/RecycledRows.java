package com.example.rentinghouse;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rows rebound as RecyclerView recycles them: the holder of one row of the screen's own adapter is bound to another
 * row. And houses with a picture the server serves, or with none, for the lists that show a house's first image.
 */
final class RecycledRows {

    /** An image path the server serves (a plain PNG). */
    static final String PICTURE = "[\"/static/house.png\"]";
    static final String NO_PICTURE = "[]";

    private RecycledRows() {
    }

    /** The holder of the row at the position once the list is laid out. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        Screens.rowLaidOut(list, position);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Binds the holder to the row at the position, as the list does when it reuses the holder for that row. */
    @SuppressWarnings("unchecked")
    static void rebind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(holder, position);
    }

    /** The position of the row whose tv_title reads so. */
    static int position(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (BrowseSteps.title(list, i).equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** pictureNotKept(...) of the rows whose tv_title reads so. */
    static void pictureNotKept(RecyclerView list, String withPicture, String without) {
        pictureNotKept(list, position(list, withPicture), position(list, without));
    }

    /**
     * The row at withPicture shows its house picture in iv_item; its holder rebound to the row without images shows
     * the app's placeholder (iv_logo), not that picture.
     */
    static void pictureNotKept(RecyclerView list, int withPicture, int without) {
        RecyclerView.ViewHolder holder = holder(list, withPicture);
        ImageView image = showsPicture(holder.itemView, R.id.iv_item);
        Drawable picture = image.getDrawable();
        rebind(list, holder, without);
        Screens.idleFor(50);
        assertNotSame(picture, image.getDrawable());
        assertEquals(R.mipmap.iv_logo, icon(image));
    }

    /** Waits until the ImageView of that id in the (laid out) row shows a loaded picture, not the placeholder iv_logo. */
    static ImageView showsPicture(View row, int id) {
        ImageView image = row.findViewById(id);
        Screens.waitUntil("a picture in " + row.getResources().getResourceEntryName(id),
                () -> image.getDrawable() != null && icon(image) != R.mipmap.iv_logo);
        return image;
    }

    private static int icon(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** house(...) at the location stand-in's default place. */
    static int house(String landlordToken, String compound, String price, String images) {
        return house(landlordToken, compound, price, images, 22.5440, 113.9300);
    }

    /**
     * Publishes a whole house (as Fixtures.publish does) at the point with the images given as a JSON array; its
     * compound name is the given one, so its rows read "整租|" + compound. Returns its id.
     */
    static int house(String landlordToken, String compound, String price, String images, double lat, double lon) {
        JsonObject house = new JsonObject();
        for (String[] kv : new String[][]{{"LeaseType", "1"}, {"CompoundName", compound}, {"HourseName", compound + "1栋"},
            {"Province", "广东省"}, {"City", "深圳市"}, {"Area", "南山区"}, {"Address", "科技园"}, {"Longitude", "" + lon},
            {"Latitude", "" + lat}, {"SellPrice", price}, {"TotalArea", "50"}, {"ContractPeriod", "12"}}) {
            house.addProperty(kv[0], kv[1]);
        }
        house.add("HourseImages", JsonParser.parseString(images));
        house.add("LabHourses", JsonParser.parseString("[{\"ColumnName\":\"HouseType\",\"Childs\":[{\"GroupName\":\"一室\",\"GroupState\":1}]},"
                + "{\"ColumnName\":\"TrimType\",\"Childs\":[{\"GroupName\":\"精装\",\"GroupState\":1}]}]"));
        return Fixtures.publish(landlordToken, house, null);
    }
}
