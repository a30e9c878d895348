/*
 * Supplies the Application held by a ContentModel. get delegates to the static provideApplication,
 * which reads contentModel.application() and passes it through ProvisionChecks.checkProvided
 * before returning it. Each get call repeats that read.
 */
package unnamed;

import android.app.Application;

public final class ApplicationFactory implements ValueProvider {
  public final ContentModel contentModel;

  public ApplicationFactory(ContentModel contentModel) {
    this.contentModel = contentModel;
  }

  public static ApplicationFactory create(ContentModel contentModel) {
    return new ApplicationFactory(contentModel);
  }

  public static Application provideApplication(ContentModel contentModel) {
    Application application = ProvisionChecks.checkProvided(contentModel.application());
    return application;
  }

  @Override
  public Application get() {
    return provideApplication(contentModel);
  }
}
