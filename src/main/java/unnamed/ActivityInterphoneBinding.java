/*
 * Binds the interphone activity layout to typed view references. inflate or inflateAndAttach
 * inflates the layout resource and hands the root to bind, which looks up twenty-seven child views
 * by ID under that root. bind then passes them, with the root cast to ConstraintLayout, to the
 * constructor. A binding is only created once every lookup succeeds, so each final public field is
 * set once and is non-null for the life of the object. Callers either inflate through the static
 * methods or call bind on a view they already hold from the same layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.ui.dictionary.transcribe.interphone.TouchAnimView;
import com.lormetia.translate.ui.views.LanguageTitleTextView;

/**
 * Implements ViewBinding2 by returning the root from getRoot; every view is exposed as a final
 * public field, so callers read views directly instead of searching the tree again.
 */
public final class ActivityInterphoneBinding implements ViewBinding2 {
   /**
    * The same view object that bind was given, not a child found by ID, so it is the inflated
    * layout's top-level view.
    */
   @NonNull
   public final ConstraintLayout rootLayout;
   @NonNull
   public final ImageView backBtn;
   @NonNull
   public final View backBtnClick;
   @NonNull
   public final View bgView;
   @NonNull
   public final ConstraintLayout cl_speak;
   @NonNull
   public final FrameLayout fl_error_container;
   @NonNull
   public final ImageView functionTypeIcon;
   @NonNull
   public final View functionTypeIconClick;
   /**
    * Guideline instances are invisible positioning helpers inside a ConstraintLayout; they draw
    * nothing but are kept here so code can move the constraints that depend on them.
    */
   @NonNull
   public final Guideline gl_left;
   @NonNull
   public final Guideline gl_right;
   @NonNull
   public final ImageView guideIcon;
   @NonNull
   public final TextView guideTip;
   @NonNull
   public final AppCompatImageView ivExchangeLanguage;
   @NonNull
   public final ImageView iv_speaker;
   @NonNull
   public final ConstraintLayout language_layout;
   @NonNull
   public final LottieAnimationView lvLoading;
   /**
    * Holds the ViewStub itself. Once a stub is inflated, Android removes it from the hierarchy and
    * puts the inflated content in its place, so after that this field no longer points at a view
    * on screen.
    */
   @NonNull
   public final ViewStub netErrorVS;
   @NonNull
   public final ConstraintLayout single_language_layout;
   @NonNull
   public final View topBar;
   @NonNull
   public final TouchAnimView touchView;
   @NonNull
   public final TextView translateTxt;
   @NonNull
   public final TextView tv_connect_status;
   @NonNull
   public final LanguageTitleTextView tvMidSourceLanguage;
   @NonNull
   public final LanguageTitleTextView tvSourceLanguage;
   @NonNull
   public final View tvSourceLanguageClick;
   @NonNull
   public final TextView tv_speak_tip;
   @NonNull
   public final LanguageTitleTextView tvTargetLanguage;
   @NonNull
   public final View tvTargetLanguageClick;

   /**
    * Stores each reference as given, without checks; bind is the path that guarantees every
    * argument was found, so code that calls this directly must supply non-null views itself.
    */
   public ActivityInterphoneBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView backBtn,
      @NonNull View backBtnClick,
      @NonNull View bgView,
      @NonNull ConstraintLayout cl_speak,
      @NonNull FrameLayout fl_error_container,
      @NonNull ImageView functionTypeIcon,
      @NonNull View functionTypeIconClick,
      @NonNull Guideline gl_left,
      @NonNull Guideline gl_right,
      @NonNull ImageView guideIcon,
      @NonNull TextView guideTip,
      @NonNull AppCompatImageView ivExchangeLanguage,
      @NonNull ImageView iv_speaker,
      @NonNull ConstraintLayout language_layout,
      @NonNull LottieAnimationView lvLoading,
      @NonNull ViewStub netErrorVS,
      @NonNull ConstraintLayout single_language_layout,
      @NonNull View topBar,
      @NonNull TouchAnimView touchView,
      @NonNull TextView translateTxt,
      @NonNull TextView tv_connect_status,
      @NonNull LanguageTitleTextView tvMidSourceLanguage,
      @NonNull LanguageTitleTextView tvSourceLanguage,
      @NonNull View tvSourceLanguageClick,
      @NonNull TextView tv_speak_tip,
      @NonNull LanguageTitleTextView tvTargetLanguage,
      @NonNull View tvTargetLanguageClick
   ) {
      this.rootLayout = rootLayout;
      this.backBtn = backBtn;
      this.backBtnClick = backBtnClick;
      this.bgView = bgView;
      this.cl_speak = cl_speak;
      this.fl_error_container = fl_error_container;
      this.functionTypeIcon = functionTypeIcon;
      this.functionTypeIconClick = functionTypeIconClick;
      this.gl_left = gl_left;
      this.gl_right = gl_right;
      this.guideIcon = guideIcon;
      this.guideTip = guideTip;
      this.ivExchangeLanguage = ivExchangeLanguage;
      this.iv_speaker = iv_speaker;
      this.language_layout = language_layout;
      this.lvLoading = lvLoading;
      this.netErrorVS = netErrorVS;
      this.single_language_layout = single_language_layout;
      this.topBar = topBar;
      this.touchView = touchView;
      this.translateTxt = translateTxt;
      this.tv_connect_status = tv_connect_status;
      this.tvMidSourceLanguage = tvMidSourceLanguage;
      this.tvSourceLanguage = tvSourceLanguage;
      this.tvSourceLanguageClick = tvSourceLanguageClick;
      this.tv_speak_tip = tv_speak_tip;
      this.tvTargetLanguage = tvTargetLanguage;
      this.tvTargetLanguageClick = tvTargetLanguageClick;
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      // Returns the top-level view that bind was given, typed as ConstraintLayout because bind
      // cast it.
      return this.rootLayout;
   }

   @NonNull
   public static ActivityInterphoneBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, LayoutInflater cannot build layout params for the root, so the root's
      // layout_ attributes from the XML are not applied; attach is false because there is nothing
      // to attach to.
      return inflateAndAttach(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivityInterphoneBinding inflateAndAttach(
         @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
   ) {
      // Passing the parent with attachToRoot false lets the inflater create matching layout params
      // from the root's XML without adding it, which leaves the attach step below under this
      // method's control.
      View root = inflater.inflate(ResourceIds.activity_interphone, parent, false);
      // Attaching only after inflation keeps one inflate call for both cases; when attachToParent
      // is true the parent must be non-null, since addView is called on it directly.
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs on the new root whether or not it was attached, so a layout that lacks any
      // required child fails here with the exception thrown by bind.
      return bind(root);
   }

   @NonNull
   public static ActivityInterphoneBinding bind(@NonNull View rootView) {
      // id is set before each lookup, so when a lookup fails and control breaks out of the block,
      // it still holds the ID that was just searched for.
      int id = ViewIds3.backBtn;
      // Left early with the ID of the first view that is missing.
      missingView: {
         // Lookups run in a fixed order and each null check breaks out at once, so no later view
         // is searched after one is absent; a null result is the only failure signal this method
         // uses.
         ImageView backBtn = ViewFinder.<ImageView>findChildViewById(rootView, id);
         if (backBtn == null) break missingView;
         id = ViewIds3.backBtnClick;
         View backBtnClick = ViewFinder.findChildViewById(rootView, id);
         if (backBtnClick == null) break missingView;
         id = ViewIds3.bgView;
         View bgView = ViewFinder.findChildViewById(rootView, id);
         if (bgView == null) break missingView;
         id = ViewIds3.cl_speak;
         ConstraintLayout cl_speak = ViewFinder.<ConstraintLayout>findChildViewById(rootView, id);
         if (cl_speak == null) break missingView;
         id = ViewIds3.fl_error_container;
         FrameLayout fl_error_container = ViewFinder.<FrameLayout>findChildViewById(rootView, id);
         if (fl_error_container == null) break missingView;
         id = ViewIds3.functionTypeIcon;
         ImageView functionTypeIcon = ViewFinder.<ImageView>findChildViewById(rootView, id);
         if (functionTypeIcon == null) break missingView;
         id = ViewIds3.functionTypeIconClick;
         View functionTypeIconClick = ViewFinder.findChildViewById(rootView, id);
         if (functionTypeIconClick == null) break missingView;
         id = ViewIds3.gl_left;
         Guideline gl_left = ViewFinder.<Guideline>findChildViewById(rootView, id);
         if (gl_left == null) break missingView;
         id = ViewIds3.gl_right;
         Guideline gl_right = ViewFinder.<Guideline>findChildViewById(rootView, id);
         if (gl_right == null) break missingView;
         id = ViewIds3.guideIcon;
         ImageView guideIcon = ViewFinder.<ImageView>findChildViewById(rootView, id);
         if (guideIcon == null) break missingView;
         id = ViewIds3.guideTip;
         TextView guideTip = ViewFinder.<TextView>findChildViewById(rootView, id);
         if (guideTip == null) break missingView;
         id = ViewIds3.ivExchangeLanguage;
         AppCompatImageView ivExchangeLanguage = ViewFinder.<AppCompatImageView>findChildViewById(rootView, id);
         if (ivExchangeLanguage == null) break missingView;
         id = ViewIds3.iv_speaker;
         ImageView iv_speaker = ViewFinder.<ImageView>findChildViewById(rootView, id);
         if (iv_speaker == null) break missingView;
         id = ViewIds3.language_layout;
         ConstraintLayout language_layout = ViewFinder.<ConstraintLayout>findChildViewById(rootView, id);
         if (language_layout == null) break missingView;
         id = ViewIds3.lvLoading;
         LottieAnimationView lvLoading = ViewFinder.<LottieAnimationView>findChildViewById(rootView, id);
         if (lvLoading == null) break missingView;
         id = ViewIds3.netErrorVS;
         // The stub is found like any other view, which only works while it is uninflated, because
         // an inflated stub has left the tree.
         ViewStub netErrorVS = ViewFinder.<ViewStub>findChildViewById(rootView, id);
         if (netErrorVS == null) break missingView;
         id = ViewIds3.single_language_layout;
         ConstraintLayout single_language_layout = ViewFinder.<ConstraintLayout>findChildViewById(rootView, id);
         if (single_language_layout == null) break missingView;
         id = ViewIds3.topBar;
         View topBar = ViewFinder.findChildViewById(rootView, id);
         if (topBar == null) break missingView;
         id = ViewIds3.touchView;
         TouchAnimView touchView = ViewFinder.<TouchAnimView>findChildViewById(rootView, id);
         if (touchView == null) break missingView;
         id = ViewIds3.translateTxt;
         TextView translateTxt = ViewFinder.<TextView>findChildViewById(rootView, id);
         if (translateTxt == null) break missingView;
         id = ViewIds3.tv_connect_status;
         TextView tv_connect_status = ViewFinder.<TextView>findChildViewById(rootView, id);
         if (tv_connect_status == null) break missingView;
         id = ViewIds3.tvMidSourceLanguage;
         LanguageTitleTextView tvMidSourceLanguage = ViewFinder.<LanguageTitleTextView>findChildViewById(rootView, id);
         if (tvMidSourceLanguage == null) break missingView;
         id = ViewIds3.tvSourceLanguage;
         LanguageTitleTextView tvSourceLanguage = ViewFinder.<LanguageTitleTextView>findChildViewById(rootView, id);
         if (tvSourceLanguage == null) break missingView;
         id = ViewIds3.tvSourceLanguageClick;
         View tvSourceLanguageClick = ViewFinder.findChildViewById(rootView, id);
         if (tvSourceLanguageClick == null) break missingView;
         id = ViewIds3.tv_speak_tip;
         TextView tv_speak_tip = ViewFinder.<TextView>findChildViewById(rootView, id);
         if (tv_speak_tip == null) break missingView;
         id = ViewIds3.tvTargetLanguage;
         LanguageTitleTextView tvTargetLanguage = ViewFinder.<LanguageTitleTextView>findChildViewById(rootView, id);
         if (tvTargetLanguage == null) break missingView;
         id = ViewIds3.tvTargetLanguageClick;
         View tvTargetLanguageClick = ViewFinder.findChildViewById(rootView, id);
         // The last check is inverted: success builds and returns the binding from inside the
         // block, and a null here falls off the end of the block just as the earlier breaks do.
         if (tvTargetLanguageClick != null) {
            // The root is cast rather than looked up, so a root that is not a ConstraintLayout
            // throws ClassCastException instead of the missing-view error.
            return new ActivityInterphoneBinding(
               (ConstraintLayout)rootView,
               backBtn,
               backBtnClick,
               bgView,
               cl_speak,
               fl_error_container,
               functionTypeIcon,
               functionTypeIconClick,
               gl_left,
               gl_right,
               guideIcon,
               guideTip,
               ivExchangeLanguage,
               iv_speaker,
               language_layout,
               lvLoading,
               netErrorVS,
               single_language_layout,
               topBar,
               touchView,
               translateTxt,
               tv_connect_status,
               tvMidSourceLanguage,
               tvSourceLanguage,
               tvSourceLanguageClick,
               tv_speak_tip,
               tvTargetLanguage,
               tvTargetLanguageClick
            );
         }
      }
      // Reached only after a failed lookup. getResourceName turns the numeric ID into its
      // package:type/name form for a readable message, and itself throws
      // Resources.NotFoundException if the ID is not a known resource.
      String resourceName = rootView.getResources().getResourceName(id);
      // Throwing instead of returning null means bind never yields a partly filled binding; the
      // NullPointerException names the first absent view.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
