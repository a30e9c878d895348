/*
 * Marks an experiment as active with the A/B testing integration, away from the calling thread.
 * onExperimentUpdate queues a task on the injected executor, and that task copies the payload's
 * fields into an ActiveExperiment and hands it to the controller. An AbtException from the
 * controller is caught and logged inside the task, so the caller never sees the failure.
 */
package unnamed;

import com.google.firebase.abt.AbtException;

import java.util.Date;
import java.util.concurrent.Executor;

/**
 * Sets experiments as active with ABT, on the given executor.
 *
 */
public class ActiveExperimentUpdater {

  public final AbtExperimentController abtIntegrator;
  public Executor executor;

  public ActiveExperimentUpdater(AbtExperimentController abtIntegrator, @ExecutorQualifier Executor executor) {
    this.abtIntegrator = abtIntegrator;
    this.executor = executor;
  }

  public void onExperimentUpdate(ExperimentPayload experimentPayload) {
    executor.execute(
        () -> {
          try {
            HeadlessLogger.verbose("Updating active experiment: " + experimentPayload.toString());
            abtIntegrator.setActiveExperiment(
                new ActiveExperiment(
                    experimentPayload.getExperimentId(),
                    experimentPayload.getVariantId(),
                    experimentPayload.getTriggerEvent(),
                    new Date(experimentPayload.getExperimentStartTimeMillis()),
                    experimentPayload.getTriggerTimeoutMillis(),
                    experimentPayload.getTimeToLiveMillis()));
          } catch (AbtException ex) {
            HeadlessLogger.error(
                "Unable to set experiment as active with ABT, missing analytics?\n"
                    + ex.getMessage());
          }
        });
  }
}
