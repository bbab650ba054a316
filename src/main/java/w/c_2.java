package w;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;

/**
 * One side of a widget (constraintlayout-core's ConstraintAnchor, which the linear system u.d_2
 * makes its variables for). c is set once a final position has been given with l.
 */
public class c_2 extends ConstraintAnchor {
    public boolean c;

    public c_2(a_2 type) {
        super(null, ConstraintAnchor.Type.valueOf(type.name()));
    }

    /** The final position, 0 while none is set. */
    public int d() {
        return getFinalValue();
    }

    /** Sets the final position and marks it set. */
    public void l(int value) {
        setFinalValue(value);
        this.c = true;
    }

    /** The side an anchor is on, in ConstraintAnchor.Type's order. */
    public enum a_2 {
        NONE, LEFT, TOP, RIGHT, BOTTOM
    }
}
