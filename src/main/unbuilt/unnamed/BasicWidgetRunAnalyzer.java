/*
 * Passes a WidgetRun straight to the superclass constructor and adds no behaviour.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public class BasicWidgetRunAnalyzer extends androidx.constraintlayout.core.widgets.analyzer.ua {
    public BasicWidgetRunAnalyzer(WidgetRun run) {
        super(run);
    }
}
