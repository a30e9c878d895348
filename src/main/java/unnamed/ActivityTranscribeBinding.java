/*
 * Holds typed references to the views of the activity_transcribe layout resource so callers need
 * no repeated lookups. inflate and inflateAndBind inflate that resource and hand its root to bind.
 * bind looks up each required child by id in a fixed order, stops at the first one not found, and
 * otherwise passes all of them to the constructor. The view_interview child is wrapped in its own
 * ViewInterviewBinding. Once built, the object exposes only final fields, and getRoot returns the
 * root ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qgame.animplayer.AnimView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.dictionary.transcribe.views.ErrorTipView;
import com.lormetia.translate.ui.views.LanguageTitleTextView;
import com.lormetia.translate.ui.views.audioWave.AudioWaveSeekBar;

public final class ActivityTranscribeBinding implements Binding {
  /**
   * Stores each view as given, with no checks; bind is the path that proves them non-null. Several
   * parameters are stored under other field names: fl becomes ivCtrlMenuList, titleLayout becomes
   * llTitle, tvTimer becomes tvRecordingTime, and sourceLanguageText and targetLanguageText become
   * tvSourceLanguage and tvTargetLanguage. bottomView, interviewRotateClickView and
   * voiceChooseClickView become the v-prefixed fields, and interviewLayout becomes viewInterview.
   */
  public ActivityTranscribeBinding(ConstraintLayout rootLayout, Guideline leftGuideLine, Guideline navigationGuideLine, Guideline rightGuideLine, AudioWaveSeekBar audioWaveSeekBar, LinearLayout bleConnectedTipsLayout, ConstraintLayout bottomCtrlContainer, ConstraintLayout rootConstraintLayout, ErrorTipView errorTipView, Guideline leftGuideLineView, Guideline rightGuideLineView, ImageView ibExchangeLanguage, ImageView aiChatAnimMask, ImageView ivBlueDot, ImageView ivBottomToolsBar, ImageView ivClose, FrameLayout fl, AnimView ivCtrlMenuListAnim, ImageView ivCtrlMenuListAnimCover, AppCompatImageView ivDevice, ImageView ivEarphone, AppCompatImageView ivEarphonesAudio, ImageView ivHighlight, ImageView ivInterviewRotate, AppCompatImageView ivModelArrow, ImageView ivNeedTranslate, ImageView ivScrollToBottom, ImageView ivSpeakerAndBleBg, View ivSpeakerAndBleLine, GlassButton ivStopTranscribe, ImageView ivToFullscreen, ImageView ivToSmallScreen, ImageView ivToolBarPlay, ImageView ivToolBarToSmallScreen, ImageView ivVoiceChoose, LinearLayout languageLayout, ConstraintLayout titleLayout, ConstraintLayout modelLayout, RecyclerView rvAsrResult, RecyclerView rvBigAsrResult, ImageView speakerIcon, AppCompatImageView speakerIconMiddle, LinearLayout toolContainer, LanguageTitleTextView tvMiddleSourceLanguage, TextView tvModelName,
      TextView tvTimer, LanguageTitleTextView sourceLanguageText, LanguageTitleTextView targetLanguageText, TextView tvTitle, View bottomView, View interviewRotateClickView,
      View voiceChooseClickView, ViewInterviewBinding interviewLayout) {
    // bind passes the same root view here and as rootConstraintLayout, so the two fields refer to
    // one object.
    this.rootLayout = rootLayout;
    this.leftGuideLine = leftGuideLine;
    this.navigationGuideLine = navigationGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.audioWaveSeekBar = audioWaveSeekBar;
    this.bleConnectedTipsLayout = bleConnectedTipsLayout;
    this.bottomCtrlContainer = bottomCtrlContainer;
    this.rootConstraintLayout = rootConstraintLayout;
    this.errorTipView = errorTipView;
    this.leftGuideLineView = leftGuideLineView;
    this.rightGuideLineView = rightGuideLineView;
    this.ibExchangeLanguage = ibExchangeLanguage;
    this.aiChatAnimMask = aiChatAnimMask;
    this.ivBlueDot = ivBlueDot;
    this.ivBottomToolsBar = ivBottomToolsBar;
    this.ivClose = ivClose;
    this.ivCtrlMenuList = fl;
    this.ivCtrlMenuListAnim = ivCtrlMenuListAnim;
    this.ivCtrlMenuListAnimCover = ivCtrlMenuListAnimCover;
    this.ivDevice = ivDevice;
    this.ivEarphone = ivEarphone;
    this.ivEarphonesAudio = ivEarphonesAudio;
    this.ivHighlight = ivHighlight;
    this.ivInterviewRotate = ivInterviewRotate;
    this.ivModelArrow = ivModelArrow;
    this.ivNeedTranslate = ivNeedTranslate;
    this.ivScrollToBottom = ivScrollToBottom;
    this.ivSpeakerAndBleBg = ivSpeakerAndBleBg;
    this.ivSpeakerAndBleLine = ivSpeakerAndBleLine;
    this.ivStopTranscribe = ivStopTranscribe;
    this.ivToFullscreen = ivToFullscreen;
    this.ivToSmallScreen = ivToSmallScreen;
    this.ivToolBarPlay = ivToolBarPlay;
    this.ivToolBarToSmallScreen = ivToolBarToSmallScreen;
    this.ivVoiceChoose = ivVoiceChoose;
    this.languageLayout = languageLayout;
    this.llTitle = titleLayout;
    this.modelLayout = modelLayout;
    this.rvAsrResult = rvAsrResult;
    this.rvBigAsrResult = rvBigAsrResult;
    this.speakerIcon = speakerIcon;
    this.speakerIconMiddle = speakerIconMiddle;
    this.toolContainer = toolContainer;
    this.tvMiddleSourceLanguage = tvMiddleSourceLanguage;
    this.tvModelName = tvModelName;
    this.tvRecordingTime = tvTimer;
    this.tvSourceLanguage = sourceLanguageText;
    this.tvTargetLanguage = targetLanguageText;
    this.tvTitle = tvTitle;
    this.vBottom = bottomView;
    this.vInterviewRotateClick = interviewRotateClickView;
    this.vVoiceChooseClick = voiceChooseClickView;
    this.viewInterview = interviewLayout;
  }

  /**
   * Satisfies Binding with the narrower ConstraintLayout type, returning the root that bind
   * received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline navigationGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final AudioWaveSeekBar audioWaveSeekBar;

  @NonNull
  public final LinearLayout bleConnectedTipsLayout;

  @NonNull
  public final ConstraintLayout bottomCtrlContainer;

  /**
   * Set from the same cast root as rootLayout, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ErrorTipView errorTipView;

  /**
   * Looked up by gl_left, an id distinct from the one behind leftGuideLine; rightGuideLineView
   * likewise uses gl_right rather than the id behind rightGuideLine.
   */
  @NonNull
  public final Guideline leftGuideLineView;

  @NonNull
  public final Guideline rightGuideLineView;

  /**
   * An ImageView although the name starts with ib; it is found under ib_exchange_language.
   */
  @NonNull
  public final ImageView ibExchangeLanguage;

  @NonNull
  public final ImageView aiChatAnimMask;

  @NonNull
  public final ImageView ivBlueDot;

  @NonNull
  public final ImageView ivBottomToolsBar;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds a FrameLayout despite the iv prefix; it is the container found under iv_ctrl_menu_list.
   */
  @NonNull
  public final FrameLayout ivCtrlMenuList;

  @NonNull
  public final AnimView ivCtrlMenuListAnim;

  @NonNull
  public final ImageView ivCtrlMenuListAnimCover;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final ImageView ivEarphone;

  @NonNull
  public final AppCompatImageView ivEarphonesAudio;

  @NonNull
  public final ImageView ivHighlight;

  @NonNull
  public final ImageView ivInterviewRotate;

  @NonNull
  public final AppCompatImageView ivModelArrow;

  @NonNull
  public final ImageView ivNeedTranslate;

  @NonNull
  public final ImageView ivScrollToBottom;

  @NonNull
  public final ImageView ivSpeakerAndBleBg;

  /**
   * Typed only as View, so code that needs a more specific class must cast it.
   */
  @NonNull
  public final View ivSpeakerAndBleLine;

  @NonNull
  public final GlassButton ivStopTranscribe;

  @NonNull
  public final ImageView ivToFullscreen;

  @NonNull
  public final ImageView ivToSmallScreen;

  @NonNull
  public final ImageView ivToolBarPlay;

  @NonNull
  public final ImageView ivToolBarToSmallScreen;

  @NonNull
  public final ImageView ivVoiceChoose;

  @NonNull
  public final LinearLayout languageLayout;

  /**
   * Typed as ConstraintLayout although both the field and its id start with ll.
   */
  @NonNull
  public final ConstraintLayout llTitle;

  @NonNull
  public final ConstraintLayout modelLayout;

  /**
   * A separate RecyclerView from rvBigAsrResult, found under its own id, so adapters and scroll
   * position are set on each independently.
   */
  @NonNull
  public final RecyclerView rvAsrResult;

  @NonNull
  public final RecyclerView rvBigAsrResult;

  @NonNull
  public final ImageView speakerIcon;

  @NonNull
  public final AppCompatImageView speakerIconMiddle;

  @NonNull
  public final LinearLayout toolContainer;

  @NonNull
  public final LanguageTitleTextView tvMiddleSourceLanguage;

  @NonNull
  public final TextView tvModelName;

  /**
   * Filled from the tv_recording_time view; the constructor receives it as tvTimer.
   */
  @NonNull
  public final TextView tvRecordingTime;

  @NonNull
  public final LanguageTitleTextView tvSourceLanguage;

  @NonNull
  public final LanguageTitleTextView tvTargetLanguage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBottom;

  /**
   * A plain View found under v_interview_rotate_click, kept apart from the ivInterviewRotate
   * image.
   */
  @NonNull
  public final View vInterviewRotateClick;

  @NonNull
  public final View vVoiceChooseClick;

  /**
   * A nested binding, not a view, built by ViewInterviewBinding.bind from the view_interview child
   * to give typed access to that sub-layout.
   */
  @NonNull
  public final ViewInterviewBinding viewInterview;

  /**
   * Inflates with no parent, so the returned root is attached nowhere and the caller must place
   * it.
   */
  @NonNull
  public static ActivityTranscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndBind(inflater, null, false);
  }

  /**
   * Requires view to be the inflated root of this layout; each child is searched for under it by
   * id. A null result ends the labelled block early, so a layout missing several views reports
   * only the earliest one in this sequence.
   */
  @NonNull
  public static ActivityTranscribeBinding bind(@NonNull View view) {
    int id;
    // A labelled block used as a forward jump: every break lands on the error path after it, while
    // the successful path returns from inside.
    missingId: {
      // id is reassigned before each lookup so that, whichever check breaks, it names the view
      // just searched for.
      id = ViewIds3._left_guide_line;
      Guideline leftGuideLine = ViewFinder.findChildViewById(view, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = ViewIds3._navigation_guide_line;
      Guideline navigationGuideLine = ViewFinder.findChildViewById(view, id);
      if (navigationGuideLine == null) {
        break missingId;
      }

      id = ViewIds3._right_guide_line;
      Guideline rightGuideLine = ViewFinder.findChildViewById(view, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = ViewIds3.audioWaveSeekBar;
      AudioWaveSeekBar audioWaveSeekBar = ViewFinder.findChildViewById(view, id);
      if (audioWaveSeekBar == null) {
        break missingId;
      }

      id = ViewIds3.cl_ble_connected_tips;
      LinearLayout bleConnectedTipsLayout = ViewFinder.findChildViewById(view, id);
      if (bleConnectedTipsLayout == null) {
        break missingId;
      }

      id = ViewIds3.cl_bottom_ctrl_container;
      ConstraintLayout bottomCtrlContainer = ViewFinder.findChildViewById(view, id);
      if (bottomCtrlContainer == null) {
        break missingId;
      }

      // Cast rather than looked up: the root itself must be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here instead of the missing-view exception.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) view;

      id = ViewIds3.error_tip_view;
      ErrorTipView errorTipView = ViewFinder.findChildViewById(view, id);
      if (errorTipView == null) {
        break missingId;
      }

      id = ViewIds3.gl_left;
      Guideline leftGuideLineView = ViewFinder.findChildViewById(view, id);
      if (leftGuideLineView == null) {
        break missingId;
      }

      id = ViewIds3.gl_right;
      Guideline rightGuideLineView = ViewFinder.findChildViewById(view, id);
      if (rightGuideLineView == null) {
        break missingId;
      }

      id = ViewIds3.ib_exchange_language;
      ImageView ibExchangeLanguage = ViewFinder.findChildViewById(view, id);
      if (ibExchangeLanguage == null) {
        break missingId;
      }

      id = ViewIds3.iv_ai_chat_anim_mask;
      ImageView aiChatAnimMask = ViewFinder.findChildViewById(view, id);
      if (aiChatAnimMask == null) {
        break missingId;
      }

      id = ViewIds3.iv_blue_dot;
      ImageView ivBlueDot = ViewFinder.findChildViewById(view, id);
      if (ivBlueDot == null) {
        break missingId;
      }

      id = ViewIds3.iv_bottom_tools_bar;
      ImageView ivBottomToolsBar = ViewFinder.findChildViewById(view, id);
      if (ivBottomToolsBar == null) {
        break missingId;
      }

      id = ViewIds3.iv_close;
      ImageView ivClose = ViewFinder.findChildViewById(view, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds3.iv_ctrl_menu_list;
      FrameLayout ivCtrlMenuList = ViewFinder.findChildViewById(view, id);
      if (ivCtrlMenuList == null) {
        break missingId;
      }

      id = ViewIds3.iv_ctrl_menu_list_anim;
      // The lookup result takes the declared variable type, so here the view must be an AnimView;
      // a layout holding another class fails with a ClassCastException at this assignment.
      AnimView ivCtrlMenuListAnim = ViewFinder.findChildViewById(view, id);
      if (ivCtrlMenuListAnim == null) {
        break missingId;
      }

      id = ViewIds3.iv_ctrl_menu_list_anim_cover;
      ImageView ivCtrlMenuListAnimCover = ViewFinder.findChildViewById(view, id);
      if (ivCtrlMenuListAnimCover == null) {
        break missingId;
      }

      id = ViewIds3.iv_device;
      AppCompatImageView ivDevice = ViewFinder.findChildViewById(view, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = ViewIds3.iv_earphone;
      ImageView ivEarphone = ViewFinder.findChildViewById(view, id);
      if (ivEarphone == null) {
        break missingId;
      }

      id = ViewIds3.ivEarphonesAudio;
      AppCompatImageView ivEarphonesAudio = ViewFinder.findChildViewById(view, id);
      if (ivEarphonesAudio == null) {
        break missingId;
      }

      id = ViewIds3.iv_highlight;
      ImageView ivHighlight = ViewFinder.findChildViewById(view, id);
      if (ivHighlight == null) {
        break missingId;
      }

      id = ViewIds3.iv_interview_rotate;
      ImageView ivInterviewRotate = ViewFinder.findChildViewById(view, id);
      if (ivInterviewRotate == null) {
        break missingId;
      }

      id = ViewIds3.iv_model_arrow;
      AppCompatImageView ivModelArrow = ViewFinder.findChildViewById(view, id);
      if (ivModelArrow == null) {
        break missingId;
      }

      id = ViewIds3.iv_need_translate;
      ImageView ivNeedTranslate = ViewFinder.findChildViewById(view, id);
      if (ivNeedTranslate == null) {
        break missingId;
      }

      id = ViewIds3.iv_scroll_to_bottom;
      ImageView ivScrollToBottom = ViewFinder.findChildViewById(view, id);
      if (ivScrollToBottom == null) {
        break missingId;
      }

      id = ViewIds3.iv_speaker_and_ble_bg;
      ImageView ivSpeakerAndBleBg = ViewFinder.findChildViewById(view, id);
      if (ivSpeakerAndBleBg == null) {
        break missingId;
      }

      id = ViewIds3.iv_speaker_and_ble_line;
      View ivSpeakerAndBleLine = ViewFinder.findChildViewById(view, id);
      if (ivSpeakerAndBleLine == null) {
        break missingId;
      }

      id = ViewIds3.iv_stop_transcribe;
      GlassButton ivStopTranscribe = ViewFinder.findChildViewById(view, id);
      if (ivStopTranscribe == null) {
        break missingId;
      }

      id = ViewIds3.iv_to_fullscreen;
      ImageView ivToFullscreen = ViewFinder.findChildViewById(view, id);
      if (ivToFullscreen == null) {
        break missingId;
      }

      id = ViewIds3.iv_to_small_screen;
      ImageView ivToSmallScreen = ViewFinder.findChildViewById(view, id);
      if (ivToSmallScreen == null) {
        break missingId;
      }

      id = ViewIds3.iv_tool_bar_play;
      ImageView ivToolBarPlay = ViewFinder.findChildViewById(view, id);
      if (ivToolBarPlay == null) {
        break missingId;
      }

      id = ViewIds3.iv_tool_bar_to_small_screen;
      ImageView ivToolBarToSmallScreen = ViewFinder.findChildViewById(view, id);
      if (ivToolBarToSmallScreen == null) {
        break missingId;
      }

      id = ViewIds3.iv_voice_choose;
      ImageView ivVoiceChoose = ViewFinder.findChildViewById(view, id);
      if (ivVoiceChoose == null) {
        break missingId;
      }

      id = ViewIds3.language_layout;
      LinearLayout languageLayout = ViewFinder.findChildViewById(view, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = ViewIds3.ll_title;
      ConstraintLayout llTitle = ViewFinder.findChildViewById(view, id);
      if (llTitle == null) {
        break missingId;
      }

      id = ViewIds3.model_layout;
      ConstraintLayout modelLayout = ViewFinder.findChildViewById(view, id);
      if (modelLayout == null) {
        break missingId;
      }

      id = ViewIds3.rv_asr_result;
      RecyclerView rvAsrResult = ViewFinder.findChildViewById(view, id);
      if (rvAsrResult == null) {
        break missingId;
      }

      id = ViewIds3.rv_big_asr_result;
      RecyclerView rvBigAsrResult = ViewFinder.findChildViewById(view, id);
      if (rvBigAsrResult == null) {
        break missingId;
      }

      id = ViewIds3.speaker_icon;
      ImageView speakerIcon = ViewFinder.findChildViewById(view, id);
      if (speakerIcon == null) {
        break missingId;
      }

      id = ViewIds3.speaker_icon_middle;
      AppCompatImageView speakerIconMiddle = ViewFinder.findChildViewById(view, id);
      if (speakerIconMiddle == null) {
        break missingId;
      }

      id = ViewIds3.tool_container;
      LinearLayout toolContainer = ViewFinder.findChildViewById(view, id);
      if (toolContainer == null) {
        break missingId;
      }

      id = ViewIds3.tv_middle_source_language;
      LanguageTitleTextView tvMiddleSourceLanguage = ViewFinder.findChildViewById(view, id);
      if (tvMiddleSourceLanguage == null) {
        break missingId;
      }

      id = ViewIds3.tv_model_name;
      TextView tvModelName = ViewFinder.findChildViewById(view, id);
      if (tvModelName == null) {
        break missingId;
      }

      id = ViewIds3.tv_recording_time;
      TextView tvRecordingTime = ViewFinder.findChildViewById(view, id);
      if (tvRecordingTime == null) {
        break missingId;
      }

      id = ViewIds3.tv_source_language;
      LanguageTitleTextView tvSourceLanguage = ViewFinder.findChildViewById(view, id);
      if (tvSourceLanguage == null) {
        break missingId;
      }

      id = ViewIds3.tv_target_language;
      LanguageTitleTextView tvTargetLanguage = ViewFinder.findChildViewById(view, id);
      if (tvTargetLanguage == null) {
        break missingId;
      }

      id = ViewIds3.tv_title;
      TextView tvTitle = ViewFinder.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds3.v_bottom;
      View vBottom = ViewFinder.findChildViewById(view, id);
      if (vBottom == null) {
        break missingId;
      }

      id = ViewIds3.v_interview_rotate_click;
      View vInterviewRotateClick = ViewFinder.findChildViewById(view, id);
      if (vInterviewRotateClick == null) {
        break missingId;
      }

      id = ViewIds3.v_voice_choose_click;
      View vVoiceChooseClick = ViewFinder.findChildViewById(view, id);
      if (vVoiceChooseClick == null) {
        break missingId;
      }

      id = ViewIds3.view_interview;
      // Looked up as a plain View because only its children are used; typed access comes from the
      // nested binding built next.
      View viewInterview = ViewFinder.findChildViewById(view, id);
      if (viewInterview == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      ViewInterviewBinding bindingViewInterview = ViewInterviewBinding.bind(viewInterview);

      // Arguments must follow the constructor's parameter order; many share a type, such as the
      // ImageViews, so a swap would still compile and bind the wrong view to a field.
      return new ActivityTranscribeBinding((ConstraintLayout) view, leftGuideLine,
          navigationGuideLine, rightGuideLine, audioWaveSeekBar, bleConnectedTipsLayout,
          bottomCtrlContainer, rootConstraintLayout, errorTipView, leftGuideLineView,
          rightGuideLineView, ibExchangeLanguage, aiChatAnimMask, ivBlueDot, ivBottomToolsBar,
          ivClose, ivCtrlMenuList, ivCtrlMenuListAnim, ivCtrlMenuListAnimCover, ivDevice,
          ivEarphone, ivEarphonesAudio, ivHighlight, ivInterviewRotate, ivModelArrow,
          ivNeedTranslate, ivScrollToBottom, ivSpeakerAndBleBg, ivSpeakerAndBleLine,
          ivStopTranscribe, ivToFullscreen, ivToSmallScreen, ivToolBarPlay, ivToolBarToSmallScreen,
          ivVoiceChoose, languageLayout, llTitle, modelLayout, rvAsrResult, rvBigAsrResult,
          speakerIcon, speakerIconMiddle, toolContainer, tvMiddleSourceLanguage, tvModelName,
          tvRecordingTime, tvSourceLanguage, tvTargetLanguage, tvTitle, vBottom,
          vInterviewRotateClick, vVoiceChooseClick, bindingViewInterview);
    }
    // Reached only through a break; id still holds the failed lookup, and its resource name, for
    // example one ending in id/iv_close when that view is absent, is appended to the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Always inflates with attachToRoot false and adds the root by hand, so the result is the layout
   * root rather than the parent. A non-null parent still lets the inflater build layout params for
   * the root. attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityTranscribeBinding inflateAndBind(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.activity_transcribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only within root, so attaching it first does not change what the lookups find.
    return bind(root);
  }
}
