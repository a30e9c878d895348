/*
 * Event carrying a grammar-check result: an int status, the GrammarNew result, a source string and
 * whether correction is needed. Each getter returns whatever was last set. status starts at 0, and
 * the result and source start at null.
 */
package com.lormetia.lib.base.eventBus;

import androidx.annotation.Keep;

import com.lormetia.translate.ui.grammar.bean.GrammarNew;

@Keep
public final class GrammarEvent {
    private int status;
    private GrammarNew grammarResult;
    private String grammarSource;
    private boolean needGrammarCorrection;

    /**
     * needGrammarCorrection defaults to true, so a receiver reads it as wanted unless a sender
     * clears it.
     */
    public GrammarEvent () {
        this.needGrammarCorrection = true;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int i) {
        status = i;
    }

    public final GrammarNew getGrammarResult() {
        return grammarResult;
    }

    public final void setGrammarResult(GrammarNew grammar) {
        grammarResult = grammar;
    }

    public final String getGrammarSource() {
        return grammarSource;
    }

    public final void setGrammarSource(String source) {
        grammarSource = source;
    }

    public final boolean getNeedGrammarCorrection() {
        return needGrammarCorrection;
    }

    public final void setNeedGrammarCorrection(boolean value) {
        needGrammarCorrection = value;
    }
}
