/*
 * Lets an object supply a text label through a single getter.
 */
package unnamed;

public interface LanguageLabeled {
    String getLabel();
}
