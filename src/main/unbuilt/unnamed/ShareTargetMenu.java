/*
 * Adds one text-menu entry for each process-text target found for the context, with a separator
 * before and after the group. This happens only when the flag is on, the range check passes and
 * the text is non-empty. Choosing an entry launches that target with the text and closes the menu
 * session.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ShareTargetMenu {
    public static final void addShareTargets(@NonNull TextMenuBuilder builder, @NonNull Context context, boolean z, CharSequence charSequence, long j) {
        if (TextMenuFlags.processTextEnabled && !androidx.compose.ui.text.uv.uh(j)) {
            // Returns before the package manager is queried when there is no text, so no
            // separators are added.
            if (charSequence.length() == 0) {
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> targets = ProcessTextTargets.INSTANCE.queryTargets(context);
            if (!targets.isEmpty()) {
                builder.addSeparator();
                int size = targets.size();
                for (int i = 0; i < size; i++) {
                    ResolveInfo resolveInfo = targets.get(i);
                    // Each key carries the target's index, and mask 4 makes addItem$default use 0
                    // for the int argument.
                    ListItemBuilder.addItem$default(builder, new ShareTargetKey(i), resolveInfo.loadLabel(packageManager).toString(), 0,
                            (Function1<TextMenuSession, UnitValue>) session -> shareToTarget(context, resolveInfo, z, charSequence, j, session), 4, null);
                }
                builder.addSeparator();
            }
        }
    }

    public static final UnitValue shareToTarget(@NonNull Context context, @NonNull ResolveInfo resolveInfo, boolean z, @NonNull CharSequence charSequence, long j, @NonNull TextMenuSession session) {
        ProcessTextTargets.INSTANCE.getLauncher().invoke(context, resolveInfo, z, charSequence, androidx.compose.ui.text.uv.ub(j));
        // The session is closed only after the launcher has been invoked for the chosen target.
        session.close();
        return UnitValue.INSTANCE;
    }
}
