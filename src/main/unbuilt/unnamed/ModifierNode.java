/*
 * Declares no members of its own; it only extends DelegatableModifierNode.
 */
package unnamed;

public  interface ModifierNode extends DelegatableModifierNode {

}
