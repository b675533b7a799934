/*
 * Drives the tailoring-model screens through their views and checks both the model list and the
 * tb_model and tb_model_detail tables. The helpers build on each other: addDetail appends one
 * measurement row to the form, addModel fills and saves a whole model from the main page, and
 * modelRow finds a saved model in the list by its shown name. The opened shop already holds ten
 * models, so adding one makes eleven and deleting it returns to ten. Editing and deleting are
 * refused until a backup has run, so the last test backs up before each.
 */
package com.seldavo.tallerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class ModelTest extends AppTestBase {
    private LinearLayout detailRows() {
        return view(R.id.linearDynamicLayout);
    }

    /**
     * Appends a measurement row and names it; the radio button chosen here is stored as 'cm' or
     * 'inch' in tb_model_detail.unit.
     */
    private void addDetail(String name, boolean inch) {
        click(R.id.btn_add_model_detail);
        // The button adds the new row at the end of the container, so the last child is the one
        // just created.
        View row = detailRows().getChildAt(detailRows().getChildCount() - 1);
        ((TextView) row.findViewById(R.id.et_mode_detail_name)).setText(name);
        clickIn(row, inch ? R.id.rdInch : R.id.rdCm);
    }

    /** From the main page: adds a model with the given details on the model list. */
    private void addModel(String name, String... details) throws Exception {
        click(R.id.card_model);
        click(R.id.btn_add_new_model);
        type(R.id.et_model_name, name);
        type(R.id.et_model_description, name + " for men");
        click(R.id.btn_model_img);
        pick(picture(Color.YELLOW));
        // Each detail added this way is in centimetres.
        for (String detail : details) {
            addDetail(detail, false);
        }
        click(R.id.btnSaveModel);
        // Saving returns to the model list, which is awaited before the caller searches its rows.
        settle(() -> shows(R.id.modelListRecyclerView));
    }

    /**
     * Scans the list rows by their name view and fails the test with an AssertionError when no row
     * has exactly that name.
     */
    private View modelRow(String name) {
        for (int i = 0; i < rows(R.id.modelListRecyclerView); i++) {
            View row = row(R.id.modelListRecyclerView, i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_model_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no model " + name);
    }

    @Test
    public void addingAModelChecksTheFormAndStoresItsDetails() throws Exception {
        openShop();
        click(R.id.card_model);
        // The shop starts with ten models, the baseline for the eleven expected after saving.
        assertTrue(settle(() -> rows(R.id.modelListRecyclerView) == 10));
        click(R.id.btn_add_new_model);
        // Each empty save reports the first missing field in turn: the name, then the description,
        // then the image as a toast.
        click(R.id.btnSaveModel);
        assertEquals("Enter Model Name", this.<TextView>view(R.id.et_model_name).getError().toString());
        type(R.id.et_model_name, "Achkan");
        click(R.id.btnSaveModel);
        assertEquals("Enter Model Description", this.<TextView>view(R.id.et_model_description).getError().toString());
        type(R.id.et_model_description, "long coat");
        click(R.id.btnSaveModel);
        assertTrue(toasted("please add model Image"));
        click(R.id.btn_model_img);
        pick(picture(Color.YELLOW));
        addDetail("Length", false);
        addDetail("Chest", true);
        addDetail("Sleeve", false);
        addDetail("Collar", true);
        // Removing two rows leaves the others in place.
        clickIn(detailRows().getChildAt(1), R.id.btnDelete);
        // Index 2 is read after the first delete: from Length, Chest, Sleeve, Collar, removing
        // index 1 drops Chest, then index 2 is Collar, so Length and Sleeve, both in cm, remain.
        clickIn(detailRows().getChildAt(2), R.id.btnDelete);
        assertEquals(2, detailRows().getChildCount());
        click(R.id.btnSaveModel);
        // Saving both returns to the list and adds one row to the ten already there.
        assertTrue(settle(() -> shows(R.id.modelListRecyclerView) && rows(R.id.modelListRecyclerView) == 11));
        View row = modelRow("Achkan");
        assertEquals("long coat", ((TextView) row.findViewById(R.id.tv_model_description)).getText().toString());
        assertTrue(((ImageView) row.findViewById(R.id.imageModel)).getDrawable() instanceof BitmapDrawable);
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model m JOIN tb_model_detail d ON d.modelId = m.modelId WHERE m.modelName = 'Achkan' AND d.name = 'Length' AND d.unit = 'cm'") == 1));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model m JOIN tb_model_detail d ON d.modelId = m.modelId WHERE m.modelName = 'Achkan' AND d.name = 'Sleeve' AND d.unit = 'cm'") == 1));
        // Only the two remaining details are stored; the removed Chest and Collar rows never reach
        // the table.
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model m JOIN tb_model_detail d ON d.modelId = m.modelId WHERE m.modelName = 'Achkan'") == 2));
    }

    @Test
    public void modelDetailShowsImageTextAndUnits() throws Exception {
        openShop();
        addModel("Achkan", "Length");
        clickIn(modelRow("Achkan"), R.id.btn_detail);
        assertTrue(settle(() -> shows(R.id.rvModelDetail) && rows(R.id.rvModelDetail) == 1));
        assertEquals("Achkan", text(R.id.tvModelName));
        assertEquals("Achkan for men", text(R.id.tvModelDetail));
        View detail = row(R.id.rvModelDetail, 0);
        assertEquals("Length", ((TextView) detail.findViewById(R.id.tv_model_detail_name)).getText().toString());
        assertEquals("cm", ((TextView) detail.findViewById(R.id.tvUnit)).getText().toString());
        assertTrue(this.<ImageView>view(R.id.modelImg).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void editingAndDeletingAModelNeedABackup() throws Exception {
        openShop();
        addModel("Achkan", "Length", "Chest");
        // Before any backup the delete is refused with a toast and the model stays.
        clickIn(modelRow("Achkan"), R.id.btnModelDelete);
        assertTrue(toasted("Please first take backup"));
        back();
        backup();
        wifiOnly();

        click(R.id.card_model);
        clickIn(modelRow("Achkan"), R.id.btnUpdateModel);
        // The form fills its two saved detail rows after opening, and the container can be null
        // until then.
        settle(() -> detailRows() != null && detailRows().getChildCount() == 2);
        assertEquals("Achkan", text(R.id.et_model_name));
        // Removing the first row drops Length and the new Waist row is in inches, so after saving
        // the model keeps Chest and Waist.
        clickIn(detailRows().getChildAt(0), R.id.btnDelete);
        addDetail("Waist", true);
        type(R.id.et_model_name, "Achkan Royal");
        refusedThenOffline(R.id.btnSaveModel);
        click(R.id.btnSaveModel);
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model WHERE modelName = 'Achkan Royal'") == 1));
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model m JOIN tb_model_detail d ON d.modelId = m.modelId WHERE m.modelName = 'Achkan Royal'") == 2));
        assertEquals(1, count("SELECT COUNT(*) FROM tb_model m JOIN tb_model_detail d ON d.modelId = m.modelId WHERE m.modelName = 'Achkan Royal' AND d.name = 'Waist' AND d.unit = 'inch'"));
        assertEquals(0, count("SELECT COUNT(*) FROM tb_model m JOIN tb_model_detail d ON d.modelId = m.modelId WHERE m.modelName = 'Achkan Royal' AND d.name = 'Length'"));

        settle(() -> shows(R.id.modelListRecyclerView));
        back();
        backup();
        click(R.id.card_model);
        clickIn(modelRow("Achkan Royal"), R.id.btnModelDelete);
        confirm();
        assertTrue(toasted("Model deleted"));
        // Deleting the one added model brings the table back to the ten the shop started with.
        assertTrue(settle(() -> count("SELECT COUNT(*) FROM tb_model") == 10));
        assertTrue(settle(() -> rows(R.id.modelListRecyclerView) == 10));
    }
}
