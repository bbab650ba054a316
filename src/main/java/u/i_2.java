package u;

import androidx.constraintlayout.core.SolverVariable;

/** A solver variable, as d_2 hands it out: the constraintlayout-core variable it stands for. */
public final class i_2 {
    public final SolverVariable variable;

    public i_2(SolverVariable variable) {
        this.variable = variable;
    }
}
