package u;

import androidx.constraintlayout.core.ArrayRow;

/** A row of the linear system (constraintlayout-core's ArrayRow); d_2.c adds it. */
public final class b_2 {
    public final ArrayRow row;
    /** The row's variables and their weights. */
    public final a_2 d;

    public b_2(ArrayRow row) {
        this.row = row;
        this.d = new a_2();
    }

    /** The variables of the row (ArrayRow.variables). */
    public final class a_2 {
        /** Puts variable into the row with the given weight. */
        public void j(i_2 variable, float value) {
            row.variables.put(variable.variable, value);
        }
    }
}
