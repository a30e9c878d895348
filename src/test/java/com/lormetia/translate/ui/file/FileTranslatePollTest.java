/*
 * Walks document translation end to end under Robolectric and checks some of its parts on their
 * own. A test signs in by writing account JSON through HiSPUtil and refreshing AccountService,
 * opens the file page, picks languages, writes a text document and hands it to
 * FileTranslateViewModel.uploadFile. translatedRow then polls the model's history LiveData until
 * the file's row reaches status 4, and rowShowing or rowIn find its list row after forcing a 1080
 * by 1920 layout. Other tests cover a code-page Arabic preview, encoding detection, the history
 * list after a back-stack return, a shared file after rotation and the course screen after
 * rotation.
 */
package com.lormetia.translate.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.ui.dictionary.VoiceTranslateTest;
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory;
import com.lormetia.translate.ui.main.MainActivity;
import com.lormetia.translatf.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccountService;
import unnamed.FileEncodingDetectorKt;
import unnamed.ServiceLocator;

/**
 * Document translation (J15): the translate tab's file button opens the file page; behind the paywall, a signed-in
 * user's text document is uploaded from its document page, polled on the stand-in server until it is translated,
 * listed, and its translation downloaded, then previewed once when its download resumes; the page's bar shows the pair
 * its sheets stored, and Swap turns it round for the next file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTranslatePollTest {

    @Test
    public void uploadedDocumentComesBackTranslated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A signed-in account with a token is stored, and refreshState makes AccountService pick
        // it up, so the upload gets past the sign-in check.
        HiSPUtil.INSTANCE.putString("account_user_info",
                "{\"uid\":42,\"name\":\"A\",\"provider\":\"email\",\"aid\":\"a\",\"token\":\"tok\"}");
        ServiceLocator.INSTANCE.get(AccountService.class).refreshState(true);

        // the translate tab's toolkit card opens the file page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        View files = null;
        // The file button is found only after layout, so each round idles, measures and lays out
        // the decor view at 1080 by 1920, for up to 1000 rounds of 25 ms.
        for (int i = 0; i < 1000 && files == null; i++) {
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            files = root.findViewById(R.id.file_button);
            Thread.sleep(25);
        }
        // performClick returns true only when a click listener is set.
        assertTrue(files.performClick());
        Intent filePage = shadowOf(main).getNextStartedActivity();
        FileTranslateActivity activity = Robolectric.buildActivity(FileTranslateActivity.class, filePage).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        // ViewModelProvider keys the model by class in the fragment's store, so repeated lookups
        // from this fragment return one shared instance.
        FileTranslateViewModel model = new ViewModelProvider(page).get(FileTranslateViewModel.class);
        // the page's pair, picked from its language sheets: English into Spanish
        activity.findViewById(R.id.tv_first_language).performClick();
        VoiceTranslateTest.pickLanguage(activity, "English");
        activity.findViewById(R.id.tv_second_language).performClick();
        VoiceTranslateTest.pickLanguage(activity, "Spanish");
        // Both labels are checked so the later steps can rely on the pair being English into
        // Spanish.
        assertEquals("English", ((TextView) activity.findViewById(R.id.tv_first_language)).getText().toString());
        assertEquals("Spanish", ((TextView) activity.findViewById(R.id.tv_second_language)).getText().toString());

        // what the Send button's copy hands on once the paywall and sign-in checks pass
        File document = new File(app.getFilesDir(), "translate_source_files/notes.txt");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "Good morning\nSee you tomorrow".getBytes(StandardCharsets.UTF_8));
        // After the context come a flag, the path, the display name, the byte length, the MIME
        // type and an empty string; the outcome arrives through the history LiveData rather than a
        // return value.
        model.uploadFile(app, false, document.getPath(), "notes.txt", document.length(), "text/plain", "");

        FileTranslateHistory row = translatedRow(model, "notes.txt");
        assertNotNull(row);
        // translatedRow gives up after its wait and returns the row as it last stood, so a status
        // other than 4 fails here instead of hanging.
        assertEquals(Integer.valueOf(4), row.getStatus());

        // the row's Save: its progress shows while downloading, then its open (Full) and Share once done
        View line = rowShowing(activity, "notes.txt", R.id.vActionFileClick);
        assertTrue(line.findViewById(R.id.vActionFileClick).performClick());
        assertEquals(View.VISIBLE, line.findViewById(R.id.tProgress).getVisibility());
        assertEquals(View.GONE, line.findViewById(R.id.vShareClick).getVisibility());
        // A second wait, for Share to turn visible, marks the download as done.
        line = rowShowing(activity, "notes.txt", R.id.vShareClick);
        assertNotNull("the downloaded row shows no Share", line);
        assertEquals(View.VISIBLE, line.findViewById(R.id.vActionFileClick).getVisibility());
        assertEquals(View.GONE, line.findViewById(R.id.tProgress).getVisibility());
        // The row is fetched again so the target path comes from the row as it stands after the
        // download.
        row = translatedRow(model, "notes.txt");
        String translated = new String(Files.readAllBytes(new File(row.getTargetFileUrl()).toPath()), StandardCharsets.UTF_8);
        assertEquals("Buenos días\nTe ves mañana", translated);

        // the row's open (Full) opens the preview, whose download resumes from the file on disk: the translation shows once
        assertTrue(line.findViewById(R.id.vActionFileClick).performClick());
        DocTransPrevActivity preview = Robolectric.buildActivity(DocTransPrevActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View previewRoot = preview.getWindow().getDecorView();
        TextView shown = null;
        // Polls up to 400 rounds for the target-side preview, the DocPrevFragment whose
        // PARAMS_SOURCE argument is false and whose view exists, until its text is not empty;
        // layout is forced each round.
        for (int i = 0; i < 400 && (shown == null || shown.length() == 0); i++) {
            ShadowLooper.idleMainLooper();
            previewRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            previewRoot.layout(0, 0, 1080, 1920);
            shown = preview.getSupportFragmentManager().getFragments().stream()
                    .filter(it -> it instanceof DocPrevFragment && !it.requireArguments().getBoolean(DocPrevFragment.PARAMS_SOURCE) && it.getView() != null)
                    .map(it -> (TextView) it.requireView().findViewById(R.id.tv_prev)).findFirst().orElse(null);
            Thread.sleep(25);
        }
        // Forty more rounds of about 25 ms let any second load arrive, so a translation shown
        // twice would fail the next check.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // The preview adds a line break after the text, and exactly one copy must show.
        assertEquals(translated + "\n", shown.getText().toString());
        // The file on disk must still hold the translation once, with nothing added by the resumed
        // download.
        assertEquals(translated, new String(Files.readAllBytes(new File(row.getTargetFileUrl()).toPath()), StandardCharsets.UTF_8));

        // Swap turns the bar's pair round, and the next file goes Spanish into English
        activity.findViewById(R.id.iv_exchange_language).performClick();
        // About a second of idling lets the swap reach both labels.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("Spanish", ((TextView) activity.findViewById(R.id.tv_first_language)).getText().toString());
        assertEquals("English", ((TextView) activity.findViewById(R.id.tv_second_language)).getText().toString());
        File reply = new File(document.getParentFile(), "reply.txt");
        Files.write(reply.toPath(), "Buenos días".getBytes(StandardCharsets.UTF_8));
        // The second upload goes out with the swapped pair, so its row's from and to must follow
        // the bar.
        model.uploadFile(app, false, reply.getPath(), "reply.txt", reply.length(), "text/plain", "");
        FileTranslateHistory second = translatedRow(model, "reply.txt");
        assertEquals("es", second.getFrom());
        assertEquals("en", second.getTo());
    }

    @Test
    public void arabicDocumentInItsOwnCodePagePreviewsAsArabic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HiSPUtil.INSTANCE.putString("account_user_info",
                "{\"uid\":42,\"name\":\"A\",\"provider\":\"email\",\"aid\":\"a\",\"token\":\"tok\"}");
        ServiceLocator.INSTANCE.get(AccountService.class).refreshState(true);
        FileTranslateActivity activity = Robolectric.buildActivity(FileTranslateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FileTranslateViewModel model = new ViewModelProvider(activity.getSupportFragmentManager().getFragments().get(0)).get(FileTranslateViewModel.class);
        activity.findViewById(R.id.tv_first_language).performClick();
        // Only the first language is set, to Arabic, which is why the row's from must be ar.
        VoiceTranslateTest.pickLanguage(activity, "Arabic");
        // an Arabic text document saved in the ISO-8859-6 code page
        File document = new File(app.getFilesDir(), "translate_source_files/salam.txt");
        document.getParentFile().mkdirs();
        // The escaped text is encoded with Java's ISO-8859-6 charset, so the file holds
        // single-byte codes, not UTF-8.
        Files.write(document.toPath(), "\u0645\u0631\u062d\u0628\u0627".getBytes("ISO-8859-6"));
        model.uploadFile(app, false, document.getPath(), "salam.txt", document.length(), "text/plain", "");
        assertEquals("ar", translatedRow(model, "salam.txt").getFrom());

        // the row opens the preview, whose source side shows the document's Arabic text
        assertTrue(rowShowing(activity, "salam.txt", R.id.tvName).performClick());
        DocTransPrevActivity preview = Robolectric.buildActivity(DocTransPrevActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView shown = null;
        // Polls up to 400 rounds for the source-side DocPrevFragment, the one whose PARAMS_SOURCE
        // argument is true, until its tv_prev text is not empty.
        for (int i = 0; i < 400 && (shown == null || shown.length() == 0); i++) {
            ShadowLooper.idleMainLooper();
            shown = preview.getSupportFragmentManager().getFragments().stream()
                    .filter(it -> it instanceof DocPrevFragment && it.requireArguments().getBoolean(DocPrevFragment.PARAMS_SOURCE) && it.getView() != null)
                    .map(it -> (TextView) it.requireView().findViewById(R.id.tv_prev)).findFirst().orElse(null);
            Thread.sleep(25);
        }
        // The source preview must show the same characters that were written plus a line break,
        // which needs the file to be decoded in its own code page.
        assertEquals("\u0645\u0631\u062d\u0628\u0627\n", shown.getText().toString());
    }

    @Test
    public void russianDocumentIsReadInItsOwnEncoding() throws Exception {
        // a two-letter Russian word in windows-1251, for which the detector names no charset
        File document = File.createTempFile("shchi", ".txt");
        Files.write(document.toPath(), "\u0429\u0438".getBytes("windows-1251"));
        // The second argument is the language hint, and the result is compared as a charset name
        // string.
        assertEquals("windows-1251", FileEncodingDetectorKt.detectFileEncoding(document, "ru"));
        // a UTF-8 line with a tab in it
        Files.write(document.toPath(), "\u0429\u0438\t\u0434\u0430".getBytes(StandardCharsets.UTF_8));
        // The same file now holds UTF-8 bytes, and the detector must name UTF-8 even though the
        // hint is still ru.
        assertEquals("UTF-8", FileEncodingDetectorKt.detectFileEncoding(document, "ru"));
    }

    @Test
    public void historyRowShowsAgainWhenPageComesBackFromBackStack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HiSPUtil.INSTANCE.putString("account_user_info",
                "{\"uid\":42,\"name\":\"A\",\"provider\":\"email\",\"aid\":\"a\",\"token\":\"tok\"}");
        ServiceLocator.INSTANCE.get(AccountService.class).refreshState(true);
        FileTranslateActivity activity = Robolectric.buildActivity(FileTranslateActivity.class).setup().get();
        // The test makes the page itself and adds it over the content view with commitNow, so its
        // view exists before the model is taken from it.
        FileTranslateFragment page = FileTranslateFragment.Companion.newInstance(FileTranslateFragment.FROM_FILE_TRANSLATE, false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        FileTranslateViewModel model = new ViewModelProvider(page).get(FileTranslateViewModel.class);
        File document = new File(app.getFilesDir(), "translate_source_files/memo.txt");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "Good morning".getBytes(StandardCharsets.UTF_8));
        model.uploadFile(app, false, document.getPath(), "memo.txt", document.length(), "text/plain", "");
        assertNotNull(translatedRow(model, "memo.txt"));
        // rowIn searches only this page's own history list.
        assertNotNull(rowIn(activity, page, "memo.txt"));

        // another page covers it, and Back brings its view back
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        // popBackStackImmediate restores the page and makes its view again, and the same row must
        // show in the new list.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertNotNull("the page's history list is empty once its view is made again", rowIn(activity, page, "memo.txt"));
    }

    @Test
    public void sharedFileShowsOnDocumentPageAfterRotation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup followed by recreate stands for a rotation: the activity is destroyed and built
        // again, and its fragments are restored.
        ActivityController<FileTranslateActivity> controller = Robolectric.buildActivity(FileTranslateActivity.class).setup();
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        File document = new File(app.getFilesDir(), "translate_source_files/shared.txt");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "Good morning".getBytes(StandardCharsets.UTF_8));
        // another app shares the document to the open page
        Intent share = new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(app, "com.lormetia.translatf.fileProvider", document))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // newIntent hands the share to the recreated activity as a new intent, and the flag grants
        // read permission on the content URI.
        controller.newIntent(share);
        // The document page is looked up by its tag f0, and its file name view must show the
        // shared file.
        Fragment page = controller.get().getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals("the shown document page ignores the shared file", "shared.txt",
                ((TextView) page.requireView().findViewById(R.id.tv_file_name)).getText().toString());
    }

    @Test
    public void finishedCourseClosesOnTapAfterRotation() {
        ActivityController<FileCourseActivity> course = Robolectric.buildActivity(FileCourseActivity.class).setup();
        // The first tap must be handled; idling the looper for three seconds lets timed work up to
        // that point run before the rotation.
        assertTrue(course.get().findViewById(R.id.actionButton).performClick());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        course.recreate();
        // After recreate the button must still close the screen, seen through isFinishing.
        assertTrue(course.get().findViewById(R.id.actionButton).performClick());
        assertTrue("the finished course does not close on its button after a rotation", course.get().isFinishing());
    }

    /** The row of the file in the page's own history list (bounded wait); null if it never shows. */
    private static View rowIn(FileTranslateActivity activity, Fragment page, String fileName) throws InterruptedException {
        // Up to 200 rounds of idling, a forced 1080 by 1920 layout and a 25 ms sleep;
        // recycler_history is looked up afresh in the page's view each round, since the page's
        // view can be made again.
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            ViewGroup list = page.requireView().findViewById(R.id.recycler_history);
            for (int c = 0; c < list.getChildCount(); c++) {
                View name = list.getChildAt(c).findViewById(R.id.tvName);
                // contentEquals compares the name with the label's CharSequence without building a
                // String.
                if (name != null && fileName.contentEquals(((TextView) name).getText())) {
                    return list.getChildAt(c);
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** The page's row of the file once its view id shows (bounded wait), laid out as on a phone; null if it never does. */
    private static View rowShowing(FileTranslateActivity activity, String fileName, int id) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Unlike rowIn, this searches the activity's recycler_history, the first view found by
            // that id.
            ViewGroup list = activity.findViewById(R.id.recycler_history);
            for (int c = 0; c < list.getChildCount(); c++) {
                View line = list.getChildAt(c), name = line.findViewById(R.id.tvName), view = line.findViewById(id);
                // A row counts only when its name matches and the given view is visible, so the
                // same row can be waited for in different states.
                if (name != null && fileName.contentEquals(((TextView) name).getText()) && view.getVisibility() == View.VISIBLE) {
                    return line;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** The history's row of the uploaded file, once translated (status 4), or as it last stood. */
    private static FileTranslateHistory translatedRow(FileTranslateViewModel model, String fileName) throws InterruptedException {
        FileTranslateHistory row = null;
        // Stops once the file's row reaches status 4 or after 400 rounds; each round idles, sleeps
        // 25 ms and then reads the latest history list, which may still be null.
        for (int i = 0; i < 400 && (row == null || row.getStatus() != 4); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            List<FileTranslateHistory> rows = model.getHistoryRecordsLiveData().getValue();
            // The first row with the file's name is taken.
            row = rows == null ? null : rows.stream().filter(it -> fileName.equals(it.getFileName())).findFirst().orElse(null);
        }
        return row;
    }
}
