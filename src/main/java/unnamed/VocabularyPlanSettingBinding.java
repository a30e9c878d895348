/*
 * Holds typed references to the views of the vocabulary plan setting layout, so callers skip
 * repeated lookups. The inflate methods build the view tree from the layout resource and pass it
 * to bind. bind looks up each required child by id and wraps the title child in its own
 * TitleBarBinding. If any child is absent, bind stops at the first missing one and throws with
 * that id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

public final class VocabularyPlanSettingBinding implements Binding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CheckBox screenWordCheckBox;

  @NonNull
  public final ViewStub step1Stub;

  @NonNull
  public final ViewStub step2Stub;

  @NonNull
  public final ViewStub step3Stub;

  @NonNull
  public final TitleBarBinding titleLayout;

  @NonNull
  public final GlassButton nextButton;

  @NonNull
  public final View settingBottomLayout;

  public VocabularyPlanSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox screenWordCheckBox, @NonNull ViewStub step1Stub, @NonNull ViewStub step2Stub,
      @NonNull ViewStub step3Stub, @NonNull TitleBarBinding titleLayout,
      @NonNull GlassButton nextButton, @NonNull View settingBottomLayout) {
    this.root = rootView;
    this.screenWordCheckBox = screenWordCheckBox;
    this.step1Stub = step1Stub;
    this.step2Stub = step2Stub;
    this.step3Stub = step3Stub;
    this.titleLayout = titleLayout;
    this.nextButton = nextButton;
    this.settingBottomLayout = settingBottomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VocabularyPlanSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VocabularyPlanSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the view by hand still lets the root
    // take layout params from the parent. Because of this, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vocabulary_language_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VocabularyPlanSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break leaves id naming the first
    // missing view, which the code after the block reports.
    missingId: {
      id = R.id.cb_screen_word;
      CheckBox screenWordCheckBox = ViewFinder.findView(rootView, id);
      if (screenWordCheckBox == null) {
        break missingId;
      }

      id = R.id.step_1_vs;
      ViewStub step1Stub = ViewFinder.findView(rootView, id);
      if (step1Stub == null) {
        break missingId;
      }

      id = R.id.step_2_vs;
      ViewStub step2Stub = ViewFinder.findView(rootView, id);
      if (step2Stub == null) {
        break missingId;
      }

      id = R.id.step_3_vs;
      ViewStub step3Stub = ViewFinder.findView(rootView, id);
      if (step3Stub == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewFinder.findView(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title child is wrapped in its own binding rather than kept as a plain View.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.vocabulary_next_btn;
      GlassButton nextButton = ViewFinder.findView(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.vocabulary_setting_bottom_layout;
      View settingBottomLayout = ViewFinder.findView(rootView, id);
      if (settingBottomLayout == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new VocabularyPlanSettingBinding((ConstraintLayout) rootView, screenWordCheckBox,
          step1Stub, step2Stub, step3Stub, binding_titleLayout, nextButton, settingBottomLayout);
    }
    // This is reached only through a break, and getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
