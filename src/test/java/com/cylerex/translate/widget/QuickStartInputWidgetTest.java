package com.cylerex.translate.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Home-screen widgets (J27): the input widget's input button opens the main screen's input deep link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickStartInputWidgetTest {

    @Test
    public void inputButtonOpensInputDeepLink() {
        Application app = RuntimeEnvironment.getApplication();
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(QuickStartInputWidget.class, R.layout.quick_input_widget);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);

        widget.findViewById(R.id.desktop_widget_input).performClick();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the input button opens nothing", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=101&widgetType=module_input", started.getDataString());
    }
}
