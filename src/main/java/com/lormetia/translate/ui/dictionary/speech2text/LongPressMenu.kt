/*
 * Shows one shared popup of icon actions (expand, copy, favorites and play) below an anchor view,
 * and closes it when the listener does not handle an action. Callers get the instance from
 * getInstance and call show, which passes the work to showPopup. showPopup first closes any open
 * popup, then inflates the binding, wires each icon to a handler and saves the new window in
 * popupWindow so that dismiss can find it. Each handler asks the LongPressMenuListener to act, and
 * treats a false result or a missing listener as a reason to dismiss.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import android.content.Context
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.PopupWindow
import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import com.lormetia.translate.tool.setThrottledClickListener
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.IconStyler
import unnamed.LongPressMenuBinding
import unnamed.LongPressMenuListener
import unnamed.ViewOutlineHelper
import unnamed.getDimension
import unnamed.getLayoutInflater

class LongPressMenu {

    companion object {
        /**
         * With SYNCHRONIZED, concurrent first calls to getInstance still create only one
         * LongPressMenu.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        fun getInstance(): LongPressMenu = lazyInstance.value

        private fun createInstance(): LongPressMenu {
            return LongPressMenu()
        }

        private fun createScope() = DebounceCoroutineScope(Dispatchers.Main)


        private fun dismissMenu(menu: LongPressMenu) {
            menu.dismiss()
        }
    }

    /**
     * Created on first use, so an instance that never handles a favorites click never builds a
     * scope.
     */
    private val scope by lazy { createScope() }
    private var popupWindow: PopupWindow? = null
    fun close() {
        dismiss()
    }

    private fun onExpandClicked(callback: LongPressMenuListener?, menu: LongPressMenu, it: View) {
        // With no callback, consumed is false and the menu closes. The view is cast to ImageView,
        // so it must be one.
        val consumed = callback?.clickShareIcon(it as ImageView) ?: false
        if (!consumed) menu.dismiss()
    }

    private fun onCopyClicked(callback: LongPressMenuListener?, menu: LongPressMenu, it: View) {
        val consumed = callback?.clickCopyIcon(it as ImageView) ?: false
        if (!consumed) menu.dismiss()
    }

    private fun onFavoriteClicked(menu: LongPressMenu, callback: LongPressMenuListener?, it: View) {
        // Unlike the other icons, the favorites handler runs in this instance's scope, so the
        // callback can suspend.
        menu.scope.launch {
            val consumed = callback?.clickFavoritesIcon(it as ImageView) ?: false
            // withContext(Dispatchers.Main) makes sure the dismiss runs on the main thread,
            // whatever context the callback left the coroutine in.
            if (!consumed) withContext(Dispatchers.Main) { dismissMenu(menu) }
        }
    }

    fun dismiss() {
        try {
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even if the dismiss call throws or the window is not showing, so a later show
            // always starts with no saved window.
            popupWindow = null
        }
    }


    fun show(
        context: Context?,
        anchorView: View?,
        xOff: Int,
        yOff: Int,
        iconStyler: IconStyler?,
        callback: LongPressMenuListener?,
        isSupportPlay: ((String) -> Boolean),
        targetLanguage: String
    ): Boolean {
        // Returns false without building anything if either the context or the anchor is null.
        if (context == null) return false

        anchorView ?: return false

        try {
            showPopup(context, anchorView, xOff, yOff, iconStyler, callback, isSupportPlay, targetLanguage)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    private fun showPopup(
        context: Context,
        anchorView: View,
        xOff: Int,
        yOff: Int,
        iconStyler: IconStyler?,
        callback: LongPressMenuListener?,
        isSupportPlay: ((String) -> Boolean),
        targetLanguage: String
    ) {
        // Closes any window that is still open first, so this instance shows at most one popup at
        // a time.
        dismiss()

        val binding: LongPressMenuBinding =
            LongPressMenuBinding.inflate(context.getLayoutInflater())
        val popUpWindow = PopupWindow(
            context,
            null,
            0,
            R.style.OsListPopupWindowStyle
        )
        // Passing 0 for both specs measures the content unconstrained before it is attached to the
        // window.
        binding.getRoot().measure(0, 0)
        popUpWindow.contentView = binding.getRoot()
        popUpWindow.isOutsideTouchable = true
        val corner: Float =
            getDimension(R.dimen.tab_corner_radius_12)
        val outlineProvider: ViewOutlineProvider =
            MyViewOutlineProvider(corner)
        ViewOutlineHelper.applyOutlineProvider(
            outlineProvider,
            binding.getRoot()
        )
        // Captured so that the listener lambdas and the anonymous controller refer to this menu.
        val menu = this

        binding.expandIcon.setThrottledClickListener {
            onExpandClicked(callback, menu, it)
        }

        binding.copyIcon.setThrottledClickListener {
            onCopyClicked(callback, menu, it)
        }

        binding.favoritesIcon.setThrottledClickListener {
            onFavoriteClicked(menu, callback, it)
        }

        iconStyler?.styleFavorite(binding.favoritesIcon)
        iconStyler?.stylePlay(binding.playIconAnim)


        // The play icon is shown only when isSupportPlay returns true for targetLanguage.
        binding.playIconAnim.visibility =
            if (isSupportPlay.invoke(targetLanguage)) View.VISIBLE else View.GONE
        // The menu closes unless the callback handles the play action itself
        binding.playIconAnim.audioPlayAnimController = object :
            HiAudioPlayAnimLayout.AudioPlayAnimController {
            override val isPlaying: Boolean get() {
                // Each read of isPlaying calls clickPlayIcon again. The getter returns true
                // whatever the callback returns.
                var playing = callback?.clickPlayIcon(binding.playIconAnim)

                playing = playing ?: false
                if (!playing) {
                    dismissMenu(menu)
                }
                return true
            }

            override fun stop() {
                var playing = callback?.clickPlayIcon(binding.playIconAnim)

                playing = playing ?: false
                if (!playing) {
                    dismissMenu(menu)
                }
            }
        }
        // Saved before showAsDropDown so that dismiss can reach this window once it is on screen.
        popupWindow = popUpWindow

        popUpWindow.showAsDropDown(anchorView, xOff, yOff)
    }
}
