/*
 * Checks each PDF export: a list or model screen is turned into a preview, its button writes a
 * PDF, and the app offers the file through a share chooser. writesAPdf follows the chooser's
 * ACTION_SEND intent to its content Uri, reads the file back with PDFBox and checks for one page
 * and a white pixel. Native graphics mode makes Robolectric draw real pixels, which the pixel
 * check needs.
 */
package com.seldavo.tallerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;


@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfTest extends AppTestBase {
    /** Presses the PDF button and checks the written file and the share chooser. */
    private void writesAPdf(int button) throws Exception {
        click(button);
        assertTrue(toasted("PDF is created!!!"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // The receiving app reads the file through the shared content Uri.
        android.net.Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", pdf.getScheme());
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(pdf); PDDocument document = PDDocument.load(in)) {
            assertEquals(1, document.getNumberOfPages());
            // The captured views are drawn opaque white over the page's black paint.
            assertEquals(0xFFFFFFFF, new PDFRenderer(document).renderImage(0).getRGB(5, 5));
        }
    }

    @Test
    public void eachListIsWrittenToAPdfAndShared() throws Exception {
        openShop();
        measuredClient();
        createOrder("2", "250");
        back();
        // Each pair is a main-page tile and that list's PDF button; all four lead to the same
        // preview list and save button.
        int[][] lists = {{R.id.card_model, R.id.convertModelToPdf}, {R.id.view_client, R.id.convertClientPdf},
                {R.id.card_order, R.id.convertOrderToPdf}, {R.id.card_payment, R.id.convertPayToPdf}};
        for (int[] list : lists) {
            click(list[0]);
            click(list[1]);
            assertTrue(settle(() -> shows(R.id.rv_pdf_model) && rows(R.id.rv_pdf_model) > 0));
            // For orders, the date in the first preview row must equal the take date of the one
            // order whose last date differs, so the preview shows when the order was taken.
            if (list[1] == R.id.convertOrderToPdf) {
                assertEquals(1, count("SELECT COUNT(*) FROM tb_order WHERE orderTakeDate = ? AND orderLastDate != orderTakeDate",
                        ((TextView) row(R.id.rv_pdf_model, 0).findViewById(R.id.tv_order_date)).getText().toString()));
            }
            writesAPdf(R.id.btnModelsConvertPdf);
            // Two backs return from the preview and the list to the main page.
            back();
            back();
        }
    }

    @Test
    public void aModelsMeasurementsAreWrittenToAPdf() throws Exception {
        openShop();
        measuredClient();
        click(R.id.view_client);
        // Opens the first client's measurements, then the first model's detail, before asking for
        // its PDF.
        clickIn(row(R.id.clientRecyclerView, 0), R.id.btn_measurment);
        clickIn(row(R.id.rvModel, 0), R.id.btnClientModelDetail);
        click(R.id.btnPdf);
        assertTrue(settle(() -> shows(R.id.pdfLinearDynamicLayout) && this.<android.widget.LinearLayout>view(R.id.pdfLinearDynamicLayout).getChildCount() > 1));
        assertTrue(text(R.id.tvPdfModel).length() > 0);
        TextView size = (TextView) this.<android.widget.LinearLayout>view(R.id.pdfLinearDynamicLayout).getChildAt(1).findViewById(R.id.tvClientMeasurementValue);
        // The second child may have no value view; when it has one, its text starts with "10".
        assertTrue(size == null || size.getText().toString().startsWith("10"));
        writesAPdf(R.id.btnPdf2);
    }
}
