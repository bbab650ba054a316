/*
 * Stand-in for com.gu:option's Option (the Guardian's option library, a runtime dependency of the
 * directory chooser, net.rdrei.android.dirchooser 3.2, that Maven Central does not serve): a value
 * that is there (some) or not (none), with the calls the chooser makes: some, none, option (none
 * for null), get (fails on none) and foreach (runs the function on the value, if there is one).
 */
package com.gu.option;

import java.util.NoSuchElementException;

public class Option<A> {
    private static final Option<Object> NONE = new Option<>(null);

    private final A value;

    private Option(A value) {
        this.value = value;
    }

    public static <A> Option<A> some(A value) {
        if (value == null) {
            throw new NullPointerException("some(null)");
        }
        return new Option<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <A> Option<A> none() {
        return (Option<A>) NONE;
    }

    public static <A> Option<A> option(A value) {
        return value == null ? Option.<A>none() : some(value);
    }

    public A get() {
        if (value == null) {
            throw new NoSuchElementException("none.get");
        }
        return value;
    }

    public void foreach(UnitFunction<A> function) {
        if (value != null) {
            function.apply(value);
        }
    }
}
