package com.cylerex.translate.activity;

import static com.lormetia.translate.ui.dictionary.VoiceTranslateTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.translate.camera.CameraFragment;
import com.cylerex.translate.datasource.CameraDatabase;
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translate.ui.tool.AppKtKt;
import com.lormetia.translatf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Photo translation (J04): the camera button of the translate tab opens the camera screen, two pictures picked from
 * the gallery are recognised and translated by the stand-in server, the history keeps both results, and the
 * result's lookup mode looks up a word through the stand-in and keeps it among the favourites.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTranslateTest {

    /** A photo of a sign: its lines of text, black on white, one under another. */
    public static Uri picture(Application app, String name, int width, int height, String... lines) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setTextSize(40);
            for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 20, 60 + 60 * i, paint);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @SuppressWarnings("unchecked")
    private static List<CameraTranslateHistory> history(Application app) throws InterruptedException {
        return (List<CameraTranslateHistory>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> CameraDatabase.Companion.getDatabase(app).getHistoryDao().getAll(cont));
    }

    @Test
    public void pickedPicturesAreTranslatedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The user agreed to the privacy notice at the first start.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> AppKtKt.signPrivacy(app, cont));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.v_camera_click).performClick();
        idle(300);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        CameraFragment fragment = null;
        for (int i = 0; i < 500 && fragment == null; i++) {
            idle(40);
            for (Fragment f : camera.getSupportFragmentManager().getFragments()) {
                if (f instanceof CameraFragment) fragment = (CameraFragment) f;
            }
        }
        assertNotNull("the camera screen did not open", fragment);

        fragment.getView().findViewById(R.id.iv_select_image).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri("", picture(app, "street.jpg", 640, 480, "CAFE OPEN 8-18", "Good morning"));
        clip.addItem(new ClipData.Item(picture(app, "menu.jpg", 320, 200, "Gleis 7")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, picked);
        List<CameraTranslateHistory> rows = new ArrayList<>();
        for (int i = 0; i < 250 && rows.size() < 2; i++) {
            idle(200);
            rows = history(app);
        }
        assertEquals(2, rows.size());
        String results = rows.get(0).getResultData() + rows.get(1).getResultData();
        // what the pictures say, read line by line; their source language (Hindi) has no pair here, so the translation is marked
        assertTrue(results, results.contains("\"text\":\"CAFE OPEN 8-18\",\"translation\":\"[en] CAFE OPEN 8-18\""));
        assertTrue(results, results.contains("\"text\":\"Good morning\",\"translation\":\"[en] Good morning\""));
        assertTrue(results, results.contains("\"text\":\"Gleis 7\",\"translation\":\"[en] Gleis 7\""));

        // The result offers its modes; lookup looks up the word under its frame.
        RecyclerView modes = fragment.getView().findViewById(R.id.rv_operate_list);
        modes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        modes.layout(0, 0, 1000, 200);
        assertEquals(2, modes.getChildCount());
        modes.getChildAt(1).performClick();
        assertEquals(1004, fragment.getMCurrentMode());
        assertEquals(View.VISIBLE, fragment.getBinding().includeLookup.getRoot().getVisibility());
        TextView word = fragment.getBinding().includeLookup.sourceText;
        // The lookup card's loading animation never lets the looper idle: its tasks are run one by one.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && word.getText().length() == 0; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("lookup error: " + fragment.getBinding().includeLookup.lookupErrorText.getText(),
                "morning", word.getText().toString());
        assertEquals("[en] morning", fragment.getBinding().includeLookup.targetText.getText().toString());
        // its favourite button keeps the word among the favourites
        View favorite = fragment.getBinding().includeLookup.clickFavorite;
        favorite.performClick();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !favorite.isSelected(); ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("the word is a favourite", favorite.isSelected());
    }
}
