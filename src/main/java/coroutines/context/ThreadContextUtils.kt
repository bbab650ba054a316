/*
 * Switches thread-local state in and out around coroutine code: updateThreadContext counts the
 * context's thread context elements and installs them, returning a token that restoreThreadContext
 * later takes to undo them. The token is NO_THREAD_ELEMENTS for none, the single element's own
 * previous state for one, or a ThreadState holding per-element values for several.
 */
package coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal val NO_THREAD_ELEMENTS = Symbol(9, "NO_THREAD_ELEMENTS")

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var oldState = oldState
    if (oldState == null) oldState = context.fold(0,
        CountAccumulator)!!
    if (oldState == 0) return NO_THREAD_ELEMENTS
    if (oldState is Int) {
        return context.fold(ThreadState(context, oldState), StateUpdater)
    } else {
        oldState as ThreadContextElement<Any?>
        return oldState.updateThreadContext(context)
    }
}

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // Restore in reverse order of the update
        var i: Int = oldState.elements.size - 1
        while (i >= 0) {
            val element: ThreadContextElement<Any?> = oldState.elements[i]!!
            element.restoreThreadContext(context, oldState.values[i])
            i--
        }
    } else {
        // A lone element's saved state is not wrapped, so the element is found again by folding
        // the context.
        val element = context.fold(null, ElementFinder)
        (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}
