/*
 * Drives the account screens under Robolectric with AppTestBase helpers and checks the outcomes by
 * toasts, visible views and SQL row counts. Each test starts the app with start(). The tests cover
 * registration, local and server login, keep-logged-in, and an account made offline that is later
 * uploaded. Server faults come from outage and endOutage, and the network state comes from the
 * connectivity shadow.
 */
package com.seldavo.tallerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTestBase {
    @Test
    public void tailorRegistrationStoresAccountBusinessAndDefaultModels() {
        start();
        register("amna", "pw1", true);
        assertTrue(shows(R.id.btnUserLogin));
        assertEquals(1, count("SELECT COUNT(*) FROM tb_account WHERE username = 'amna' AND isTailor = 'true'"));
        assertEquals(1, count("SELECT COUNT(*) FROM tb_business"));
        assertEquals(10, count("SELECT COUNT(*) FROM tb_model"));
        assertEquals(10, count("SELECT COUNT(*) FROM tb_model_business"));
        assertTrue(count("SELECT COUNT(*) FROM tb_model_detail") > 10);
    }

    @Test
    public void registrationChecksFieldsPasswordsAndTakenNames() {
        start();
        register("bilal", "pw", false);
        assertTrue(toasted("account is created"));
        assertEquals(0, count("SELECT COUNT(*) FROM tb_business"));

        // The other fields keep the values that register() typed, so each step changes one field.
        type(R.id.et_reg_username, "");
        click(R.id.btnSaveAccount);
        assertEquals("Enter Username", this.<TextView>view(R.id.et_reg_username).getError().toString());

        type(R.id.et_reg_username, "other");
        type(R.id.et_reg_retype_password, "different");
        click(R.id.btnSaveAccount);
        assertTrue(this.<TextView>view(R.id.et_reg_retype_password).getError() != null);
        assertEquals(1, count("SELECT COUNT(*) FROM tb_account"));

        type(R.id.et_reg_username, "bilal");
        type(R.id.et_reg_retype_password, "pw");
        click(R.id.btnSaveAccount);
        assertTrue(toasted("Username Already exist"));
        assertEquals(1, count("SELECT COUNT(*) FROM tb_account"));
    }

    @Test
    public void localLoginOpensTheMainPageAndRefusesAWrongPassword() {
        start();
        register("chand", "pw", true);
        // A wrong password makes login() wait the whole 5000 ms default for the main page before
        // it returns false.
        assertFalse(login("chand", "wrong"));
        assertTrue(toasted("username or Password is Incorrect"));
        assertTrue(login("chand", "pw"));
    }

    @Test
    public void serverLoginStoresTheServersAccount() {
        start();
        register("dua", "pw", true);
        // With every local account deleted, the later success must come from the backend, which
        // then writes the account back with isUploaded = 1.
        db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM tb_account");
        click(R.id.keepUserLogin2);
        assertFalse(login("dua", "nope"));
        assertTrue(toasted("Wrong username or password"));
        assertTrue(login("dua", "pw"));
        assertEquals(1, count("SELECT COUNT(*) FROM tb_account WHERE username = 'dua' AND isUploaded = 1"));
    }

    @Test
    public void serverLoginAnsweredWithAnErrorPageFailsWithAMessage() throws Exception {
        start();
        // The backend now answers every request with status 500 and an HTML page.
        outage(500, ERROR_PAGE);
        click(R.id.keepUserLogin2);
        assertFalse(login("dua", "pw"));
        assertTrue(toasted("some went wrong try again"));
    }

    @Test
    public void keepLoggedInOpensTheMainPageAtTheNextStart() {
        start();
        register("erum", "pw", true);
        click(R.id.keepUserLogin);
        assertFalse(login("erum", "wrong"));
        start();
        // The 1000 ms bound is how the test waits for the main page to stay absent.
        assertFalse(settle(() -> shows(R.id.tv_business_name), 1000));
        click(R.id.keepUserLogin);
        assertTrue(login("erum", "pw"));
        start();
        assertTrue(settle(() -> shows(R.id.tv_business_name) && text(R.id.tv_business_name).contains("Business")));
    }

    @Test
    public void anAccountMadeOfflineIsUploadedAtTheNextStart() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline registration.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        register("faiz", "pw", false);
        assertEquals(1, count("SELECT COUNT(*) FROM tb_account WHERE username = 'faiz' AND isUploaded = 0"));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        outage(500, ERROR_PAGE);
        start();
        // Waits for the first request to reach the failing server, then runs the looper 300 ms
        // more so that a late write would show in the count.
        assertTrue(settle(() -> calls.get() == 1));
        settle(() -> false, 300);
        assertEquals(1, count("SELECT COUNT(*) FROM tb_account WHERE username = 'faiz' AND isUploaded = 0"));
        endOutage();
        start();
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_account WHERE username = 'faiz' AND isUploaded = 1") == 1));
        ((CheckBox) view(R.id.keepUserLogin2)).setChecked(true);
        db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM tb_account");
        assertTrue(login("faiz", "pw"));
        // One row after a server login means the account is written once, not duplicated.
        assertEquals(1, count("SELECT COUNT(*) FROM tb_account WHERE username = 'faiz'"));
    }
}
