/*
 * Seeds ten default garment models for a business. For each model it copies a bundled drawable
 * into the private "imageDir" folder as a PNG, inserts the model and its business link with
 * today's date, records an image row pointing at that file, and inserts a fixed list of inch-based
 * measurement fields. createDefaultModels must be called first, because it sets modelViewModel and
 * imageViewModel, and its context must be a MainActivity. The shared incrementValue counter ties
 * each model's position in the list to its picture and its measurement set.
 */
package com.seldavo.tallerapp.model.fragment

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.lifecycle.ViewModelProviders
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.images.image_view_model.ImageViewModel
import com.seldavo.tallerapp.images.model.ImageEntity
import com.seldavo.tallerapp.model.model.ModelBusinessEntity
import com.seldavo.tallerapp.model.model.ModelDetailsEntity
import com.seldavo.tallerapp.model.model.ModelEntity
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel
import com.seldavo.tallerapp.setting.setting_view_model.SettingViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class ImportDefaultModel {
    lateinit var modelViewModel: ModelViewModel
    lateinit var imageViewModel: ImageViewModel
    lateinit var settingViewModel: SettingViewModel
    /**
     * Counts the models processed so far, from 1 to 10 on the first pass; that number selects both
     * the drawable and the measurement list.
     */
    var incrementValue: Int = 0
    var bitmap: Bitmap? = null

    /**
     * Set by importModelPicture and then read by insertModelsToDatabase as the stored image path,
     * so the picture import has to run first.
     */
    lateinit var directory: File

    /**
     * Returns only the random file name, not the full path; callers store the path separately as
     * the directory.
     */
    private fun importModelPicture(context:Context,modelImage:Int):String{
        val imageId = "${UUID.randomUUID()}.png"
        // The cast requires a bitmap resource; a vector or other drawable type would throw
        // ClassCastException.
        val drawable = context.resources.getDrawable(modelImage) as BitmapDrawable
        bitmap = drawable.bitmap
        val contextWrapper = ContextWrapper(context.applicationContext)
        //Directory
        directory = contextWrapper.getDir("imageDir", Context.MODE_PRIVATE)
        //Image Path
        val path = File(directory, imageId)
        //If file not exists then write it into the app's private directory
        if (!path.exists()) {
            // The name comes from a fresh UUID, so an existing file is not expected and this
            // branch is normally taken.
            Log.d("path", path.toString())
            try {
                // The stream is closed even when writing throws.
                FileOutputStream(path).use { fos ->
                    bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                }
            } catch (e: IOException) {
                // A write failure is only logged, and the file name is still returned and recorded
                // by the caller.
                e.printStackTrace()
            }
        }
        return imageId
    }

    fun createDefaultModels(context: Context,businessId:String){
        // The models are scoped to the activity, so these are the same instances the activity's
        // screens use.
        modelViewModel = ViewModelProviders.of(context as MainActivity).get(ModelViewModel::class.java)
        imageViewModel = ViewModelProviders.of(context).get(ImageViewModel::class.java)
        val modelList = ArrayList<ModelEntity>()
        // The arguments are id, description, name and sync status, matching the constructor call
        // in insertModelsToDatabase.
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is pant suit shirt","Shirt",0))
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is Jeans","Jeans",0))
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is Shalwar","Regular Shalwar Suit",0))
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is Sherwani","Sherwani",0))
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is Pret","Pret",0))
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is Frock","Frock",0))
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is Waistcoat","Waistcoat",0))
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is Pishwas","Pishwas",0))
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is Kurti","Kurti",0))
        modelList.add(ModelEntity(UUID.randomUUID().toString(),"this is Coat Paint","Coat Paint",0))

        // After the cast above, context is smart-cast to MainActivity, which lets it be passed
        // where a MainActivity is required.
        for (i in modelList){
            this.insertModelsToDatabase(i.modelId,i.modelName,i.modelDescription,i.syncStatus,businessId,context)

        }
    }

    private fun insertModelsToDatabase(modelId:String,modelName:String,modelDescription:String,syncStatus:Int,businessId:String,context: MainActivity){
        // Incrementing before the when gives the first model 1; a tenth or any later call falls to
        // the else branch.
        incrementValue++

        val imageId = when(incrementValue){
            1-> importModelPicture(context,R.drawable.shirt)
            2-> importModelPicture(context,R.drawable.jeans)
            3-> importModelPicture(context,R.drawable.shalwar)
            4-> importModelPicture(context,R.drawable.sherwane)
            5-> importModelPicture(context,R.drawable.pret)
            6-> importModelPicture(context,R.drawable.frock)
            7-> importModelPicture(context,R.drawable.waistcoat)
            8-> importModelPicture(context,R.drawable.pishwas)
            9-> importModelPicture(context,R.drawable.kurti)
            else->importModelPicture(context,R.drawable.coatpaint)


        }

        val model = ModelEntity(modelId,modelDescription,modelName,syncStatus)
        // The link date is formatted as two-digit day, two-digit month and four-digit year in the
        // device's default locale.
        val modelBusiness = ModelBusinessEntity(UUID.randomUUID().toString(),modelId,businessId, SimpleDateFormat("dd-MM-yyyy",Locale.getDefault()).format(Date()))
        // The model and its business link are handed over together in one view-model call.
        modelViewModel.insertModel(model,modelBusiness)
        val currentImageId = UUID.randomUUID().toString()
        val currentImagePath = directory.toString()
        // The image row gets its own random id, while imageId is the file name inside the
        // directory.
        imageViewModel.imageAdded(ImageEntity(currentImageId,modelId,imageId,currentImagePath))
        // Passes the same counter, so the measurement set matches the picture chosen above.
        modelDetail(context,modelId,incrementValue)
    }

    private fun modelDetail(context:MainActivity,modelId:String,size:Int){
        settingViewModel = ViewModelProviders.of(context).get(SettingViewModel::class.java)
        val modelDetailList = ArrayList<ModelDetailsEntity>()

        settingViewModel.insertModelDetail(firstModelDetail(modelId,size,modelDetailList))
    }

    /**
     * Fills and returns the list it is given; every entry gets a fresh UUID, the model id, the
     * unit "inch" and one field name.
     */
    private fun firstModelDetail(modelId:String,size:Int,newArrayList:ArrayList<ModelDetailsEntity>):ArrayList<ModelDetailsEntity>{
        when(size){
            1->{
                // Shirt fields: nine entries.
                for (name in arrayListOf("Chest","Waist","Seat","Bicep","Shirt Length","Shirt Width","Sleeve Length","Cuff Circumference","Collar Size")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
            2->{
                // Jeans fields: size 2 yields eight entries.
                for (name in arrayListOf("Waist","Front Rise","Hip","thigh","Length","Knee","Inseam","Leg Opening")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
            3->{
                for (name in arrayListOf("length","Shoulder","Chest","Sleeves","Band Collar","Classic Collar")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
            4->{
                for (name in arrayListOf("length","Shoulder","Chest","Sleeves","Arm Hole","Sherwani Collar","Waist","Sweep")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
            5->{
                for (name in arrayListOf("Shoulder","Hip","Chest","Sleeves(Full)","Sleeves (3 Quter)","Waist","Daman")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
            6->{
                for (name in arrayListOf("Shoulder","Length","Chest","Waist")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
            7->{
                for (name in arrayListOf("Full Length","Shoulder From","Chest Under Armhole","Waist","Daman","Armhole","Band Collar")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
            8->{
                for (name in arrayListOf("Length","Shoulder","Chest","Sleeves","Sleeves Opening","Waist","Collar")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
            9->{
                // Kurti fields: eleven entries, the longest set.
                for (name in arrayListOf("Full Length","Shoulder","Bust","Sleeves Length","Sleeves Opening","Waist","Hip Length","Arm Length","Arm Hole","Front Depth","Back Depth")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
            else->{
                // Used for size 10 and any larger value; it yields ten coat and pant fields.
                for (name in arrayListOf("Length","Shoulder","Chest","Sleeves Length","Arm Hole","Waist","Coat Collar","Hip","Pant Waist","Pant Length")){
                    newArrayList.add(ModelDetailsEntity(UUID.randomUUID().toString(),modelId,"inch",name))
                }

            }
        }
        return newArrayList

    }
}
