/*
 * Keeps its own record of the text watchers added to it, so that clearTextChangedListeners can
 * detach all of them in one call. It also combines two focus listeners, an external one set
 * through setOnFocusChangeListener and a second one set through setSelfOnFocusChangeListener. The
 * view registers itself as the single platform focus listener while either of them is non-null.
 * Focus events then reach the self listener first and the external one second.
 */
package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

public class ExtendedEditText extends EditText implements View.OnFocusChangeListener {
    /**
     * Created lazily by the first addTextChangedListener and set back to null by
     * clearTextChangedListeners; kept in insertion order, and a watcher added twice appears twice.
     */
    private ArrayList<TextWatcher> mListeners = null;

    private OnFocusChangeListener mOnFocusChangeListener = null;
    private OnFocusChangeListener mSelfOnFocusChangeListener = null;
    /**
     * True while this view is registered with the platform as its own focus listener, so
     * registration happens once however many times either setter is called.
     */
    private boolean mHasRegisterFocusChangeListener = false;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (mListeners == null) {
            mListeners = new ArrayList<TextWatcher>();
        }
        mListeners.add(watcher);
        // The platform registration is what delivers text events; the list is only a record used
        // for bulk removal.
        super.addTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (mListeners != null) {
            for (TextWatcher watcher : mListeners) {
                // Calls super rather than the override, because the override would remove entries
                // from mListeners during this for-each loop.
                super.removeTextChangedListener(watcher);
            }
            mListeners.clear();
            mListeners = null;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mSelfOnFocusChangeListener != null) {
            mSelfOnFocusChangeListener.onFocusChange(v, hasFocus);
        }

        // The external listener always runs after the self listener for the same event.
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            // indexOf removes only the first matching entry, so a watcher added twice leaves one
            // record behind after a single removal.
            int i = mListeners.indexOf(watcher);

            if (i >= 0) {
                mListeners.remove(i);
            }
        }
        // Runs even when the watcher was never recorded, so platform removal does not depend on
        // the list.
        super.removeTextChangedListener(watcher);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Registers on the first non-null listener, and unregisters only when both listeners end
        // up null; for example, with a self listener set, passing null here keeps the
        // registration.
        if (!mHasRegisterFocusChangeListener && listener != null) {
            mHasRegisterFocusChangeListener = true;
            super.setOnFocusChangeListener(this);
        } else if ((listener == null) && (mSelfOnFocusChangeListener == null) && mHasRegisterFocusChangeListener) {
            mHasRegisterFocusChangeListener = false;
            super.setOnFocusChangeListener(null);
        }
        // Stored in every branch, so onFocusChange always forwards to the latest value, including
        // null.
        mOnFocusChangeListener = listener;
    }

    public void setSelfOnFocusChangeListener(OnFocusChangeListener listener) {
        // Mirror of setOnFocusChangeListener with the roles of the two listeners swapped.
        if (!mHasRegisterFocusChangeListener && listener != null) {
            mHasRegisterFocusChangeListener = true;
            super.setOnFocusChangeListener(this);
        } else if ((listener == null) && (mOnFocusChangeListener == null) && mHasRegisterFocusChangeListener) {
            mHasRegisterFocusChangeListener = false;
            super.setOnFocusChangeListener(null);
        }
        mSelfOnFocusChangeListener = listener;
    }
}
