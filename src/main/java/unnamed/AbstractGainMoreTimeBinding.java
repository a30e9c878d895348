/*
 * Holds the views of one data-binding layout as final public fields and inflates that layout. The
 * constructor hands bindingComponent, root and localFieldCount to ViewDataBinding and stores every
 * view argument in the field of the same name. inflate goes through BindingComponent2 with no
 * parent and without attaching, so the caller places the root itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lormetia.translate.lib.widget.glass.GlassButton;

/**
 * The views of layout activity_gain_more_time that GainMoreTimeBinding binds, and its inflation.
 */
public abstract class AbstractGainMoreTimeBinding extends ViewDataBinding {
    public final FrameLayout maskView;
    public final ConstraintLayout contentBottom;
    /**
     * Each ConstraintLayout Group sets the visibility of all the views it references at once, so a
     * caller can hide a whole block through one field.
     */
    public final Group groupBigTitle;
    public final Group groupHvBigTitle;
    public final Group groupViewpager;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivIcon1;
    public final AppCompatImageView ivIcon2;
    public final ImageView ivOfflineArrow;
    public final AppCompatImageView ivRate;
    /**
     * Included layouts come in as nested bindings: the two itemNormal fields and the two itemCoin
     * fields use different binding classes.
     */
    public final GainMoreTimeIncludeBinding itemNormal1;
    public final GainMoreTimeItemBinding itemCoin1;
    public final GainMoreTimeIncludeBinding itemNormal2;
    public final GainMoreTimeItemBinding itemCoin2;
    public final LinearLayout contentLayout;
    public final View offlineClick;
    public final Group offlineGroup;
    public final AppCompatTextView tvDesc1;
    public final AppCompatTextView tvDesc2;
    public final AppCompatTextView tvHvDesc;
    public final AppCompatTextView tvHvTitleBig;
    public final TextView tvOfflineMiddleDes;
    public final TextView tvOfflinePreDes;
    /**
     * Typed as a GlassButton rather than a TextView, though its name starts with tv.
     */
    public final GlassButton tvStart;
    public final TextView tvTitle;
    public final AppCompatTextView tvTitleBig;
    public final TextView tvMainTitle;
    public final View vBottom;
    public final View viewTab1;
    public final View viewTab2;
    public final ViewPager2 viewPager;

    /**
     * Many parameters share a type, such as ivClose, ivIcon1 and ivIcon2. Passing two of them in
     * swapped order still compiles but binds the wrong view to each field.
     */
    public AbstractGainMoreTimeBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout maskView, ConstraintLayout contentBottom, Group groupBigTitle,
            Group groupHvBigTitle, Group groupViewpager, AppCompatImageView ivClose,
            AppCompatImageView ivIcon1, AppCompatImageView ivIcon2, ImageView ivOfflineArrow,
            AppCompatImageView ivRate, GainMoreTimeIncludeBinding itemNormal1,
            GainMoreTimeItemBinding itemCoin1, GainMoreTimeIncludeBinding itemNormal2,
            GainMoreTimeItemBinding itemCoin2, LinearLayout contentLayout, View offlineClick,
            Group offlineGroup, AppCompatTextView tvDesc1, AppCompatTextView tvDesc2,
            AppCompatTextView tvHvDesc, AppCompatTextView tvHvTitleBig, TextView tvOfflineMiddleDes,
            TextView tvOfflinePreDes, GlassButton tvStart, TextView tvTitle,
            AppCompatTextView tvTitleBig, TextView tvMainTitle, View vBottom, View viewTab1,
            View viewTab2, ViewPager2 viewPager) {
        // Java requires the super call first, and the fields are assigned after it, so
        // ViewDataBinding's constructor sees them unset.
        super(bindingComponent, root, localFieldCount);
        this.maskView = maskView;
        this.contentBottom = contentBottom;
        this.groupBigTitle = groupBigTitle;
        this.groupHvBigTitle = groupHvBigTitle;
        this.groupViewpager = groupViewpager;
        this.ivClose = ivClose;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivOfflineArrow = ivOfflineArrow;
        this.ivRate = ivRate;
        this.itemNormal1 = itemNormal1;
        this.itemCoin1 = itemCoin1;
        this.itemNormal2 = itemNormal2;
        this.itemCoin2 = itemCoin2;
        this.contentLayout = contentLayout;
        this.offlineClick = offlineClick;
        this.offlineGroup = offlineGroup;
        this.tvDesc1 = tvDesc1;
        this.tvDesc2 = tvDesc2;
        this.tvHvDesc = tvHvDesc;
        this.tvHvTitleBig = tvHvTitleBig;
        this.tvOfflineMiddleDes = tvOfflineMiddleDes;
        this.tvOfflinePreDes = tvOfflinePreDes;
        this.tvStart = tvStart;
        this.tvTitle = tvTitle;
        this.tvTitleBig = tvTitleBig;
        this.tvMainTitle = tvMainTitle;
        this.vBottom = vBottom;
        this.viewTab1 = viewTab1;
        this.viewTab2 = viewTab2;
        this.viewPager = viewPager;
    }

    /** Inflates activity_gain_more_time through the app's binding mappers. */
    public static GainMoreTimeBinding inflate(LayoutInflater inflater) {
        // Passes the layout id from ResourceIds with a null parent and attachToParent false, so
        // the root is not added to any view group here.
        return BindingComponent2.inflate(inflater, ResourceIds.activity_gain_more_time, null, false);
    }
}
