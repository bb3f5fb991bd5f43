package com.example.rentinghouse;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Steps the lease and bill tests share: the pay sheet, the pages the server serves, the server's records. */
final class OrderSteps {

    private OrderSteps() {
    }

    /** In the pay sheet now shown, picks WeChat ("1") or Alipay ("2") and confirms; returns the sheet. */
    static Dialog payWith(String payType, String confirmText) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        root.findViewById(payType.equals("1") ? R.id.rl_wx_pay : R.id.rl_ali_pay).performClick();
        assertEquals(confirmText, Screens.text(root, R.id.tv_pay));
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
