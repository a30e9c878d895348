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

    /** The view that its binding mirrors by locale: the more arrow. */
    public final AppCompatImageView itemTimeIv;
    /** The list that its binding pads: the word book list. */
    public final RecyclerView todayContainer;
    /** The rounded background of the card. */
    public final View vocabularyProgressContainer;

    /**
     * The views in the order of the layout's binding: the more arrow is itemTimeIv, the word book
     * list todayContainer, the review count todayReviewTxt and the review button's count
     * todayTipReviewed; the other views the card does not show.
     */
    public BaseStudyBinding(Object bindingComponent, View root, int localFieldCount, View barrierCenter, Group groupLearningState, Group groupLearningWord, AppCompatTextView itemMonthDesc, AppCompatTextView itemMonthTxt, AppCompatTextView itemTimeDesc, AppCompatTextView itemTimeTxt, AppCompatTextView itemWordsDesc, AppCompatTextView itemWordsTxt, AppCompatImageView itemTimeIv, RecyclerView todayContainer, GlassButton todayBtnHaveStudiedBg, GlassButton todayBtnReviewedBg, CircleProgressView todayReviewProgress, AppCompatTextView todayReviewTxt, CircleProgressView todayStudiedProgress, AppCompatTextView todayStudiedTxt, AppCompatTextView todayTipHaveStudied, View todayTipIconHaveStudied, View todayTipIconReviewed, AppCompatTextView todayTipReviewed, AppCompatTextView tvDesc, AppCompatTextView tvLearningTitle, AppCompatTextView tvLearningWordsTitle, AppCompatTextView tvTitle, View vocabularyProgressContainer, GlassButton vocabularyStartBtn) {
        super(bindingComponent, root, localFieldCount);
        this.groupLearningState = groupLearningState;
        this.groupLearningWord = groupLearningWord;
        this.itemTimeIv = itemTimeIv;
        this.ivLearningWordMore = itemTimeIv;
        this.todayContainer = todayContainer;
        this.themeList = todayContainer;
        this.todayBtnHaveStudiedBg = todayBtnHaveStudiedBg;
        this.todayBtnReviewedBg = todayBtnReviewedBg;
        this.todayReviewProgress = todayReviewProgress;
        this.todayStudiedProgress = todayStudiedProgress;
        this.tvLearningTitle = tvLearningTitle;
        this.tvTodayReviewButtonCount = todayTipReviewed;
        this.tvTodayReviewCount = todayReviewTxt;
        this.vocabularyProgressContainer = vocabularyProgressContainer;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
