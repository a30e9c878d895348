/*
 * Holds direct references to the views of one inflated input-bar layout, so callers can use them
 * without their own id lookups. A binding is made either by `inflate`, which builds the layout
 * from `R.layout.layout_input_home` and passes the new root to `bind`, or by calling `bind` on a
 * root view that already exists. `bind` looks up twelve child ids, one after another, and passes
 * them with the root to the constructor. It throws as soon as any of them is absent, so an
 * instance always holds twelve non-null children. Fields are final and set once, so the references
 * never change afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.lormetia.translatf.R;

public final class InputHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final AppCompatImageView cameraIcon;

  @NonNull
  public final AppCompatImageView sendIcon;

  @NonNull
  public final AppCompatImageView starIcon;

  @NonNull
  public final AppCompatImageView voiceIcon;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final View cameraClick;

  @NonNull
  public final View line;

  @NonNull
  public final View sendClick;

  @NonNull
  public final View shadow;

  @NonNull
  public final View starClick;

  @NonNull
  public final View voiceClick;

  /**
   * Only stores the references it is given and does no lookup or check of its own. `bind` is the
   * path that guarantees all twelve arguments are non-null.
   */
  public InputHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout inputLayout,
                          @NonNull AppCompatImageView cameraIcon, @NonNull AppCompatImageView sendIcon,
                          @NonNull AppCompatImageView starIcon, @NonNull AppCompatImageView voiceIcon,
                          @NonNull TextView inputText, @NonNull View cameraClick,
                          @NonNull View line, @NonNull View sendClick, @NonNull View shadow,
                          @NonNull View starClick, @NonNull View voiceClick) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.cameraIcon = cameraIcon;
    this.sendIcon = sendIcon;
    this.starIcon = starIcon;
    this.voiceIcon = voiceIcon;
    this.inputText = inputText;
    this.cameraClick = cameraClick;
    this.line = line;
    this.sendClick = sendClick;
    this.shadow = shadow;
    this.starClick = starClick;
    this.voiceClick = voiceClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater builds the layout detached and does not create layout params
    // for its root element. The caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.cl_edt_layout;
      // Lookups run in a fixed order, so if several views are missing, only the first in this
      // sequence is reported.
      ConstraintLayout inputLayout = ViewFinder.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      AppCompatImageView cameraIcon = ViewFinder.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView sendIcon = ViewFinder.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView starIcon = ViewFinder.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      AppCompatImageView voiceIcon = ViewFinder.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView inputText = ViewFinder.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.v_camera_click;
      View cameraClick = ViewFinder.findChildViewById(rootView, id);
      if (cameraClick == null) {
        break missingId;
      }

      id = R.id.v_line;
      View line = ViewFinder.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.v_send_click;
      View sendClick = ViewFinder.findChildViewById(rootView, id);
      if (sendClick == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View shadow = ViewFinder.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.v_star_click;
      View starClick = ViewFinder.findChildViewById(rootView, id);
      if (starClick == null) {
        break missingId;
      }

      id = R.id.v_voice_click;
      View voiceClick = ViewFinder.findChildViewById(rootView, id);
      if (voiceClick == null) {
        break missingId;
      }

      // The cast requires the bound root to be a `ConstraintLayout`; any other root type throws
      // `ClassCastException` here even when all children were found.
      return new InputHomeBinding((ConstraintLayout) rootView, inputLayout, cameraIcon, sendIcon,
          starIcon, voiceIcon, inputText, cameraClick, line, sendClick, shadow, starClick,
          voiceClick);
    }
    // `getResourceName` turns the failed id into its full `package:type/entry` name for the
    // message, and throws `Resources.NotFoundException` if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an exception instead of returning null, so every caller either gets a complete
    // binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
