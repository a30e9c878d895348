package com.lormetia.translate.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lormetia.lib.base.utils.HiSPUtil;
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AccountService;
import unnamed.ServiceLocator;

/**
 * Document translation (J15): behind the paywall, a signed-in user's text document is uploaded from the document page,
 * polled on the stand-in server until it is translated, listed, and its translation downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTranslatePollTest {

    @Test
    public void uploadedDocumentComesBackTranslated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HiSPUtil.INSTANCE.putString("account_user_info",
                "{\"uid\":42,\"name\":\"A\",\"provider\":\"email\",\"aid\":\"a\",\"token\":\"tok\"}");
        ServiceLocator.INSTANCE.get(AccountService.class).refreshState(true);

        FileTranslateActivity activity = Robolectric.buildActivity(FileTranslateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        FileTranslateViewModel model = new ViewModelProvider(page).get(FileTranslateViewModel.class);

        // what the Send button's copy hands on once the paywall and sign-in checks pass
        File document = new File(app.getFilesDir(), "translate_source_files/notes.txt");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "Good morning\nSee you tomorrow".getBytes(StandardCharsets.UTF_8));
        model.uploadFile(app, false, document.getPath(), "notes.txt", document.length(), "text/plain", "");

        FileTranslateHistory row = null;
        for (int i = 0; i < 400 && (row == null || row.getStatus() != 4); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            List<FileTranslateHistory> rows = model.getHistoryRecordsLiveData().getValue();
            row = rows == null ? null : rows.stream().filter(it -> "notes.txt".equals(it.getFileName())).findFirst().orElse(null);
        }
        assertNotNull(row);
        assertEquals(Integer.valueOf(4), row.getStatus());

        model.openHistoryItem(activity, row, false);
        for (int i = 0; i < 400 && (row.getTargetFileUrl() == null || row.getDownloadProgress() < 100); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        String translated = new String(Files.readAllBytes(new File(row.getTargetFileUrl()).toPath()), StandardCharsets.UTF_8);
        assertEquals("[" + row.getTo() + "] Good morning\n[" + row.getTo() + "] See you tomorrow", translated);
    }
}
