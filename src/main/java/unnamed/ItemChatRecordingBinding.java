/*
 * Holds typed references to the views of the item_chat_recording layout, whose root is a
 * ConstraintLayout holding paired source-side and target-side views. The inflate overloads build
 * the view tree, optionally add it to a parent, then pass it to bind. bind looks up each child by
 * id in a fixed order and returns a binding only when all twelve are found. The first missing id
 * ends the search and is reported by resource name in a NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemChatRecordingBinding implements ViewBinding2 {
	public final ConstraintLayout root;
	public final LinearLayout bgSource;
	public final LinearLayout bgTarget;

	public final ImageView sourceArrow;
	public final TextView sourceLanguage;
	public final LinearLayout sourceLanguageClick;
	public final TextView sourceLanguageDesc;
	public final View sourceLine;
	public final ImageView targetArrow;
	public final TextView targetLanguage;
	public final LinearLayout targetLanguageClick;
	public final TextView targetLanguageDesc;
	public final View targetLine;

	public ItemChatRecordingBinding(
		ConstraintLayout rootView,
		LinearLayout bgSource,
		LinearLayout bgTarget,

		ImageView sourceArrow,
		TextView sourceLanguage,
		LinearLayout sourceLanguageClick,
		TextView sourceLanguageDesc,
		View sourceLine,
		ImageView targetArrow,
		TextView targetLanguage,
		LinearLayout targetLanguageClick,
		TextView targetLanguageDesc,
		View targetLine
	) {
		this.root = rootView;
		this.bgSource = bgSource;
		this.bgTarget = bgTarget;

		this.sourceArrow = sourceArrow;
		this.sourceLanguage = sourceLanguage;
		this.sourceLanguageClick = sourceLanguageClick;
		this.sourceLanguageDesc = sourceLanguageDesc;
		this.sourceLine = sourceLine;
		this.targetArrow = targetArrow;
		this.targetLanguage = targetLanguage;
		this.targetLanguageClick = targetLanguageClick;
		this.targetLanguageDesc = targetLanguageDesc;
		this.targetLine = targetLine;
	}

	@Override
	public ConstraintLayout getRoot() {
		// Returns the view bind received as its argument, cast to ConstraintLayout there.
		return root;
	}

	public static ItemChatRecordingBinding inflate(LayoutInflater inflater) {
		// With a null parent the inflater has no parent to build layout params for, and nothing is
		// attached.
		return inflate(inflater, null, false);
	}

	public static ItemChatRecordingBinding inflate(
		LayoutInflater inflater,
		ViewGroup parent,

		boolean attachToParent
	) {
		// Passing false makes inflate return the layout's own root rather than the parent;
		// attaching is done separately below.
		View view = inflater.inflate(com.lormetia.translatf.R.layout.item_chat_recording, parent, false);
		// When attachToParent is true, parent must be non-null or addView throws a
		// NullPointerException.
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static ItemChatRecordingBinding bind(View rootView) {
		// id of the view being looked up, reported if it is missing
		int id;
		// Each step stores its id before the lookup, so a break leaves id holding the first
		// missing view's id. For example, if sourceArrow is absent, id is R.id.sourceArrow and no
		// later ids are looked up.
		missingId: {
			id = com.lormetia.translatf.R.id.bgSource;
			// This cast throws ClassCastException, not the missing-view error, if the id resolves
			// to a view of another type.
			LinearLayout bgSource = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
			if (bgSource == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.bgTarget;
			LinearLayout bgTarget =
			(LinearLayout) ViewFinder.findChildViewById(rootView, id);
			if (bgTarget == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.sourceArrow;
			ImageView sourceArrow = (ImageView) ViewFinder.findChildViewById(rootView, id);
			if (sourceArrow == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.sourceLanguage;
			TextView sourceLanguage = (TextView) ViewFinder.findChildViewById(rootView, id);
			if (sourceLanguage == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.sourceLanguageClick;
			LinearLayout sourceLanguageClick =
			(LinearLayout) ViewFinder.findChildViewById(rootView, id);
			if (sourceLanguageClick == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.sourceLanguageDesc;
			TextView sourceLanguageDesc = (TextView) ViewFinder.findChildViewById(rootView, id);
			if (sourceLanguageDesc == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.sourceLine;
			View sourceLine = ViewFinder.findChildViewById(rootView, id);
			if (sourceLine == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.targetArrow;
			ImageView targetArrow = (ImageView) ViewFinder.findChildViewById(rootView, id);
			if (targetArrow == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.targetLanguage;
			TextView targetLanguage = (TextView) ViewFinder.findChildViewById(rootView, id);
			if (targetLanguage == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.targetLanguageClick;
			LinearLayout targetLanguageClick =
			(LinearLayout) ViewFinder.findChildViewById(rootView, id);
			if (targetLanguageClick == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.targetLanguageDesc;
			TextView targetLanguageDesc = (TextView) ViewFinder.findChildViewById(rootView, id);
			if (targetLanguageDesc == null) {
				break missingId;
			}

			id = com.lormetia.translatf.R.id.targetLine;
			View targetLine = ViewFinder.findChildViewById(rootView, id);
			if (targetLine == null) {
				break missingId;
			}

			// rootView itself is cast here, so bind needs a ConstraintLayout root, even when all
			// children are present.
			return new ItemChatRecordingBinding(
				(ConstraintLayout) rootView,
				bgSource,
				bgTarget,
				sourceArrow,
				sourceLanguage,
				sourceLanguageClick,
				sourceLanguageDesc,
				sourceLine,
				targetArrow,
				targetLanguage,
				targetLanguageClick,
				targetLanguageDesc,
				targetLine
			);
		}
		// Reached only through a break. getResourceName turns the numeric id into its
		// package:type/name form for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
