/*
 * Holds typed references to the views of the item_converse_content layout, taking the layout id
 * from ResourceIds and the child ids from ViewIds3. inflate creates the layout and hands its root
 * to bind. bind looks up the 29 child ids in a fixed order and returns a fully populated binding,
 * or throws an exception naming the first id it could not find. One child is wrapped in its own
 * nested ImportStatusBinding instead of being stored as a view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;

/**
 * Fields are final and set once. Only bind checks that each view was found, so constructing this
 * class directly skips those checks.
 */
public final class ItemConverseContentBinding implements ViewBinding2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivide;

  @NonNull
  public final AppCompatImageView funCopy;

  @NonNull
  public final View funCopyClick;

  @NonNull
  public final AppCompatImageView funExpand;

  @NonNull
  public final View funExpandClick;

  @NonNull
  public final AppCompatImageView funFavorites;

  @NonNull
  public final View funFavoritesClick;

  @NonNull
  public final HiAudioPlayAnimLayout funPlay;

  /**
   * The two guidelines are bound like any other view, so removing either one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final AppCompatImageView gptMarker;

  @NonNull
  public final AppCompatTextView gptTargetText;

  @NonNull
  public final FrameLayout itemLayoutBg;

  @NonNull
  public final ImageView ivCalenderIcon;

  @NonNull
  public final ImageView ivDurationIcon;

  @NonNull
  public final ImageView ivHighlightCountIcon;

  @NonNull
  public final ImageView ivRecording;

  @NonNull
  public final ImageView ivTodoCountIcon;

  /**
   * Unlike the other fields, this is a nested binding over the layout_import_file_for_asr_status
   * view, giving access to that layout's own children.
   */
  @NonNull
  public final ImportStatusBinding importFileForAsrStatus;

  @NonNull
  public final ImageView menu;

  /**
   * A ConstraintLayout found by the root_layout id inside rootView and held separately from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final AppCompatTextView targetText;

  @NonNull
  public final TextView tvCalender;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHighlightCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTodoCount;

  @NonNull
  public final View vLine;

  /**
   * Stores all thirty references without checks. Many parameters share a type, such as View,
   * ImageView or TextView, so the argument order in bind's final call must match this list; a swap
   * would compile and bind the wrong views.
   */
  public ItemConverseContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivide, @NonNull AppCompatImageView funCopy,
      @NonNull View funCopyClick, @NonNull AppCompatImageView funExpand,
      @NonNull View funExpandClick, @NonNull AppCompatImageView funFavorites,
      @NonNull View funFavoritesClick, @NonNull HiAudioPlayAnimLayout funPlay,
      @NonNull Guideline glLeft, @NonNull Guideline glRight, @NonNull AppCompatImageView gptMarker,
      @NonNull AppCompatTextView gptTargetText, @NonNull FrameLayout itemLayoutBg,
      @NonNull ImageView ivCalenderIcon, @NonNull ImageView ivDurationIcon,
      @NonNull ImageView ivHighlightCountIcon, @NonNull ImageView ivRecording,
      @NonNull ImageView ivTodoCountIcon, @NonNull ImportStatusBinding importFileForAsrStatus,
      @NonNull ImageView menu, @NonNull ConstraintLayout rootLayout, @NonNull TextView sourceText,
      @NonNull AppCompatTextView targetText, @NonNull TextView tvCalender,
      @NonNull TextView tvDuration, @NonNull TextView tvHighlightCount, @NonNull TextView tvTitle,
      @NonNull TextView tvTodoCount, @NonNull View vLine) {
    this.rootView = rootView;
    this.bottomDivide = bottomDivide;
    this.funCopy = funCopy;
    this.funCopyClick = funCopyClick;
    this.funExpand = funExpand;
    this.funExpandClick = funExpandClick;
    this.funFavorites = funFavorites;
    this.funFavoritesClick = funFavoritesClick;
    this.funPlay = funPlay;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.gptMarker = gptMarker;
    this.gptTargetText = gptTargetText;
    this.itemLayoutBg = itemLayoutBg;
    this.ivCalenderIcon = ivCalenderIcon;
    this.ivDurationIcon = ivDurationIcon;
    this.ivHighlightCountIcon = ivHighlightCountIcon;
    this.ivRecording = ivRecording;
    this.ivTodoCountIcon = ivTodoCountIcon;
    this.importFileForAsrStatus = importFileForAsrStatus;
    this.menu = menu;
    this.rootLayout = rootLayout;
    this.sourceText = sourceText;
    this.targetText = targetText;
    this.tvCalender = tvCalender;
    this.tvDuration = tvDuration;
    this.tvHighlightCount = tvHighlightCount;
    this.tvTitle = tvTitle;
    this.tvTodoCount = tvTodoCount;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, the same object the caller inflated or supplied.
    return rootView;
  }

  @NonNull
  public static ItemConverseContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConverseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards only when attachToParent is
    // true, so that case needs a non-null parent; otherwise the parent only supplies layout
    // params.
    View root = inflater.inflate(ResourceIds.item_converse_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConverseContentBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so that after a break the error can name the
    // missing view.
    int id;
    // Breaking out of this label skips every later lookup and the construction; only a run in
    // which every lookup succeeds reaches the return.
    missingId: {
      // Lookups run in the alphabetical order of the id names, so when several views are missing
      // the error reports the first of them in this order.
      id = ViewIds3.bottom_divide;
      View bottomDivide = ViewFinder.find(rootView, id);
      if (bottomDivide == null) {
        break missingId;
      }

      id = ViewIds3.fun_copy;
      AppCompatImageView funCopy = ViewFinder.find(rootView, id);
      if (funCopy == null) {
        break missingId;
      }

      id = ViewIds3.fun_copy_click;
      View funCopyClick = ViewFinder.find(rootView, id);
      if (funCopyClick == null) {
        break missingId;
      }

      id = ViewIds3.fun_expand;
      AppCompatImageView funExpand = ViewFinder.find(rootView, id);
      if (funExpand == null) {
        break missingId;
      }

      id = ViewIds3.fun_expand_click;
      View funExpandClick = ViewFinder.find(rootView, id);
      if (funExpandClick == null) {
        break missingId;
      }

      id = ViewIds3.fun_favorites;
      AppCompatImageView funFavorites = ViewFinder.find(rootView, id);
      if (funFavorites == null) {
        break missingId;
      }

      id = ViewIds3.fun_favorites_click;
      View funFavoritesClick = ViewFinder.find(rootView, id);
      if (funFavoritesClick == null) {
        break missingId;
      }

      id = ViewIds3.fun_play;
      HiAudioPlayAnimLayout funPlay = ViewFinder.find(rootView, id);
      if (funPlay == null) {
        break missingId;
      }

      id = ViewIds3.gl_left;
      Guideline glLeft = ViewFinder.find(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = ViewIds3.gl_right;
      Guideline glRight = ViewFinder.find(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = ViewIds3.gpt_marker;
      AppCompatImageView gptMarker = ViewFinder.find(rootView, id);
      if (gptMarker == null) {
        break missingId;
      }

      id = ViewIds3.gpt_target_text;
      AppCompatTextView gptTargetText = ViewFinder.find(rootView, id);
      if (gptTargetText == null) {
        break missingId;
      }

      id = ViewIds3.item_layout_bg;
      FrameLayout itemLayoutBg = ViewFinder.find(rootView, id);
      if (itemLayoutBg == null) {
        break missingId;
      }

      id = ViewIds3.iv_calender_icon;
      ImageView ivCalenderIcon = ViewFinder.find(rootView, id);
      if (ivCalenderIcon == null) {
        break missingId;
      }

      id = ViewIds3.iv_duration_icon;
      ImageView ivDurationIcon = ViewFinder.find(rootView, id);
      if (ivDurationIcon == null) {
        break missingId;
      }

      id = ViewIds3.iv_highlight_count_icon;
      ImageView ivHighlightCountIcon = ViewFinder.find(rootView, id);
      if (ivHighlightCountIcon == null) {
        break missingId;
      }

      id = ViewIds3.iv_recording;
      ImageView ivRecording = ViewFinder.find(rootView, id);
      if (ivRecording == null) {
        break missingId;
      }

      id = ViewIds3.iv_todo_count_icon;
      ImageView ivTodoCountIcon = ViewFinder.find(rootView, id);
      if (ivTodoCountIcon == null) {
        break missingId;
      }

      // The included layout's root is first checked for null like the other views, and only then
      // passed to ImportStatusBinding.bind to bind its own children.
      id = ViewIds3.layout_import_file_for_asr_status;
      View layoutImportFileForAsrStatus = ViewFinder.find(rootView, id);
      if (layoutImportFileForAsrStatus == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups from menu onward, so any failure it
      // raises surfaces ahead of a missing view later in the list.
      ImportStatusBinding importFileForAsrStatus = ImportStatusBinding.bind(layoutImportFileForAsrStatus);

      id = ViewIds3.menu;
      ImageView menu = ViewFinder.find(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = ViewIds3.root_layout;
      // rootLayout is looked up by id like any other child, independently of the rootView that is
      // cast below.
      ConstraintLayout rootLayout = ViewFinder.find(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds3.source_text;
      TextView sourceText = ViewFinder.find(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = ViewIds3.target_text;
      AppCompatTextView targetText = ViewFinder.find(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = ViewIds3.tv_calender;
      TextView tvCalender = ViewFinder.find(rootView, id);
      if (tvCalender == null) {
        break missingId;
      }

      id = ViewIds3.tv_duration;
      TextView tvDuration = ViewFinder.find(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = ViewIds3.tv_highlight_count;
      TextView tvHighlightCount = ViewFinder.find(rootView, id);
      if (tvHighlightCount == null) {
        break missingId;
      }

      id = ViewIds3.tv_title;
      TextView tvTitle = ViewFinder.find(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds3.tv_todo_count;
      TextView tvTodoCount = ViewFinder.find(rootView, id);
      if (tvTodoCount == null) {
        break missingId;
      }

      id = ViewIds3.v_line;
      View vLine = ViewFinder.find(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout's top
      // view is of another type.
      return new ItemConverseContentBinding((ConstraintLayout) rootView, bottomDivide, funCopy,
          funCopyClick, funExpand, funExpandClick, funFavorites, funFavoritesClick, funPlay, glLeft,
          glRight, gptMarker, gptTargetText, itemLayoutBg, ivCalenderIcon, ivDurationIcon,
          ivHighlightCountIcon, ivRecording, ivTodoCountIcon, importFileForAsrStatus, menu,
          rootLayout, sourceText, targetText, tvCalender, tvDuration, tvHighlightCount, tvTitle,
          tvTodoCount, vLine);
    }
    // Converts the last attempted id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with a NullPointerException, so a partly filled binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
