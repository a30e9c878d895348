/*
 * Checks a list of split files with the installer's verifier, then continues through
 * SplitFileInstaller's static helpers for the verified or unverified case, reporting failures to
 * the callback.
 */
package unnamed;

import android.util.Log;

import java.util.List;

public final class SplitVerificationTask implements Runnable {

    public final SplitFileInstaller splitInstaller;
    public final List splitFiles;
    public final InstallCallback callback;

    public SplitVerificationTask(SplitFileInstaller clientInstance, List list, InstallCallback installCallback) {
        this.splitInstaller = clientInstance;
        this.splitFiles = list;
        this.callback = installCallback;
    }

    @Override
    public final void run() {
        boolean verified;
        try {
            // Any exception from verification is logged and reported as error code -11, and
            // neither follow-up step runs.
            verified = SplitFileInstaller.getVerifier(this.splitInstaller).verifyFiles(this.splitFiles);
        } catch (Exception e) {
            Log.e("SplitCompat", "Error checking verified files.", e);
            this.callback.onError(-11);
            return;
        }
        if (verified) {
            SplitFileInstaller.completeVerified(this.splitInstaller, this.callback);
        } else {
            SplitFileInstaller.handleUnverified(this.splitInstaller, this.splitFiles, this.callback);
        }
    }
}
