/*
 * Abstract subclass of BasePopup that declares no members of its own.
 */
package unnamed;

public abstract class BaseTipPopup extends BasePopup {
}
