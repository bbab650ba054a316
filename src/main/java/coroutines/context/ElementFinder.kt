package coroutines.context

import nc.g1_2
import zb.f_2.b_2

// Finds the first thread context element
internal val ElementFinder: (g1_2<*>?, b_2) -> g1_2<*>? = { found, element ->
    found ?: (element as? g1_2<*>)
}
