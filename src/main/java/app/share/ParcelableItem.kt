/*
 * An abstract Parcelable base that rebuilds its fields from a Parcel in the same order
 * writeToParcel writes them: uri, string list, three strings, then item data.
 */
package app.share

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Collections

abstract class ParcelableItem : Parcelable {
    val uri: Uri?
    val stringList: MutableList<String>?
    val title: String?
    val subtitle: String?
    val note: String?
    val data: ItemData

    constructor(parcel: Parcel) {
        uri = parcel.readParcelable(Uri::class.java.classLoader)
        val list = mutableListOf<String>()
        parcel.readStringList(list)
        // An empty list and a missing list both come back as null.
        stringList = if (list.isEmpty()) null else Collections.unmodifiableList(list)
        title = parcel.readString()
        subtitle = parcel.readString()
        note = parcel.readString()
        val builder = ItemBuilder()
        val item = parcel.readParcelable<ItemData>(ItemData::class.java.classLoader)
        // Only value is carried over; with no parceled item, the builder keeps its defaults.
        if (item != null) {
            builder.value = item.value
        }
        data = ItemData(builder)
    }

    /**
     * The order must match the constructor's reads exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, 0)
        out.writeStringList(stringList)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(note)
        out.writeParcelable(data, 0)
    }
}
