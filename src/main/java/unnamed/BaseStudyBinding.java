package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.lib.widget.CircleProgressView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

/**
 * Views of R.layout.view_learning_words, the vocabulary card of today's learning and review progress.
 */
public abstract class BaseStudyBinding extends ViewDataBinding implements ViewBinding2 {
    public final Group groupLearningState;
    public final Group groupLearningWord;
    public final AppCompatImageView ivLearningWordMore;
    public final RecyclerView themeList;
    public final GlassButton todayBtnHaveStudiedBg;
    public final GlassButton todayBtnReviewedBg;
    public final CircleProgressView todayReviewProgress;
    public final CircleProgressView todayStudiedProgress;
    public final AppCompatTextView tvLearningTitle;
    public final AppCompatTextView tvTodayReviewButtonCount;
    public final AppCompatTextView tvTodayReviewCount;
    public final GlassButton vocabularyStartBtn;

    public BaseStudyBinding(Object bindingComponent, View root, int localFieldCount, Group groupLearningState, Group groupLearningWord, AppCompatImageView ivLearningWordMore, RecyclerView themeList, GlassButton todayBtnHaveStudiedBg, GlassButton todayBtnReviewedBg, CircleProgressView todayReviewProgress, CircleProgressView todayStudiedProgress, AppCompatTextView tvLearningTitle, AppCompatTextView tvTodayReviewButtonCount, AppCompatTextView tvTodayReviewCount, GlassButton vocabularyStartBtn) {
        super(bindingComponent, root, localFieldCount);
        this.groupLearningState = groupLearningState;
        this.groupLearningWord = groupLearningWord;
        this.ivLearningWordMore = ivLearningWordMore;
        this.themeList = themeList;
        this.todayBtnHaveStudiedBg = todayBtnHaveStudiedBg;
        this.todayBtnReviewedBg = todayBtnReviewedBg;
        this.todayReviewProgress = todayReviewProgress;
        this.todayStudiedProgress = todayStudiedProgress;
        this.tvLearningTitle = tvLearningTitle;
        this.tvTodayReviewButtonCount = tvTodayReviewButtonCount;
        this.tvTodayReviewCount = tvTodayReviewCount;
        this.vocabularyStartBtn = vocabularyStartBtn;
    }

    public static BaseStudyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.view_learning_words and binds it through the app's binding mappers.
     */
    public static BaseStudyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return BindingComponent2.inflate(inflater, R.layout.view_learning_words, parent, attachToParent);
    }
}
