/*
 * Gives typed access to the views of vocabulary_activity_layout_v2. inflate builds the view tree
 * and passes it to bind, which looks up each required id in a fixed order, wraps three included
 * sub-layouts in their own bindings and hands everything to the constructor. If any id is not
 * found, bind throws a NullPointerException naming it instead of returning a partial binding. All
 * fields are final and set once; getRoot returns the NestedScrollView root, which is also kept as
 * scrollView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.lormetia.translate.widget.LearningWordsView;
import com.lormetia.translatf.R;

public final class VocabularyActivityBinding implements ViewBinding2 {
  /**
   * This is a nested binding, not a view: bind builds it from the view at collection_layout, and
   * courseLayout and phrasebookLayout work the same way.
   */
  @NonNull
  public final VocabularyCollectionBinding collectionLayout;

  @NonNull
  public final FrameLayout subscriptionLayout;

  @NonNull
  public final VocabularyCourseBinding courseLayout;

  /**
   * A ConstraintLayout Group bound from offline_language_group; it drives the visibility of the
   * views it references and holds no children.
   */
  @NonNull
  public final Group offlineLanguageGroup;

  /**
   * Typed only as View and bound from offline_language_pkg_layout, so layout-specific calls need a
   * cast.
   */
  @NonNull
  public final View offlinePkgLayout;

  @NonNull
  public final AppCompatImageView offlineMoreButton;

  /**
   * Bound from history_records_statistics_layout; several field names differ from their ids, so
   * search bind by id when renaming.
   */
  @NonNull
  public final FrameLayout historyStatsLayout;

  @NonNull
  public final FrameLayout transcribeUsageLayout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ItemVocabularyPhrasebookBinding phrasebookLayout;

  @NonNull
  public final FrameLayout loginLayout;

  @NonNull
  public final LinearLayout logoItemList;

  @NonNull
  public final HorizontalScrollView logoItemScroll;

  @NonNull
  public final TextView offlinePkgText;

  @NonNull
  public final TextView versionCodeText;

  @NonNull
  public final TextView versionNameText;

  @NonNull
  public final LearningWordsView learningWordsView;

  /**
   * The root itself rather than a lookup result; bind casts the root to NestedScrollView to fill
   * it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View logoTopView;

  @NonNull
  public final AppCompatImageView settingsButton;

  /**
   * Stores each argument unchanged. Parameter order differs from field order, and several
   * parameters share a type, such as the four FrameLayouts, so a swapped argument in bind still
   * compiles. A new view needs a field, a parameter here and a lookup in bind.
   */
  public VocabularyActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull VocabularyCollectionBinding collectionLayout, @NonNull VocabularyCourseBinding courseLayout,
      @NonNull FrameLayout historyStatsLayout, @NonNull AppCompatImageView settingsButton,
      @NonNull View logoTopView, @NonNull FrameLayout loginLayout,
      @NonNull HorizontalScrollView logoItemScroll, @NonNull LinearLayout logoItemList,
      @NonNull Group offlineLanguageGroup, @NonNull AppCompatImageView offlineMoreButton,
      @NonNull View offlinePkgLayout, @NonNull TextView offlinePkgText,
      @NonNull ItemVocabularyPhrasebookBinding phrasebookLayout,
      @NonNull FrameLayout subscriptionLayout, @NonNull FrameLayout transcribeUsageLayout,
      @NonNull TextView versionCodeText, @NonNull TextView versionNameText,
      @NonNull LearningWordsView learningWordsView) {
    this.scrollView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.collectionLayout = collectionLayout;
    this.courseLayout = courseLayout;
    this.historyStatsLayout = historyStatsLayout;
    this.settingsButton = settingsButton;
    this.logoTopView = logoTopView;
    this.loginLayout = loginLayout;
    this.logoItemScroll = logoItemScroll;
    this.logoItemList = logoItemList;
    this.offlineLanguageGroup = offlineLanguageGroup;
    this.offlineMoreButton = offlineMoreButton;
    this.offlinePkgLayout = offlinePkgLayout;
    this.offlinePkgText = offlinePkgText;
    this.phrasebookLayout = phrasebookLayout;
    this.subscriptionLayout = subscriptionLayout;
    this.transcribeUsageLayout = transcribeUsageLayout;
    this.versionCodeText = versionCodeText;
    this.versionNameText = versionNameText;
    this.learningWordsView = learningWordsView;
  }

  /**
   * Fulfils ViewBinding2 by returning the outermost view of the layout.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return scrollView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container.
   */
  @NonNull
  public static VocabularyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The root is inflated detached and then added
   * by hand, so the result binds the inflated layout rather than the parent, which inflate returns
   * when it attaches itself.
   */
  @NonNull
  public static VocabularyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vocabulary_activity_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the id before looking it up, so after a break id names exactly the missing
   * view. Lookups run in a fixed order, so when several views are absent the first one is
   * reported: with both imgSetting and login_layout missing, the message names imgSetting. Falling
   * out of the labelled block always throws; only its end returns.
   */
  @NonNull
  public static VocabularyActivityBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block lets every null check jump straight to the error path with a single break,
    // without nesting.
    missingId: {
      id = R.id._left_guide_line;
      Guideline startGuideline = ViewFinder.findChildViewById(rootView, R.id._left_guide_line);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id._right_guide_line;
      Guideline endGuideline = ViewFinder.findChildViewById(rootView, R.id._right_guide_line);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.collection_layout;
      View collectionLayout = ViewFinder.findChildViewById(rootView, R.id.collection_layout);
      if (collectionLayout == null) {
        break missingId;
      }
      // The sub-layout's own bind runs its own checks and may throw for ids inside it before the
      // remaining outer ids are checked.
      VocabularyCollectionBinding binding_collectionLayout = VocabularyCollectionBinding.bind(collectionLayout);

      id = R.id.course_layout;
      View courseLayout = ViewFinder.findChildViewById(rootView, R.id.course_layout);
      if (courseLayout == null) {
        break missingId;
      }
      VocabularyCourseBinding binding_courseLayout = VocabularyCourseBinding.bind(courseLayout);

      id = R.id.history_records_statistics_layout;
      FrameLayout historyStatsLayout = ViewFinder.findChildViewById(rootView, R.id.history_records_statistics_layout);
      if (historyStatsLayout == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      AppCompatImageView settingsButton = ViewFinder.findChildViewById(rootView, R.id.imgSetting);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.ivLogoTop;
      View logoTopView = ViewFinder.findChildViewById(rootView, R.id.ivLogoTop);
      if (logoTopView == null) {
        break missingId;
      }

      id = R.id.login_layout;
      FrameLayout loginLayout = ViewFinder.findChildViewById(rootView, R.id.login_layout);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.logo_item_layout;
      HorizontalScrollView logoItemScroll = ViewFinder.findChildViewById(rootView, R.id.logo_item_layout);
      if (logoItemScroll == null) {
        break missingId;
      }

      id = R.id.logo_item_layout_list;
      LinearLayout logoItemList = ViewFinder.findChildViewById(rootView, R.id.logo_item_layout_list);
      if (logoItemList == null) {
        break missingId;
      }

      id = R.id.offline_language_group;
      Group offlineLanguageGroup = ViewFinder.findChildViewById(rootView, R.id.offline_language_group);
      if (offlineLanguageGroup == null) {
        break missingId;
      }

      id = R.id.offline_language_more;
      AppCompatImageView offlineMoreButton = ViewFinder.findChildViewById(rootView, R.id.offline_language_more);
      if (offlineMoreButton == null) {
        break missingId;
      }

      id = R.id.offline_language_pkg_layout;
      View offlinePkgLayout = ViewFinder.findChildViewById(rootView, R.id.offline_language_pkg_layout);
      if (offlinePkgLayout == null) {
        break missingId;
      }

      id = R.id.offline_language_pkg_txt;
      TextView offlinePkgText = ViewFinder.findChildViewById(rootView, R.id.offline_language_pkg_txt);
      if (offlinePkgText == null) {
        break missingId;
      }

      id = R.id.phrasebook_layout;
      View phrasebookLayout = ViewFinder.findChildViewById(rootView, R.id.phrasebook_layout);
      if (phrasebookLayout == null) {
        break missingId;
      }
      ItemVocabularyPhrasebookBinding binding_phrasebookLayout = ItemVocabularyPhrasebookBinding.bind(phrasebookLayout);

      id = R.id.subscription_layout;
      FrameLayout subscriptionLayout = ViewFinder.findChildViewById(rootView, R.id.subscription_layout);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.transcribe_usage_duration_layout;
      FrameLayout transcribeUsageLayout = ViewFinder.findChildViewById(rootView, R.id.transcribe_usage_duration_layout);
      if (transcribeUsageLayout == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCodeText = ViewFinder.findChildViewById(rootView, R.id.version_code);
      if (versionCodeText == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionNameText = ViewFinder.findChildViewById(rootView, R.id.version_name);
      if (versionNameText == null) {
        break missingId;
      }

      id = R.id.view_learning_words;
      LearningWordsView learningWordsView = ViewFinder.findChildViewById(rootView, R.id.view_learning_words);
      if (learningWordsView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView and throws ClassCastException
      // otherwise; the arguments follow the constructor's parameter order.
      return new VocabularyActivityBinding((NestedScrollView) rootView, startGuideline,
          endGuideline, binding_collectionLayout, binding_courseLayout, historyStatsLayout,
          settingsButton, logoTopView, loginLayout, logoItemScroll, logoItemList,
          offlineLanguageGroup, offlineMoreButton, offlinePkgLayout, offlinePkgText,
          binding_phrasebookLayout, subscriptionLayout, transcribeUsageLayout, versionCodeText,
          versionNameText, learningWordsView);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view as
    // declared in XML rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
