/*
 * Binds the summary screen's layout to typed view references. inflate builds the view tree from
 * R.layout.activity_summary and can add it to a parent. It then hands the tree to bind, which
 * looks up each required child by id and packs them into one binding. getRoot exposes the outer
 * LinearLayout. A layout missing any of the seventeen ids makes bind throw rather than return a
 * partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.ui.views.TodoListView;

public final class ActivitySummaryBinding implements RootViewBinding {

	/**
	 * The inflated view itself, cast in bind; it is the value getRoot returns.
	 */
	public final LinearLayout rootView;

	public final AppCompatImageView btnClose;

	public final TextView btnCopy;

	public final TextView btnShare;

	public final ConstraintLayout content;

	public final FrameLayout flErrorContainer;

	public final LottieAnimationView ivMiddleIcon;

	public final LottieAnimationView ivTopIcon;

	public final LottieAnimationView laLoadingWait;

	public final ScrollView svSummaryResult;

	public final TodoListView tdInfo;

	public final View top;

	public final TextView tvLoadingDes1;

	public final TextView tvLoadingDes2;

	public final TextView tvResult;

	public final TextView tvTitle;

	public final TextView tvTodo;

	/**
	 * Stores the references as given with no null checks; bind only calls this once every lookup
	 * has returned non-null.
	 */
	public ActivitySummaryBinding(LinearLayout rootView, AppCompatImageView btnClose, TextView btnCopy, TextView btnShare, ConstraintLayout content, FrameLayout flErrorContainer, LottieAnimationView ivMiddleIcon, LottieAnimationView ivTopIcon, LottieAnimationView laLoadingWait, ScrollView svSummaryResult, TodoListView tdInfo, View top, TextView tvLoadingDes1, TextView tvLoadingDes2, TextView tvResult, TextView tvTitle, TextView tvTodo) {
		this.rootView = rootView;
		this.btnClose = btnClose;
		this.btnCopy = btnCopy;
		this.btnShare = btnShare;
		this.content = content;
		this.flErrorContainer = flErrorContainer;
		this.ivMiddleIcon = ivMiddleIcon;
		this.ivTopIcon = ivTopIcon;
		this.laLoadingWait = laLoadingWait;
		this.svSummaryResult = svSummaryResult;
		this.tdInfo = tdInfo;
		this.top = top;
		this.tvLoadingDes1 = tvLoadingDes1;
		this.tvLoadingDes2 = tvLoadingDes2;
		this.tvResult = tvResult;
		this.tvTitle = tvTitle;
		this.tvTodo = tvTodo;
	}

	/**
	 * Each lookup is nested inside the previous null check, so control falls out at the first
	 * missing child with id still holding that child's id. For example, if btn_copy is absent, id
	 * is left at ViewIds.btn_copy and the exception names it.
	 */
	public static ActivitySummaryBinding bind(View view) {
		int id = ViewIds.btn_close;
		AppCompatImageView btnClose = (AppCompatImageView)ViewFinder.findChildViewById(view, id);
		if (btnClose != null) {
			id = ViewIds.btn_copy;
			TextView btnCopy = (TextView)ViewFinder.findChildViewById(view, id);
			if (btnCopy != null) {
				id = ViewIds.btn_share;
				TextView btnShare = (TextView)ViewFinder.findChildViewById(view, id);
				if (btnShare != null) {
					id = ViewIds.content;
					ConstraintLayout content = (ConstraintLayout)ViewFinder.findChildViewById(view, id);
					if (content != null) {
						id = ViewIds.fl_error_container;
						FrameLayout flErrorContainer = (FrameLayout)ViewFinder.findChildViewById(view, id);
						if (flErrorContainer != null) {
							id = ViewIds.iv_middle_icon;
							LottieAnimationView ivMiddleIcon = (LottieAnimationView)ViewFinder.findChildViewById(view, id);
							if (ivMiddleIcon != null) {
								id = ViewIds.iv_top_icon;
								LottieAnimationView ivTopIcon = (LottieAnimationView)ViewFinder.findChildViewById(view, id);
								if (ivTopIcon != null) {
									id = ViewIds.la_loading_wait;
									LottieAnimationView laLoadingWait = (LottieAnimationView)ViewFinder.findChildViewById(view, id);
									if (laLoadingWait != null) {
										id = ViewIds.sv_summary_result;
										ScrollView svSummaryResult = (ScrollView)ViewFinder.findChildViewById(view, id);
										if (svSummaryResult != null) {
											id = ViewIds.td_info;
											TodoListView tdInfo = (TodoListView)ViewFinder.findChildViewById(view, id);
											if (tdInfo != null) {
												id = ViewIds.top;
												// top is the only child kept as a plain View, with
												// no cast.
												View top = ViewFinder.findChildViewById(view, id);
												if (top != null) {
													id = ViewIds.tv_loading_des1;
													TextView tvLoadingDes1 = (TextView)ViewFinder.findChildViewById(view, id);
													if (tvLoadingDes1 != null) {
														id = ViewIds.tv_loading_des2;
														TextView tvLoadingDes2 = (TextView)ViewFinder.findChildViewById(view, id);
														if (tvLoadingDes2 != null) {
															id = ViewIds.tv_result;
															TextView tvResult = (TextView)ViewFinder.findChildViewById(view, id);
															if (tvResult != null) {
																id = ViewIds.tv_title;
																TextView tvTitle = (TextView)ViewFinder.findChildViewById(view, id);
																if (tvTitle != null) {
																	id = ViewIds.tv_todo;
																	TextView tvTodo = (TextView)ViewFinder.findChildViewById(view, id);
																	if (tvTodo != null) {
																		// The passed view is cast to LinearLayout here, so a
																		// root of another type fails with ClassCastException
																		// even when every child was found.
																		return new ActivitySummaryBinding((LinearLayout)view, btnClose, btnCopy, btnShare, content, flErrorContainer, ivMiddleIcon, ivTopIcon, laLoadingWait, svSummaryResult, tdInfo, top, tvLoadingDes1, tvLoadingDes2, tvResult, tvTitle, tvTodo);
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; getResourceName turns the leftover id into its
		// full resource name for the message.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static ActivitySummaryBinding inflate(LayoutInflater inflater) {
		// With no parent, the inflated root gets no layout params from a container and is not
		// attached anywhere.
		return inflate(inflater, null, false);
	}

	public static ActivitySummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflates with attachment off and adds the view by hand, so the returned root is always
		// the inflated view and never the parent; attachToParent true with a null parent throws at
		// addView.
		View view = inflater.inflate(R.layout.activity_summary, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}

		// Binding happens after the optional addView, so a missing child throws only once the view
		// is already in the parent.
		return bind(view);
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}
}
