/*
 * Holds the developer settings page's buttons, switches and radio groups as typed fields, filled
 * from one mapBindings pass over the inflated view tree. The static id table decides which array
 * slot each view lands in, and the private constructor casts each slot to its field type, so the
 * table, the array size and the casts must change together. Because the layout binds no variables,
 * the dirty flag only goes from set (after construction or invalidateAll) to clear (after
 * executeBindings), and setVariable and onFieldChange accept nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.lormetia.translate.lib.widget.blur.BlurTextView;
import com.lormetia.translatf.R;

/**
 * Binding of R.layout.activity_developer, the developer settings page; it binds no variables.
 */
public class ActivityDeveloperBinding extends ViewDataBinding implements ViewBinding2 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the array mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 to 22 with no gaps; a new view needs the next free slot and a larger
        // array size in the constructor below.
        sViewsWithIds.put(R.id.reveal_text, 1);
        sViewsWithIds.put(R.id.reveal_button, 2);
        sViewsWithIds.put(R.id.glass_button, 3);
        sViewsWithIds.put(R.id.scope_test_button, 4);
        sViewsWithIds.put(R.id.router_button, 5);
        sViewsWithIds.put(R.id.subscription_button, 6);
        sViewsWithIds.put(R.id.router_button2, 7);
        sViewsWithIds.put(R.id.email_button, 8);
        sViewsWithIds.put(R.id.router_button3, 9);
        sViewsWithIds.put(R.id.billing_button, 10);
        sViewsWithIds.put(R.id.offline_button, 11);
        sViewsWithIds.put(R.id.lock_screen_switch, 12);
        sViewsWithIds.put(R.id.lock_screen_alt_switch, 13);
        sViewsWithIds.put(R.id.lock_mode_group, 14);
        sViewsWithIds.put(R.id.lock_mode_one, 15);
        sViewsWithIds.put(R.id.lock_mode_two, 16);
        sViewsWithIds.put(R.id.lock_mode_three, 17);
        sViewsWithIds.put(R.id.reset_lock_button, 18);
        sViewsWithIds.put(R.id.transssion_group, 19);
        sViewsWithIds.put(R.id.transssion_on_radio, 20);
        sViewsWithIds.put(R.id.transssion_off_radio, 21);
        sViewsWithIds.put(R.id.clear_transssion_button, 22);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the single bit
     * 1, the only flag this binding uses.
     */
    public long mDirtyFlags = -1L;
    public final Button billingButton;
    public final Button clearTransssionButton;
    public final Button emailButton;
    public final Button glassButton;
    public final RadioGroup lockModeGroup;
    public final RadioButton lockModeOne;
    public final RadioButton lockModeThree;
    public final RadioButton lockModeTwo;
    public final SwitchMaterial lockScreenAltSwitch;
    public final SwitchMaterial lockScreenSwitch;
    public final Button offlineButton;
    public final Button resetLockButton;
    public final Button revealButton;
    public final BlurTextView revealText;
    public final Button routerButton;
    public final Button routerButton2;
    public final Button routerButton3;
    public final Button scopeTestButton;
    public final Button subscriptionButton;
    public final RadioGroup transssionGroup;
    public final RadioButton transssionOffRadio;
    public final RadioButton transssionOnRadio;

    public ActivityDeveloperBinding(BindingComponent bindingComponent, View root) {
        // 23 slots: the root at 0 plus the 22 ids in sViewsWithIds; a slot whose id the layout
        // lacks stays null, and its field is then null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ActivityDeveloperBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view class the layout declares for that id, or construction
        // throws ClassCastException.
        this.revealText = (BlurTextView) bindings[1];
        this.revealButton = (Button) bindings[2];
        this.glassButton = (Button) bindings[3];
        this.scopeTestButton = (Button) bindings[4];
        this.routerButton = (Button) bindings[5];
        this.subscriptionButton = (Button) bindings[6];
        this.routerButton2 = (Button) bindings[7];
        this.emailButton = (Button) bindings[8];
        this.routerButton3 = (Button) bindings[9];
        this.billingButton = (Button) bindings[10];
        this.offlineButton = (Button) bindings[11];
        this.lockScreenSwitch = (SwitchMaterial) bindings[12];
        this.lockScreenAltSwitch = (SwitchMaterial) bindings[13];
        this.lockModeGroup = (RadioGroup) bindings[14];
        this.lockModeOne = (RadioButton) bindings[15];
        this.lockModeTwo = (RadioButton) bindings[16];
        this.lockModeThree = (RadioButton) bindings[17];
        this.resetLockButton = (Button) bindings[18];
        this.transssionGroup = (RadioGroup) bindings[19];
        this.transssionOnRadio = (RadioButton) bindings[20];
        this.transssionOffRadio = (RadioButton) bindings[21];
        this.clearTransssionButton = (Button) bindings[22];
        // Tags the root with this binding so it can later be found from the view, then marks
        // everything dirty and schedules a rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates the layout and binds it directly, without a binding mapper.
     */
    public static ActivityDeveloperBinding inflate(LayoutInflater inflater) {
        // The view is inflated without a parent, so the caller must attach it.
        return new ActivityDeveloperBinding(BindingComponent2.getDefaultComponent(), inflater.inflate(R.layout.activity_developer, null, false));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind lets the scheduled pass, and
            // hasPendingBindings meanwhile, see that there is work to do.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The layout binds no variables, so a pass only clears the dirty flag.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing to zero makes hasPendingBindings false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as not handled.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
