/*
 * View binding whose root is a NestedScrollView, holding typed references to two GlassButtons, a
 * logo image, a tips LinearLayout and a tip TextView. inflate builds the view tree and passes it
 * to bind. bind looks up each child by id, builds the binding only when all five are found, and
 * otherwise throws naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.lormetia.translate.lib.widget.glass.GlassButton;

public final class VoipUnlockBinding implements Binding {
  public final GlassButton btnTrailCall;

  public final GlassButton btnUnlock;

  public final AppCompatImageView ivLogo;

  public final LinearLayout llTips;

  public final NestedScrollView rootView;

  public final TextView tvTip1;

  public VoipUnlockBinding(NestedScrollView rootView, GlassButton btnTrailCall,
      GlassButton btnUnlock, AppCompatImageView ivLogo, LinearLayout llTips, TextView tvTip1) {
    this.rootView = rootView;
    this.btnTrailCall = btnTrailCall;
    this.btnUnlock = btnUnlock;
    this.ivLogo = ivLogo;
    this.llTips = llTips;
    this.tvTip1 = tvTip1;
  }

  public static VoipUnlockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VoipUnlockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. Passing parent still lets it supply layout
    // params, and the inflated root is what gets bound.
    View root = inflater.inflate(R.layout.layout_voip_unlock, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument inflate passes false,
    // so a null parent is never touched there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoipUnlockBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so when a null result breaks out of the labeled block, id
    // still names the view that was missing, for the exception below.
    missingId: {
      id = ViewIds3.btn_trail_call;
      GlassButton btnTrailCall = (GlassButton) ViewFinder.findView(rootView, id);
      if (btnTrailCall == null) {
        break missingId;
      }

      id = ViewIds3.btn_unlock;
      GlassButton btnUnlock = (GlassButton) ViewFinder.findView(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = ViewIds3.iv_logo;
      AppCompatImageView ivLogo = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds3.ll_tips;
      LinearLayout llTips = (LinearLayout) ViewFinder.findView(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = ViewIds3.tv_tip1;
      TextView tvTip1 = (TextView) ViewFinder.findView(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new VoipUnlockBinding((NestedScrollView) rootView, btnTrailCall, btnUnlock, ivLogo,
          llTips, tvTip1);
    }
    // The message ends with the full resource name of the first id that was not found.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
