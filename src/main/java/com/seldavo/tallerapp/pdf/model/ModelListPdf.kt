/*
 * This fragment shows one business list (models, clients, orders or payments) in a shared
 * RecyclerView, chosen by the "status" argument. It then turns the drawn list into a one-page PDF
 * that it offers for sharing. onViewCreated picks a convert method, which sets the layout manager
 * and adapter and observes the view model's data for AppLevelData.business_id. A button click sets
 * fileName and captures the RecyclerView into bitmap. createPdf reads both fields, writes the file
 * to internal storage and passes its path to sharePdf. createPdfDoc reopens that same file with
 * PDFBox, so it depends on fileName already being set.
 */
package com.seldavo.tallerapp.pdf.model

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.client_view_model.ClientViewModel
import com.seldavo.tallerapp.client.model.BusinessClientModel
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel
import com.seldavo.tallerapp.order.model.ClientOrderModel
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel
import com.seldavo.tallerapp.payment.model.PayDetailModel
import com.seldavo.tallerapp.payment.payment_view_model.PaymentViewModel
import com.seldavo.tallerapp.pdf.adapter.ClientPdfAdapter
import com.seldavo.tallerapp.pdf.adapter.ModelPdfAdapter
import com.seldavo.tallerapp.pdf.adapter.OrderPdfAdapter
import com.seldavo.tallerapp.pdf.adapter.PaymentPdfAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font

class ModelListPdf : Fragment() {
    lateinit var paymentPdfAdapter: PaymentPdfAdapter
    lateinit var paymentViewModel: PaymentViewModel
    lateinit var orderViewModel: OrderViewModel
    lateinit var orderPdfAdapter: OrderPdfAdapter
    lateinit var clientViewModel: ClientViewModel
    lateinit var clientPdfAdapter: ClientPdfAdapter
    lateinit var modelViewModel: ModelViewModel
    lateinit var pdfModelAdapter: ModelPdfAdapter
    /**
     * Holds the capture between the click and createPdf; it is null until the first click, and
     * createPdf replaces it with a scaled copy.
     */
    private var bitmap: Bitmap? = null
    /**
     * Set only in the click handler, so reading it before the first click throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fileName: String
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_model_list_pdf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle throws here. A null or unmatched status sets no adapter, but
        // the button still captures the empty RecyclerView.
        val status=arguments!!.getString("status")
        if (status != null) {
            when(status){
                "model"->{
                    convertModelPdf()
                }
                "client"->{
                    convertClientPdf()
                }
                "order"->{
                    convertOrderPdf()
                }
                "payment"->{
                    convertPaymentPdf()
                }
            }
        }

        requireView().findViewById<Button>(R.id.btnModelsConvertPdf).setOnClickListener {
            fileName=UUID.randomUUID().toString()
            // The capture uses the RecyclerView's current on-screen size. Bitmap.createBitmap
            // throws IllegalArgumentException if either size is zero.
            bitmap = loadBitmapFromView(
                requireView().findViewById<RecyclerView>(R.id.rv_pdf_model),
                requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).width,
                requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).height
            )
            // createPdf writes the file named by fileName, so the name must be set before this
            // call.
            createPdf()

        }
    }

    private fun convertClientPdf() {
        clientPdfAdapter= ClientPdfAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).layoutManager=LinearLayoutManager(activity)
        clientViewModel= ViewModelProviders.of(this).get(ClientViewModel::class.java)

        // Each emission replaces the adapter's list for as long as the fragment is started. The
        // cast throws ClassCastException if the emitted list is not an ArrayList.
        clientViewModel.getBusinessClient(AppLevelData.business_id).observe(this, Observer {
            clientPdfAdapter.refreshClientAdapter(it as ArrayList<BusinessClientModel>)
        })

        requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).adapter=clientPdfAdapter
    }

    private fun convertOrderPdf() {
        orderPdfAdapter= OrderPdfAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).layoutManager=LinearLayoutManager(activity)
        orderViewModel= ViewModelProviders.of(this).get(OrderViewModel::class.java)

        orderViewModel.getUserOrder(AppLevelData.business_id).observe(this, Observer {
            orderPdfAdapter.refreshClientAdapter(it as ArrayList<ClientOrderModel>)
        })

        requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).adapter=orderPdfAdapter
    }

    private fun convertModelPdf() {
        pdfModelAdapter= ModelPdfAdapter(requireContext())
        // Lays the models out in two vertical columns.
        requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        modelViewModel= ViewModelProviders.of(this).get(ModelViewModel::class.java)
        Log.d("businessIdds",AppLevelData.business_id)


        // Both branches hand the list to the adapter unchanged, so an empty result is passed on
        // too.
        modelViewModel.selectBusinessModels(AppLevelData.business_id).observe(this, Observer {
            if (it.isNotEmpty()){

                pdfModelAdapter.refreshAdapter(it)
            }else{

                pdfModelAdapter.refreshAdapter(it)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).adapter=pdfModelAdapter
    }

    private fun convertPaymentPdf(){
        paymentPdfAdapter= PaymentPdfAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        paymentViewModel= ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        paymentViewModel.getClientPayment(AppLevelData.business_id).observe(this, Observer {paylist->
            // keep only the first payment of each order
            val uniqueResults = HashSet<Any?>()
            // HashSet.add returns false for an orderId already seen, so the filter keeps the first
            // entry of each order in list order. For example, orderIds A, B, A, C keep entries 1,
            // 2 and 4. Kotlin's filter builds an ArrayList, which is why the cast succeeds.
            val result = paylist.filter { uniqueResults.add(it.orderId) } as ArrayList<PayDetailModel>
            paymentPdfAdapter.refreshAdapter(result)
        })
        requireView().findViewById<RecyclerView>(R.id.rv_pdf_model).adapter=paymentPdfAdapter
    }

    /**
     * Draws the view onto a canvas backed by a new ARGB_8888 bitmap, which uses four bytes per
     * pixel. A 1080 by 1920 view therefore takes about 8.3 MB.
     */
    private fun loadBitmapFromView(v: View, width: Int, height: Int): Bitmap {
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.draw(c)
        return b
    }
    private fun createPdf() {
        val displayMetrics = DisplayMetrics()
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        val windowManager = (context as MainActivity).windowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val document = PdfDocument()
        // PdfDocument measures pages in points, so a 1080 by 2340 pixel screen gives a 1080 by
        // 2340 point page.
        val pageInfo = PdfDocument.PageInfo.Builder(width, height, 1).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        val paint = Paint()
        canvas.drawPaint(paint)
        // The capture is stretched to the full screen size whatever its own shape. A 1080 by 1500
        // view becomes 1080 by 2340. The bitmap!! requires a click to have captured it first.
        bitmap = Bitmap.createScaledBitmap(bitmap!!, width, height, true)
        paint.color = Color.BLUE
        canvas.drawBitmap(bitmap!!, 0f, 0f, null)
        document.finishPage(page)
        // The name comes from a random UUID, so each press writes a new file instead of
        // overwriting an earlier one.
        val file =
            File("${requireContext().filesDir}/$fileName.pdf")

        try {
            // use closes the stream even when writeTo throws.
            FileOutputStream(file).use { document.writeTo(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(context, "Something wrong: $e", Toast.LENGTH_LONG).show()
            // Nothing is shared after a failed write.
            document.close()
            return
        }
        // The document is closed once written, which releases its page resources.
        document.close()
        Toast.makeText(context, "PDF is created!!!", Toast.LENGTH_SHORT).show()
        // Rebuilds the same path as file above, so the shared file is the one just written.
        sharePdf("${requireContext().filesDir}/$fileName.pdf")
    }

    private fun sharePdf(path:String){
        val share = Intent()
        share.action = Intent.ACTION_SEND
        // Another app reads the private file through a content Uri that this share grants.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), "com.seldavo.tallerapp.fileprovider", File(path)))
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "application/pdf"
        // The chooser lets the user pick the receiving app on each share.
        startActivity(Intent.createChooser(share, "Share File "))
    }

    /**
     * Loads the PDF that createPdf wrote for the current fileName, adds two lines of Times Roman
     * text to its page, and saves the result back to the same path.
     */
    private fun createPdfDoc(){

        val document: PDDocument = PDDocument.load(File("${requireContext().filesDir}/$fileName.pdf"))
        // getPage is zero-based, so this is the one page that createPdf writes.
        val page: PDPage =document.getPage(0)
        // The text is appended to the page's content, so the captured list stays under it.
        val contentStream = PDPageContentStream(document,page,PDPageContentStream.AppendMode.APPEND,true)
        contentStream.beginText()
        contentStream.setFont(PDType1Font.TIMES_ROMAN, 16f)
        // newLine moves down by this leading, so the second line sits 14.5 points below the first.
        contentStream.setLeading(14.5f)
        // PDFBox measures from the page's bottom-left corner, so the text starts 25 points from
        // the left and 725 points up from the bottom. On a 2340 point page that is well below the
        // top.
        contentStream.newLineAtOffset(25f, 725f)
        val text = "This is an example of adding text to a page in the pdf document."+
                "we can add as many lines"
        val text2 = "as we want like this using the ShowText()  method of the ContentStream class"
        // showText throws if the string contains a character that the standard Times Roman
        // encoding cannot represent.
        contentStream.showText(text)
        contentStream.newLine()
        contentStream.showText(text2)
        contentStream.endText()
        contentStream.close()
        // Overwrites the file the document was loaded from, so the PDF shared earlier is replaced
        // by the version with text.
        document.save(File("${requireContext().filesDir}/$fileName.pdf"))
        document.close()


    }



}
