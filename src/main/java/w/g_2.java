package w;

/**
 * Single-anchor widget placed by t0 (offset from begin), u0 (offset from end) or s0 (fraction).
 * The value -1 marks each one unset.
 */
public final class g_2 extends d_2 {

    public boolean x0;
    public float s0 = -1.0f;
    public int t0 = -1;
    public int u0 = -1;
    public c_2 v0 = L;
    public int w0;

    /**
     * Starts with w0 0 and v0 = L. v0 is the only entry in T and fills every slot of S.
     */
    public g_2() {
        this.w0 = 0;
        T.clear();
        T.add(v0);
        int length = this.S.length;
        for (int i = 0; i < length; i++) {
            this.S[i] = this.v0;
        }
    }

    @Override
    public final void Q(u.d_2 system, boolean optimize) {
        if (this.W == null) {
            return;
        }
        // The solved position goes to b0 when w0 is 1 and to c0 otherwise. The other size follows
        // the parent.
        int position = u.d_2.n(this.v0);
        if (this.w0 == 1) {
            this.b0 = position;
            this.c0 = 0;
            L(this.W.l());
            O(0);
        } else {
            this.b0 = 0;
            this.c0 = position;
            O(this.W.r());
            L(0);
        }
    }

    /**
     * Fixes the anchor and sets x0, so the next c call pins this value once instead of using the
     * offsets.
     */
    public final void R(int position) {
        this.v0.l(position);
        this.x0 = true;
    }

    public final void S(int orientation) {
        // The same orientation returns early, so T and S are not rebuilt.
        if (this.w0 == orientation) {
            return;
        }
        this.w0 = orientation;
        this.T.clear();
        // w0 1 takes K, otherwise L. Afterwards T and every slot of S hold only the new v0.
        if (this.w0 == 1) {
            this.v0 = this.K;
        } else {
            this.v0 = this.L;
        }
        this.T.add(this.v0);
        int length = this.S.length;
        for (int i = 0; i < length; i++) {
            this.S[i] = this.v0;
        }
    }

    @Override
    public final void c(u.d_2 system, boolean optimize) {
        d_2 parent = (e_2) this.W;
        if (parent == null) {
            return;
        }
        c_2 begin = parent.j(c_2.a_2.LEFT);
        c_2 end = parent.j(c_2.a_2.RIGHT);
        d_2 container = this.W;
        boolean parentWrapContent = container != null && container.V[0] == 2;
        // Orientation 0 uses the parent's TOP/BOTTOM and V[1]. Otherwise it uses LEFT/RIGHT and
        // V[0], each compared with 2.
        if (this.w0 == 0) {
            begin = parent.j(c_2.a_2.TOP);
            end = parent.j(c_2.a_2.BOTTOM);
            container = this.W;
            parentWrapContent = container != null && container.V[1] == 2;
        }
        // A resolved anchor with x0 set pins its current value, skips the offset rules and clears
        // x0, so this happens once per R call.
        if (this.x0) {
            c_2 anchor = this.v0;
            if (anchor.c) {
                u.i_2 guide = system.k(anchor);
                system.d(guide, this.v0.d());
                if (this.t0 != -1) {
                    if (parentWrapContent) {
                        system.f(system.k(end), guide, 0, 5);
                    }
                } else if (this.u0 != -1 && parentWrapContent) {
                    u.i_2 endVariable = system.k(end);
                    system.f(guide, system.k(begin), 0, 5);
                    system.f(endVariable, guide, 0, 5);
                }
                this.x0 = false;
                return;
            }
        }
        // Precedence is t0, then u0, then s0. Only the first one that is set adds a constraint.
        if (this.t0 != -1) {
            u.i_2 guide = system.k(this.v0);
            system.e(guide, system.k(begin), this.t0, 8);
            if (parentWrapContent) {
                system.f(system.k(end), guide, 0, 5);
            }
        } else if (this.u0 != -1) {
            u.i_2 guide = system.k(this.v0);
            u.i_2 endVariable = system.k(end);
            // The offset is negated so u0 is measured back from end rather than forward.
            system.e(guide, endVariable, -this.u0, 8);
            if (parentWrapContent) {
                system.f(guide, system.k(begin), 0, 5);
                system.f(endVariable, guide, 0, 5);
            }
        } else if (this.s0 != -1.0f) {
            u.i_2 guide = system.k(this.v0);
            u.i_2 endVariable = system.k(end);
            float percent = this.s0;
            // The row weights guide by -1 and end by s0.
            u.b_2 row = system.l();
            row.d.j(guide, -1.0f);
            row.d.j(endVariable, percent);
            system.c(row);
        }
    }

    // Only the sides matching the orientation expose the guideline's own anchor
    @Override
    public final c_2 j(c_2.a_2 type) {
        // Ordinals 1 and 3 answer only when w0 is 1, and ordinals 2 and 4 only when w0 is 0.
        switch (type.ordinal()) {
            case 1:
            case 3:
                return this.w0 == 1 ? this.v0 : null;
            case 2:
            case 4:
                return this.w0 == 0 ? this.v0 : null;
            default:
                return null;
        }
    }

    /**
     * B and C both report x0, which is true only between R and the next c call.
     */
    @Override
    public final boolean B() {
        return this.x0;
    }

    @Override
    public final boolean C() {
        return this.x0;
    }

    @Override
    public final boolean d() {
        return true;
    }
}
