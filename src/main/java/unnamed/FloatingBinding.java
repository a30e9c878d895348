/*
 * Holds typed references to the views of the floating overlay layout, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout resource and hands its
 * root to bind. bind looks up each child by ID in a fixed order and stops at the first one that is
 * absent. The root view itself must be a FloatingContainer, and it serves as both rootView and
 * floatingView. A nested BoxLayoutBinding covers the included box layout's own children. All
 * fields are final, so a binding stays tied to the one view tree it was bound from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.cylerex.overlay.view.FloatingContainer;

public final class FloatingBinding implements LayoutBinding {
   @NonNull
   public final ConstraintLayout audioLayout;
   @NonNull
   public final LottieAnimationView audioLottie;
   @NonNull
   public final FloatingContainer floatingView;
   @NonNull
   public final AppCompatImageView floatingHandle;
   @NonNull
   public final AppCompatImageView floatingSearch;
   @NonNull
   public final AppCompatImageView floatingWifi;
   @NonNull
   public final ConstraintLayout grammarLayout;
   @NonNull
   public final Group groupGrammar;
   @NonNull
   public final ImageView imgAudio;
   @NonNull
   public final ImageView imgAudioPlay;
   @NonNull
   public final AppCompatImageView imgError;
   @NonNull
   public final BoxLayoutBinding includeBoxLayout;
   @NonNull
   public final AppCompatImageView ivAction;
   @NonNull
   public final ProgressBar loading;
   @NonNull
   public final ConstraintLayout pageTranslateLayout;
   @NonNull
   public final TextView tvAudioTime;
   @NonNull
   public final TextView tvErrorCount;
   @NonNull
   public final TextView tvGrammar;
   @NonNull
   public final TextView tvSource;
   @NonNull
   public final TextView tvTarget;
   @NonNull
   public final FloatingContainer rootView;

   /**
    * Stores each reference as passed, with no checks of its own; bind is the path that confirms
    * every view exists before calling this.
    */
   public FloatingBinding(@NonNull FloatingContainer rootView, @NonNull ConstraintLayout audioLayout, @NonNull LottieAnimationView audioLottie, @NonNull FloatingContainer floatingView, @NonNull AppCompatImageView floatingHandle, @NonNull AppCompatImageView floatingSearch, @NonNull AppCompatImageView floatingWifi, @NonNull ConstraintLayout grammarLayout, @NonNull Group groupGrammar, @NonNull ImageView imgAudio, @NonNull ImageView imgAudioPlay, @NonNull AppCompatImageView imgError, @NonNull BoxLayoutBinding includeBoxLayout, @NonNull AppCompatImageView ivAction, @NonNull ProgressBar loading, @NonNull ConstraintLayout pageTranslateLayout, @NonNull TextView tvAudioTime, @NonNull TextView tvErrorCount, @NonNull TextView tvGrammar, @NonNull TextView tvSource, @NonNull TextView tvTarget) {
      this.rootView = rootView;
      this.audioLayout = audioLayout;
      this.audioLottie = audioLottie;
      this.floatingView = floatingView;
      this.floatingHandle = floatingHandle;
      this.floatingSearch = floatingSearch;
      this.floatingWifi = floatingWifi;
      this.grammarLayout = grammarLayout;
      this.groupGrammar = groupGrammar;
      this.imgAudio = imgAudio;
      this.imgAudioPlay = imgAudioPlay;
      this.imgError = imgError;
      this.includeBoxLayout = includeBoxLayout;
      this.ivAction = ivAction;
      this.loading = loading;
      this.pageTranslateLayout = pageTranslateLayout;
      this.tvAudioTime = tvAudioTime;
      this.tvErrorCount = tvErrorCount;
      this.tvGrammar = tvGrammar;
      this.tvSource = tvSource;
      this.tvTarget = tvTarget;
   }

   /**
    * Inflates with no parent, so the root gets no layout params from a container and is left
    * unattached for the caller to place.
    */
   @NonNull
   public static FloatingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null because it is dereferenced to add the
    * root.
    */
   @NonNull
   public static FloatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps inflate returning the layout's own root rather than the parent, which
      // is the view bind expects; a non-null parent still supplies layout params.
      View root = inflater.inflate(com.lormetia.translatf.R.layout.layout_floating, parent, false);
      if (attachToParent) {
         // Attaching after inflation matches attaching inside inflate, while root stays the value
         // handed to bind.
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Each lookup is nested inside the previous success, so the first absent ID skips all later
    * lookups and falls through to the exception with id still holding that ID. For example, if
    * audioLayout and audioLottie are found but floating_handle is not, id ends as
    * ViewIds4.floating_handle and that name is reported.
    */
   @NonNull
   public static FloatingBinding bind(@NonNull View rootView) {
      // id is set before every lookup so the failure path can name the view that was missing.
      int id = ViewIds4.audioLayout;
      ConstraintLayout audioLayout = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
      if (audioLayout != null) {
         id = ViewIds4.audioLottie;
         LottieAnimationView audioLottie = (LottieAnimationView) ViewFinder.findChildView(rootView, id);
         if (audioLottie != null) {
            // The root itself becomes floatingView; a root that is not a FloatingContainer throws
            // ClassCastException here rather than the missing-view exception.
            FloatingContainer floatingView = (FloatingContainer)rootView;
            id = ViewIds4.floating_handle;
            AppCompatImageView floatingHandle = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
            if (floatingHandle != null) {
               id = ViewIds4.floating_search;
               AppCompatImageView floatingSearch = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
               if (floatingSearch != null) {
                  id = ViewIds4.floating_wifi;
                  AppCompatImageView floatingWifi = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
                  if (floatingWifi != null) {
                     id = ViewIds4.grammar_layout;
                     ConstraintLayout grammarLayout = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
                     if (grammarLayout != null) {
                        id = ViewIds4.groupGrammar;
                        Group groupGrammar = (Group) ViewFinder.findChildView(rootView, id);
                        if (groupGrammar != null) {
                           id = ViewIds4.imgAudio;
                           ImageView imgAudio = (ImageView) ViewFinder.findChildView(rootView, id);
                           if (imgAudio != null) {
                              id = ViewIds4.imgAudioPlay;
                              ImageView imgAudioPlay = (ImageView) ViewFinder.findChildView(rootView, id);
                              if (imgAudioPlay != null) {
                                 id = ViewIds4.imgError;
                                 AppCompatImageView imgError = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
                                 if (imgError != null) {
                                    id = ViewIds4.includeBoxLayout;
                                    // Kept as a plain View because it is bound again through
                                    // BoxLayoutBinding, which resolves its own children.
                                    View layout_box_view = ViewFinder.findChildView(rootView, id);
                                    if (layout_box_view != null) {
                                       // The nested binding's lookups search from the included
                                       // view, not from rootView.
                                       BoxLayoutBinding includeBoxLayout = BoxLayoutBinding.bind(layout_box_view);
                                       id = ViewIds4.iv_action;
                                       AppCompatImageView ivAction = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
                                       if (ivAction != null) {
                                          id = ViewIds4.loading;
                                          ProgressBar loading = (ProgressBar) ViewFinder.findChildView(rootView, id);
                                          if (loading != null) {
                                             id = ViewIds4.pageTranslateLayout;
                                             ConstraintLayout pageTranslateLayout = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
                                             if (pageTranslateLayout != null) {
                                                id = ViewIds4.tvAudioTime;
                                                TextView tvAudioTime = (TextView) ViewFinder.findChildView(rootView, id);
                                                if (tvAudioTime != null) {
                                                   id = ViewIds4.tv_error_count;
                                                   TextView tvErrorCount = (TextView) ViewFinder.findChildView(rootView, id);
                                                   if (tvErrorCount != null) {
                                                      id = ViewIds4.tv_grammar;
                                                      TextView tvGrammar = (TextView) ViewFinder.findChildView(rootView, id);
                                                      if (tvGrammar != null) {
                                                         id = ViewIds4.tv_source;
                                                         TextView tvSource = (TextView) ViewFinder.findChildView(rootView, id);
                                                         if (tvSource != null) {
                                                            id = ViewIds4.tv_target;
                                                            TextView tvTarget = (TextView) ViewFinder.findChildView(rootView, id);
                                                            if (tvTarget != null) {
                                                               // Reached only when all nineteen child lookups
                                                               // succeeded; the root is passed twice, once as
                                                               // rootView and once as floatingView.
                                                               return new FloatingBinding((FloatingContainer)rootView, audioLayout, audioLottie, floatingView, floatingHandle, floatingSearch, floatingWifi, grammarLayout, groupGrammar, imgAudio, imgAudioPlay, imgError, includeBoxLayout, ivAction, loading, pageTranslateLayout, tvAudioTime, tvErrorCount, tvGrammar, tvSource, tvTarget);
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
            }
         }
      }

      // getResourceName gives the package:type/entry form of the ID, so the message names the
      // missing view by its resource name; an ID with no matching resource makes this call throw
      // Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Returns the FloatingContainer root, which is the view to add to a window or parent when it
    * was inflated without attaching.
    */
   @Override
   @NonNull
   public FloatingContainer getRoot() {
      return this.rootView;
   }
}
