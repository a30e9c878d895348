/*
 * Transition that forwards a finished image result straight to the holder: a success or an error
 * result passes its drawable to the matching callback, and Factory builds one of these for each
 * holder and result pair.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class DispatchingEvent implements ResultTransition {
    public final DrawableHolder view;

    public final ImageResult2 event;

    public DispatchingEvent(DrawableHolder drawableHolder, ImageResult2 imageResult2) {
        view = drawableHolder;
        event = imageResult2;
    }


    @Override
    public void dispatch() {
        ImageResult2 imageResult2 = event;
        if (imageResult2 instanceof SuccessResult) {
            view.onSuccess(((SuccessResult) imageResult2).getDrawable());
        } else if (imageResult2 instanceof ErrorResult) {
            view.onError(((ErrorResult) imageResult2).getDrawable());
        } else {
            // Any other ImageResult2 subtype throws NoWhenBranchMatchedException, so a new result
            // type needs its own branch here.
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Factory implements ResultTransition.Factory {
        @Override
        public boolean equals(Object other) {
            // The factory holds no state, so all Factory instances are equal, and hashing the
            // class keeps hashCode consistent with that.
            return other instanceof Factory;
        }

        @Override
        public int hashCode() {
            return Factory.class.hashCode();
        }

        @Override
        public ResultTransition create(DrawableHolder image, ImageResult2 result) {
            return new DispatchingEvent(image, result);
        }
    }
}
