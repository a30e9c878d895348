/*
 * Holds typed references to the views of the dialog_sheet_tools layout so callers can reach them
 * without their own findViewById calls. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up every required child ID in a fixed sequence, and only when all are found builds
 * the binding through the constructor, which copies each reference into a public final field. If
 * any ID is absent, no binding is created and bind throws a NullPointerException naming the first
 * missing resource. The root must be a LinearLayout, and it is exposed twice, as rootView and
 * rootLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.lormetia.translate.ui.views.LanguageTitleTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, whose only contract here is getRoot; all other access goes through the
 * public final fields, which are set once in the constructor and can never be reassigned. An
 * instance is tied to one inflated view tree, so a new tree needs a new bind call.
 */
public final class DialogSheetToolsBinding implements ViewBinding{
  /**
   * Top-level view of the layout as passed to bind; getRoot returns it.
   */
  public final LinearLayout rootView;

  /**
   * The ConstraintLayout fields in this block are resolved by bind from snake_case IDs such as
   * auto_playback and cl_on_device; each field name is the camelCase form of its ID, which is how
   * the matching lookup in bind can be found.
   */
  public final ConstraintLayout autoPlayback;

  /**
   * Declared as plain View, so bind accepts any widget class for the bgTabItem1 ID; this ID is
   * already camelCase in the layout, so field and ID names match exactly.
   */
  public final View bgTabItem1;

  public final View bgTabItem2;

  public final ConstraintLayout callTranslate;

  public final ConstraintLayout clLanguage;

  public final ConstraintLayout clOnDevice;

  public final ConstraintLayout clShowMode;

  public final ConstraintLayout clShowModeOptions;

  public final ConstraintLayout clTwoway;

  public final ConstraintLayout gpFont;

  public final ConstraintLayout gpHighAccuracy;

  public final ConstraintLayout gpScene;

  public final ConstraintLayout gpVoiceChoose;

  /**
   * Image fields from here to ivVolume are typed AppCompatImageView; the assignment in bind casts
   * the found view to that type, so changing the widget class in the layout without changing this
   * type fails at bind time with a ClassCastException rather than at compile time.
   */
  public final AppCompatImageView ivCallTranslate;

  public final AppCompatImageView ivExchangeLanguage;

  public final AppCompatImageView ivFont;

  public final AppCompatImageView ivGoCallTranslate;

  public final AppCompatImageView ivGoFont;

  public final AppCompatImageView ivGoVoice;

  public final AppCompatImageView ivGoVolume;

  public final AppCompatImageView ivHighAccuracy;

  public final AppCompatImageView ivLan;

  public final AppCompatImageView ivModeBilingual;

  public final AppCompatImageView ivModeOriginal;

  public final AppCompatImageView ivModeTranslatedText;

  public final AppCompatImageView ivOnDevice;

  public final AppCompatImageView ivScene;

  public final AppCompatImageView ivShowMode;

  public final AppCompatImageView ivSpeaker;

  public final AppCompatImageView ivSpeech;

  public final AppCompatImageView ivTabItem1;

  public final AppCompatImageView ivTabItem2;

  public final AppCompatImageView ivToolsClose;

  public final AppCompatImageView ivTwoway;

  public final AppCompatImageView ivVoice;

  public final AppCompatImageView ivVolume;

  public final ConstraintLayout languageLayout;

  /**
   * llTranscribeSet and llVoipSet are LinearLayouts looked up from ll_transcribe_set and
   * ll_voip_set; like every other child field they are non-null in any binding produced by bind.
   */
  public final LinearLayout llTranscribeSet;

  public final LinearLayout llVoipSet;

  /**
   * The shortCut fields and shortcutGroup use camelCase IDs whose capitalisation differs
   * (shortCutIcon versus shortcutGroup); R.id.shortCutIcon and R.id.shortcutGroup are separate
   * generated names and must be spelled exactly as in the layout.
   */
  public final AppCompatImageView shortCutIcon;

  public final AppCompatImageView shortCutSwitch;

  /**
   * Typed as plain View while its neighbours are an image view and a text view, so any widget
   * class can sit behind the shortCutSwitchClick ID without a cast failure.
   */
  public final View shortCutSwitchClick;

  public final TextView shortCutTitle;

  public final ConstraintLayout shortcutGroup;

  /**
   * NestedScrollView found by sl_container; bind finds it by ID anywhere below rootView, so its
   * position in the hierarchy can change without touching this class as long as the ID and type
   * stay the same.
   */
  public final NestedScrollView slContainer;

  public final ConstraintLayout speakerSet;

  /**
   * Five SwitchMaterial fields follow, swHighAccuracy through swTwoway; each must be a
   * SwitchMaterial in the layout, since the typed assignment in bind checks the class of the found
   * view.
   */
  public final SwitchMaterial swHighAccuracy;

  public final SwitchMaterial swOnDevice;

  public final SwitchMaterial swTools;

  public final SwitchMaterial swToolsSpeaker;

  public final SwitchMaterial swTwoway;

  /**
   * Material TabLayout bound from R.id.tabLayout; this class only stores the reference, so tabs
   * and listeners are configured by whatever code holds the binding.
   */
  public final TabLayout tabLayout;

  public final ConstraintLayout tlScene;

  /**
   * Same object as rootView: bind fills it by casting rootView rather than by an ID lookup, so it
   * can never take the missing-view path.
   */
  public final LinearLayout rootLayout;

  /**
   * TextView fields from here to tvVolumeTitle each map to a tv_ prefixed snake_case ID; bind
   * resolves them after rootLayout, in the order they are declared.
   */
  public final TextView tvCallTranslate;

  public final TextView tvFontSetTip;

  public final TextView tvFontTitle;

  public final TextView tvHighAccuracyTip;

  public final TextView tvHighAccuracyTitle;

  public final TextView tvLan;

  public final TextView tvOnDeviceTip;

  public final TextView tvOnDeviceTitle;

  public final TextView tvSceneTitle;

  public final TextView tvShowModeTip;

  public final TextView tvShowModeTitle;

  /**
   * Typed as LanguageTitleTextView rather than TextView, so the view with ID tv_source_language
   * must be that class or a subclass; tvTargetLanguage carries the same requirement for
   * tv_target_language.
   */
  public final LanguageTitleTextView tvSourceLanguage;

  public final TextView tvSpeakerSetTip;

  public final TextView tvSpeakerTitle;

  public final TextView tvSwitchTip;

  public final TextView tvSwitchTitle;

  public final LanguageTitleTextView tvTargetLanguage;

  public final TextView tvToolsTitle;

  public final TextView tvTwowayTip;

  public final TextView tvTwowayTitle;

  public final TextView tvVoiceChooseTip;

  public final TextView tvVoiceTitle;

  public final TextView tvVolumeSetTip;

  public final TextView tvVolumeTitle;

  /**
   * Space is a widget that draws nothing; the binding only keeps a reference to the one with ID
   * v_bottom.
   */
  public final Space vBottom;

  /**
   * Field name differs from its ID: bind looks it up with R.id.view_selected_bg, so searching the
   * layout for viewSelectedBgView finds nothing.
   */
  public final View viewSelectedBgView;

  /**
   * Likewise read from R.id.voice_bg; both this field and viewSelectedBgView are plain Views and
   * accept any widget class.
   */
  public final View voiceBgView;

  /**
   * Last field and also the last lookup in bind; once it is found, every required view exists and
   * the constructor runs.
   */
  public final ConstraintLayout volumeSet;

  /**
   * Performs no null checks, so the non-null guarantee of the fields comes from bind, which calls
   * it only after every lookup succeeded. Many parameters share a type, so passing two
   * ConstraintLayouts or two TextViews in swapped order still compiles and silently binds fields
   * to the wrong views; the argument list in bind must follow this parameter order exactly.
   */
  public DialogSheetToolsBinding(LinearLayout rootView, ConstraintLayout autoPlayback,
                                  View bgTabItem1, View bgTabItem2, ConstraintLayout callTranslate,
                                  ConstraintLayout clLanguage, ConstraintLayout clOnDevice,
                                  ConstraintLayout clShowMode, ConstraintLayout clShowModeOptions,
                                  ConstraintLayout clTwoway, ConstraintLayout gpFont,
                                  ConstraintLayout gpHighAccuracy, ConstraintLayout gpScene,
                                  ConstraintLayout gpVoiceChoose, AppCompatImageView ivCallTranslate,
                                  AppCompatImageView ivExchangeLanguage, AppCompatImageView ivFont,
                                  AppCompatImageView ivGoCallTranslate, AppCompatImageView ivGoFont,
                                  AppCompatImageView ivGoVoice, AppCompatImageView ivGoVolume,
                                  AppCompatImageView ivHighAccuracy, AppCompatImageView ivLan,
                                  AppCompatImageView ivModeBilingual,
                                  AppCompatImageView ivModeOriginal,
                                  AppCompatImageView ivModeTranslatedText,
                                  AppCompatImageView ivOnDevice, AppCompatImageView ivScene,
                                  AppCompatImageView ivShowMode, AppCompatImageView ivSpeaker,
                                  AppCompatImageView ivSpeech, AppCompatImageView ivTabItem1,
                                  AppCompatImageView ivTabItem2, AppCompatImageView ivToolsClose,
                                  AppCompatImageView ivTwoway, AppCompatImageView ivVoice,
                                  AppCompatImageView ivVolume, ConstraintLayout languageLayout,
                                  LinearLayout llTranscribeSet, LinearLayout llVoipSet,
                                  AppCompatImageView shortCutIcon,
                                  AppCompatImageView shortCutSwitch, View shortCutSwitchClick,
                                  TextView shortCutTitle, ConstraintLayout shortcutGroup,
                                  NestedScrollView slContainer, ConstraintLayout speakerSet,
                                  SwitchMaterial swHighAccuracy, SwitchMaterial swOnDevice,
                                  SwitchMaterial swTools, SwitchMaterial swToolsSpeaker,
                                  SwitchMaterial swTwoway, TabLayout tabLayout,
                                  ConstraintLayout tlScene, LinearLayout rootLayout,
                                  TextView tvCallTranslate, TextView tvFontSetTip,
                                  TextView tvFontTitle, TextView tvHighAccuracyTip,
                                  TextView tvHighAccuracyTitle, TextView tvLan,
                                  TextView tvOnDeviceTip, TextView tvOnDeviceTitle,
                                  TextView tvSceneTitle, TextView tvShowModeTip,
                                  TextView tvShowModeTitle, LanguageTitleTextView tvSourceLanguage,
                                  TextView tvSpeakerSetTip, TextView tvSpeakerTitle,
                                  TextView tvSwitchTip, TextView tvSwitchTitle,
                                  LanguageTitleTextView tvTargetLanguage, TextView tvToolsTitle,
                                  TextView tvTwowayTip, TextView tvTwowayTitle,
                                  TextView tvVoiceChooseTip, TextView tvVoiceTitle,
                                  TextView tvVolumeSetTip, TextView tvVolumeTitle, Space vBottom,
                                  View viewSelectedBgView, View voiceBgView,
                                  ConstraintLayout volumeSet) {
    // Assignments follow the parameter list one to one; a field added to the class needs a
    // parameter, an assignment here and a matching lookup and argument in bind, otherwise the
    // final field is left unassigned and compilation fails.
    this.rootView = rootView;
    this.autoPlayback = autoPlayback;
    this.bgTabItem1 = bgTabItem1;
    this.bgTabItem2 = bgTabItem2;
    this.callTranslate = callTranslate;
    this.clLanguage = clLanguage;
    this.clOnDevice = clOnDevice;
    this.clShowMode = clShowMode;
    this.clShowModeOptions = clShowModeOptions;
    this.clTwoway = clTwoway;
    this.gpFont = gpFont;
    this.gpHighAccuracy = gpHighAccuracy;
    this.gpScene = gpScene;
    this.gpVoiceChoose = gpVoiceChoose;
    this.ivCallTranslate = ivCallTranslate;
    this.ivExchangeLanguage = ivExchangeLanguage;
    this.ivFont = ivFont;
    this.ivGoCallTranslate = ivGoCallTranslate;
    this.ivGoFont = ivGoFont;
    this.ivGoVoice = ivGoVoice;
    this.ivGoVolume = ivGoVolume;
    this.ivHighAccuracy = ivHighAccuracy;
    this.ivLan = ivLan;
    this.ivModeBilingual = ivModeBilingual;
    this.ivModeOriginal = ivModeOriginal;
    this.ivModeTranslatedText = ivModeTranslatedText;
    this.ivOnDevice = ivOnDevice;
    this.ivScene = ivScene;
    this.ivShowMode = ivShowMode;
    this.ivSpeaker = ivSpeaker;
    this.ivSpeech = ivSpeech;
    this.ivTabItem1 = ivTabItem1;
    this.ivTabItem2 = ivTabItem2;
    this.ivToolsClose = ivToolsClose;
    this.ivTwoway = ivTwoway;
    this.ivVoice = ivVoice;
    this.ivVolume = ivVolume;
    this.languageLayout = languageLayout;
    this.llTranscribeSet = llTranscribeSet;
    this.llVoipSet = llVoipSet;
    this.shortCutIcon = shortCutIcon;
    this.shortCutSwitch = shortCutSwitch;
    this.shortCutSwitchClick = shortCutSwitchClick;
    this.shortCutTitle = shortCutTitle;
    this.shortcutGroup = shortcutGroup;
    this.slContainer = slContainer;
    this.speakerSet = speakerSet;
    this.swHighAccuracy = swHighAccuracy;
    this.swOnDevice = swOnDevice;
    this.swTools = swTools;
    this.swToolsSpeaker = swToolsSpeaker;
    this.swTwoway = swTwoway;
    this.tabLayout = tabLayout;
    this.tlScene = tlScene;
    // rootLayout receives the same instance that bind passes as rootView, so the two fields alias
    // one view.
    this.rootLayout = rootLayout;
    this.tvCallTranslate = tvCallTranslate;
    this.tvFontSetTip = tvFontSetTip;
    this.tvFontTitle = tvFontTitle;
    this.tvHighAccuracyTip = tvHighAccuracyTip;
    this.tvHighAccuracyTitle = tvHighAccuracyTitle;
    this.tvLan = tvLan;
    this.tvOnDeviceTip = tvOnDeviceTip;
    this.tvOnDeviceTitle = tvOnDeviceTitle;
    this.tvSceneTitle = tvSceneTitle;
    this.tvShowModeTip = tvShowModeTip;
    this.tvShowModeTitle = tvShowModeTitle;
    this.tvSourceLanguage = tvSourceLanguage;
    this.tvSpeakerSetTip = tvSpeakerSetTip;
    this.tvSpeakerTitle = tvSpeakerTitle;
    this.tvSwitchTip = tvSwitchTip;
    this.tvSwitchTitle = tvSwitchTitle;
    this.tvTargetLanguage = tvTargetLanguage;
    this.tvToolsTitle = tvToolsTitle;
    this.tvTwowayTip = tvTwowayTip;
    this.tvTwowayTitle = tvTwowayTitle;
    this.tvVoiceChooseTip = tvVoiceChooseTip;
    this.tvVoiceTitle = tvVoiceTitle;
    this.tvVolumeSetTip = tvVolumeSetTip;
    this.tvVolumeTitle = tvVolumeTitle;
    this.vBottom = vBottom;
    this.viewSelectedBgView = viewSelectedBgView;
    this.voiceBgView = voiceBgView;
    this.volumeSet = volumeSet;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, which Java allows as
   * a covariant override, so callers get LinearLayout methods without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for when no parent is known: it delegates with a null parent and attachToParent
   * false, so the attach branch is skipped and LayoutInflater has no parent from which to build
   * layout params for the root.
   */
  public static DialogSheetToolsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates dialog_sheet_tools and binds it. When attachToParent is true, parent must be non-null
   * because addView is called on it; when false, parent may be null and serves only to guide
   * inflation.
   */
  public static DialogSheetToolsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach: with true,
    // LayoutInflater returns the parent instead of the new root, and bind would then search the
    // parent. Passing parent still lets the inflater create layout params for the root that suit
    // the parent's type.
    View root = inflater.inflate(R.layout.dialog_sheet_tools, parent, false);
    // Attaching is done by hand after inflation so that root stays the layout's own top view;
    // addView adds it as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the root is already inside
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Checks that rootView contains each required ID with the expected type and wraps the results in
   * a binding. Works for any already inflated tree, not only one from inflate, but rootView itself
   * must be a LinearLayout, since it is cast to that type; any other class makes the cast throw
   * ClassCastException.
   */
  public static DialogSheetToolsBinding bind(View rootView) {
    // Holds the ID currently being looked up; it is declared outside the labeled block so the code
    // after the block can still read it and report which lookup failed.
    int id;
    // Labeled block used as a single exit: any failed lookup breaks out to the error path after
    // the block, while full success returns from inside it, so control reaches the code after the
    // block only on failure.
    missingId: {
      // Each step sets id before calling findChildViewById, so after a break id still holds the ID
      // that was not found. Example: if auto_playback exists but bgTabItem1 does not, the break at
      // the second check leaves id equal to R.id.bgTabItem1 and the message names that resource.
      id = R.id.auto_playback;
      // findChildViewById is generic, so the returned view is cast to ConstraintLayout by this
      // assignment; a null result means no view with this ID exists among rootView's descendants.
      ConstraintLayout autoPlayback = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayback == null) {
        break missingId;
      }

      id = R.id.bgTabItem1;
      View bgTabItem1 = ViewBindings.findChildViewById(rootView, id);
      if (bgTabItem1 == null) {
        break missingId;
      }

      id = R.id.bgTabItem2;
      View bgTabItem2 = ViewBindings.findChildViewById(rootView, id);
      if (bgTabItem2 == null) {
        break missingId;
      }

      id = R.id.call_translate;
      ConstraintLayout callTranslate = ViewBindings.findChildViewById(rootView, id);
      if (callTranslate == null) {
        break missingId;
      }

      id = R.id.cl_language;
      ConstraintLayout clLanguage = ViewBindings.findChildViewById(rootView, id);
      if (clLanguage == null) {
        break missingId;
      }

      id = R.id.cl_on_device;
      ConstraintLayout clOnDevice = ViewBindings.findChildViewById(rootView, id);
      if (clOnDevice == null) {
        break missingId;
      }

      id = R.id.cl_show_mode;
      ConstraintLayout clShowMode = ViewBindings.findChildViewById(rootView, id);
      if (clShowMode == null) {
        break missingId;
      }

      id = R.id.cl_show_mode_options;
      ConstraintLayout clShowModeOptions = ViewBindings.findChildViewById(rootView, id);
      if (clShowModeOptions == null) {
        break missingId;
      }

      id = R.id.cl_twoway;
      ConstraintLayout clTwoway = ViewBindings.findChildViewById(rootView, id);
      if (clTwoway == null) {
        break missingId;
      }

      id = R.id.gp_font;
      ConstraintLayout gpFont = ViewBindings.findChildViewById(rootView, id);
      if (gpFont == null) {
        break missingId;
      }

      id = R.id.gp_high_accuracy;
      ConstraintLayout gpHighAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (gpHighAccuracy == null) {
        break missingId;
      }

      id = R.id.gp_scene;
      ConstraintLayout gpScene = ViewBindings.findChildViewById(rootView, id);
      if (gpScene == null) {
        break missingId;
      }

      id = R.id.gp_voice_choose;
      ConstraintLayout gpVoiceChoose = ViewBindings.findChildViewById(rootView, id);
      if (gpVoiceChoose == null) {
        break missingId;
      }

      id = R.id.iv_call_translate;
      AppCompatImageView ivCallTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivCallTranslate == null) {
        break missingId;
      }

      id = R.id.iv_exchange_language;
      AppCompatImageView ivExchangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivExchangeLanguage == null) {
        break missingId;
      }

      id = R.id.iv_font;
      AppCompatImageView ivFont = ViewBindings.findChildViewById(rootView, id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.iv_go_call_translate;
      AppCompatImageView ivGoCallTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivGoCallTranslate == null) {
        break missingId;
      }

      id = R.id.iv_go_font;
      AppCompatImageView ivGoFont = ViewBindings.findChildViewById(rootView, id);
      if (ivGoFont == null) {
        break missingId;
      }

      id = R.id.iv_go_voice;
      AppCompatImageView ivGoVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivGoVoice == null) {
        break missingId;
      }

      id = R.id.iv_go_volume;
      AppCompatImageView ivGoVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivGoVolume == null) {
        break missingId;
      }

      id = R.id.iv_high_accuracy;
      AppCompatImageView ivHighAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (ivHighAccuracy == null) {
        break missingId;
      }

      id = R.id.iv_lan;
      AppCompatImageView ivLan = ViewBindings.findChildViewById(rootView, id);
      if (ivLan == null) {
        break missingId;
      }

      id = R.id.iv_mode_bilingual;
      AppCompatImageView ivModeBilingual = ViewBindings.findChildViewById(rootView, id);
      if (ivModeBilingual == null) {
        break missingId;
      }

      id = R.id.iv_mode_original;
      AppCompatImageView ivModeOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivModeOriginal == null) {
        break missingId;
      }

      id = R.id.iv_mode_translated_text;
      AppCompatImageView ivModeTranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (ivModeTranslatedText == null) {
        break missingId;
      }

      id = R.id.iv_on_device;
      AppCompatImageView ivOnDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivOnDevice == null) {
        break missingId;
      }

      id = R.id.iv_scene;
      AppCompatImageView ivScene = ViewBindings.findChildViewById(rootView, id);
      if (ivScene == null) {
        break missingId;
      }

      id = R.id.iv_show_mode;
      AppCompatImageView ivShowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivShowMode == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      AppCompatImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_speech;
      AppCompatImageView ivSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeech == null) {
        break missingId;
      }

      // ivTabItem1 and ivTabItem2 use camelCase IDs while their neighbours use snake_case; the
      // R.id names must match the layout exactly.
      id = R.id.ivTabItem1;
      AppCompatImageView ivTabItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTabItem1 == null) {
        break missingId;
      }

      id = R.id.ivTabItem2;
      AppCompatImageView ivTabItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTabItem2 == null) {
        break missingId;
      }

      id = R.id.iv_tools_close;
      AppCompatImageView ivToolsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivToolsClose == null) {
        break missingId;
      }

      id = R.id.iv_twoway;
      AppCompatImageView ivTwoway = ViewBindings.findChildViewById(rootView, id);
      if (ivTwoway == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      AppCompatImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      // languageLayout, llTranscribeSet and llVoipSet come next; as with every check, a missing
      // one stops binding before any later lookup runs.
      id = R.id.language_layout;
      ConstraintLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.ll_transcribe_set;
      LinearLayout llTranscribeSet = ViewBindings.findChildViewById(rootView, id);
      if (llTranscribeSet == null) {
        break missingId;
      }

      id = R.id.ll_voip_set;
      LinearLayout llVoipSet = ViewBindings.findChildViewById(rootView, id);
      if (llVoipSet == null) {
        break missingId;
      }

      id = R.id.shortCutIcon;
      AppCompatImageView shortCutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortCutIcon == null) {
        break missingId;
      }

      id = R.id.shortCutSwitch;
      AppCompatImageView shortCutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shortCutSwitch == null) {
        break missingId;
      }

      // Looked up as a plain View, so the found view is accepted whatever its class; only a
      // missing ID stops binding here.
      id = R.id.shortCutSwitchClick;
      View shortCutSwitchClick = ViewBindings.findChildViewById(rootView, id);
      if (shortCutSwitchClick == null) {
        break missingId;
      }

      id = R.id.shortCutTitle;
      TextView shortCutTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortCutTitle == null) {
        break missingId;
      }

      id = R.id.shortcutGroup;
      ConstraintLayout shortcutGroup = ViewBindings.findChildViewById(rootView, id);
      if (shortcutGroup == null) {
        break missingId;
      }

      id = R.id.sl_container;
      NestedScrollView slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.speaker_set;
      ConstraintLayout speakerSet = ViewBindings.findChildViewById(rootView, id);
      if (speakerSet == null) {
        break missingId;
      }

      // The switch lookups require SwitchMaterial specifically; a view of another class under
      // these IDs fails the cast at assignment instead of taking the missing-view path.
      id = R.id.sw_high_accuracy;
      SwitchMaterial swHighAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (swHighAccuracy == null) {
        break missingId;
      }

      id = R.id.sw_on_device;
      SwitchMaterial swOnDevice = ViewBindings.findChildViewById(rootView, id);
      if (swOnDevice == null) {
        break missingId;
      }

      id = R.id.sw_tools;
      SwitchMaterial swTools = ViewBindings.findChildViewById(rootView, id);
      if (swTools == null) {
        break missingId;
      }

      id = R.id.sw_tools_speaker;
      SwitchMaterial swToolsSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (swToolsSpeaker == null) {
        break missingId;
      }

      id = R.id.sw_twoway;
      SwitchMaterial swTwoway = ViewBindings.findChildViewById(rootView, id);
      if (swTwoway == null) {
        break missingId;
      }

      // Lookup order follows the field declarations rather than position on screen, so the missing
      // view reported is the first absent one in this sequence.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tl_scene;
      ConstraintLayout tlScene = ViewBindings.findChildViewById(rootView, id);
      if (tlScene == null) {
        break missingId;
      }

      // No lookup for rootLayout: it is rootView cast to LinearLayout, and the cast throws
      // ClassCastException if rootView is another type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // TextView lookups begin here; any TextView subclass under these IDs passes the cast, since
      // the assignment accepts subclasses.
      id = R.id.tv_call_translate;
      TextView tvCallTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTranslate == null) {
        break missingId;
      }

      id = R.id.tv_font_set_tip;
      TextView tvFontSetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSetTip == null) {
        break missingId;
      }

      id = R.id.tv_font_title;
      TextView tvFontTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFontTitle == null) {
        break missingId;
      }

      id = R.id.tv_high_accuracy_tip;
      TextView tvHighAccuracyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHighAccuracyTip == null) {
        break missingId;
      }

      id = R.id.tv_high_accuracy_title;
      TextView tvHighAccuracyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHighAccuracyTitle == null) {
        break missingId;
      }

      id = R.id.tv_lan;
      TextView tvLan = ViewBindings.findChildViewById(rootView, id);
      if (tvLan == null) {
        break missingId;
      }

      id = R.id.tv_on_device_tip;
      TextView tvOnDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOnDeviceTip == null) {
        break missingId;
      }

      id = R.id.tv_on_device_title;
      TextView tvOnDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_scene_title;
      TextView tvSceneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneTitle == null) {
        break missingId;
      }

      id = R.id.tv_show_mode_tip;
      TextView tvShowModeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShowModeTip == null) {
        break missingId;
      }

      id = R.id.tv_show_mode_title;
      TextView tvShowModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowModeTitle == null) {
        break missingId;
      }

      // Assigning to LanguageTitleTextView casts the found view; if tv_source_language is a plain
      // TextView in the layout, this step throws ClassCastException instead of breaking to the
      // missing-view path.
      id = R.id.tv_source_language;
      LanguageTitleTextView tvSourceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceLanguage == null) {
        break missingId;
      }

      id = R.id.tv_speaker_set_tip;
      TextView tvSpeakerSetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerSetTip == null) {
        break missingId;
      }

      id = R.id.tv_speaker_title;
      TextView tvSpeakerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerTitle == null) {
        break missingId;
      }

      id = R.id.tv_switch_tip;
      TextView tvSwitchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchTip == null) {
        break missingId;
      }

      id = R.id.tv_switch_title;
      TextView tvSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchTitle == null) {
        break missingId;
      }

      id = R.id.tv_target_language;
      LanguageTitleTextView tvTargetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetLanguage == null) {
        break missingId;
      }

      id = R.id.tv_tools_title;
      TextView tvToolsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolsTitle == null) {
        break missingId;
      }

      id = R.id.tv_twoway_tip;
      TextView tvTwowayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTwowayTip == null) {
        break missingId;
      }

      id = R.id.tv_twoway_title;
      TextView tvTwowayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTwowayTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_choose_tip;
      TextView tvVoiceChooseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceChooseTip == null) {
        break missingId;
      }

      id = R.id.tv_voice_title;
      TextView tvVoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_volume_set_tip;
      TextView tvVolumeSetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeSetTip == null) {
        break missingId;
      }

      id = R.id.tv_volume_title;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      Space vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // The ID is view_selected_bg while the local and field are named viewSelectedBgView;
      // renaming the ID in the layout means changing this R.id reference, not the field.
      id = R.id.view_selected_bg;
      View viewSelectedBgView = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBgView == null) {
        break missingId;
      }

      id = R.id.voice_bg;
      View voiceBgView = ViewBindings.findChildViewById(rootView, id);
      if (voiceBgView == null) {
        break missingId;
      }

      // Final check; passing it means all required views were found and their types matched.
      id = R.id.volume_set;
      ConstraintLayout volumeSet = ViewBindings.findChildViewById(rootView, id);
      if (volumeSet == null) {
        break missingId;
      }

      // Arguments are passed positionally in the constructor's parameter order, with rootView cast
      // again to LinearLayout for the first parameter and rootLayout supplying the same instance
      // later, so rootView and rootLayout end up as one object.
      return new DialogSheetToolsBinding((LinearLayout) rootView, autoPlayback, bgTabItem1,
          bgTabItem2, callTranslate, clLanguage, clOnDevice, clShowMode, clShowModeOptions,
          clTwoway, gpFont, gpHighAccuracy, gpScene, gpVoiceChoose, ivCallTranslate,
          ivExchangeLanguage, ivFont, ivGoCallTranslate, ivGoFont, ivGoVoice, ivGoVolume,
          ivHighAccuracy, ivLan, ivModeBilingual, ivModeOriginal, ivModeTranslatedText, ivOnDevice,
          ivScene, ivShowMode, ivSpeaker, ivSpeech, ivTabItem1, ivTabItem2, ivToolsClose, ivTwoway,
          ivVoice, ivVolume, languageLayout, llTranscribeSet, llVoipSet, shortCutIcon,
          shortCutSwitch, shortCutSwitchClick, shortCutTitle, shortcutGroup, slContainer,
          speakerSet, swHighAccuracy, swOnDevice, swTools, swToolsSpeaker, swTwoway, tabLayout,
          tlScene, rootLayout, tvCallTranslate, tvFontSetTip, tvFontTitle, tvHighAccuracyTip,
          tvHighAccuracyTitle, tvLan, tvOnDeviceTip, tvOnDeviceTitle, tvSceneTitle, tvShowModeTip,
          tvShowModeTitle, tvSourceLanguage, tvSpeakerSetTip, tvSpeakerTitle, tvSwitchTip,
          tvSwitchTitle, tvTargetLanguage, tvToolsTitle, tvTwowayTip, tvTwowayTitle,
          tvVoiceChooseTip, tvVoiceTitle, tvVolumeSetTip, tvVolumeTitle, vBottom, viewSelectedBgView,
          voiceBgView, volumeSet);
    }
    // Reached only after a break: getResourceName turns the saved integer ID back into its full
    // resource name, in package:type/entry form, so the message is readable. It throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers of bind and of both
    // inflate overloads never receive a partial binding; code that wants to tolerate a missing
    // view has to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
