/*
 * Builds a horizontal chain from the elements in O and registers with the State as a
 * State.Helper.HORIZONTAL_CHAIN helper. apply makes two passes. The first pass calls uu on M.ud of
 * every element. The second pass links neighbours in list order, attaches the first and last
 * elements to outside targets, and applies per-element weights. The first element then receives Q
 * and a code for the style in W.
 */
package unnamed;

import androidx.constraintlayout.core.state.ConstraintReference;
import androidx.constraintlayout.core.state.State;

/**
 * Manages horizontal chain constraints
 */
public class HorizontalChain extends ChainReference {
    public HorizontalChain(State state) {
        super(state, State.Helper.HORIZONTAL_CHAIN);
    }

    @Override
    public void apply() {
        for (Object element: O) {
            M.ud(element).uu();
        }
        ConstraintReference previous = null;
        ConstraintReference first = null;
        // With elements A, B and C, A becomes first and is attached to the first non-null of o, p,
        // k and l, falling back to State.uk. B and C are each tied both ways to the element before
        // them. C, left in previous, is handled after the loop.
        for (Object element: O) {
            ConstraintReference current = M.ud(element);
            if (first == null) {
                if (o != null) {
                    current.I(o)
                            .j(um)
                            .l(us);
                } else if (p != null) {
                    current.H(p)
                            .j(um)
                            .l(us);
                } else {
                    if (k != null) {
                        current.I(k)
                                .j(uk)
                                .l(uq);
                    } else if (l != null) {
                        current.H(l)
                                .j(uk)
                                .l(uq);
                    } else {
                        String key = current.getKey().toString();
                        current.I(State.uk)
                                .k(b0(key))
                                .m(a0(key));
                    }
                }
                first = current;
            }
            // Links are set in both directions for each adjacent pair, so a one-element list gets
            // no pair links and is attached only at its two ends.
            if (previous != null) {
                String key = previous.getKey().toString();
                String key2 = current.getKey().toString();
                previous.a(current.getKey())
                        .k(Z(key))
                        .m(Y(key));
                current.H(previous.getKey())
                        .k(b0(key2))
                        .m(a0(key2));
            }
            float weight = c0(element.toString());
            // A value of -1 from c0 means this element gets no weight.
            if (weight != -1) {
                current.A(weight);
            }
            previous = current;
        }
        // Mirrors the first-element case for the last element, checking q, r, m and n in that
        // order before State.uk. With an empty O, both previous and first stay null and apply does
        // nothing.
        if (previous != null) {
            if (q != null) {
                previous.a(q)
                        .j(un)
                        .l(ut);
            } else if (r != null) {
                previous.uz(r)
                        .j(un)
                        .l(ut);
            } else {
                if (m != null) {
                    previous.a(m)
                            .j(ul)
                            .l(ur);
                } else if (n != null) {
                    previous.uz(n)
                            .j(ul)
                            .l(ur);
                } else {
                    String key = previous.getKey().toString();
                    previous.uz(State.uk)
                            .k(Z(key))
                            .m(Y(key));
                }
            }
        }

        if (first != null) {
            // f is called only when Q differs from 0.5f.
            if (Q != 0.5f) {
                first.f(Q);
            }
            // SPREAD, SPREAD_INSIDE and PACKED map to 0, 1 and 2. Any other value of W leaves the
            // first element unchanged.
            switch (W) {
                case SPREAD: {
                    first.z(0);
                    break;
                }
                case SPREAD_INSIDE: {
                    first.z(1);
                    break;
                }
                case PACKED: {
                    first.z(2);
                    break;
                }
            }
        }
    }

}
