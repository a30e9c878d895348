/*
 * Shows a dictionary popup for one ConverseHistory entry next to a tapped rectangle. It fills in
 * the word, the translation, the other translations and one example, and wires up the favorite,
 * speaker and details buttons. show() builds the view, creates a SystemTts, sets the listeners,
 * then measures the content and places it. checkFavoriteStatus reads the favorite state on the IO
 * dispatcher and sets the icon on the main scope. The members share popupWindow, collect, tts and
 * scope, and dismiss() or the window's own dismiss listener releases them.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.speech.tts.UtteranceProgressListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.tool.setThrottledClickListener
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WordDetailsPopupWindow(private val context: Context) {
    private var popupWindow: PopupWindow? = null
    /**
     * Holds the first favorite row found by checkFavoriteStatus. The favorite click treats a
     * non-null row with id > 0 as already favorited, and a null row or id 0 as not favorited.
     */
    private var collect: DictionaryCollect? = null

    private var onDismissCallback: (() -> Unit)? = null
    
    /**
     * MainScope runs on the main dispatcher, so IO work returns to the UI by launching on this
     * same scope. dismiss() cancels it, and coroutines launched after that are cancelled.
     */
    val scope = MainScope()
    private var tts: SystemTts? = null
    private val tag = "WordDetailsPopupWindow"

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        this.onDismissCallback = callback
    }

    fun show(anchor: View, converseHistory: ConverseHistory, clickedRect: Rect) {
        // 使用 ViewBinding
        val dataBinding = DictionaryPopupBinding.inflate(LayoutInflater.from(context))
        val popupView = dataBinding.root // 获取根布局 View

        // Set text content using binding
        dataBinding.wordText.text = converseHistory.word?.trim()
        dataBinding.translationText.text = converseHistory.translated?.trim()
        
        // 处理 otherTranslations
        val otherTranslations = converseHistory.other_translated?.joinToString(";") ?: ""

        dataBinding.tvOtherTranslation.text = otherTranslations

        // 从 definitions 中获取第一个示例
        val firstDefinition = converseHistory.definitions?.firstOrNull()
        // Only the first example of the first definition is used. If there is none, the example
        // text views are left unchanged.
        firstDefinition?.example?.let { list ->
            val firstExample = list.firstOrNull()
            if (firstExample != null) {
                dataBinding.exampleSourceText.text = firstExample.source?.trim()
                dataBinding.tvExampleTarget.text = firstExample.target?.trim()
            }
        }

        // Handle visibility based on content
        dataBinding.tvOtherTranslation.visibility = if (dataBinding.tvOtherTranslation.text.isNotEmpty()) View.VISIBLE else View.GONE
        // The whole example group depends only on the source text, while the target line is hidden
        // on its own when it is empty.
        dataBinding.gExample.visibility = if (dataBinding.exampleSourceText.text.isNotEmpty()) View.VISIBLE else View.GONE
        dataBinding.tvExampleTarget.visibility = if (dataBinding.tvExampleTarget.text.isNotEmpty()) View.VISIBLE else View.GONE

        popupWindow = PopupWindow(context, null, 0, com.lormetia.translatf.R.style.OsListPopupWindowStyle).apply {
            contentView = popupView
        }

        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val minDimen = minOf(screenWidth, screenHeight)
        // The width is capped by both the screen's short side and 500 passed through dpToPxInt.
        // For example, if the screen is 1080x2340 and that value is 1500, the width is 1080.
        val widthInPx = minOf(minDimen, 500.dpToPxInt())
        
        popupWindow?.width = widthInPx // 宽度不超过 500dp 和屏幕短边
        popupWindow?.height = WindowManager.LayoutParams.WRAP_CONTENT // Height based on content
        // A focusable PopupWindow takes key events such as back, not just touches.
        popupWindow?.isFocusable = true

        //设置圆角属性
        val cornerRadius = 32
        setOutlineProvider(MyViewOutlineProvider(DimenHelper.toPx(cornerRadius)), dataBinding.sourcePlay)
        setOutlineProvider(MyViewOutlineProvider(DimenHelper.toPx(cornerRadius)), dataBinding.speakerBackground)

        // --- 播放按钮的 UtteranceProgressListener ---
        val utteranceProgressListener = object : UtteranceProgressListener() {
            // UtteranceProgressListener callbacks arrive on the TTS engine's thread, so each one
            // launches on MainScope before touching the animation view.
            override fun onStart(utteranceId: String?) {
                /**
                 * 在主线程中更新 sourcePlay 的动画状态
                 */
                scope.launch {
                    dataBinding.sourcePlay.playAnimation()
                }
            }

            override fun onDone(utteranceId: String?) {
                scope.launch {
                    dataBinding.sourcePlay.cancelAnimation()
                }
            }

            override fun onError(utteranceId: String?) {
                scope.launch {
                    dataBinding.sourcePlay.cancelAnimation()
                }
            }
        }

        tts = SystemTts(context) {
            // 初始化结果无需处理
        }
        tts?.setUtteranceProgressListener(utteranceProgressListener)
        
        // 设置播放按钮的颜色
        val iconTint = anchor.context.getColor(R.color.color_8A8A8E)
        dataBinding.sourcePlay.updateColor(iconTint)

        // 初始化收藏状态的图标
        checkFavoriteStatus(converseHistory, dataBinding)

        // 收藏按钮点击事件
        val favoriteButton = popupView.findViewById<View>(R.id.f_favorite)
        favoriteButton.setThrottledClickListener {
            Logger.d(tag, "Favorite button clicked for: ${converseHistory.word}")
            scope.launch(Dispatchers.IO) {
                val context = context
                // If a favorite row is already known, it is removed by word, from and to.
                // Otherwise it is added with the history serialized by toJson(true). Either way
                // the query runs again afterwards to refresh collect and the icon.
                if ((collect?.id ?: 0L) > 0L) {
                    // 移除收藏
                    FavoritesDaoHelper.cancelFavorites(context, converseHistory.word ?: "", converseHistory.from ?: "", converseHistory.to ?: "")
                } else {
                    // 添加收藏
                    val word = converseHistory.word ?: ""
                    FavoritesDaoHelper.addFavorites(context, word, converseHistory.translated ?: "", converseHistory.from ?: "", converseHistory.to ?: "", converseHistory.toJson(true))
                }
                // 更新收藏状态图标
                checkFavoriteStatus(converseHistory, dataBinding)
            }
        }

        // 播放按钮点击事件: 使用 SystemTts 播放语音并更新 UI 状态
        dataBinding.sourcePlay.setThrottledClickListener {
            Logger.d(tag, "Speaker button clicked for: ${converseHistory.word}")
            //停止所有阅读
            Text2SpeechManager.getInstance().stopSpeak(false)
            tts?.stop()
            
            tts?.speak(converseHistory.word ?: "", converseHistory.from ?: "")
            // The animation restarts and is cancelled after 1000 ms whatever the speech length is.
            // The progress listener above also starts and stops it.
            scope.launch {
                dataBinding.sourcePlay.cancelAnimation()
                dataBinding.sourcePlay.playAnimation()
                delay(1000) // 简单模拟播放动画
                dataBinding.sourcePlay.cancelAnimation()
            }
        }

        // 详情按钮点击事件: 查询或插入历史记录后跳转到详情页
        val detailsButton = popupView.findViewById<View>(R.id.tv_details)
        detailsButton.setThrottledClickListener {
            Logger.d(tag, "Details button clicked for: ${converseHistory.toJson()}")
            scope.launch(Dispatchers.IO) {
                // 根据 word , from , to 和modelId 从数据库中找到数据
                // 如果未查询到数据，插入历史记录数据
                val conversationDao = HiDatabase.getDatabase(context).converseHistoryDao()
                // Looks for a stored row matching word, from, to and modelId. If one is found,
                // that row is used. If not, the passed history is inserted and used, so the
                // details page always gets a non-null entry.
                val historyInDb = conversationDao.findHistoryByTextAndModel(
                    converseHistory.word ?: "",
                    converseHistory.from ?: "",
                    converseHistory.to ?: "",
                    converseHistory.modelId ?: ""
                )?.also {
                    Logger.d(tag, "查询数据: ${it.toJson()}")
                } ?: let{
                    conversationDao.insertHistory(converseHistory)
                    converseHistory
                }
                // Starting the activity and dismissing must happen on the main thread. dismiss()
                // is the last step because it cancels the scope this coroutine runs in.
                scope.launch{
                    // 跳转页面
                    val intent = DictionaryTranslateResultActivity.createIntent(context, historyInDb.word ?: "", historyInDb.translated ?: "",
                         historyInDb.from ?: "",  historyInDb.to ?: "",  false,"dc_input_speech",false,null,null,122,false,historyInDb.modelId)
                    context.startActivity(intent)
                    // 关闭popup
                    dismiss()
                }

            }
        }

        // Set dismiss listener to clean up TTS resources
        popupWindow?.setOnDismissListener {
            // This runs on every dismissal, including back and outside touches. When the dismissal
            // comes through dismiss(), tts is already null here, so only the callback and the
            // animation cancel have any effect.
            onDismissCallback?.invoke()
            tts?.stop()
            tts?.destroy()
            dataBinding.sourcePlay.cancelAnimation()
        }

        // Calculate popup position
        popupView.measure(View.MeasureSpec.makeMeasureSpec(popupWindow?.width ?: 0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val popupWidth = popupView.measuredWidth
        val popupHeight = popupView.measuredHeight
        
        // Get visible screen bounds
        val visibleFrame = Rect()
        anchor.getWindowVisibleDisplayFrame(visibleFrame)

        Logger.d(tag, "popupWidth:$popupWidth popupHeight:$popupHeight clickedRect:${clickedRect.toShortString()} visibleFrame:${visibleFrame.toShortString()}")
        
        val spaceOffset = 8.dpToPxInt()
        
        // 弹出box的x轴左右居中边
        val posX = clickedRect.left + (clickedRect.width() - popupWidth) / 2
        
        // 计算y轴
        val posY = when {
            // 优先尝试在下方显示
            clickedRect.bottom + popupHeight + spaceOffset < visibleFrame.bottom - 30.dpToPxInt()-> {
                clickedRect.bottom + spaceOffset
            }
            // 下方空间不足时，尝试上方
            clickedRect.top - popupHeight - spaceOffset - 14.dpToPxInt() > visibleFrame.top -> {
                clickedRect.top - popupHeight - spaceOffset  - 14.dpToPxInt()
            }
            // 都不满足时，居中显示
            else -> {
                visibleFrame.top + (visibleFrame.height() - popupHeight) / 2
            }
        }

        popupWindow?.showAtLocation(anchor, Gravity.NO_GRAVITY, posX, posY)
    }
    
    /**
     * 刷新收藏状态
     */
    private fun checkFavoriteStatus(converseHistory: ConverseHistory, dataBinding: DictionaryPopupBinding) {
        scope.launch(Dispatchers.IO) {
            // 检查是否已收藏
            val list = FavoritesDaoHelper.queryCollects(context, converseHistory.word ?: "", converseHistory.from ?: "", converseHistory.to ?: "")
            // Only the first matching row is kept. An empty result sets collect to null.
            collect = list.firstOrNull()
            scope.launch {
                // 更新收藏状态图标
                val isCurrentFavorite = ((collect?.id ?: 0L) > 0) // 检查当前是否已收藏(收藏id>0)
                dataBinding.favoriteIcon.setImageResource(
                    if (isCurrentFavorite) R.drawable.ic_star_title_selected else R.drawable.m_ic_unselect
                )
            }
        }

    }

    /**
     * Releases the TTS and nulls it before closing the window, and cancels every coroutine in
     * scope. The window reference is cleared so later calls have nothing to dismiss.
     */
    fun dismiss() {
        tts?.stop()
        tts?.destroy()
        tts = null
        scope.cancel() // 取消所有协程
        popupWindow?.dismiss()
        popupWindow = null
    }
}
