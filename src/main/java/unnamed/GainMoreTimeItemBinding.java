/*
 * Data-binding base for the gain-more-time item layout. It exposes the content square and the
 * price, save and time text views, which a concrete subclass passes to this constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lormetia.translate.ui.views.GradientRoundSquare;

public abstract class GainMoreTimeItemBinding extends ViewDataBinding {
  public final GradientRoundSquare itemContent;

  public final AppCompatTextView tvPrice;

  public final AppCompatTextView tvSave;

  public final AppCompatTextView tvTime;

  public GainMoreTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GradientRoundSquare itemContent, AppCompatTextView tvPrice, AppCompatTextView tvSave,
      AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContent = itemContent;
    this.tvPrice = tvPrice;
    this.tvSave = tvSave;
    this.tvTime = tvTime;
  }

  @Deprecated
  public static GainMoreTimeItemBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.item_layout_gain_more_time_new, null, false, component);
  }

  public static GainMoreTimeItemBinding inflate(LayoutInflater inflater) {
    // Supplies the component from BindingComponent2.getDefaultComponent, so callers need only an
    // inflater.
    return inflate(inflater, BindingComponent2.getDefaultComponent());
  }

}
