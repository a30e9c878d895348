/*
 * Declares how a reCAPTCHA tasks client is created for an application and API key, returned as a
 * Task that completes asynchronously.
 */
package unnamed;

import android.app.Application;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;

public interface RecaptchaClientProvider {

    Task<RecaptchaTasksClient> createClient(Application application, String apiKey) throws ApiException, RecaptchaException;

}
