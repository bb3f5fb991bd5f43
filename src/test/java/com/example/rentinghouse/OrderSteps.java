package com.example.rentinghouse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the lease and bill tests share: screens reached, list rows, the pay sheet, toasts, the server's records. */
final class OrderSteps {

    private OrderSteps() {
    }

    /** The screen the given one started last, built with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitToast(String text) {
        Screens.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list under root once it is shown (not the loading view in its place) and holds the given number of rows. */
    static RecyclerView rows(View root, int count) {
        Screens.waitUntil(count + " rows", () -> {
            RecyclerView list = root.findViewById(R.id.recycle_view);
            return list != null && list.getAdapter().getItemCount() == count;
        });
        return root.findViewById(R.id.recycle_view);
    }

    /** The view of the list's row at that position, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** In the pay sheet now shown, picks WeChat ("1") or Alipay ("2") and confirms; returns the sheet. */
    static Dialog payWith(String payType, String confirmText) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        root.findViewById(payType.equals("1") ? R.id.rl_wx_pay : R.id.rl_ali_pay).performClick();
        assertEquals(confirmText, text(root, R.id.tv_pay));
        root.findViewById(R.id.tv_pay).performClick();
        return sheet;
    }

    /** The page the server serves at that address, as the web view loads it. */
    static String served(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The order's newest bill record of that type and state, as the bill screen loads them (PostRenewalAndRefund). */
    static JsonObject bill(String token, int orderId, String dataType, int state) {
        for (JsonElement e : Fixtures.ok(Fixtures.post("/api/Orders/PostRenewalAndRefund", token, "O_Id",
                String.valueOf(orderId), "page", "1", "limit", "100")).getAsJsonArray("Data")) {
            if (e.getAsJsonObject().get("DataType").getAsString().equals(dataType)
                    && e.getAsJsonObject().get("State").getAsInt() == state) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
