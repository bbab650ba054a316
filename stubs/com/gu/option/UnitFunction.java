/*
 * Stand-in for com.gu:option's UnitFunction (the Guardian's option library, a runtime dependency
 * of the directory chooser, net.rdrei.android.dirchooser 3.2, that Maven Central does not serve):
 * a function of one value that returns nothing.
 */
package com.gu.option;

public interface UnitFunction<A> {
    void apply(A value);
}
