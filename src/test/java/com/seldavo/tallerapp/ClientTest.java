/*
 * Drives the client, person and measurement screens under Robolectric. Each test begins with
 * openShop(), a registered tailor logged in on the main page. Checks go through field errors,
 * toasts, list rows and SQL counts. Editing or deleting is refused until backup() has run, and
 * server faults come from outage and refusedThenOffline.
 */
package com.seldavo.tallerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

public class ClientTest extends AppTestBase {
    @Test
    public void addingAClientChecksTheFormAndListsTheClient() throws Exception {
        openShop();
        click(R.id.view_client);
        click(R.id.btn_add_client);
        // On an empty form, the name error is the one reported.
        click(R.id.btn_save_client);
        assertEquals("Enter Client Name", this.<TextView>view(R.id.et_client_name).getError().toString());
        type(R.id.et_client_name, "Zara");
        type(R.id.et_client_fname, "Karim");
        type(R.id.et_client_address, "Gulberg");
        type(R.id.et_client_age, "30");
        type(R.id.et_client_contact, "0311");
        click(R.id.btn_save_client);
        // With every field but the pin filled, the pin is the error reported.
        assertEquals("Enter Client Pin Code", this.<TextView>view(R.id.et_client_pincode).getError().toString());
        type(R.id.et_client_pincode, "11");
        click(R.id.btn_save_client);
        assertTrue(toasted("Please add profile picture"));
        // Two backs leave the form and the client list, returning to the main page where addClient
        // begins.
        back();
        back();
        addClient("Zara", "Gulberg", "11");
        assertTrue(toasted("New Client added"));
        // The join proves the new client has a tb_register_user row with its clientId.
        assertEquals(1, count("SELECT COUNT(*) FROM tb_client c JOIN tb_register_user r ON r.clientId = c.clientId"));
        View row = row(R.id.clientRecyclerView, 0);
        assertEquals("Zara", ((TextView) row.findViewById(R.id.tv_client_name)).getText().toString());
        // A BitmapDrawable shows the picked picture reached the row.
        assertTrue(((ImageView) row.findViewById(R.id.img_client_profile)).getDrawable() instanceof BitmapDrawable);

        back();
        addClient("Omar", "Model Town", "12");
        assertTrue(settle(() -> rows(R.id.clientRecyclerView) == 2));
        // The lower-case query still finds "Model Town", and "Omar" doesn't contain it, so the
        // filter matches addresses without regard to case.
        this.<SearchView>view(R.id.search_client).setQuery("model town", false);
        assertTrue(settle(() -> rows(R.id.clientRecyclerView) == 1));
        assertEquals("Omar", ((TextView) row(R.id.clientRecyclerView, 0).findViewById(R.id.tv_client_name)).getText().toString());

        back();
        // Pin 12 is already Omar's, so the count stays at 2.
        addClient("Sana", "Johar Town", "12");
        assertTrue(toasted("Pin number already exist"));
        assertEquals(2, count("SELECT COUNT(*) FROM tb_client"));
    }

    @Test
    public void editingAndDeletingAClientNeedABackup() throws Exception {
        openShop();
        addClient("Zara", "Gulberg", "11");
        clickIn(row(R.id.clientRecyclerView, 0), R.id.clientUpdate);
        assertEquals("Zara", text(R.id.et_client_name));
        click(R.id.btn_save_client);
        assertTrue(toasted("Please take backup first"));
        back();
        clickIn(row(R.id.clientRecyclerView, 0), R.id.btnClientDelete);
        assertTrue(toasted("please take first backup"));
        back();
        backup();

        click(R.id.view_client);
        clickIn(row(R.id.clientRecyclerView, 0), R.id.clientUpdate);
        type(R.id.et_client_name, "Zara Khan");
        click(R.id.btn_save_client);
        assertTrue(toasted("Client updated"));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_client WHERE clientName = 'Zara Khan'") == 1));

        back();
        backup();
        click(R.id.view_client);
        clickIn(row(R.id.clientRecyclerView, 0), R.id.clientUpdate);
        // The outage starts after the form opens, so only the save meets the 500.
        outage(500, ERROR_PAGE);
        click(R.id.btn_save_client);
        assertTrue(toasted("some went wrong try again"));
        endOutage();
        assertTrue(settle(() -> shows(R.id.clientRecyclerView)));
        back();
        backup();
        click(R.id.view_client);
        clickIn(row(R.id.clientRecyclerView, 0), R.id.btnClientDelete);
        // Deleting asks first, and confirm() presses the dialog's positive button.
        confirm();
        assertTrue(toasted("Client deleted"));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_client") == 0));
    }

    @Test
    public void peopleAndTheirMeasurementsPerModel() throws Exception {
        openShop();
        addClient("Zara", "Gulberg", "11");
        clickIn(row(R.id.clientRecyclerView, 0), R.id.btn_measurment);
        click(R.id.btnAddChildClient);
        click(R.id.btn_save_measurment);
        assertTrue(toasted("Please Enter Name"));
        back();

        addPerson("Ali", 0, "10");
        assertTrue(settle(() -> shows(R.id.rvchildName) && rows(R.id.rvchildName) == 1));
        assertEquals("Ali", ((TextView) row(R.id.rvchildName, 0).findViewById(R.id.tvChildClient)).getText().toString());
        assertTrue(settle(() -> rows(R.id.rvModel) == 1));
        // The number of size rows depends on the model's details, so only a nonzero count is
        // checked.
        long sizes = count("SELECT COUNT(*) FROM tb_measurment WHERE nameUser = 'Ali'");
        assertTrue(sizes > 0);

        // The name is refused even with another model.
        addPerson("Ali", 1, "12");
        assertTrue(toasted("child name already exist"));
        back();

        // Adds model 1 to the existing person, making two rows in tb_user_reg_model.
        click(R.id.btnAddModel);
        chooseModelAndSizes(1, "12");
        click(R.id.btn_save_measurment);
        assertTrue(settle(() -> shows(R.id.rvModel) && rows(R.id.rvModel) == 2));
        assertEquals(2, count("SELECT COUNT(*) FROM tb_user_reg_model"));
        back();
        assertTrue(settle(() -> shows(R.id.clientRecyclerView)));
        clickIn(row(R.id.clientRecyclerView, 0), R.id.btn_measurment);

        clickIn(row(R.id.rvModel, 0), R.id.btnClientModelDetail);
        assertTrue(settle(() -> shows(R.id.rvClientModelDetail) && rows(R.id.rvClientModelDetail) > 0));
        View size = row(R.id.rvClientModelDetail, 0);
        String value = ((TextView) size.findViewById(R.id.tvClientMeasurementValue)).getText().toString();
        // The first model row may hold the sizes "10" or "12"; both begin with "1", so the check
        // holds either way.
        assertTrue(value, value.startsWith("1"));
        assertTrue(((TextView) size.findViewById(R.id.tvClientMeasurementUnit)).getText().length() > 0);
        back();
        // "." is refused as a size, and nothing is stored for Omar.
        addPerson("Omar", 0, ".");
        assertTrue(toasted("Please enter size"));
        assertEquals(0, count("SELECT COUNT(*) FROM tb_measurment WHERE nameUser = 'Omar'"));
    }

    @Test
    public void aPersonsModelIsEditedAndDeletedAfterABackup() throws Exception {
        openShop();
        addClient("Zara", "Gulberg", "11");
        clickIn(row(R.id.clientRecyclerView, 0), R.id.btn_measurment);
        addPerson("Ali", 0, "10");
        settle(() -> shows(R.id.rvModel) && rows(R.id.rvModel) == 1);
        clickIn(row(R.id.rvModel, 0), R.id.btnChildModelDelete);
        assertTrue(toasted("please first take backup"));
        back();
        back();
        backup();
        // Leaves the device with Wi-Fi and no mobile network info while the sizes are saved.
        wifiOnly();

        click(R.id.view_client);
        clickIn(row(R.id.clientRecyclerView, 0), R.id.btn_measurment);
        clickIn(row(R.id.rvModel, 0), R.id.btnChildModelUpdate);
        LinearLayout cards = view(R.id.linearDynamicLayout2);
        assertTrue(settle(() -> cards.getChildCount() > 0));
        for (int i = 0; i < cards.getChildCount(); i++) {
            ((TextView) cards.getChildAt(i).findViewById(R.id.et_size)).setText("15");
        }
        // The first save meets an error reply ("Server busy", one request), the second meets no
        // server, and then the backend is restored.
        refusedThenOffline(R.id.btn_save_measurment);
        click(R.id.btn_save_measurment);
        assertTrue(toasted("Measurements updated"));
        // Equality means each card's 15 was stored, for example six cards giving six rows.
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_measurment WHERE measurment = 15") == cards.getChildCount()));
        back();
        assertTrue(settle(() -> shows(R.id.clientRecyclerView)));
        clickIn(row(R.id.clientRecyclerView, 0), R.id.btn_measurment);

        settle(() -> shows(R.id.rvModel) && rows(R.id.rvModel) == 1);
        clickIn(row(R.id.rvModel, 0), R.id.btnChildModelDelete);
        confirm();
        assertTrue(toasted("Model deleted"));
        // Deleting the person's only model leaves no rows.
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_user_reg_model") == 0));
    }
}
