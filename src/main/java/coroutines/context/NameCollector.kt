package coroutines.context

import nc.g1_2
import zb.f_2.b_2

// Updates each thread context element and records its previous state
internal val NameCollector: (ThreadState, b_2) -> ThreadState = { state, element ->
    if (element is g1_2<*>) {
        element as g1_2<Any?>
        val value = element.d(state.context)
        val index = state.index
        // Values and elements share one index, so restore pairs each element with its own previous
        // value.
        state.values[index] = value
        state.index = index + 1
        state.elements[index] = element
    }
    state
}
