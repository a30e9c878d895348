/*
 * Binds a bitmap target to an ImageView, and showBitmap sets each received bitmap directly on the
 * view given to the constructor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewBitmapTarget extends ViewTarget2<Bitmap> {
    public ImageViewBitmapTarget(ImageView imageView) {
        super(imageView);
    }

    @Override // unnamed.ViewTarget2
    public void showBitmap(Bitmap bitmap) {
        this.view.setImageBitmap(bitmap);
    }
}
