/*
 * Converts a JSONObject into an Android Bundle. Nested objects are converted recursively, and
 * every other value is written with the typed put call that matches its kind. A static table,
 * keyed by each value's runtime class, supplies a numeric kind, and toBundle branches on that
 * kind. The table is filled once in the object's init block, before any conversion can run. JSON
 * nulls are dropped, arrays may hold only strings, and any other type aborts the whole conversion
 * with IllegalArgumentException.
 */
package app.delegate

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

object JsonBundleConverter {
    @JvmField
    val typeHandlers: HashMap<Class<*>, PanelClickListener> = HashMap()

    init {
        // Boxed classes are the keys because JSONObject.get returns boxed values, whose javaClass
        // is java.lang.Integer and not the primitive int.
        typeHandlers[Boolean::class.javaObjectType] = PanelClickListener(0)
        typeHandlers[Int::class.javaObjectType] = PanelClickListener(1)
        typeHandlers[Long::class.javaObjectType] = PanelClickListener(2)
        typeHandlers[Double::class.javaObjectType] = PanelClickListener(3)
        typeHandlers[String::class.java] = PanelClickListener(4)
        typeHandlers[Array<String>::class.java] = PanelClickListener(5)
        typeHandlers[JSONArray::class.java] = PanelClickListener(6)
    }

    @JvmStatic
    fun toBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            val value = jsonObject.get(key)
            // JSONObject.NULL entries are skipped, so a key holding null is absent from the bundle
            // instead of being stored as null.
            if (value !== JSONObject.NULL) {
                if (value is JSONObject) {
                    bundle.putBundle(key, toBundle(value))
                } else {
                    // For example, the value 42 has class Integer, which gives kind 1 and leads to
                    // putInt.
                    val panelClickListener = typeHandlers[value.javaClass]
                    if (panelClickListener != null) {
                        val kind = panelClickListener.kind
                        if (kind == 0) {
                            bundle.putBoolean(key, value as Boolean)
                        } else if (kind == 1) {
                            bundle.putInt(key, value as Int)
                        } else if (kind == 2) {
                            bundle.putLong(key, value as Long)
                        } else if (kind == 3) {
                            bundle.putDouble(key, value as Double)
                        } else if (kind == 4) {
                            bundle.putString(key, value as String?)
                        } else if (kind == 5) {
                            // String[] has a table entry, but its kind is rejected here instead of
                            // being stored.
                            throw IllegalArgumentException("Unexpected type from JSON")
                        } else {
                            val array = value as JSONArray
                            val list = ArrayList<String>()
                            // An empty JSON array still puts an empty string list, so the key
                            // remains present in the bundle.
                            if (array.length() == 0) {
                                bundle.putStringArrayList(key, list)
                            } else {
                                var index = 0
                                while (index < array.length()) {
                                    val element = array.get(index)
                                    // One non-string element aborts the whole conversion. For
                                    // example, ["a", 1] throws an exception naming
                                    // java.lang.Integer, and the partly built bundle is discarded.
                                    if (element !is String) {
                                        throw IllegalArgumentException(
                                            "Unexpected type in an array: ${element.javaClass}"
                                        )
                                    }
                                    list.add(element)
                                    index++
                                }
                                bundle.putStringArrayList(key, list)
                            }
                        }
                    } else {
                        throw IllegalArgumentException("Unsupported type: ${value.javaClass}")
                    }
                }
            }
        }
        return bundle
    }
}
