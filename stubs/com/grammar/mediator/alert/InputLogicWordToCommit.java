/*
 * Stand-in for InputLogicWordToCommit of the grammar input-method mediator SDK, which no registry
 * serves: the kinds of word an input method commits. The app's grammar alerts commit as ALERT.
 */
package com.grammar.mediator.alert;

public class InputLogicWordToCommit {
    public enum WordCommitType {
        ALERT
    }
}
