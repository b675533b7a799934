/*
 * Creates, completes, searches, edits and deletes orders for the client set up by measuredClient,
 * whose name is Zara, reading results from the order list and from tb_order and tb_user_order.
 * Each order line is a quantity times a per-item price, and an order's totalAmountOrder is the sum
 * of its lines, with one tb_user_order row per line. Edits and deletes are refused with a toast
 * until backup has run, and an update that fails during an outage succeeds when pressed again
 * after endOutage.
 */
package com.seldavo.tallerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;

public class OrderTest extends AppTestBase {
    /**
     * Reads the text of one view inside the order-list row at the given position.
     */
    private String orderText(int position, int id) {
        return ((TextView) row(R.id.orderRecyclerView, position).findViewById(id)).getText().toString();
    }

    @Test
    public void creatingAnOrderChecksItsLinesAndStoresTheTotal() throws Exception {
        openShop();
        measuredClient();
        click(R.id.card_order);
        click(R.id.btn_add_order);
        // Adding a line with no customer selected is refused; the two backs return to the main
        // page.
        click(R.id.addNewModel);
        assertTrue(toasted("please select customer"));
        back();
        back();

        click(R.id.card_order);
        click(R.id.btn_add_order);
        // An empty quantity stops the line and sets an error on the quantity field instead of
        // adding a card.
        orderLine("", "250");
        assertEquals("Enter quantity", this.<TextView>view(R.id.et_Quantity).getError().toString());
        type(R.id.et_Quantity, "3");
        click(R.id.addNewModel);
        type(R.id.et_Quantity, "1");
        type(R.id.et_per_product_price, "400");
        // The two cards are 3 × 250 = 750 and 1 × 400 = 400, so the saved total is 1150.
        click(R.id.addNewModel);
        LinearLayout cards = view(R.id.linearDynamicLayout3);
        assertEquals(2, cards.getChildCount());
        assertEquals("750", ((TextView) cards.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
        click(R.id.btn_create_order);
        assertTrue(settle(() -> shows(R.id.orderRecyclerView) && rows(R.id.orderRecyclerView) == 1));
        assertEquals("Zara", orderText(0, R.id.tvOrderCustmerName));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_order WHERE totalAmountOrder = 1150") == 1));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_user_order") == 2));
    }

    @Test
    public void ordersAreCompletedSwitchedAndSearched() throws Exception {
        openShop();
        measuredClient();
        createOrder("2", "100");
        back();
        createOrder("1", "300");
        assertTrue(settle(() -> rows(R.id.orderRecyclerView) == 2));
        ((CheckBox) row(R.id.orderRecyclerView, 0).findViewById(R.id.checkCompleted)).setChecked(true);
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_order WHERE complete = 1") == 1));
        assertTrue(settle(() -> rows(R.id.orderRecyclerView) == 1));
        // The switch turns the list to completed orders, where the checked order appears with its
        // box ticked.
        click(R.id.switchComplete);
        assertTrue(settle(() -> rows(R.id.orderRecyclerView) == 1));
        assertTrue(((CheckBox) row(R.id.orderRecyclerView, 0).findViewById(R.id.checkCompleted)).isChecked());
        // A change to the orders keeps the list on what the switch shows.
        ((CheckBox) row(R.id.orderRecyclerView, 0).findViewById(R.id.checkCompleted)).setChecked(false);
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_order WHERE complete = 1") == 0));
        assertTrue(settle(() -> rows(R.id.orderRecyclerView) == 0));
        assertEquals("Completed", text(R.id.switchComplete));
        click(R.id.switchComplete);
        // Switching back shows open orders again; the lowercase query "zara" finds both orders of
        // the client Zara.
        this.<SearchView>view(R.id.search_order).setQuery("nobody", false);
        assertTrue(settle(() -> rows(R.id.orderRecyclerView) == 0));
        this.<SearchView>view(R.id.search_order).setQuery("zara", false);
        assertTrue(settle(() -> rows(R.id.orderRecyclerView) == 2));
    }

    @Test
    public void orderDetailShowsClientDatesLinesAndTotal() throws Exception {
        openShop();
        measuredClient();
        createOrder("3", "250");
        // The order is 3 × 250, so the detail page shows one model line and a total of 750.
        clickIn(row(R.id.orderRecyclerView, 0), R.id.btn_complete);
        assertTrue(settle(() -> shows(R.id.rvModelList) && rows(R.id.rvModelList) == 1));
        assertTrue(text(R.id.tv_customer_name).contains("Zara"));
        assertTrue(text(R.id.tv_order_total_amount).contains("750"));
        assertTrue(text(R.id.tv_customer_order_date).length() > 0);
    }

    @Test
    public void editingAndDeletingAnOrderNeedABackup() throws Exception {
        openShop();
        measuredClient();
        createOrder("3", "250");
        clickIn(row(R.id.orderRecyclerView, 0), R.id.btnUpdateOrder);
        settle(() -> shows(R.id.linearDynamicLayout3));
        LinearLayout cards = view(R.id.linearDynamicLayout3);
        assertTrue(settle(() -> cards.getChildCount() == 1));
        // Before backup the edited order cannot be saved; the expected toast text ends with a
        // space.
        orderLine("1", "50");
        click(R.id.btn_create_order);
        assertTrue(toasted("please first take backup "));
        back();
        clickIn(row(R.id.orderRecyclerView, 0), R.id.btnOrderDelete);
        assertTrue(toasted("please first take backup"));
        back();
        backup();

        click(R.id.card_order);
        clickIn(row(R.id.orderRecyclerView, 0), R.id.btnUpdateOrder);
        settle(() -> shows(R.id.linearDynamicLayout3));
        LinearLayout loaded = view(R.id.linearDynamicLayout3);
        assertTrue(settle(() -> loaded.getChildCount() == 1));
        orderLine("2", "100");
        // The loaded card is the original 3 × 250 line; removing it leaves only the new 2 × 100
        // line, so the updated total is 200.
        clickIn(loaded.getChildAt(0), R.id.imgDelete);
        assertEquals(1, loaded.getChildCount());
        // During the outage the update fails with a toast and leaves the form so it can be pressed
        // again.
        outage(0, "");
        click(R.id.btn_create_order);
        assertTrue(toasted("some went wrong try again"));
        endOutage();
        click(R.id.btn_create_order);
        assertTrue(toasted("Order updated"));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_order WHERE totalAmountOrder = 200") == 1));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_user_order WHERE amount = 200") == 1));
        // The update replaces the order's lines rather than adding to them, so one tb_user_order
        // row remains.
        assertEquals(1, count("SELECT COUNT(*) FROM tb_user_order"));

        settle(() -> shows(R.id.orderRecyclerView));
        back();
        backup();
        click(R.id.card_order);
        clickIn(row(R.id.orderRecyclerView, 0), R.id.btnOrderDelete);
        confirm();
        // A confirmed delete shows two toasts and removes both the order and its lines.
        assertTrue(toasted("Order deleted"));
        assertTrue(toasted("order is deleted"));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_order") == 0));
        assertEquals(0, count("SELECT COUNT(*) FROM tb_user_order"));
        this.<SearchView>view(R.id.search_order).setQuery("zara", false);
        assertTrue(settle(() -> rows(R.id.orderRecyclerView) == 0));
    }
}
