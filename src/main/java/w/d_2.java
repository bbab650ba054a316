package w;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A widget of the linear system u.d_2 (constraintlayout-core's ConstraintWidget): K, L, M and N
 * are its left, top, right and bottom anchors, b0 and c0 its solved x and y, W its parent. V holds
 * the horizontal and vertical size behaviours, 2 being wrap content.
 */
public class d_2 {
    public c_2 K = new c_2(c_2.a_2.LEFT);
    public c_2 L = new c_2(c_2.a_2.TOP);
    public c_2 M = new c_2(c_2.a_2.RIGHT);
    public c_2 N = new c_2(c_2.a_2.BOTTOM);
    /** The anchors by position: left, right, top, bottom. */
    public c_2[] S = {K, M, L, N};
    /** The anchors this widget has. */
    public ArrayList<c_2> T = new ArrayList<>(Arrays.asList(K, L, M, N));
    public int[] V = {1, 1};
    public d_2 W;
    public int b0;
    public int c0;
    private int width;
    private int height;

    /** Reads the solved position back from the system (a subclass's part). */
    public void Q(u.d_2 system, boolean optimize) {
    }

    /** Adds the widget's constraints to the system (a subclass's part). */
    public void c(u.d_2 system, boolean optimize) {
    }

    /** The anchor on the given side, or null. */
    public c_2 j(c_2.a_2 type) {
        switch (type) {
            case LEFT:
                return K;
            case TOP:
                return L;
            case RIGHT:
                return M;
            case BOTTOM:
                return N;
            default:
                return null;
        }
    }

    /** Whether the horizontal position is fixed without the solver. */
    public boolean B() {
        return false;
    }

    /** Whether the vertical position is fixed without the solver. */
    public boolean C() {
        return false;
    }

    /** Whether a barrier may use this widget. */
    public boolean d() {
        return true;
    }

    public int l() {
        return this.height;
    }

    public int r() {
        return this.width;
    }

    public void L(int height) {
        this.height = height;
    }

    public void O(int width) {
        this.width = width;
    }
}
