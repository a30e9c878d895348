/*
 * Closed set of four singleton states under BaseState.
 */
package unnamed

sealed class SerialKind : BaseState()
{
    object StateOne : SerialKind()

    object StateTwo : SerialKind()

    object StateThree : SerialKind()

    object StateFour : SerialKind()
}
