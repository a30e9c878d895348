package unnamed;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * A helper class for enabling components that are not enabled yet.
 */
public final class ComponentEnabler {

	/**
	 * Enables the component given by {@code component} if it is not already enabled. Otherwise,
	 * does nothing. Explicitly disabled components are enabled without further checks.
	 *
	 * @param pm The package manager.
	 * @param component The component to enable.
	 * @param flags Not used; the component is always enabled with {@link PackageManager#DONT_KILL_APP}.
	 */
	public static void enableComponent(PackageManager pm, ComponentName component,
		int flags) {
		int enabledSetting = pm.getComponentEnabledSetting(component);
		if (enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
			// Already enabled.
			return;
		}

		if (enabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
			// In the default state, check whether the manifest already enables the component.
			String packageName = component.getPackageName();
			String name = component.getClassName();
			try {
				PackageInfo packageInfo = pm
					.getPackageInfo(packageName, 516);

				ComponentInfo[][] components = new ComponentInfo[][]{
					packageInfo.activities,
					packageInfo.services,
					packageInfo.providers
				};

				ComponentInfo match = null;
				search:
				for (ComponentInfo[] info
					: components) {
					if (info != null) {
						for (ComponentInfo componentInfo : info) {
							if (componentInfo.name.equals(name)) {
								match = componentInfo;
								break search;
							}
						}
					}
				}

				if (match != null && match.isEnabled()) {
					// Already enabled.
					return;
				}

			} catch (PackageManager.NameNotFoundException ignored) {
			}
		}


		pm.setComponentEnabledSetting(component,
			PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
}
