package w;

import java.util.ArrayList;

/**
 * A widget laid out by the linear system u.d_2 (constraintlayout-core's ConstraintWidget):
 * K, L, M and N are its left, top, right and bottom anchors, b0 and c0 its solved x and y.
 * V holds the horizontal and vertical size behaviours: 1 fixed, 2 wrap content.
 */
public class d_2 {
    public c_2 K = new c_2(c_2.a_2.LEFT);
    public c_2 L = new c_2(c_2.a_2.TOP);
    public c_2 M = new c_2(c_2.a_2.RIGHT);
    public c_2 N = new c_2(c_2.a_2.BOTTOM);
    /** The anchors by position: left, right, top, bottom. */
    public c_2[] S = {K, M, L, N};
    /** The anchors this widget has. */
    public ArrayList<c_2> T = new ArrayList<>();
    public int[] V = {1, 1};
    /** The parent, null for the root. */
    public d_2 W;
    public int b0;
    public int c0;
    private int width;
    private int height;

    public d_2() {
        T.add(K);
        T.add(L);
        T.add(M);
        T.add(N);
    }

    /** Reads the solved position and size back from the system. */
    public void Q(u.d_2 system, boolean optimize) {
        this.b0 = u.d_2.n(K);
        this.c0 = u.d_2.n(L);
        O(u.d_2.n(M) - this.b0);
        L(u.d_2.n(N) - this.c0);
    }

    /** Adds this widget's constraints: its sides at b0 and c0, its size fixed. */
    public void c(u.d_2 system, boolean optimize) {
        u.i_2 left = system.k(K);
        u.i_2 top = system.k(L);
        system.d(left, this.b0);
        system.d(top, this.c0);
        system.e(system.k(M), left, this.width, 8);
        system.e(system.k(N), top, this.height, 8);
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

    /** Whether the horizontal position is already fixed without the solver. */
    public boolean B() {
        return false;
    }

    /** Whether the vertical position is already fixed without the solver. */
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
