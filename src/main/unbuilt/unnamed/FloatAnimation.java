/*
 * k80 subclass for Float values; its ua hook wraps the inherited ua field in a new v14 on each
 * call.
 */
package unnamed;

import java.util.List;

public class FloatAnimation extends k80<Float, Float> {
    public FloatAnimation(List<oj6<Float>> list) {
        super(list);
    }

    @Override
    public v14 ua() {
        return new v14(ua);
    }
}
