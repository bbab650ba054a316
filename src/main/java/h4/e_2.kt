package h4

/**
 * A named marker object, compared by identity (as kotlinx.coroutines' internal Symbol, which code
 * outside that library cannot reach). [id] is the kind number its caller passes.
 */
class e_2(id: Int, private val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
