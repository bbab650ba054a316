package coroutines.context

import nc.g1_2
import zb.f_2.b_2

// Yields 0 for no elements, the element itself for one, otherwise their count
internal val CountAccumulator: (Any?, b_2) -> Any? = { count, element ->
    if (element is g1_2<*>) {
        (count as? Int ?: 1).let {
            // A held single element counts as 1, so a second one yields 2.
            if (it == 0) element else it + 1
        }
    } else count
}
