package com.fenrivio.textrecognize;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface HiTextBase {

    List<Point> getHitPoints();

    String getLanguageCode();

    List<Point> getPoints();

    Rect getRect();

    String getText();

    String getTextColorHex();

    String getTranslation();

    /**
     * The only mutator; every other member is read-only.
     */
    void setTranslation(String translation);
}
