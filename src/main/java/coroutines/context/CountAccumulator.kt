package coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Yields 0 for no elements, the element itself for one, otherwise their count
internal val CountAccumulator: (Any?, CoroutineContext.Element) -> Any? = { count, element ->
    if (element is ThreadContextElement<*>) {
        (count as? Int ?: 1).let {
            // A held single element counts as 1, so a second one yields 2.
            if (it == 0) element else it + 1
        }
    } else count
}
