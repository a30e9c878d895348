/*
 * Data-binding class for the translate input screen, which locates every view in the inflated
 * layout once and hands them to the base binding. The constructor fills a 29-slot array through
 * mapBindings, casts each slot to its view type, and binds the three view-stub layouts only when
 * their views are present. The layout binds no variables or expressions, so the dirty flag is the
 * only state: invalidateAll sets it and requests a rebind, and executeBindings just clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.ui.views.CircularProgressBar;
import com.lormetia.translate.ui.views.RecordAudioAnimPillarView;
import com.lormetia.translate.ui.views.RecordAudioAnimView;
import com.lormetia.translatf.R;

public class TranslateInputBinding extends BaseTranslateInputBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot index in the bindings array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts non-zero so a new binding reports pending bindings until executeBindings first runs.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {

        sIncludes = null;

        // Only slots 2 to 28 are listed here; slots 0 and 1 are not, so mapBindings fills them
        // from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewStubGuessYou, 2);
        sViewsWithIds.put(R.id.viewStubFile, 3);
        sViewsWithIds.put(R.id.viewStubLanguage, 4);
        sViewsWithIds.put(R.id.title_layout, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.iv_back_click, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.iv_history, 9);
        sViewsWithIds.put(R.id.iv_history_click, 10);
        sViewsWithIds.put(R.id.iv_speaking, 11);
        sViewsWithIds.put(R.id.iv_speaking_click, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.ivShadow, 14);
        sViewsWithIds.put(R.id.ivEditBg, 15);
        sViewsWithIds.put(R.id.recordAudioAnimView, 16);
        sViewsWithIds.put(R.id.editInput, 17);
        sViewsWithIds.put(R.id.imgFile, 18);
        sViewsWithIds.put(R.id.ivClickFile, 19);
        sViewsWithIds.put(R.id.imgCamera, 20);
        sViewsWithIds.put(R.id.ivClickCamera, 21);
        sViewsWithIds.put(R.id.recordAudioAnimPillarView, 22);
        sViewsWithIds.put(R.id.lottieSend, 23);
        sViewsWithIds.put(R.id.imgSend, 24);
        sViewsWithIds.put(R.id.ivClickSend, 25);
        sViewsWithIds.put(R.id.ivUploadProgress, 26);
        sViewsWithIds.put(R.id.uploadProgress, 27);
        sViewsWithIds.put(R.id.ivScrollToBottom, 28);
    }

    public TranslateInputBinding(BindingComponent bindingComponent, View root) {
        // 29 is the slot count, one more than the highest index (28) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    public TranslateInputBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, as this layout observes none.
        super(bindingComponent, root, 0
        , (AppCompatEditText) bindings[17]
        , (ConstraintLayout) bindings[1]
        , (AppCompatImageView) bindings[20]
        , (AppCompatImageView) bindings[18]
        , (GlassButton) bindings[24]
        , (AppCompatImageView) bindings[6]
        , (View) bindings[7]
        , (View) bindings[21]
        , (View) bindings[19]
        , (View) bindings[25]
        , (View) bindings[15]
        , (AppCompatImageView) bindings[9]
        , (View) bindings[10]
        , (ImageView) bindings[28]
        , (View) bindings[14]
        , (AppCompatImageView) bindings[11]
        , (View) bindings[12]
        , (View) bindings[26]
        , (LottieAnimationView) bindings[23]
        , (RecordAudioAnimPillarView) bindings[22]
        , (RecordAudioAnimView) bindings[16]
        , (RecyclerView) bindings[13]
        , (ConstraintLayout) bindings[5]
        , (TextView) bindings[8]
        , (CircularProgressBar) bindings[27]

                // viewStubFile
                , bindings[3] != null ? FileStubBinding.bind((View) bindings[3]) : null

                // viewStubGuessYou
                , bindings[2] != null ? GuessYouStubBinding.bind((View) bindings[2]) : null

                // viewStubLanguage
                , bindings[4] != null ? LanguageStubBinding.bind((View) bindings[4]) : null
        );

        // Clears the binding tags used to find slots 1 and 0, so the tags are not left on the
        // views.
        contentLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // With no bound expressions there is nothing to apply, so running the bindings only clears
        // the dirty flag.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings return true until executeBindings resets
            // it to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
