/*
 * Folds over a context, calling updateThreadContext on each thread context element and storing the
 * returned previous value and the element at the same index of the shared ThreadState, so they can
 * later be restored in pairs.
 */
package coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Updates each thread context element and records its previous state
internal val StateUpdater: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
    if (element is ThreadContextElement<*>) {
        element as ThreadContextElement<Any?>
        val value = element.updateThreadContext(state.context)
        val index = state.index
        state.values[index] = value
        state.index = index + 1
        state.elements[index] = element
    }
    state
}
