package w;

/** A widget that holds others (constraintlayout-core's ConstraintWidgetContainer): their W. */
public class e_2 extends d_2 {
}
