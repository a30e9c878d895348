/*
 * Holds typed references to the views of the camera screen layout, so callers look each view up
 * only once. inflate builds the view tree from the layout and hands its root to bind. bind finds
 * each required child by id, casts it to its expected class and passes them all to the
 * constructor. The first absent child stops the lookups and raises a NullPointerException naming
 * that id's resource. The included lookup section is wrapped in its own LookupViewBinding, and
 * rootLayout is the root view itself rather than a looked-up child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.translate.base.view.AntiShakeCheckBox;
import com.cylerex.translate.views.CameraInputLayout;
import com.cylerex.translate.views.NoNetTipsViewForCamera;
import com.cylerex.translate.views.OverlayFrameLayout;
import com.tencent.qgame.animplayer.AnimView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;

public final class CameraFragmentBinding implements Binding {
    /**
     * The inflated layout's root. bind passes the same object for rootLayout, so the two fields
     * always refer to one view.
     */
    public final ConstraintLayout root;

    /**
     * Typed as plain View, so bind applies no cast and any view class carrying this id is
     * accepted.
     */
    public final View anchorView;

    public final ConstraintLayout bottomControl;

    public final AppCompatImageView btnCircle;

    public final AppCompatImageView btnControl;

    public final ConstraintLayout cameraBtnLayout;

    public final ConstraintLayout cameraOperateView;

    public final ConstraintLayout rootLayout;

    public final LinearLayout failToast;

    public final TextView failToastText;

    public final LinearLayout funcContainer;

    public final AppCompatImageView funcLogo;

    public final TextView funcTitle;

    /**
     * A nested binding built from the included view, not the view itself; reach that section's
     * children through it.
     */
    public final LookupViewBinding includeLookup;

    public final CameraInputLayout inputLayout;

    public final AppCompatImageView ivExchangeLanguage;

    public final View ivExchangeLanguageClick;

    public final AppCompatImageButton ivFinish;

    public final AppCompatImageView ivImageHistory;

    public final GlassButton ivSelectHistory;

    public final GlassButton ivSelectImage;

    public final View ivTopView;

    public final HiAudioPlayAnimLayout ivWholeSpeak;

    public final ConstraintLayout languageLayout;

    public final NoNetTipsViewForCamera noNetTipsView;

    public final LinearLayout operateLayout;

    public final OverlayFrameLayout overlay;

    public final PreviewView previewContainer;

    public final RecyclerView rvImageList;

    public final RecyclerView rvOperateList;

    public final AntiShakeCheckBox torchSelector;

    public final TextView tvCount;

    public final GlassButton tvDownload;

    public final TextView tvSourceLanguage;

    public final TextView tvTargetLanguage;

    public final View vBottomView;

    public final View vOverlayClick;

    public final AnimView vapAnimView;

    public final View viewCoverBtn;

    /**
     * Only stores references and checks nothing. bind calls it only after every lookup has
     * returned non-null, so each field of a binding made by bind is set.
     */
    public CameraFragmentBinding(ConstraintLayout root, View anchorView,
            ConstraintLayout bottomControl, AppCompatImageView btnCircle,
            AppCompatImageView btnControl, ConstraintLayout cameraBtnLayout,
            ConstraintLayout cameraOperateView, ConstraintLayout rootLayout,
            LinearLayout failToast, TextView failToastText,
            LinearLayout funcContainer, AppCompatImageView funcLogo,
            TextView funcTitle, LookupViewBinding includeLookup,
            CameraInputLayout inputLayout, AppCompatImageView ivExchangeLanguage,
            View ivExchangeLanguageClick, AppCompatImageButton ivFinish,
            AppCompatImageView ivImageHistory, GlassButton ivSelectHistory,
            GlassButton ivSelectImage, View ivTopView,
            HiAudioPlayAnimLayout ivWholeSpeak, ConstraintLayout languageLayout,
            NoNetTipsViewForCamera noNetTipsView, LinearLayout operateLayout,
            OverlayFrameLayout overlay, PreviewView previewContainer,
            RecyclerView rvImageList, RecyclerView rvOperateList,
            AntiShakeCheckBox torchSelector, TextView tvCount,
            GlassButton tvDownload, TextView tvSourceLanguage,
            TextView tvTargetLanguage, View vBottomView,
            View vOverlayClick, AnimView vapAnimView, View viewCoverBtn) {
  this.root = root;
  this.anchorView = anchorView;
  this.bottomControl = bottomControl;
  this.btnCircle = btnCircle;
  this.btnControl = btnControl;
  this.cameraBtnLayout = cameraBtnLayout;
  this.cameraOperateView = cameraOperateView;
  this.rootLayout = rootLayout;
  this.failToast = failToast;
  this.failToastText = failToastText;
  this.funcContainer = funcContainer;
  this.funcLogo = funcLogo;
  this.funcTitle = funcTitle;
  this.includeLookup = includeLookup;
  this.inputLayout = inputLayout;
  this.ivExchangeLanguage = ivExchangeLanguage;
  this.ivExchangeLanguageClick = ivExchangeLanguageClick;
  this.ivFinish = ivFinish;
  this.ivImageHistory = ivImageHistory;
  this.ivSelectHistory = ivSelectHistory;
  this.ivSelectImage = ivSelectImage;
  this.ivTopView = ivTopView;
  this.ivWholeSpeak = ivWholeSpeak;
  this.languageLayout = languageLayout;
  this.noNetTipsView = noNetTipsView;
  this.operateLayout = operateLayout;
  this.overlay = overlay;
  this.previewContainer = previewContainer;
  this.rvImageList = rvImageList;
  this.rvOperateList = rvOperateList;
  this.torchSelector = torchSelector;
  this.tvCount = tvCount;
  this.tvDownload = tvDownload;
  this.tvSourceLanguage = tvSourceLanguage;
  this.tvTargetLanguage = tvTargetLanguage;
  this.vBottomView = vBottomView;
  this.vOverlayClick = vOverlayClick;
  this.vapAnimView = vapAnimView;
  this.viewCoverBtn = viewCoverBtn;
}

/**
 * Narrows the return type to ConstraintLayout, so callers get the root without a cast.
 */
@Override
public ConstraintLayout getRoot() {
  return root;
}

/**
 * Inflates with no parent. LayoutInflater then has no parent to build layout params from, so the
 * root's layout attributes that depend on a parent are not applied.
 */
public static CameraFragmentBinding inflate(LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

public static CameraFragmentBinding inflate(LayoutInflater inflater,
    ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false here, even when attaching. The inflater then returns the layout's
  // root instead of the parent, and bind must be given that root. The parent is still passed so
  // that it supplies the root's layout params.
  View root = inflater.inflate(R.layout.fragment_new_camera, parent, false);
  // Passing true with a null parent fails at addView, so attaching requires a non-null parent.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

public static CameraFragmentBinding bind(View rootView) {
  // Holds the id of the lookup in progress. After a break it still names the view that was
  // missing, and the message below is built from it.
  int id;
  // A labeled block acting as a single failure exit. Any break jumps to the exception after the
  // block, and the success path returns from inside it.
  missingId: {
    // Example: if the layout lacks bottom_control, the anchor lookup succeeds, id becomes
    // ViewIds.bottom_control, the null check breaks, and the exception names that id's resource in
    // Android's package:id/name form.
    id = ViewIds.anchor_view;
    View anchorView = ViewFinder.find(rootView, id);
    if (anchorView == null) {
      break missingId;
    }

    id = ViewIds.bottom_control;
    // A view that has this id but a different class fails the cast with ClassCastException, not
    // with the missing-view message.
    ConstraintLayout bottomControl = (ConstraintLayout) ViewFinder.find(rootView, id);
    if (bottomControl == null) {
      break missingId;
    }

    id = ViewIds.btn_circle;
    AppCompatImageView btnCircle = (AppCompatImageView) ViewFinder.find(rootView, id);
    if (btnCircle == null) {
      break missingId;
    }

    id = ViewIds.btn_control;
    AppCompatImageView btnControl = (AppCompatImageView) ViewFinder.find(rootView, id);
    if (btnControl == null) {
      break missingId;
    }

    id = ViewIds.camera_btn_layout;
    ConstraintLayout cameraBtnLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
    if (cameraBtnLayout == null) {
      break missingId;
    }

    id = ViewIds.camera_operate_view;
    ConstraintLayout cameraOperateView = (ConstraintLayout) ViewFinder.find(rootView, id);
    if (cameraOperateView == null) {
      break missingId;
    }

    // Not looked up: the root view is cast directly. A root that is not a ConstraintLayout throws
    // ClassCastException here.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    id = ViewIds.fail_toast;
    LinearLayout failToast = (LinearLayout) ViewFinder.find(rootView, id);
    if (failToast == null) {
      break missingId;
    }

    id = ViewIds.fail_toast_text;
    TextView failToastText = (TextView) ViewFinder.find(rootView, id);
    if (failToastText == null) {
      break missingId;
    }

    id = ViewIds.func_container;
    LinearLayout funcContainer = (LinearLayout) ViewFinder.find(rootView, id);
    if (funcContainer == null) {
      break missingId;
    }

    id = ViewIds.func_logo;
    AppCompatImageView funcLogo = (AppCompatImageView) ViewFinder.find(rootView, id);
    if (funcLogo == null) {
      break missingId;
    }

    id = ViewIds.func_title;
    TextView funcTitle = (TextView) ViewFinder.find(rootView, id);
    if (funcTitle == null) {
      break missingId;
    }

    id = ViewIds.includeLookup;
    // The included view is checked as a plain View first, so its absence is reported under this
    // id.
    View includeLookup = ViewFinder.find(rootView, id);
    if (includeLookup == null) {
      break missingId;
    }
    // Only runs when the included view exists. Resolving the children inside it is left to
    // LookupViewBinding.bind.
    LookupViewBinding binding_includeLookup = LookupViewBinding.bind(includeLookup);

    id = ViewIds.input_layout;
    CameraInputLayout inputLayout = (CameraInputLayout) ViewFinder.find(rootView, id);
    if (inputLayout == null) {
      break missingId;
    }

    id = ViewIds.iv_exchange_language;
    AppCompatImageView ivExchangeLanguage = (AppCompatImageView) ViewFinder.find(rootView, id);
    if (ivExchangeLanguage == null) {
      break missingId;
    }

    id = ViewIds.iv_exchange_language_click;
    View ivExchangeLanguageClick = ViewFinder.find(rootView, id);
    if (ivExchangeLanguageClick == null) {
      break missingId;
    }

    id = ViewIds.iv_finish;
    AppCompatImageButton ivFinish = (AppCompatImageButton) ViewFinder.find(rootView, id);
    if (ivFinish == null) {
      break missingId;
    }

    id = ViewIds.iv_image_history;
    AppCompatImageView ivImageHistory = (AppCompatImageView) ViewFinder.find(rootView, id);
    if (ivImageHistory == null) {
      break missingId;
    }

    id = ViewIds.iv_select_history;
    GlassButton ivSelectHistory = (GlassButton) ViewFinder.find(rootView, id);
    if (ivSelectHistory == null) {
      break missingId;
    }

    id = ViewIds.iv_select_image;
    GlassButton ivSelectImage = (GlassButton) ViewFinder.find(rootView, id);
    if (ivSelectImage == null) {
      break missingId;
    }

    id = ViewIds.ivTop;
    View ivTopView = ViewFinder.find(rootView, id);
    if (ivTopView == null) {
      break missingId;
    }

    id = ViewIds.iv_whole_speak;
    HiAudioPlayAnimLayout ivWholeSpeak = (HiAudioPlayAnimLayout) ViewFinder.find(rootView, id);
    if (ivWholeSpeak == null) {
      break missingId;
    }

    id = ViewIds.language_layout;
    ConstraintLayout languageLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
    if (languageLayout == null) {
      break missingId;
    }

    id = ViewIds.no_net_tips_view;
    NoNetTipsViewForCamera noNetTipsView = (NoNetTipsViewForCamera) ViewFinder.find(rootView, id);
    if (noNetTipsView == null) {
      break missingId;
    }

    id = ViewIds.operate_layout;
    LinearLayout operateLayout = (LinearLayout) ViewFinder.find(rootView, id);
    if (operateLayout == null) {
      break missingId;
    }

    id = ViewIds.overlay;
    OverlayFrameLayout overlay = (OverlayFrameLayout) ViewFinder.find(rootView, id);
    if (overlay == null) {
      break missingId;
    }

    id = ViewIds.preview_container;
    PreviewView previewContainer = (PreviewView) ViewFinder.find(rootView, id);
    if (previewContainer == null) {
      break missingId;
    }

    id = ViewIds.rv_image_list;
    RecyclerView rvImageList = (RecyclerView) ViewFinder.find(rootView, id);
    if (rvImageList == null) {
      break missingId;
    }

    id = ViewIds.rv_operate_list;
    RecyclerView rvOperateList = (RecyclerView) ViewFinder.find(rootView, id);
    if (rvOperateList == null) {
      break missingId;
    }

    id = ViewIds.torch_selector;
    AntiShakeCheckBox torchSelector = (AntiShakeCheckBox) ViewFinder.find(rootView, id);
    if (torchSelector == null) {
      break missingId;
    }

    id = ViewIds.tv_count;
    TextView tvCount = (TextView) ViewFinder.find(rootView, id);
    if (tvCount == null) {
      break missingId;
    }

    id = ViewIds.tv_download;
    GlassButton tvDownload = (GlassButton) ViewFinder.find(rootView, id);
    if (tvDownload == null) {
      break missingId;
    }

    id = ViewIds.tv_source_language;
    TextView tvSourceLanguage = (TextView) ViewFinder.find(rootView, id);
    if (tvSourceLanguage == null) {
      break missingId;
    }

    id = ViewIds.tv_target_language;
    TextView tvTargetLanguage = (TextView) ViewFinder.find(rootView, id);
    if (tvTargetLanguage == null) {
      break missingId;
    }

    id = ViewIds.v_bottom_view;
    View vBottomView = ViewFinder.find(rootView, id);
    if (vBottomView == null) {
      break missingId;
    }

    id = ViewIds.v_overlay_click;
    View vOverlayClick = ViewFinder.find(rootView, id);
    if (vOverlayClick == null) {
      break missingId;
    }

    id = ViewIds.vapAnimView;
    AnimView vapAnimView = (AnimView) ViewFinder.find(rootView, id);
    if (vapAnimView == null) {
      break missingId;
    }

    id = ViewIds.view_cover_btn;
    View viewCoverBtn = ViewFinder.find(rootView, id);
    if (viewCoverBtn == null) {
      break missingId;
    }

    // rootView is cast again for the root field, and rootLayout is the same object, so both fields
    // point at one view.
    return new CameraFragmentBinding((ConstraintLayout) rootView, anchorView, bottomControl,
        btnCircle, btnControl, cameraBtnLayout, cameraOperateView, rootLayout, failToast,
        failToastText, funcContainer, funcLogo, funcTitle, binding_includeLookup, inputLayout,
        ivExchangeLanguage, ivExchangeLanguageClick, ivFinish, ivImageHistory, ivSelectHistory,
        ivSelectImage, ivTopView, ivWholeSpeak, languageLayout, noNetTipsView, operateLayout,
        overlay, previewContainer, rvImageList, rvOperateList, torchSelector, tvCount, tvDownload,
        tvSourceLanguage, tvTargetLanguage, vBottomView, vOverlayClick, vapAnimView, viewCoverBtn);
  }
  // Reached only through a break from the block above, with id still set to the failed lookup.
  String missingId = rootView.getResources().getResourceName(id);
  // A missing view is signalled as NullPointerException, so callers that catch a different
  // exception type will not intercept it.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
