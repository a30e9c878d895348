/*
 * Declares the lock screen words settings page's views as final fields on an abstract data
 * binding, so a concrete subclass supplies the views and the binding logic. Both inflate methods
 * route through BindingComponent2.inflate with the layout id, which returns the binding it
 * creates; the fields are set once in the constructor from whatever views the subclass passes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.lockscreen.setting.LearnWordsCountView;
import com.lormetia.translate.lockscreen.setting.LockScreenCardView;
import com.lormetia.translate.lockscreen.setting.LockScreenLearnedView;
import com.lormetia.translatf.R;

/**
 * Views of R.layout.activity_lock_screen_setting_v3, the lock screen words settings page.
 */
public abstract class ActivityLockScreenSettingV3Binding extends ViewDataBinding implements ViewBinding2 {
    public final AppCompatImageView btnBack;
    public final GlassButton btnEnable;
    public final AppCompatTextView btnSetting;
    public final LearnWordsCountView learnWordsCount;
    public final LockScreenLearnedView learnedView;
    public final LockScreenCardView lockScreenCard;
    public final RecyclerView rvList;
    public final SwitchCompat sbMain;

    /**
     * localFieldCount goes straight to ViewDataBinding and sizes its tracking of observed fields;
     * a subclass with no variables passes 0.
     */
    public ActivityLockScreenSettingV3Binding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView btnBack, GlassButton btnEnable, AppCompatTextView btnSetting, LearnWordsCountView learnWordsCount, LockScreenLearnedView learnedView, LockScreenCardView lockScreenCard, RecyclerView rvList, SwitchCompat sbMain) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.btnEnable = btnEnable;
        this.btnSetting = btnSetting;
        this.learnWordsCount = learnWordsCount;
        this.learnedView = learnedView;
        this.lockScreenCard = lockScreenCard;
        this.rvList = rvList;
        this.sbMain = sbMain;
    }

    /**
     * Inflates without a parent and never attaches, leaving placement to the caller.
     */
    public static ActivityLockScreenSettingV3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_lock_screen_setting_v3 and binds it through the app's binding mappers.
     */
    public static ActivityLockScreenSettingV3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The concrete binding returned comes from the mapper registered for this layout id.
        return BindingComponent2.inflate(inflater, R.layout.activity_lock_screen_setting_v3, parent, attachToParent);
    }
}
