/*
 * Binds the views of a guide screen layout into final fields: three indicators, a pager, and back,
 * skip and go controls. bind looks up each required child by id under the given root. It throws a
 * NullPointerException naming the resource of the first child it cannot find, so a layout missing
 * any of the fourteen children fails at bind time rather than at first use. The two inflate
 * methods inflate the layout, optionally add it to a parent, and then go through bind. The
 * constructor itself only stores what it is given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.lormetia.translatf.R;
import androidx.viewbinding.ViewBindings;

public final class HiGuideBinding implements Binding {
  /**
   * The layout's root view. getRoot returns it, and bind fills it by casting the view it was
   * given.
   */
  public final ConstraintLayout root;

  /**
   * Both guidelines are required like every other child, and bind throws if either id is absent
   * from the tree.
   */
  public final Guideline leftGuideline;

  public final Guideline rightGuideline;

  public final ConstraintLayout clTop;

  /**
   * indicator1 to indicator3 are plain View references, so bind casts nothing for them and accepts
   * any view type under those ids.
   */
  public final View indicator1;

  public final View indicator2;

  public final View indicator3;

  public final AppCompatImageView ivArrow;

  public final AppCompatImageView ivBack;

  public final LinearLayout llGo;

  public final TextView tvGo;

  public final TextView tvSkip;

  /**
   * vBackClick and vSkipClick are likewise plain views, found by id without a cast.
   */
  public final View vBackClick;

  public final View vSkipClick;

  /**
   * viewPager is the last lookup in bind, so it is checked only after all thirteen earlier
   * children were found.
   */
  public final ViewPager2 viewPager;

  public HiGuideBinding(final ConstraintLayout root, final Guideline leftGuideline,
      final Guideline rightGuideline, final ConstraintLayout clTop,
      final View indicator1, final View indicator2,
      final View indicator3, final AppCompatImageView ivArrow,
      final AppCompatImageView ivBack, final LinearLayout llGo,
      final TextView tvGo, final TextView tvSkip,
      final View vBackClick, final View vSkipClick,
      final ViewPager2 viewPager) {
    this.root = root;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.clTop = clTop;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.llGo = llGo;
    this.tvGo = tvGo;
    this.tvSkip = tvSkip;
    this.vBackClick = vBackClick;
    this.vSkipClick = vSkipClick;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Delegates with no parent and attachToParent false, so the inflated root is not attached
   * anywhere and has no parent to take layout parameters from.
   */
  public static HiGuideBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The lookups run in the order the fields are declared, and the first null result ends the
   * method, so the exception names only that one missing id. A found view is cast to its field
   * type; a view of another class under that id fails with a ClassCastException instead.
   */
  public static HiGuideBinding bind(final View rootView) {
    final int id_left_guide_line_1 = R.id._left_guide_line;
    final Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id_left_guide_line_1);
    if (leftGuideline == null) {
      final int id_left_guide_line = R.id._left_guide_line;
      // The message uses the id's full resource name, which is resolved only on this failure path.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_left_guide_line)));
    }
    final int id_right_guide_line_1 = R.id._right_guide_line;
    final Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id_right_guide_line_1);
    if (rightGuideline == null) {
      final int id_right_guide_line = R.id._right_guide_line;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_right_guide_line)));
    }
    final int id_cl_top = R.id.cl_top;
    final ConstraintLayout clTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id_cl_top);
    if (clTop == null) {
      final int id_cl_top_1 = R.id.cl_top;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_cl_top_1)));
    }
    final int id_indicator_1_1 = R.id.indicator_1;
    final View indicator1 = ViewBindings.findChildViewById(rootView, id_indicator_1_1);
    if (indicator1 == null) {
      final int id_indicator_1 = R.id.indicator_1;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_indicator_1)));
    }
    final int id_indicator_2_1 = R.id.indicator_2;
    final View indicator2 = ViewBindings.findChildViewById(rootView, id_indicator_2_1);
    if (indicator2 == null) {
      final int id_indicator_2 = R.id.indicator_2;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_indicator_2)));
    }
    final int id_indicator_3_1 = R.id.indicator_3;
    final View indicator3 = ViewBindings.findChildViewById(rootView, id_indicator_3_1);
    if (indicator3 == null) {
      final int id_indicator_3 = R.id.indicator_3;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_indicator_3)));
    }
    final int id_iv_arrow_1 = R.id.iv_arrow;
    final AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id_iv_arrow_1);
    if (ivArrow == null) {
      final int id_iv_arrow = R.id.iv_arrow;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_iv_arrow)));
    }
    final int id_iv_back_1 = R.id.iv_back;
    final AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id_iv_back_1);
    if (ivBack == null) {
      final int id_iv_back = R.id.iv_back;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_iv_back)));
    }
    final int id_ll_go_1 = R.id.ll_go;
    final LinearLayout llGo = (LinearLayout) ViewBindings.findChildViewById(rootView, id_ll_go_1);
    if (llGo == null) {
      final int id_ll_go = R.id.ll_go;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_ll_go)));
    }
    final int id_tv_go_1 = R.id.tv_go;
    final TextView tvGo = (TextView) ViewBindings.findChildViewById(rootView, id_tv_go_1);
    if (tvGo == null) {
      final int id_tv_go = R.id.tv_go;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_tv_go)));
    }
    final int id_tv_skip_1 = R.id.tv_skip;
    final TextView tvSkip = (TextView) ViewBindings.findChildViewById(rootView, id_tv_skip_1);
    if (tvSkip == null) {
      final int id_tv_skip = R.id.tv_skip;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_tv_skip)));
    }
    final int id_v_back_click_1 = R.id.v_back_click;
    final View vBackClick = ViewBindings.findChildViewById(rootView, id_v_back_click_1);
    if (vBackClick == null) {
      final int id_v_back_click = R.id.v_back_click;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_v_back_click)));
    }
    final int id_v_skip_click_1 = R.id.v_skip_click;
    final View vSkipClick = ViewBindings.findChildViewById(rootView, id_v_skip_click_1);
    if (vSkipClick == null) {
      final int id_v_skip_click = R.id.v_skip_click;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_v_skip_click)));
    }
    final int id_view_pager_1 = R.id.view_pager;
    final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id_view_pager_1);
    if (viewPager == null) {
      final int id_view_pager = R.id.view_pager;
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id_view_pager)));
    }
    // rootView is cast to ConstraintLayout, so bind expects the root of this layout and not a
    // child or wrapper of it.
    return new HiGuideBinding((ConstraintLayout) rootView, leftGuideline, rightGuideline, clTop,
        indicator1, indicator2, indicator3, ivArrow, ivBack, llGo, tvGo, tvSkip, vBackClick,
        vSkipClick, viewPager);
  }

  /**
   * Inflates with attachToParent false so that bind runs on the layout's own root, then adds it to
   * parent when asked. In that case parent must be non-null.
   */
  public static HiGuideBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing parent lets the root take layout parameters from it even though it is not attached
    // here.
    final View root = inflater.inflate(R.layout.activity_hi_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
