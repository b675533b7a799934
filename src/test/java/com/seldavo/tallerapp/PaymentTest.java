/*
 * Checks the amounts-due list: dueList leaves one order of 2 × 250 = 500 for the measured client,
 * pay enters an amount in the payment dialog, and remaining reads what is still owed on the first
 * row. A payment lowers the order's totalAmountOrder, adds a tb_pay_history row and shows as this
 * month's income on the main page, while deleting history rows needs a backup and adds each amount
 * back.
 */
package com.seldavo.tallerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PaymentTest extends AppTestBase {
    /** From the main page: a measured client with one order of 500, on the amounts-due list. */
    private void dueList() throws Exception {
        openShop();
        measuredClient();
        createOrder("2", "250");
        back();
        click(R.id.card_payment);
    }

    private String remaining() {
        return ((TextView) row(R.id.payRecyclerView, 0).findViewById(R.id.tv_client_remain_price)).getText().toString();
    }

    /**
     * Opens the payment dialog for the first row, types the amount and presses the dialog's pay
     * button through its decor view.
     */
    private void pay(String amount) {
        clickIn(row(R.id.payRecyclerView, 0), R.id.btn_payment);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.et_payment_price)).setText(amount);
        clickIn(dialog.getWindow().getDecorView(), R.id.btn_pay_amount);
        // The condition is never true, so this only lets the payment's work run for the given
        // limit before the caller reads the list.
        settle(() -> false, 200);
    }

    @Test
    public void amountsDueAreListedAndSearched() throws Exception {
        dueList();
        assertTrue(settle(() -> rows(R.id.payRecyclerView) == 1));
        assertEquals("500", remaining());
        this.<SearchView>view(R.id.search_client_payment).setQuery("nobody", false);
        assertTrue(settle(() -> rows(R.id.payRecyclerView) == 0));
        // "gulberg" is not the client's name, yet it still finds the one due row.
        this.<SearchView>view(R.id.search_client_payment).setQuery("gulberg", false);
        assertTrue(settle(() -> rows(R.id.payRecyclerView) == 1));
    }

    @Test
    public void aPaymentLowersTheRemainingAmountAndCountsAsIncome() throws Exception {
        dueList();
        pay("");
        assertTrue(toasted("please enter amount"));
        // 600 exceeds the 500 owed, so it is rejected and 500 remains; the next payment of 200
        // leaves 300.
        pay("600");
        assertTrue(toasted("Amount is bigger"));
        assertEquals("500", remaining());
        pay("200");
        assertEquals("300", remaining());
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_order WHERE totalAmountOrder = 300") == 1));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_pay_history WHERE paidAmount = 200") == 1));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_business_account") == 1));
        back();
        assertTrue(settle(() -> shows(R.id.tv_month_income) && text(R.id.tv_month_income).equals("200")));
        // Moving every payment's date back one year, written in dd-MM-yyyy form, takes it out of
        // this month, so the income falls to 0.
        java.util.Calendar lastYear = java.util.Calendar.getInstance();
        lastYear.add(java.util.Calendar.YEAR, -1);
        db().getOpenHelper().getWritableDatabase().execSQL("UPDATE tb_pay_history SET date = ?",
                new Object[] {new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.getDefault()).format(lastYear.getTime())});
        // Opening payments and going back makes the main page show again and recompute the income.
        click(R.id.card_payment);
        back();
        assertTrue(settle(() -> shows(R.id.tv_month_income) && text(R.id.tv_month_income).equals("0")));
    }

    @Test
    public void historyShowsEachPaymentAndDeletesRaiseTheRemainingAmount() throws Exception {
        dueList();
        pay("100");
        // 500 − 100 − 200 leaves 200, which the history page repeats.
        pay("200");
        assertEquals("200", remaining());
        clickIn(row(R.id.payRecyclerView, 0), R.id.btn_payment_history);
        assertTrue(settle(() -> shows(R.id.payHistoryRecyclerView) && rows(R.id.payHistoryRecyclerView) == 2));
        assertEquals("200", text(R.id.tv_remain_price));
        assertTrue(text(R.id.tv_payment_client_name).contains("Zara"));
        clickIn(row(R.id.payHistoryRecyclerView, 0), R.id.btnPayDelete);
        assertTrue(toasted("please first take backup"));
        back();
        back();
        backup();

        click(R.id.card_payment);
        clickIn(row(R.id.payRecyclerView, 0), R.id.btn_payment_history);
        assertTrue(settle(() -> shows(R.id.payHistoryRecyclerView) && rows(R.id.payHistoryRecyclerView) == 2));
        clickIn(row(R.id.payHistoryRecyclerView, 0), R.id.btnPayDelete);
        confirm();
        assertTrue(toasted("Payment deleted"));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_pay_history") == 1));
        clickIn(row(R.id.payHistoryRecyclerView, 0), R.id.btnPayDelete);
        confirm();
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_pay_history") == 0));
        // Deleting both payments adds 100 and 200 back, restoring the order's 500.
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_order WHERE totalAmountOrder = 500") == 1));
    }
}
