/*
 * Builds a camera2 SessionConfiguration by passing its four arguments straight to the platform
 * constructor. It adds no checks or defaults, so any validation is left to that constructor.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

public final class SessionConfigFactory {
   public static SessionConfiguration createSessionConfiguration(int sessionType, List<OutputConfiguration> outputConfigurations, Executor executor, CameraCaptureSession.StateCallback callback) {
      return new SessionConfiguration(sessionType, outputConfigurations, executor, callback);
   }
}
