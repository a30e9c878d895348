/*
 * Builds the list of home-screen widgets from string and drawable resources and exposes it,
 * together with a single-item widget event, through LiveData. Both values are set with postValue,
 * so either method can be called from a background thread.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import com.cylerex.translate.widget.WidgetBean
import com.lormetia.translatf.R

class WidgetViewModel: ViewModel() {

   private val mutableWidgetEvent = MutableLiveData<Event<WidgetBean>>()
   /**
    * Returns the same MutableLiveData that the view model itself writes to, so observers could
    * also set values on it.
    */
   val addWidgetEvent: MutableLiveData<Event<WidgetBean>>
      get() = mutableWidgetEvent

   private val mutableWidgetList = MutableLiveData<List<WidgetBean>>()
   val widgetList: MutableLiveData<List<WidgetBean>>
      get() = mutableWidgetList

   fun postWidgetEvent(item: WidgetBean) {
      // Each post wraps the item in a new Event instance.
      mutableWidgetEvent.postValue(Event(item))
   }

   fun loadWidgets(context: Context) {
      val list = mutableListOf<WidgetBean>()
      val widgetSize = 2
      // Index 0 becomes the input widget and any other index becomes the transcribe widget; the
      // loop index is also used as the widget id, so the ids are 0 and 1.
      for (i in 0 until widgetSize) {
         val title: String
         val desc: String
         val res: Int
         if (i == 0) {
            title = context.resources.getString(R.string.ai_powered_input)
            desc = context.resources.getString(R.string.ai_powered_input_desc)
            res = R.drawable.desktop_widget_input
         } else {
            title = context.resources.getString(R.string.smart_transcribe)
            desc = context.resources.getString(R.string.smart_transcribe_desc)
            res = R.drawable.desktop_widget_transcribe
         }
         list.add(
               WidgetBean(
                     id = i,
                     title = title,
                     desc = desc,
                     icon = res,
                     false
               )
         )
      }
      // Replaces the whole list on each call rather than adding to the previous one.
      mutableWidgetList.postValue(list)
   }

}
