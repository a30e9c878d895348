/*
 * Makes request or source converters, each given an isJsonApi flag.
 */
package unnamed;

public interface ConverterFactory {
    RequestConverter createFromRequest(RequestInput request, boolean isJsonApi);
    SourceConverter createFromSource(SourceInput source, boolean isJsonApi);
}
