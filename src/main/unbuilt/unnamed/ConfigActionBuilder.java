/*
 * Wraps a Config.Builder and, in applyTo, builds a config from it and sets that config on the
 * given Settings.Builder.
 */
package unnamed;

public class ConfigActionBuilder extends ConfigAction {
	
	public final Config.Builder builder;
	
	public ConfigActionBuilder(Config.Builder builder) {
		this.builder = builder;
	}
	
	public static ConfigActionBuilder create() {
		return create(Config.newBuilder());
	}
	
	public static ConfigActionBuilder create(Config.Builder builder) {
		return new ConfigActionBuilder(builder);
	}

	@Override
	public void applyTo(Settings.Builder defaults) {
		// Builds at apply time, so edits made to the builder before each applyTo are included.
		defaults.setConfig(builder.build());
	}
	
	/**
	 * Returns the builder of configuration objects.
	 * 
	 * @return The builder of configuration objects.
	 */
	public Config.Builder getBuilder() {
		return builder;
	}

}
