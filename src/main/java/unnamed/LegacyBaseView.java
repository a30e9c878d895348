/*
 * Declares an empty, deprecated abstract class with no members or behaviour.
 */
package unnamed;

@Deprecated
public abstract class LegacyBaseView {}
