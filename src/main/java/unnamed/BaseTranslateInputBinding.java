/*
 * A data binding base whose subclass passes every view of the agent input screen to the
 * constructor. It binds no variable and observes no field, as both overrides return false.
 */
package unnamed;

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

/**
 * Data binding of intelligence_activity_agent, the agent's translate input screen; of its views
 * only the content layout is read, by its binding.
 */
public abstract class BaseTranslateInputBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;

    /**
     * Callers pass the views in this exact order, the second being the content layout. Each other
     * argument, including the three stub bindings, is dropped here, so it can be reached only from
     * the root view or from the subclass that passed it.
     */
    protected BaseTranslateInputBinding(Object bindingComponent, View root, int localFieldCount, AppCompatEditText editInput, ConstraintLayout contentLayout, AppCompatImageView imgCamera, AppCompatImageView imgFile, GlassButton imgSend, AppCompatImageView ivBack, View ivBackClick, View ivClickCamera, View ivClickFile, View ivClickSend, View ivEditBg, AppCompatImageView ivHistory, View ivHistoryClick, ImageView ivScrollToBottom, View ivShadow, AppCompatImageView ivSpeaking, View ivSpeakingClick, View ivUploadProgress, LottieAnimationView lottieSend, RecordAudioAnimPillarView recordAudioAnimPillarView, RecordAudioAnimView recordAudioAnimView, RecyclerView recyclerView, ConstraintLayout titleLayout, TextView tvTitle, CircularProgressBar uploadProgress, FileStubBinding viewStubFile, GuessYouStubBinding viewStubGuessYou, LanguageStubBinding viewStubLanguage) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports every variable id as unknown to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so a change never requests a rebind.
        return false;
    }
}
