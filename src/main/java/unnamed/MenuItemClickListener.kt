package unnamed

import android.app.Activity
import android.content.Intent

/**
 * A click on an entry of the AI screen's menu (summary, grammar, export): the screen closes and
 * hands the entry's type to its caller as KEY_MENU_TYPE.
 */
class MenuItemClickListener(private val activity: Activity) : MenuAdapter.OnItemClickListener {
    override fun onItemClick(item: MenuAdapter.SummaryMenuItem) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("KEY_MENU_TYPE", item.itemType))
        activity.finish()
    }
}
