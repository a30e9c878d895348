/*
 * Abstract renderer that draws text into a TextView; create returns a builder already holding one
 * plugin from the markwon core package, ready for further plugins and build.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

public abstract class MarkdownRenderer {

    public interface Plugin {
    }

    public interface Builder {
        Builder usePlugin(TranscribeView plugin);

        MarkdownRenderer build();
    }

    public static Builder create(Context context) {
        return new PluginBuilder(context)
                .usePlugin(io.noties.markwon.core.ua.us());
    }

    public abstract void render(TextView view, String text);
}
