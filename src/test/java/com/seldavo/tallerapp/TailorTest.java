/*
 * Covers the main page: the shop's default name and contact, the navigation target of each tile,
 * the path when no business row exists locally, updating the business with banner and logo
 * pictures, and the help page's language switch. After each click destination() is compared with a
 * navigation destination id.
 */
package com.seldavo.tallerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

import java.io.File;

public class TailorTest extends AppTestBase {
    @Test
    public void mainPageShowsTheBusinessAndOpensEachScreen() {
        openShop();
        assertEquals("Update  Business Name ", text(R.id.tv_business_name));
        assertEquals("03001234567", text(R.id.tv_business_contact));
        assertTrue(settle(() -> text(R.id.tv_month_income).equals("0")));
        // Each pair is a main-page button and the destination id it must open; back must then
        // return to the main page.
        int[][] tiles = {{R.id.view_client, R.id.client}, {R.id.card_model, R.id.showModel}, {R.id.card_order, R.id.showOrder},
                {R.id.card_payment, R.id.payment}, {R.id.card_settings, R.id.setting}, {R.id.btn_help, R.id.help},
                {R.id.btn_update_data, R.id.updateBusiness}};
        for (int[] tile : tiles) {
            click(tile[0]);
            assertEquals(tile[1], destination());
            back();
            assertTrue(settle(() -> shows(R.id.tv_business_name)));
        }
    }

    @Test
    public void aShopWithNoLocalBusinessAsksTheServer() throws Exception {
        start();
        register("gul", "pw", true);
        // Emptying tb_business and answering the server with an error page makes login report no
        // business data after exactly one call.
        db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM tb_business");
        outage(500, ERROR_PAGE);
        login("gul", "pw");
        assertTrue(toasted("No business Data Found"));
        assertTrue(settle(() -> calls.get() == 1));
        // The condition never holds, so this lets pending work run for the limit before the button
        // is pressed.
        settle(() -> false, 300);
        click(R.id.btn_update_data);
        // Without business data the update button leaves the app on the main page.
        assertEquals(R.id.mainPage, destination());
    }

    @Test
    public void updatingTheBusinessSavesNameContactBannerAndLogo() throws Exception {
        openShop();
        click(R.id.btn_update_data);
        assertEquals("Update  Business Name ", text(R.id.et_business_name));
        click(R.id.btnTakeBannerImage);
        pick(picture(Color.RED));
        click(R.id.btnTakeLogoImage);
        pick(picture(Color.BLUE));
        type(R.id.et_business_name, "Noor Tailors");
        type(R.id.et_business_contactNo, "0423000000");
        click(R.id.btn_business_data);
        assertTrue(settle(() -> shows(R.id.tv_business_name) && text(R.id.tv_business_name).equals("Noor Tailors")));
        assertEquals("0423000000", text(R.id.tv_business_contact));
        // Both pictures are saved as .PNG files in the app's private imageDir, mode 0 being
        // MODE_PRIVATE.
        File images = activity.getDir("imageDir", 0);
        assertEquals(2, images.list((dir, name) -> name.endsWith(".PNG")).length);
        // Both stored picture names must be non-empty.
        assertEquals(1, count("SELECT COUNT(*) FROM tb_business WHERE businessBannerName != '' AND businessLogoName != ''"));
        // The saved pictures replace the layout's placeholder shapes.
        assertEquals(Color.RED, ((BitmapDrawable) this.<ImageView>view(R.id.img_tailor_shop).getDrawable()).getBitmap().getPixel(5, 5));
        assertEquals(Color.BLUE, ((BitmapDrawable) this.<ImageView>view(R.id.logoImage2).getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void helpSwitchesBetweenEnglishAndUrdu() {
        openShop();
        click(R.id.btn_help);
        assertEquals("Account", text(R.id.title1));
        assertEquals(activity.getString(R.string.description7), text(R.id.description7));
        // The switch changes the help titles to Urdu, and a second press changes them back.
        click(R.id.sw_language);
        assertEquals("اکاؤنٹ", text(R.id.title1));
        assertEquals("بیک اپ", text(R.id.title7));
        click(R.id.sw_language);
        assertEquals("Account", text(R.id.title1));
    }
}
