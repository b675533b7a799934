/*
 * Shows the help screen and lets the user switch its text between Urdu and English while it is
 * open. The layout is inflated in onCreateView, and onViewCreated attaches a listener to the
 * language switch. Each toggle sets the default locale, pushes a new configuration into the host
 * activity's base context resources, and then reads every title and description string again so
 * the visible text follows the chosen language. Nothing else runs at creation, so the text shown
 * first comes from whatever configuration is already in effect, whatever the switch's initial
 * state.
 */
package com.seldavo.tallerapp

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Locale

/**
 * Holds no state of its own; the chosen language lives only in the process-wide default locale and
 * in the resources configuration that the toggle changes.
 */
class Help : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    /**
     * requireView() returns the view inflated in onCreateView; the listener keeps switch_language
     * and looks up every other view again on each toggle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var switch_language = requireView().findViewById<Switch>(R.id.sw_language)
        // The listener fires only when the checked state changes, not when it is attached; checked
        // selects Urdu, unchecked selects English.
        switch_language.setOnCheckedChangeListener{ _, isChecked ->
           if(isChecked){
                  switch_language.text= "Urdu"
               // Locale.setDefault changes the JVM-wide default that locale-sensitive formatting
               // uses anywhere in the process, not just on this screen.
               val locale = Locale("ur")
               Locale.setDefault(locale)
               // The new Configuration carries only the locale, and updateConfiguration gets the
               // current display metrics so the screen metrics stay as they were.
               val config = Configuration()
               config.locale = locale
               // activity!! assumes the fragment is attached; a toggle after it is detached throws
               // a NullPointerException.
               activity!!.baseContext.resources.updateConfiguration(
                   config,
                   activity!!.baseContext.resources.displayMetrics
               )

               //          language change text
               var title1 = requireView().findViewById<TextView>(R.id.title1)
               // Strings are fetched only after the configuration update so each getString is
               // resolved after the new locale is applied; the same fourteen ids, seven titles and
               // seven descriptions, are refreshed in both branches.
               title1.text = resources.getString(R.string.title1)

               var title2 = requireView().findViewById<TextView>(R.id.title2)
               title2.text = resources.getString(R.string.title2)

               var title3 = requireView().findViewById<TextView>(R.id.title3)
               title3.text = resources.getString(R.string.title3)

               var title4 = requireView().findViewById<TextView>(R.id.title4)
               title4.text = resources.getString(R.string.title4)

               var title5 = requireView().findViewById<TextView>(R.id.title5)
               title5.text = resources.getString(R.string.title5)

               var title6 = requireView().findViewById<TextView>(R.id.title6)
               title6.text = resources.getString(R.string.title6)

               var title7 = requireView().findViewById<TextView>(R.id.title7)
               title7.text = resources.getString(R.string.title7)

               var description1 = requireView().findViewById<TextView>(R.id.description1)
               description1.text = resources.getString(R.string.description1)

               var description2 = requireView().findViewById<TextView>(R.id.description2)
               description2.text = resources.getString(R.string.description2)

               var description3 = requireView().findViewById<TextView>(R.id.description3)
               description3.text = resources.getString(R.string.description3)

               var description4 = requireView().findViewById<TextView>(R.id.description4)
               description4.text = resources.getString(R.string.description4)

               var description5 = requireView().findViewById<TextView>(R.id.description5)
               description5.text = resources.getString(R.string.description5)

               var description6 = requireView().findViewById<TextView>(R.id.description6)
               description6.text = resources.getString(R.string.description6)

               var description7 = requireView().findViewById<TextView>(R.id.description7)
               description7.text = resources.getString(R.string.description7)
           }
            else{
               // Mirror of the Urdu branch: only the switch label and the locale code differ, so a
               // new text view must be refreshed in both branches.
               switch_language.text= "English"
               var locale = Locale("en")
               Locale.setDefault(locale)
               val config = Configuration()
               config.locale = locale
               activity!!.baseContext.resources.updateConfiguration(
                   config,
                   activity!!.baseContext.resources.displayMetrics
               )

               //          language change text
               var title1 = requireView().findViewById<TextView>(R.id.title1)
               // Reading the strings again here puts the English text back after an earlier toggle
               // to Urdu replaced it.
               title1.text = resources.getString(R.string.title1)

               var title2 = requireView().findViewById<TextView>(R.id.title2)
               title2.text = resources.getString(R.string.title2)

               var title3 = requireView().findViewById<TextView>(R.id.title3)
               title3.text = resources.getString(R.string.title3)

               var title4 = requireView().findViewById<TextView>(R.id.title4)
               title4.text = resources.getString(R.string.title4)

               var title5 = requireView().findViewById<TextView>(R.id.title5)
               title5.text = resources.getString(R.string.title5)

               var title6 = requireView().findViewById<TextView>(R.id.title6)
               title6.text = resources.getString(R.string.title6)

               var title7 = requireView().findViewById<TextView>(R.id.title7)
               title7.text = resources.getString(R.string.title7)

               var description1 = requireView().findViewById<TextView>(R.id.description1)
               description1.text = resources.getString(R.string.description1)

               var description2 = requireView().findViewById<TextView>(R.id.description2)
               description2.text = resources.getString(R.string.description2)

               var description3 = requireView().findViewById<TextView>(R.id.description3)
               description3.text = resources.getString(R.string.description3)

               var description4 = requireView().findViewById<TextView>(R.id.description4)
               description4.text = resources.getString(R.string.description4)

               var description5 = requireView().findViewById<TextView>(R.id.description5)
               description5.text = resources.getString(R.string.description5)

               var description6 = requireView().findViewById<TextView>(R.id.description6)
               description6.text = resources.getString(R.string.description6)

               var description7 = requireView().findViewById<TextView>(R.id.description7)
               // The layout must contain every id looked up here; a missing id makes findViewById
               // return null and the text assignment throw.
               description7.text = resources.getString(R.string.description7)
           }
        }
    }
}
