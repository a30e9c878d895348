/*
 * Keeps pager settings in a PagerModel, which an AttributeReader fills from XML attributes.
 * Transformer and callback objects are built from the model's values and passed to callbacks.ub.
 * Before a replacement is made, the previous object of that kind is passed to callbacks.uc.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPagerController {

    public PagerModel pagerModel = new PagerModel();
    public ViewPager2.uk pageTransformer;
    public androidx.viewpager2.widget.uc pageChangeCallback;
    public final AttributeReader attributeParser;
    public final androidx.viewpager2.widget.ub callbacks;

    public ViewPagerController() {
        // The reader keeps the model that exists at construction. If pagerModel is later replaced,
        // readAttributes still writes to this first instance.
        attributeParser = new AttributeReader(pagerModel);
        callbacks = new androidx.viewpager2.widget.ub();
    }

    public void addPageListener(ViewPager2.uk listener) {
        callbacks.ub(listener);
    }

    public void registerPageCallback() {
        // Running unregisterPageCallback first sends any earlier callback to callbacks.uc. The
        // replacement is built from the current page margin.
        unregisterPageCallback();
        pageChangeCallback = new androidx.viewpager2.widget.uc(pagerModel.getPageMargin());
        callbacks.ub(pageChangeCallback);
    }

    public PagerModel getPagerModel() {
        // Recreates the model if the field was set to null, so this getter never returns null.
        if (pagerModel == null) {
            pagerModel = new PagerModel();
        }
        return pagerModel;
    }

    public androidx.viewpager2.widget.ub getCallbacks() {
        return callbacks;
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        attributeParser.read(context, attrs);
    }

    public void removePageTransformer() {
        if (pageTransformer != null) {
            callbacks.uc(pageTransformer);
        }
    }

    public void unregisterPageCallback() {
        if (pageChangeCallback != null) {
            callbacks.uc(pageChangeCallback);
        }
    }

    public void removePageListener(ViewPager2.uk listener) {
        callbacks.uc(listener);
    }

    public void applyTransformer(boolean deep, float gap) {
        // The old transformer goes to callbacks.uc before a new one is made, the same order as
        // registerPageCallback.
        removePageTransformer();
        if (deep) {
            // In deep mode, gap is passed as max, with 0 as min, 1, and a slope of 0. Otherwise
            // gap and the model's page scale go to a SlideTransformer.
            float max = gap;
            float min = 0;
            float slope = 0;
            pageTransformer = new ScaleTransformer(pagerModel.getOrientation(), max, min, 1, slope);
        } else {
            pageTransformer = new SlideTransformer(gap, pagerModel.getPageScale());
        }
        callbacks.ub(pageTransformer);
    }

    public void selectPage(int index) {
        // Only records the index in the model.
        pagerModel.setSelectedPage(index);
    }
}
