/*
 * Holds typed references to the child views of the popup_word_details layout. inflate creates the
 * layout and passes its root to bind. bind looks up each required child by id in a fixed order and
 * either returns a binding with every field set or throws an exception naming the first id it did
 * not find. getRoot returns the root view given to bind, cast to ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lormetia.translate.ui.views.HiAudioPlayAnimLayout;
import com.lormetia.translatf.R;

/**
 * Every field is final and assigned once in the constructor; bind is the path that checks each
 * view exists before construction.
 */
public final class PopupWordDetailsBinding implements ViewBinding2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout favoriteFrame;

  @NonNull
  public final Group exampleGroup;

  @NonNull
  public final AppCompatImageView favoriteIcon;

  @NonNull
  public final HiAudioPlayAnimLayout sourcePlay;

  @NonNull
  public final View sourcePlayClick;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView exampleFlag;

  @NonNull
  public final TextView exampleSource;

  @NonNull
  public final TextView exampleTarget;

  @NonNull
  public final TextView otherTranslation;

  @NonNull
  public final TextView translationText;

  @NonNull
  public final TextView wordText;

  /**
   * The constructor stores its arguments without checking them. Several parameters share the
   * TextView type, so a swapped argument in bind's final call would still compile while binding
   * the wrong views.
   */
  public PopupWordDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout favoriteFrame, @NonNull Group exampleGroup,
      @NonNull AppCompatImageView favoriteIcon, @NonNull HiAudioPlayAnimLayout sourcePlay,
      @NonNull View sourcePlayClick, @NonNull TextView detailsText, @NonNull TextView exampleFlag,
      @NonNull TextView exampleSource, @NonNull TextView exampleTarget,
      @NonNull TextView otherTranslation, @NonNull TextView translationText,
      @NonNull TextView wordText) {
    this.rootView = rootView;
    this.favoriteFrame = favoriteFrame;
    this.exampleGroup = exampleGroup;
    this.favoriteIcon = favoriteIcon;
    this.sourcePlay = sourcePlay;
    this.sourcePlayClick = sourcePlayClick;
    this.detailsText = detailsText;
    this.exampleFlag = exampleFlag;
    this.exampleSource = exampleSource;
    this.exampleTarget = exampleTarget;
    this.otherTranslation = otherTranslation;
    this.translationText = translationText;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies layout params. The root is added
    // afterwards when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_word_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWordDetailsBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Any break out of this labelled block skips construction and falls through to the exception
    // below; the binding is returned only when all twelve lookups succeed.
    missingId: {
      id = R.id.f_favorite;
      FrameLayout favoriteFrame = ViewFinder.find(rootView, id);
      if (favoriteFrame == null) {
        break missingId;
      }

      id = R.id.g_example;
      Group exampleGroup = ViewFinder.find(rootView, id);
      if (exampleGroup == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      AppCompatImageView favoriteIcon = ViewFinder.find(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.source_play;
      HiAudioPlayAnimLayout sourcePlay = ViewFinder.find(rootView, id);
      if (sourcePlay == null) {
        break missingId;
      }

      id = R.id.source_play_click;
      View sourcePlayClick = ViewFinder.find(rootView, id);
      if (sourcePlayClick == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView detailsText = ViewFinder.find(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.tv_example_flag;
      TextView exampleFlag = ViewFinder.find(rootView, id);
      if (exampleFlag == null) {
        break missingId;
      }

      id = R.id.tv_example_source;
      TextView exampleSource = ViewFinder.find(rootView, id);
      if (exampleSource == null) {
        break missingId;
      }

      id = R.id.tv_example_target;
      TextView exampleTarget = ViewFinder.find(rootView, id);
      if (exampleTarget == null) {
        break missingId;
      }

      id = R.id.tv_other_translation;
      TextView otherTranslation = ViewFinder.find(rootView, id);
      if (otherTranslation == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView translationText = ViewFinder.find(rootView, id);
      if (translationText == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView wordText = ViewFinder.find(rootView, id);
      if (wordText == null) {
        break missingId;
      }

      // The root itself is not looked up. It is cast to ConstraintLayout, which throws
      // ClassCastException if the layout's root is another view type.
      return new PopupWordDetailsBinding((ConstraintLayout) rootView, favoriteFrame, exampleGroup,
          favoriteIcon, sourcePlay, sourcePlayClick, detailsText, exampleFlag, exampleSource,
          exampleTarget, otherTranslation, translationText, wordText);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than by returning null, so
    // callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
