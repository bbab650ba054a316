package coroutines.context

import nc.g1_2
import h4.e_2

internal val NO_THREAD_ELEMENTS = e_2(9, "NO_THREAD_ELEMENTS")

internal fun updateThreadContext(context: zb.f_2, oldState: Any?): Any? {
    var oldState = oldState
    // A null state is replaced by a fold giving 0, the single element, or a count.
    if (oldState == null) oldState = context.p(0,
        CountAccumulator)!!
    // With no elements, the marker lets restore return at once.
    if (oldState == 0) return NO_THREAD_ELEMENTS
    if (oldState is Int) {
        return context.p(ThreadState(context, oldState), NameCollector)
    } else {
        oldState as g1_2<Any?>
        return oldState.d(context)
    }
}

internal fun restoreThreadContext(context: zb.f_2, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // Restore in reverse order of the update
        var i: Int = oldState.elements.size - 1
        while (i >= 0) {
            val element: g1_2<Any?> = oldState.elements.get(i)!!
            element.x(oldState.values.get(i))
            i--
        }
    } else {
        // Single-element case: the element is found again and given the state it returned.
        val element = context.p(null, ElementFinder)
        (element as g1_2<Any?>).x(oldState)
    }
}
