/*
 * Boots the manifest's Application under Robolectric with native graphics, finds the launcher
 * activity by asking the package manager for a main-launcher intent limited to the app's own
 * package, and sets it up. While the current activity is finishing and has started another, the
 * loop builds that next one, idling the main looper after each build so posted forwards have run.
 * The final screen's decor view is drawn into a bitmap and written as PNG, and a recursive walk
 * then prints every non-empty text the user could see.
 */
package com.lormetia.translate;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): the Application from the manifest (whose start also starts the stand-in
 * server, see ProviderStartShadow), then the manifest's launcher activity; writes
 * target/start-screen.png and prints the screen's visible texts.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Stand-in server: " + System.getProperty(standin.StandInServer.SETTING));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        // Only the first match is used, so with several launcher activities the package manager's
        // order decides which one starts.
        ResolveInfo launcher = found.isEmpty() ? null : found.get(0);
        assertNotNull("the manifest names no launcher activity", launcher);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setClassName makes the intent explicit for the resolved class; setup drives it through
        // create, start, resume and visible, as a real launch would.
        Activity activity = Robolectric.buildActivity(type, launch.setClassName(context, launcher.activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();
        // the launcher may hand on to the next screen and finish
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity hands each started intent out once, and a screen that starts
        // another but stays open ends the chain, leaving that screen as the one captured.
        while (next != null && activity.isFinishing()) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextType, next).setup().get();
            ShadowLooper.idleMainLooper();
            if (activity instanceof com.lormetia.translate.ui.guide.HiGuideActivity) { // a new user's first start: the guide's start button leads on
                System.out.println("Screen: " + activity.getClass().getName());
                // The click posts the guide's hand-on; the loop's next read of the started intent
                // picks it up, and the walk continues only if the guide is then finishing.
                activity.findViewById(com.lormetia.translatf.R.id.ll_go).performClick();
            }
            next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out reports 0 by 0, so each side falls back on its own:
        // width 0 and height 2000 give a 1080 by 2000 bitmap.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the JVM's working directory; FileOutputStream throws
        // if that directory has no target folder.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Returning here skips the whole subtree, so texts inside a gone or invisible group are
        // never printed even when their own views are visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("Text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
