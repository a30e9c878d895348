/*
 * Dispatches clicks on views inside the agent list to IntelligenceAgentActivity and picks the
 * action by view id. A null entity means the click came from one of the three recommendation
 * views, which hide the keyboard and start a preset request, and any other id is then ignored.
 * With an entity, each id maps to one activity call, and the suspend calls run in the activity's
 * lifecycleScope. The language row also writes languageType and languageTaskId onto the activity
 * before opening the picker.
 */
package com.lormetia.translate.ui.dashboard

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.lib.base.activity.hideKeyboard
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translatf.R
import unnamed.IntelligenceAgentEntity
import unnamed.LogUtil
import unnamed.OnItemClickListener
import kotlinx.coroutines.launch

class ItemClickListener(private val activity: IntelligenceAgentActivity) : OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder> {
    override fun onItemClick(
        view: View?,
        position: Int,
        t: IntelligenceAgentEntity?,
        holder: RecyclerView.ViewHolder?
    ) {
        view?.apply {
            if (t==null){
                when(this.id){
                    R.id.tvRecommend1 -> {
                        activity.logEvent("AG_suggest_1_click")
                        activity.binding?.editText?.hideKeyboard()
                        activity.requestEditText(activity.resources.getString(R.string.intelligence_agent_default_recommont_2))
                    }
                    R.id.tvRecommend2 -> {
                        activity.logEvent("AG_suggest_2_click")
                        activity.binding?.editText?.hideKeyboard()
                        activity.requestRecommendMeetings()
                    }
                    R.id.tvRecommend3 -> {
                        activity.logEvent("AG_suggest_3_click")
                        activity.binding?.editText?.hideKeyboard()
                        activity.requestRecommendImage()
                    }
                }
                // Because apply is inline, this return exits onItemClick, so entity-only ids are
                // never handled without an entity.
                return
            }
            when(this.id){
                R.id.ivClickCopy -> {
                    activity.clickCopy(t)
                }

                R.id.ivClickRefresh -> {
                    // Inside launch, this refers to the coroutine's CoroutineScope rather than the
                    // clicked View, and clickRefresh receives that scope.
                    activity.lifecycleScope.launch { activity.clickRefresh(t, this) }
                }

                R.id.ivClickFavorite -> {
                    // An entity without a word is ignored, and the adapter position is passed
                    // along with the word.
                    val word = t.word ?: return
                    activity.lifecycleScope.launch { activity.clickFavorite(word, position) }
                }

                R.id.ivClickAudioPlay -> {
                    // This works as a toggle. A click during playback stops speech and starts this
                    // item only when the view model does not report its taskId as the current key,
                    // and a click while idle simply plays. For example, with item A playing,
                    // tapping A only stops it, while tapping B stops A and plays B.
                    if (Text2SpeechManager.getInstance().isPlaying(false)) {
                        Text2SpeechManager.getInstance().stopSpeak(false)
                        if (!activity.agentViewModel.isCurrentKey(t.taskId)) {
                            activity.clickPlayAudio(t)
                            return
                        }
                    } else {
                        activity.clickPlayAudio(t)
                        return
                    }
                }

                R.id.ivRequestPicture -> {
                    activity.clickPreview(t, 7)
                }

                R.id.ivResponseBigPicture -> {
                    activity.clickPreview(t, 8)
                }

                R.id.ivClickShare -> {
                    activity.clickShare(t)
                }

                R.id.ivClickDownload -> {
                    activity.lifecycleScope.launch { activity.clickDownload(t) }
                }

                R.id.ivProblem -> {
                    // Entities of type 5 retry only after checkUserStatus(from = 2) returns true
                    // for their taskId, and every other type retries directly.
                    if (t.type == 5){
                        if (activity.checkUserStatus(from = 2, taskId = t.taskId)){
                            activity.lifecycleScope.launch { activity.clickErrorRefresh(t) }
                        }
                    }else{
                        activity.lifecycleScope.launch { activity.clickErrorRefresh(t) }
                    }
                }

                R.id.languageLayout -> {
                    // An audio file, judged by its file name, gets language type 25, and anything
                    // else gets 22. The type and the taskId are stored on the activity before the
                    // picker opens with t.to as the current target.
                    activity.languageType = if (activity.fileViewModel.isAudioFile(t.fileTranslateHistory?.fileName)) 25 else 22
                    activity.languageTaskId = t.taskId
                    activity.onClickFileTranslateLanguage(activity.languageType, t.to)
                }

                R.id.include1 ->{
                    val status = t.fileTranslateHistory?.status
                    LogUtil.d("IntelligenceAgentPage", "OnItemClickListener include1 position:$position type:${t.type} status:$status")
                    // open a finished file translation
                    if (t.type == 6 && status == 4){
                        activity.openFile(t, true)
                    }
                }

                R.id.tv1 ->{
                    activity.requestEditText(activity.resources.getString(R.string.generate_a_brief_summary))
                }

                R.id.tv2 ->{
                    activity.requestEditText(activity.resources.getString(R.string.extract_key_terms))
                }

                R.id.llImageLayout ->{
                    activity.clickPreview(t, 8)
                }

                R.id.ivClickRefreshFile ->{
                    // This uses the same refresh path as ivClickRefresh, and this again refers to
                    // the coroutine scope.
                    activity.lifecycleScope.launch { activity.clickRefresh(t, this) }
                }

                R.id.ivClickShareFile ->{
                    this.context?.let {
                        activity.fileViewModel.shareTranslatedFile(it, t.fileTranslateHistory)
                    }
                    //分享文件
                    activity.logEvent("FT_file_share")
                }
            }
        }
    }

}
