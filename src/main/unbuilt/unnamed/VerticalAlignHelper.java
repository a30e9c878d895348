package unnamed;

import androidx.constraintlayout.core.state.ConstraintReference;
import androidx.constraintlayout.core.state.HelperReference;
import androidx.constraintlayout.core.state.State;

public class VerticalAlignHelper extends HelperReference {

    public float bias = 0.5f;

    public VerticalAlignHelper(State state) {
        super(state, State.Helper.ALIGN_VERTICALLY);
    }

    @Override
    public void apply() {
        for (Object o : this.O) {
            ConstraintReference c = M.ud(o);
            c.uu();
            if (this.o != null) {
                c.I(this.o);
            } else if (this.p != null) {
                c.H(this.p);
            } else {
                c.I(State.uk);
            }
            if (this.q != null) {
                c.a(this.q);
            } else if (this.r != null) {
                c.uz(this.r);
            } else {
                c.uz(State.uk);
            }
            // The default bias of 0.5 is skipped, so f is called only for another value such as
            // 0.3.
            float f = bias;
            if (0.5f != f) {
                c.f(f);
            }
        }
    }

}
