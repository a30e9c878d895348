/*
 * Tracks an integer state for one camera session and notifies registered StateListener2 listeners
 * on every change, with Integer.MAX_VALUE meaning released. attach registers the handler as an
 * action on the session. It takes the session at once if the session already has a last result,
 * otherwise on the next onCaptureStarted. Reaching the released state through setState removes the
 * action and calls onDetached. detach first calls onAborted when the handler was not yet released.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.List;

public abstract class CameraStateHandler implements CaptureListener
{
    public int state;
    public CameraSession session;
    public boolean attachPending;
    /**
     * Kept free of duplicates by addListener. Removing a listener that is not in the list has no
     * effect.
     */
    public final List<StateListener2> listeners = new ArrayList<>();

    public void onAborted(CameraSession session)
    {
    }

    public void onDetached(CameraSession session)
    {
    }

    @Override
    public void onCaptureStarted(CameraSession session, CaptureRequest request)
    {
        // Deferred attach: when attach found no prior result, the first capture to start
        // afterwards supplies the session.
        if (attachPending)
        {
            setSession(session);
            attachPending = false;
        }
    }

    @Override
    public void onCaptureProgressed(CameraSession session, CaptureRequest request,
            CaptureResult result)
    {

    }

    @Override
    public void onCaptureCompleted(CameraSession session, CaptureRequest request,
            TotalCaptureResult result)
    {
    }

    @Override
    public final void attach(CameraSession session)
    {
        this.session = session;
        session.addAction(this);

        if (session.getLastResult(this) != null)
        {
            setSession(session);
        }
        else
        {
            attachPending = true;
        }
    }

    @Override
    public void removeListener(StateListener2 listener)
    {
        listeners.remove(listener);
    }

    @Override
    public void addListener(StateListener2 listener)
    {
        // A new listener is told the current state right away, so it need not wait for the next
        // change. Adding the same listener again does nothing.
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
            listener.onStateChanged(this, state);
        }
    }

    public final void setState(int newState)
    {
        // An unchanged value notifies no one, so setting MAX_VALUE twice detaches only once.
        if (newState == state) return;

        state = newState;

        for (StateListener2 listener : listeners) listener.onStateChanged(this, state);

        if (state == Integer.MAX_VALUE && session != null)
        {
            session.removeAction(this);
            onDetached(session);
        }
    }

    public final int getState()
    {
        return state;
    }

    @Override
    public final void detach(CameraSession session)
    {
        session.removeAction(this);
        if (!isReleased())
        {
            onAborted(session);
            setState(Integer.MAX_VALUE);
        }
        attachPending = false;
    }

    public void setSession(CameraSession session)
    {
        this.session = session;
    }

    public CameraSession getSession()
    {
        return session;
    }

    public boolean isReleased()
    {
        return state == Integer.MAX_VALUE;
    }

    public <T> T getOrDefault(CameraCharacteristics.Key<T> key, T defaultValue)
    {
        // Needs session to be set first. A key missing from the characteristics yields
        // defaultValue.
        T value = session.getCharacteristics(this).get(key);

        return value == null ? defaultValue : value;
    }

}
