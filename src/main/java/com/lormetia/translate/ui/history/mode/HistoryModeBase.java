/*
 * Base for history modes that keeps an optional LiveData emitter: observeState attaches or
 * replaces it, refresh pushes a true Event into it, and destroy detaches it so later refresh calls
 * post nothing.
 */
package com.lormetia.translate.ui.history.mode;

import androidx.lifecycle.MutableLiveData;

import unnamed.Event;
import unnamed.HistoryMode;
import unnamed.ListUpdater;
import unnamed.Logger2;

public abstract class HistoryModeBase implements HistoryMode {

    public MutableLiveData<Event<Boolean>> refreshEmitter;

    @Override
    public void destroy() {
        observeState(null);
    }

    @Override
    public void pause() {
        HistoryMode.super.pause();
    }

    @Override
    public void observeState(MutableLiveData<Event<Boolean>> refreshEmitter) {
        this.refreshEmitter = refreshEmitter;
    }

    public final void refresh() {
        Logger2.d("BOBO_DEBUG", "refresh " + this);
        // The field is read once into a local, so the null check and the post use the same
        // emitter.
        MutableLiveData<Event<Boolean>> refreshEmitter = this.refreshEmitter;
        if (refreshEmitter != null) {
            ListUpdater.setValue(refreshEmitter, new Event<>(true));
        }
    }
}
