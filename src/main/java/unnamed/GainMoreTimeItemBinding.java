package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.ui.views.GradientRoundSquare;

/**
 * Data-binding holder for the gain-more-time item layout.
 */
public abstract class GainMoreTimeItemBinding extends ViewDataBinding {
  public final GradientRoundSquare background;

  public final AppCompatTextView timeText;

  public final AppCompatTextView titleText;

  public final AppCompatTextView unitText;

  public GainMoreTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GradientRoundSquare background, AppCompatTextView timeText, AppCompatTextView titleText,
      AppCompatTextView unitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.timeText = timeText;
    this.titleText = titleText;
    this.unitText = unitText;
  }

  /**
   * Inflates detached from any parent; the caller decides where the root goes.
   */
  @Deprecated
  public static GainMoreTimeItemBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.ut(inflater, ItemLayoutIds.item_layout_gain_more_time_new, null, false, component);
  }

  public static GainMoreTimeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, BindingComponent2.getDefaultComponent());
  }

}
