package u;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;

/**
 * The linear system the widgets of package w add their constraints to: constraintlayout-core's
 * LinearSystem, whose variables come back wrapped as i_2 and rows as b_2. Solve with minimize().
 */
public class d_2 extends LinearSystem {

    /** The solved position of an anchor (a w.c_2), rounded; 0 before it has a variable. */
    public static int n(Object anchor) {
        SolverVariable variable = ((ConstraintAnchor) anchor).getSolverVariable();
        if (variable != null) {
            return (int) (variable.computedValue + 0.5f);
        }
        return 0;
    }

    /** The variable of an anchor (a w.c_2), created on first use. */
    public i_2 k(Object anchor) {
        return new i_2(createObjectVariable(anchor));
    }

    /** variable = value. */
    public void d(i_2 variable, int value) {
        addEquality(variable.variable, value);
    }

    /** a = b + margin, with the given strength. */
    public void e(i_2 a, i_2 b, int margin, int strength) {
        addEquality(a.variable, b.variable, margin, strength);
    }

    /** a >= b + margin, with the given strength. */
    public void f(i_2 a, i_2 b, int margin, int strength) {
        addGreaterThan(a.variable, b.variable, margin, strength);
    }

    /** A new empty row, to be filled and then added with c. */
    public b_2 l() {
        return new b_2(createRow());
    }

    /** Adds the row as a constraint (an equation equal to 0). */
    public void c(b_2 row) {
        addConstraint(row.row);
    }
}
