package unnamed;

import com.lormetia.translate.ui.vocabulary.bean.LearnTheme;
import com.zhpan.bannerview.BaseViewHolder;

/** The banner holder of one theme page, keeping its binding. */
public class LearnThemeViewHolder extends BaseViewHolder<LearnTheme> {
    private final LearnThemeItemBinding binding;

    public LearnThemeViewHolder(LearnThemeItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public LearnThemeItemBinding getBinding() {
        return binding;
    }
}
