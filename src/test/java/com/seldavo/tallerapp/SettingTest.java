/*
 * Tests backup and restore from the settings screen: a backup turns syncStatus from 0 to 1 on the
 * shop's rows, a failed one leaves them at 0 and shows the server's message or a generic one, and
 * a restore refills an emptied database. The outage helper sets the server's reply until endOutage
 * is called.
 */
package com.seldavo.tallerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingTest extends AppTestBase {
    /**
     * Every table the restore test empties so the database looks like a fresh install.
     */
    private static final String[] TABLES = {"tb_account", "tb_business", "tb_client", "tb_register_user", "tb_image", "tb_model",
            "tb_model_business", "tb_model_detail", "tb_user_reg_model", "tb_measurment", "tb_user_order", "tb_order",
            "tb_pay_history", "tb_business_account"};

    @Test
    public void backupSendsTheShopAndMarksItsRowsBackedUp() {
        openShop();
        assertEquals(10, count("SELECT COUNT(*) FROM tb_model WHERE syncStatus = 0"));
        click(R.id.card_settings);
        click(R.id.btn_backup);
        assertTrue(toasted("Backup saved"));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model WHERE syncStatus = 1") == 10));
        assertTrue(settle(() -> !shows(R.id.progressBar)));
    }

    @Test
    public void aFailedBackupSaysSoOnceAndMarksNothing() throws Exception {
        openShop();
        click(R.id.card_settings);
        // The reply has status 200 but carries error true, so its message is shown as a failure.
        outage(200, "{\"error\":true,\"message\":\"Server busy\"}");
        click(R.id.btn_backup);
        assertTrue(toasted("Server busy"));
        assertTrue(settle(() -> !shows(R.id.progressBar)));
        settle(() -> false, 500);
        // After the wait one call is counted, so the failed backup is not retried.
        assertEquals(1, calls.get());
        endOutage();
        outage(0, "");
        click(R.id.btn_backup);
        assertTrue(toasted("some went wrong try again"));
        assertTrue(settle(() -> !shows(R.id.progressBar)));
        // A failed backup leaves all ten models unsynced.
        assertEquals(10, count("SELECT COUNT(*) FROM tb_model WHERE syncStatus = 0"));
        endOutage();
        // With the outage ended the backup goes through, and its rows are marked even after
        // leaving the settings screen.
        view(R.id.btn_backup).performClick();
        back();
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model WHERE syncStatus = 1") == 10));
    }

    @Test
    public void aRestoreAnsweredWithAnErrorPageKeepsTheLocalShop() throws Exception {
        openShop();
        click(R.id.card_settings);
        outage(500, ERROR_PAGE);
        click(R.id.btn_restore);
        assertTrue(toasted("some went wrong try again"));
        // The condition is never true, so this waits out the limit before the tables are counted.
        settle(() -> false, 300);
        assertEquals(10, count("SELECT COUNT(*) FROM tb_model"));
        assertEquals(1, count("SELECT COUNT(*) FROM tb_business"));
    }

    @Test
    public void restoreOnAFreshInstallBringsTheShopBack() {
        start();
        register("hina", "pw", true);
        login("hina", "pw");
        backup();
        click(R.id.card_settings);
        // The detail count before the wipe is what the restore must bring back.
        long details = count("SELECT COUNT(*) FROM tb_model_detail");
        for (String table : TABLES) {
            db().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + table);
        }
        start();
        click(R.id.keepUserLogin2);
        login("hina", "pw");
        // With tb_business empty the login reports that no business data was found.
        assertTrue(toasted("No business Data Found"));
        click(R.id.card_settings);
        click(R.id.btn_restore);
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model") == 10));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model_detail") == details));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_business") == 1));
        back();
        // The restored business shows the default name, double space included.
        assertTrue(settle(() -> shows(R.id.tv_business_name) && text(R.id.tv_business_name).equals("Update  Business Name ")));
    }
}
