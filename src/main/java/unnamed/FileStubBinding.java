package unnamed;

import android.view.View;

/**
 * View binding of the agent screen's file panel (viewStubFile of intelligence_activity_agent); its views no
 * code reads.
 */
public final class FileStubBinding implements ViewBinding2 {
    public final View root;

    private FileStubBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FileStubBinding bind(View view) {
        return new FileStubBinding(view);
    }
}
