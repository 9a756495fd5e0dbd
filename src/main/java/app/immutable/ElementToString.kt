/*
 * Turns one element into text for joinToString. Where an element refers to its own container it
 * writes "(this Collection)" or "(this Map)" instead, so printing a collection that contains
 * itself cannot recurse endlessly.
 */
package app.immutable

class ElementToString(
    private val owner: Any,
    private val kind: Int,
) : Function1<Any?, CharSequence> {

    override fun invoke(input: Any?): CharSequence {
        if (kind != 0) {
            val entry = input as Map.Entry<*, *>
            val mapRef = owner as ReadOnlyMap<*, *>
            val sb = StringBuilder()
            val key = entry.key
            sb.append(if (key === mapRef) "(this Map)" else key.toString())
            sb.append('=')
            val value = entry.value
            sb.append(if (value === mapRef) "(this Map)" else value.toString())
            return sb.toString()
        }

        val item = input
        val collRef = owner as ReadOnlyCollection<*>
        // A null item prints as "null" through Kotlin's toString on Any?.
        return if (item === collRef) "(this Collection)" else item.toString()
    }
}
