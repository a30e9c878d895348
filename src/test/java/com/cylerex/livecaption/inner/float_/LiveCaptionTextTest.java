package com.cylerex.livecaption.inner.float_;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.cylerex.livecaption.inner.service.CaptionConfig;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApplicationHolder;

/** Live caption (J11): once captions start, each recognized sentence's translation shows in the floating caption box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveCaptionTextTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean captionShows(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (shows(windows.getRootView(name), text)) return true;
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void sentenceTranslationShownInCaption() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        ApplicationHolder.INSTANCE.set((android.app.Application) app); // as the App's start does
        LiveCaptionFloatHelper caption = new LiveCaptionFloatHelper();
        caption.initData(app, CaptionConfig.getDEFAULT());
        caption.showStart(app);
        waitFor(() -> WindowManagerGlobal.getInstance().getViewRootNames().length > 0);

        caption.showTxt(app, new LcTxtInfo(1000L, "hello", "hola"), "sentence end");
        waitFor(() -> captionShows("hola"));
        assertTrue(captionShows("hola"));
    }
}
