package h4

/**
 * A named marker object, compared by identity (as kotlinx.coroutines' internal Symbol, which code
 * outside that library cannot reach). [id] is the kind number its caller passes.
 */
class e_2(@JvmField val id: Int, @JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
