/*
 * Holds direct references to the views of the activity_trans_web layout so callers can reach them
 * without repeated lookups. inflate creates the layout with the given inflater and passes its root
 * to bind. bind looks up each child by id in a fixed order and builds the holder only when every
 * one is found. The title child is wrapped by TitleBarBinding.bind in the same pass, and getRoot
 * returns the ConstraintLayout that everything was bound from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class ActivityTransWebBinding implements Binding {
   public final ConstraintLayout rootView;
   public final AppCompatImageView forward;

   public final View forwardClick;

   public final AppCompatImageView goBack;

   public final View goBackClick;

   public final AppCompatImageView lang;

   public final View langClick;

   public final ViewStub netErrorStub;

   public final View optionBottom;

   public final ProgressBar progress;

   public final AppCompatImageView share;

   public final View shareClick;

   public final TitleBarBinding titleBinding;

   public final WebView webView;

   public ActivityTransWebBinding(ConstraintLayout rootView, AppCompatImageView forward, View forwardClick, AppCompatImageView goBack, View goBackClick, AppCompatImageView lang, View langClick, ViewStub netErrorStub, View optionBottom, ProgressBar progress, AppCompatImageView share, View shareClick, TitleBarBinding titleBinding, WebView webView) {
      this.rootView = rootView;
      this.forward = forward;
      this.forwardClick = forwardClick;
      this.goBack = goBack;
      this.goBackClick = goBackClick;
      this.lang = lang;
      this.langClick = langClick;
      this.netErrorStub = netErrorStub;
      this.optionBottom = optionBottom;
      this.progress = progress;
      this.share = share;
      this.shareClick = shareClick;
      this.titleBinding = titleBinding;
      this.webView = webView;
   }

   /**
    * The local id always holds the id being looked up. When a lookup returns null, control falls
    * out of the nested ifs with id naming the missing view. The root is cast to ConstraintLayout,
    * so a root of another type fails with ClassCastException.
    */
   public static ActivityTransWebBinding bind(View rootView) {
      int id = R.id.forward;
      AppCompatImageView forward = (AppCompatImageView)ViewFinder.findView(rootView, id);
      if (forward != null) {
         id = R.id.forward_click;
         View forwardClick = ViewFinder.findView(rootView, id);
         if (forwardClick != null) {
            id = R.id.go_back;
            AppCompatImageView goBack = (AppCompatImageView)ViewFinder.findView(rootView, id);
            if (goBack != null) {
               id = R.id.go_back_click;
               View goBackClick = ViewFinder.findView(rootView, id);
               if (goBackClick != null) {
                  id = R.id.lang;
                  AppCompatImageView lang = (AppCompatImageView)ViewFinder.findView(rootView, id);
                  if (lang != null) {
                     id = R.id.lang_click;
                     View langClick = ViewFinder.findView(rootView, id);
                     if (langClick != null) {
                        id = R.id.net_error_vs;
                        ViewStub netErrorStub = (ViewStub)ViewFinder.findView(rootView, id);
                        if (netErrorStub != null) {
                           id = R.id.option_bottom;
                           View optionBottom = ViewFinder.findView(rootView, id);
                           if (optionBottom != null) {
                              id = R.id.progress;
                              ProgressBar progress = (ProgressBar)ViewFinder.findView(rootView, id);
                              if (progress != null) {
                                 id = R.id.share;
                                 AppCompatImageView share = (AppCompatImageView)ViewFinder.findView(rootView, id);
                                 if (share != null) {
                                    id = R.id.share_click;
                                    View shareClick = ViewFinder.findView(rootView, id);
                                    if (shareClick != null) {
                                       id = R.id.title;
                                       View title = ViewFinder.findView(rootView, id);
                                       if (title != null) {
                                          // The title view is handed to TitleBarBinding.bind
                                          // before webView is looked up, so the nested title bar
                                          // is bound as part of this same call.
                                          TitleBarBinding titleBinding = TitleBarBinding.bind(title);
                                          id = R.id.webView;
                                          WebView webView = (WebView)ViewFinder.findView(rootView, id);
                                          if (webView != null) {
                                             return new ActivityTransWebBinding((ConstraintLayout)rootView, forward, forwardClick, goBack, goBackClick, lang, langClick, netErrorStub, optionBottom, progress, share, shareClick, titleBinding, webView);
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

      // Reached only when some lookup returned null. For example, if go_back is absent, id still
      // holds R.id.go_back and the message names that resource.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with no parent, so the root gets no layout parameters from a container and is not
    * attached anywhere.
    */
   public static ActivityTransWebBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ActivityTransWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater is always told not to attach, so parent only supplies layout parameters. The
      // root is added below only on request, which means parent must be non-null whenever
      // attachToParent is true.
      View root = inflater.inflate(R.layout.activity_trans_web, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
