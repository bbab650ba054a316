package coroutines.context

/**
 * A named marker object, compared by identity (as kotlinx.coroutines' internal Symbol, which code
 * outside that library cannot reach). [id] is the kind number its caller passes.
 */
class Symbol(id: Int, private val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
