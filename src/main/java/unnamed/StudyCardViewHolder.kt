/*
 * Shows a study plan card. At construction it looks up the card's child views once, rounds the
 * buttons and background panels with outline providers, and zeroes the top margin of the
 * language-change background. bind then wires three buttons to TabStudyViewModel actions and
 * copies each HadPlanInfo field into the cached views. A null field usually leaves its view
 * unchanged. Every cached view is nullable, so a view missing from the layout just skips its part
 * of the update.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lormetia.translate.ui.study.TabStudyViewModel
import com.lormetia.translate.ui.study.bean.LearnLanguageBean
import com.lormetia.translate.ui.study.bean.SceneBeanV2
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R

class StudyCardViewHolder(val binding: StudyIngItemBinding) : ViewHolder(binding) {


        /**
         * Seven day slots, week0 to week6, each pairs a marker view with its text view.
         * setWeekStates indexes them in that order.
         */
        private var week1: View? = null
        private var week1Txt: View? = null
        private var week2: View? = null
        private var week2Txt: View? = null
        private var week3: View? = null
        private var week3Txt: View? = null
        private var week4: View? = null
        private var week4Txt: View? = null
        private var week5: View? = null
        private var week5Txt: View? = null
        private var week6: View? = null
        private var week6Txt: View? = null
        private var week0: View? = null
        private var week0Txt: View? = null
        private var root: View? = null
        companion object {
            /**
             * A null model makes every handler do nothing. Only onSceneClick uses the clicked
             * view, and only for its context.
             */
            private fun onLanguageChangeClick(
                model: TabStudyViewModel?,
                view: View?,
            ) {
                model?.showSceneDialog()
            }

            private fun onBeLearnClick(
                model: TabStudyViewModel?,
                view: View?,
            ) {
                model?.showCategoryDialog()
            }

            private fun onSceneClick(
                model: TabStudyViewModel?,
                view: View,
            ) {
                model?.onClickContinue(view.context)
            }
        }
    init {
        // Views are looked up once here, so bind reuses the cached references instead of searching
        // the view tree on each call.
        bindViews(binding.root)
        // The cast assumes languageChangeBg sits in a ConstraintLayout and throws
        // ClassCastException otherwise. Assigning layoutParams back is what applies the zeroed
        // margin.
        val layoutParams = binding.languageChangeBg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = 0
        binding.languageChangeBg.layoutParams = layoutParams
    }
        fun bind(
            model: TabStudyViewModel?,
            planInfo: HadPlanInfo?,
        ) {
            // Listeners are replaced on every bind, so each click goes to the model passed most
            // recently.
            sceneButton?.setOnClickListener { view ->
                onSceneClick(model, view)
            }
            beLearnChangeButton?.setOnClickListener { view ->
                onBeLearnClick(model, view)
            }
            languageChangeButton?.setOnClickListener { view ->
                onLanguageChangeClick(model, view)
            }

            setProgress(planInfo?.studyProgress)
            setNeedLearnCount(planInfo?.needLearnCount)
            setLearnedCount(planInfo?.learnedCount)
            setWeekStates(planInfo?.weekInfo)
            setScene(planInfo?.lessonInfo)
            setLanguageFlag(planInfo?.countryFlag)
            // Unlike the other setters, a missing count clears the text to an empty string rather
            // than keeping the old value.
            setBeLearnCount(planInfo?.beLearningCount ?: "")
        }

        private var languageFlag: ImageView? = null
        private var languageChangeButton: View? = null
        private var beLearnChangeButton: View? = null
        private var sceneButton: View? = null
        private var beLearnCount: TextView? = null
        private var sceneIcon: ImageView? = null
        private var sceneName: TextView? = null
        private var progressCurrent: TextView? = null
        private var progressBar: ProgressBar? = null
        private var learnedCount: TextView? = null
        private var needLearnCount: TextView? = null
        private fun bindViews(view: View?) {
            root = view
            // root is stored before this check. With a null view every other field stays null, so
            // the later setters do nothing.
            if (view == null) return

            languageFlag = view.findViewById(R.id.language_flag)
            languageChangeButton = view.findViewById(R.id.language_change)
            beLearnChangeButton = view.findViewById(R.id.be_learn_change_click)
            sceneButton = view.findViewById(R.id.scene_btn)
            beLearnCount = view.findViewById(R.id.be_learn_count)

            week0 = view.findViewById(R.id.week_0)
            week0Txt = view.findViewById(R.id.week_0_txt)
            week1 = view.findViewById(R.id.week_1)
            week1Txt = view.findViewById(R.id.week_1_txt)
            week2 = view.findViewById(R.id.week_2)
            week2Txt = view.findViewById(R.id.week_2_txt)
            week3 = view.findViewById(R.id.week_3)
            week3Txt = view.findViewById(R.id.week_3_txt)
            week4 = view.findViewById(R.id.week_4)
            week4Txt = view.findViewById(R.id.week_4_txt)
            week5 = view.findViewById(R.id.week_5)
            week5Txt = view.findViewById(R.id.week_5_txt)
            week6 = view.findViewById(R.id.week_6)
            week6Txt = view.findViewById(R.id.week_6_txt)

            sceneIcon = view.findViewById(R.id.scene_icon)
            sceneName = view.findViewById(R.id.scene_name)
            progressCurrent = view.findViewById(R.id.progress_current)
            progressBar = view.findViewById(R.id.progress_bar)
            learnedCount = view.findViewById(R.id.learn_ed_count)
            needLearnCount = view.findViewById(R.id.need_learn_count)

            // The three buttons share one provider with a fixed 10 dp radius. The four panels
            // below share another whose radius is read from the tab_corner_radius_12 dimension
            // resource.
            val buttonOutlineProvider = MyViewOutlineProvider(radiusDp = 10)
            applyOutline(buttonOutlineProvider, beLearnChangeButton)
            applyOutline(buttonOutlineProvider, languageChangeButton)
            applyOutline(buttonOutlineProvider, sceneButton)

            val sceneBg: View? = view.findViewById(R.id.scene_bg)
            val progressBg: View? = view.findViewById(R.id.progress_bg)
            val learnedBg: View? = view.findViewById(R.id.learn_ed_bg)
            val needLearnBg: View? = view.findViewById(R.id.need_learn_bg)

            val res = binding.root.resources
            val cornerRadius = DimenHelper.readDimen(res, R.dimen.tab_corner_radius_12)
            val sceneOutlineProvider = MyViewOutlineProvider(radius = cornerRadius)
            applyOutline(sceneOutlineProvider, sceneBg)
            applyOutline(sceneOutlineProvider, progressBg)
            applyOutline(sceneOutlineProvider, learnedBg)
            applyOutline(sceneOutlineProvider, needLearnBg)
        }

        fun setBeLearnCount(txt: String) {
            beLearnCount?.text = txt
        }

        private fun setLanguageFlag(bean: LearnLanguageBean?) {
            bean ?: return
            val flag = bean.flag
            // With no flag value, a placeholder chosen by the language code is shown instead, and
            // the method returns.
            if (flag == null){
                languageFlag?.let {
                    CoverImageLoader.loadPlaceholder(imageView = it, languageCode = bean.code)
                    return
                }
            } else {
                languageFlag?.let {
                    // When CoverImageLoader reports that it handled this code and flag, Glide is
                    // skipped. Otherwise the flag is loaded with Glide's automatic disk cache
                    // strategy.
                    if (CoverImageLoader.loadCachedFlag(it, bean.code, flag)) {
                        return
                    }
                }

                languageFlag?.let {
                    Glide.with(it)
                        .load(flag)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(it)
                }
            }
        }

        private fun setLearnedCount(value: Int?) {
            value?.let {
                learnedCount?.text = it.toString()
            }
        }

        private fun setScene(scene: SceneBeanV2?) {
            scene ?: return
            sceneIcon?.let { CoverImageLoader.loadCover(it, scene) }
            sceneName?.text = scene.name
        }

        private fun setNeedLearnCount(value: Int?) {
            value?.let {
                needLearnCount?.text = it.toString()
            }
        }

        private fun setProgress(value: Int?) {
            value?.let {
                // One value feeds both the bar and the label; for example, 45 sets progress to 45
                // and the text to 45%.
                progressBar?.progress = it
                progressCurrent?.text = "$it%"
            }
        }

        private fun setWeekStates(weekStates: List<Boolean>?) {
            weekStates ?: return
            val weeks = arrayListOf(week0, week1, week2, week3, week4, week5, week6)
            val txts = arrayListOf(week0Txt, week1Txt, week2Txt, week3Txt, week4Txt, week5Txt, week6Txt)
            // All seven slots are enabled first, so disabled states from an earlier bind don't
            // linger.
            0.until(txts.size).forEach {
                weeks[it]?.isEnabled = true
                txts[it]?.isEnabled = true
            }
            var i = 0
            // A true entry disables slot i and its text. A list shorter than seven leaves the
            // remaining slots enabled, and a longer one stops after seven. For example, [true,
            // false] disables only week0.
            weekStates.forEach { isSelect ->
                if (i >= weeks.size) return
                weeks[i]?.isEnabled = !isSelect
                txts[i]?.isEnabled = !isSelect
                i++
            }
        }
    }
