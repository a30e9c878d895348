/*
 * Keeps a rating bar's rating, animation play count and animation-playing flag across view state
 * save and restore. The public constructor wraps the parent view state for saving, and the setters
 * fill it in. writeToParcel appends the three values after the parent state. CREATOR rebuilds the
 * object through the private Parcel constructor.
 */
package com.cylerex.rate.ratebar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {

    private int animationPlayCount;
    private boolean animationPlaying;

    private float rating;


    /**
     * Reads the fields back as float, int, byte, the same order writeToParcel writes them. Any
     * other order would misread the parcel.
     */
    private SavedState(Parcel parcel) {
        super(parcel);

        rating = parcel.readFloat();
        animationPlayCount = parcel.readInt();
        // The flag travels as one byte, where 1 means playing and 0 means stopped.
        animationPlaying = parcel.readByte() != 0;
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }

    public int getAnimationPlayCount() {
        return animationPlayCount;
    }

    public float getRating() {
        return rating;
    }

    public boolean isAnimationPlaying() {
        return animationPlaying;
    }

    public void setAnimationPlayCount(int animationPlayCount) {
        this.animationPlayCount = animationPlayCount;
    }

    public void setAnimationPlaying(boolean animationPlaying) {
        this.animationPlaying = animationPlaying;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeFloat(rating);
        out.writeInt(animationPlayCount);
        out.writeByte((byte) (animationPlaying ? 1 : 0));
    }

    public static final Parcelable.Creator<SavedState> CREATOR
            = new Parcelable.Creator<SavedState>() {

        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
