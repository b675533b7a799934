/*
 * Builds a sheet from the "modelName" argument and one row per entry in
 * AppLevelData.measurementList. When the button is pressed, it draws that sheet into a bitmap and
 * stretches the bitmap over a single PDF page the size of the screen. The PDF is written under
 * filesDir with a random name and then offered through a share chooser. The click handler must set
 * fileName and bitmap before it calls createPdf, because createPdf reads both.
 */
package com.seldavo.tallerapp.pdf.client_measurement

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.app_level_data.AppLevelData

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class LayoutPdf : Fragment() {
    /**
     * Stays null until the first click; createPdf unwraps it with !!.
     */
    private var bitmap: Bitmap? = null
    /**
     * A new UUID is set on every click, so each export writes a separate file.
     */
    private lateinit var fileName: String
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_layout_pdf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once for each newly inflated view, so rows from an earlier view are never added
        // twice.
        pdfData()
        requireView().findViewById<Button>(R.id.btnPdf2).setOnClickListener {
            fileName = UUID.randomUUID().toString()
            Log.d("size"," "+requireView().findViewById<LinearLayout>(R.id.pdfLinearDynamicLayout).width+"  "+requireView().findViewById<LinearLayout>(R.id.pdfLinearDynamicLayout).width)
            // Uses the layout's laid-out size. Bitmap.createBitmap throws if the width or height
            // is zero.
            bitmap = loadBitmapFromView(requireView().findViewById<LinearLayout>(R.id.pdfLinearDynamicLayout), requireView().findViewById<LinearLayout>(R.id.pdfLinearDynamicLayout).width, requireView().findViewById<LinearLayout>(R.id.pdfLinearDynamicLayout).height)

            createPdf()
        }



}

    /**
     * Draws the view as it currently looks onto an ARGB_8888 bitmap, and anything outside width by
     * height is clipped. Memory use is width×height×4 bytes; for example, 1080×2000 takes about
     * 8.6 MB.
     */
    fun loadBitmapFromView(v: View, width: Int, height: Int): Bitmap {
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)

        v.draw(c)
        return b
    }




    private fun createPdf() {
        // The page size in PDF points equals the screen size in pixels, and the bitmap is
        // stretched to fill it. The aspect ratio changes when the shapes differ: a 1080×900 layout
        // on a 1080×2340 screen is stretched 2.6 times vertically.
        val displayMatrics = DisplayMetrics()
        (context as MainActivity?)!!.windowManager.defaultDisplay.getMetrics(displayMatrics)
        val hight = displayMatrics.heightPixels
        val width = displayMatrics.widthPixels
        val pdfDocument = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(width, hight, 2).create()
        val page = pdfDocument.startPage(pageInfo)
        val canvas = page.canvas
        val paint = Paint()
        // Fills the page with the default Paint. The full-page bitmap drawn next covers that fill
        // except where its pixels are transparent.
        canvas.drawPaint(paint)
        bitmap = Bitmap.createScaledBitmap(bitmap!!, width, hight, true)
        paint.color = Color.BLUE
        canvas.drawBitmap(bitmap!!, 0F, 0F, null)
        pdfDocument.finishPage(page)

        // The request is made only when no rationale is due. requestPermissions returns
        // immediately, and the write below goes to the app's own filesDir either way.
        if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)
            !=
            PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(requireActivity(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }
        }
        // The path is built from the per-click UUID, and the same string is built again for
        // sharing.
        val file = File("${requireContext().filesDir.absolutePath}/$fileName.pdf")
        // After an IOException only the error is shown; nothing is shared.
        try {
            // use closes the stream even when writeTo throws.
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(requireContext(), "Something wrong: $e", Toast.LENGTH_LONG).show()
            pdfDocument.close()
            return
        }
        pdfDocument.close()
        Toast.makeText(requireContext(), "PDF is created!!!", Toast.LENGTH_SHORT).show()

        // Sharing is reached only after the write succeeds.
        sharePdf("${requireContext().filesDir.absolutePath}/$fileName.pdf")
    }

    private fun openGeneratedPDF() {
        val file = File("/sdcard/$fileName.pdf")
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "application/pdf")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            try {
                context!!.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context,
                    "No Application available to view pdf",
                    Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * getUriForFile throws IllegalArgumentException unless this authority's provider is configured
     * to cover the folder that holds the file.
     */
    private fun sharePdf(path: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // Another app reads the private file through a content Uri that this share grants.
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), "com.seldavo.tallerapp.fileprovider", File(path)))
        // Lets the receiving app read the content Uri without any storage permission of its own.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.type = "application/pdf"
        startActivity(Intent.createChooser(sendIntent, "Share File "))
    }

    /**
     * Must run after onCreateView, because requireView throws before that. requireArguments throws
     * when the fragment has no arguments. An empty measurement list leaves only the model name on
     * the sheet.
     */
    fun pdfData() {
        requireView().findViewById<TextView>(R.id.tvPdfModel).text =
            requireArguments().getString("modelName")

        for (i in 0 until AppLevelData.measurementList.size) {
            val inflater: LayoutInflater =
                LayoutInflater.from(requireActivity())

            // Inflating with a null parent drops the XML root's layout params, so full-width,
            // wrap-height params are set before the row is added.
            val layout: ConstraintLayout =
                inflater.inflate(R.layout.row_client_measurment,null,false) as ConstraintLayout
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layout.layoutParams = params
            requireView()
                .findViewById<LinearLayout>(R.id.pdfLinearDynamicLayout)
                .addView(layout)
            val name = layout
                .findViewById<TextView>(R.id.tvClientMeasurementName)

            val value = layout
                .findViewById<TextView>(R.id.tvClientMeasurementValue)

            val unit = layout
                .findViewById<TextView>(R.id.tvClientMeasurementUnit)
            name.text = AppLevelData.measurementList[i].description
            // measurment is shown through plain toString, with its unit in a separate view.
            value.text = AppLevelData.measurementList[i].measurment.toString()
            unit.text = AppLevelData.measurementList[i].unit




        }

    }
}
