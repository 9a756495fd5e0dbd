/*
 * Turns the user's saved search filters, read through SearchNavigator, into request strings in
 * three parameter vocabularies: tile and cluster URLs with comma-paired ranges, listing-search
 * queries with named min/max keys, and map queries whose keys buildFilterQuery can parse back.
 * boundsQuery supplies the map's bounding box to several of these builders, and each builder later
 * strips the StartDate parameter that boundsQuery appends, or replaces it. Alongside these
 * builders sit small helpers. They pack two floats into one Long and multiply such pairs, report
 * push-notification analytics, and build HTTP header maps. persistLocales and readLocales share
 * one private XML locale file, and readMetadata locates a metadata table inside a memory-mapped
 * font. The object keeps no state apart from three public mutable strings.
 */
package app.velretor.util

import app.analytics.AnalyticsProvider
import app.analytics.AnalyticsWrapper
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Xml
import android.view.DragEvent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.cards.MetaRecord
import com.velretor.velretor.MainActivity
import com.velretor.velretor.MainActivityOld
import com.google.android.gms.maps.model.VisibleRegion
import dragdrop.DragDropEvent
import app.collections.FontMetadataTable
import utils.NumberUtils
import push.PushMessageUtil
import session.SessionStore
import app.settings.SearchNavigator
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object SearchUtils {
    /**
     * A public static mutable string that starts empty. No method in this object reads or writes
     * it.
     */
    @JvmField
    var emptyValue = ""

    /** The image host's client id and secret of the feedback upload (TaggedReceiver fills them). */
    @JvmField
    var emptyAddress: String = ""

    /**
     * A public static mutable string that starts empty. No method in this object reads or writes
     * it.
     */
    @JvmField
    var clearButton: String = ""

    /**
     * Treats each Long as two floats, with the first in the high 32 bits and the second in the low
     * 32 bits (the same layout packFloats produces), and multiplies them component by component.
     * For example, packFloats(2f, 3f) times packFloats(4f, 0.5f) gives the packed pair (8f, 1.5f).
     */
    @JvmStatic
    fun multiplyPackedFloats(packedA: Long, packedB: Long): Long {
        // The right shift followed by toInt() leaves only the high 32 bits, which are the raw bits
        // of the first float.
        val floatA1 = Float.fromBits((packedA shr 32).toInt())
        val floatB1 = Float.fromBits((packedB shr 32).toInt())
        val product1 = floatA1 * floatB1

        // toInt() on the Long keeps only its low 32 bits, so this reads the second float without
        // needing a mask.
        val floatA2 = Float.fromBits(packedA.toInt())
        val floatB2 = Float.fromBits(packedB.toInt())
        val product2 = floatA2 * floatB2

        val bits1 = product1.toRawBits() // Int bits
        val bits2 = product2.toRawBits() // Int bits

        val high = (bits1.toLong() shl 32)        // high 32 bits come from product1
        // The mask is required because a negative product has its sign bit set, and toLong() would
        // sign-extend it into ones across the upper half. Those ones would overwrite the high
        // float after the or.
        val low = (bits2.toLong() and 0xFFFFFFFFL) // low 32 bits come from product2

        return high or low
    }

    /**
     * Adds a horizontal gap of the given number of dp, for use inside a Row or any other layout.
     */
    @JvmStatic
    @Composable
    fun Space(size: Float) {
        Spacer(Modifier.width(size.dp))
    }

    /**
     * Packs the first float's raw bits into the high half and the second float's into the low
     * half. This is the layout that multiplyPackedFloats and dropPosition also use.
     */
    @JvmStatic
    fun packFloats(first: Float, second: Float): Long {
        val high = first.toRawBits().toLong()
        // Masking the low half stops a negative second float from sign-extending over the first
        // float's bits. For example, -1f has raw bits 0xBF800000, which would otherwise fill the
        // top 32 bits with ones.
        return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
    }

    /**
     * Produces exactly the same bit layout as packFloats for the same arguments.
     */
    @JvmStatic
    fun packFloatPair(first: Float, second: Float): Long {
        val high = first.toRawBits().toLong()
        return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
    }

    /**
     * Adds a vertical gap of the given number of dp, the height counterpart of Space.
     */
    @JvmStatic
    @Composable
    fun SizedSpace(size: Float) {
        Spacer(Modifier.height(size.dp))
    }

    /**
     * Appends the value only if the list does not already contain an equal element, so the list
     * behaves like an insertion-ordered set. A null list is replaced by a new ArrayList, so the
     * caller must keep the returned reference rather than the argument.
     */
    @JvmStatic
    fun <T> addToList(value: T, list: ArrayList<T>?): ArrayList<T> {
        val result = list ?: ArrayList()
        // contains uses equals and scans the whole list, so each call is linear in the list's
        // size.
        if (!result.contains(value)) {
            result.add(value)
        }
        return result
    }

    /**
     * No check enforces min <= max. With min 5 and max 2, a value of 3 returns 5 because the min
     * test runs first. A NaN value fails both comparisons and is returned unchanged.
     */
    @JvmStatic
    fun clampFloat(value: Float, min: Float, max: Float): Float {
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }

    /**
     * Works like clampFloat for Int values. When min > max, the min test wins: for example,
     * clampInt(3, 5, 2) returns 5.
     */
    @JvmStatic
    fun clampInt(value: Int, min: Int, max: Int): Int {
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }

    /**
     * Reduces the four corners of the visible map region to an axis-aligned box. This is needed
     * because a tilted or rotated camera shows a quadrilateral rather than a rectangle. The result
     * starts with '?' and ends with a fixed StartDate parameter. Callers swap the '?' for '&' and
     * either remove the StartDate or replace it.
     */
    @JvmStatic
    fun boundsQuery(center: VisibleRegion): String {
        val farLeft = center.farLeft
        val farRight = center.farRight
        val nearLeft = center.nearLeft
        val nearRight = center.nearRight
        val farLeftLat = farLeft.latitude
        val farLeftLon = farLeft.longitude
        val farRightLat = farRight.latitude
        val farRightLon = farRight.longitude
        val nearLeftLat = nearLeft.latitude
        val nearLeftLon = nearLeft.longitude
        val nearRightLat = nearRight.latitude
        val nearRightLon = nearRight.longitude
        // Latitude and longitude are reduced separately over the same four corners. For example,
        // corner latitudes 55.6, 55.7, 55.61 and 55.69 give MinLat=55.6 and MaxLat=55.7.
        val minLat = NumberUtils.min(farLeftLat, farRightLat, nearLeftLat, nearRightLat)
        val maxLat = NumberUtils.max(farLeftLat, farRightLat, nearLeftLat, nearRightLat)
        // The doubles go through Kotlin's string conversion, which always uses '.' as the decimal
        // separator. buildSearchUrl relies on this when it rewrites the separator.
        return "?MinLat=$minLat&MinLon=${NumberUtils.min(farLeftLon, farRightLon, nearLeftLon, nearRightLon)}&MaxLat=$maxLat" +
            "&MaxLon=${NumberUtils.max(farLeftLon, farRightLon, nearLeftLon, nearRightLon)}&StartDate=1990-05-18T13:17:01"
    }

    /** Base64 encoded SHA1 digests of the app's signing certificates, separated by ':'. */
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        // Only NameNotFoundException and NoSuchAlgorithmException are turned into an empty string.
        // Any other exception, including the NullPointerException from a null signature array,
        // reaches the caller.
        return try {
            val signatures = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES).signatures
            val builder = StringBuilder()
            // One digest instance serves every certificate. Each call to digest() resets the
            // instance, so every certificate is hashed on its own rather than chained onto the
            // previous one.
            val instance = MessageDigest.getInstance("SHA1")
            for (signature in signatures!!) {
                instance.update(signature.toByteArray())
                // Base64.DEFAULT ends every encoded value with a newline, so each entry in the
                // result carries a trailing '\n' before its ':' separator.
                builder.append(Base64.encodeToString(instance.digest(), Base64.DEFAULT))
                builder.append(":")
            }
            // Drops the final ':' separator. With zero signatures the builder stays empty and the
            // result is the empty string.
            if (builder.isNotEmpty()) {
                builder.setLength(builder.length - 1)
            }
            builder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    /**
     * Packs the drop point's x into the high 32 bits and y into the low 32 bits, which matches
     * packFloats(x, y). The cast throws ClassCastException if the wrapped event is not an Android
     * DragEvent.
     */
    @JvmStatic
    fun dropPosition(event: DragDropEvent): Long {
        val dragEvent = event.event as DragEvent
        val x = dragEvent.x
        val y = dragEvent.y
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Copies the notification metadata found in the push extras into an analytics Bundle and logs
     * it as the given event under the "fcm" origin. Nothing is logged when the app instance lookup
     * throws IllegalStateException.
     */
    @JvmStatic
    fun logNotificationEvent(bundle: Bundle?, event: String?) {
        try {
            FirebaseAppInstance.getInstance()
        } catch (e: IllegalStateException) {
            return
        }
        // A null bundle is handled as an empty one, so each lookup below returns null and only the
        // message type key can be added.
        val extras = bundle ?: Bundle()
        val params = Bundle()
        val messageId = extras.getString("google.c.a.c_id")
        // The message id and name are copied whenever they are non-null, including empty strings.
        // Label and channel use TextUtils.isEmpty instead, so empty values for those two are
        // dropped.
        if (messageId != null) {
            params.putString("_nmid", messageId)
        }
        val messageName = extras.getString("google.c.a.c_l")
        if (messageName != null) {
            params.putString("_nmn", messageName)
        }
        val label = extras.getString("google.c.a.m_l")
        if (!TextUtils.isEmpty(label)) {
            params.putString("label", label)
        }
        val channel = extras.getString("google.c.a.m_c")
        if (!TextUtils.isEmpty(channel)) {
            params.putString("message_channel", channel)
        }
        var topic = extras.getString("from")
        // Only senders of the form "/topics/..." are reported as a topic. A plain sender id in
        // "from" yields no "_nt" entry.
        if (topic == null || !topic.startsWith("/topics/")) {
            topic = null
        }
        if (topic != null) {
            params.putString("_nt", topic)
        }
        val timestamp = extras.getString("google.c.a.ts")
        if (timestamp != null) {
            // The timestamp is sent as an Int. A non-numeric value, or one outside the Int range
            // such as "3000000000", throws NumberFormatException, which is swallowed, so the key
            // is omitted.
            try {
                params.putInt("_nmt", Integer.parseInt(timestamp))
            } catch (e: NumberFormatException) {
            }
        }
        // The containsKey check lets a missing key and a key holding null both skip the parse. A
        // malformed value is dropped the same way as the timestamp above.
        val deviceTime = if (extras.containsKey("google.c.a.udt")) extras.getString("google.c.a.udt") else null
        if (deviceTime != null) {
            try {
                params.putInt("_ndt", Integer.parseInt(deviceTime))
            } catch (e: NumberFormatException) {
            }
        }
        // The message type is attached only for the two event names "_nr" and "_nf". Every other
        // event is logged without "_nmc".
        val messageType = if (PushMessageUtil.isNotification(extras)) "display" else "data"
        if ("_nr" == event || "_nf" == event) {
            params.putString("_nmc", messageType)
        }
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            params.toString()
        }
        // The provider is looked up again from the app instance. A null provider means nothing is
        // logged. A provider that is not an AnalyticsWrapper throws ClassCastException at this
        // cast.
        val provider = FirebaseAppInstance.getInstance().get(AnalyticsProvider::class.java) as AnalyticsProvider?
        if (provider != null) {
            (provider as AnalyticsWrapper).logEvent("fcm", event, params)
        }
    }

    /**
     * Builds the header map for JSON requests: content type, app id and secret from string
     * resources, the session token as Authorization, and version headers when the package lookup
     * succeeds.
     */
    @JvmStatic
    fun buildHeaders(context: Context): HashMap<String, String?> {
        var packageInfo: PackageInfo?
        try {
            // If the package lookup fails, the stack trace is printed and both version headers are
            // omitted instead of being failed on.
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            packageInfo = null
        }
        val map = HashMap<String, String?>()
        map["Content-Type"] = "application/json; charset=utf-8"
        map["AppSecret"] = context.resources.getString(2131951684)
        map["AppId"] = context.resources.getString(2131951681)
        // The token is cast to a nullable String, so a missing session stores a null Authorization
        // value. The map's value type allows that.
        map["Authorization"] = SessionStore.get(context).token as String?
        SessionStore.get(context).token
        if (packageInfo != null) {
            map["VersionName"] = packageInfo.versionName
            // versionCode is turned into text so that every header value in the map is a string.
            map["VersionCode"] = "${packageInfo.versionCode}"
        }
        return map
    }

    /**
     * Writes the locale list as a single XML element attribute in a private file, which
     * readLocales parses back. An empty list deletes the file instead of writing an empty
     * attribute.
     */
    @JvmStatic
    fun persistLocales(context: Context, locales: String) {
        if (locales == "") {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            return
        }
        val stream: FileOutputStream
        try {
            // MODE_PRIVATE truncates any earlier record. If the file cannot be opened, the method
            // returns without reporting the failure.
            stream = context.openFileOutput(
                "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file",
                Context.MODE_PRIVATE
            )
        } catch (e: FileNotFoundException) {
            return
        }
        val serializer = Xml.newSerializer()
        // Any serializer failure is swallowed, so callers cannot tell whether the record was
        // written completely.
        try {
            serializer.setOutput(stream, null)
            serializer.startDocument("UTF-8", true)
            serializer.startTag(null, "locales")
            serializer.attribute(null, "application_locales", locales)
            serializer.endTag(null, "locales")
            serializer.endDocument()
        } catch (e: Exception) {
        } finally {
            // The stream is closed whether or not serialization succeeded, and a failing close is
            // ignored.
            try {
                stream.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Converts a filter string written in the key vocabulary that buildMapQuery emits (min=,
     * maxRooms=, minEnergi=, gade=, kom=, and so on) into the tile request URL. That URL pairs
     * each range as "min,max" and still holds four %d placeholders (x, y, z and the third full
     * size) for the caller to format. updateTime can override the upper days-for-sale bound.
     */
    @JvmStatic
    fun buildFilterQuery(updateTime: Int, filterString: String): String {
        var filterQuery = filterString
        try {
            // Decoding happens before splitting, so an encoded "%26" becomes a separator. A
            // malformed escape throws IllegalArgumentException, which this catch does not handle.
            filterQuery = URLDecoder.decode(filterString, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val split = filterQuery.split("&")
        var searchArea = ""
        var minEnergi = ""
        var maxEnergi = ""
        var sizeMax = ""
        var streetName = ""
        var alphaType = ""
        var minPrice = ""
        var maxPrice = ""
        var minRooms = ""
        var maxRooms = ""
        var minSize = ""
        var minUdg = ""
        var maxUdg = ""
        var minLiggetid = ""
        var maxLiggetid = ""
        var byggetMin = ""
        var byggetMax = ""
        var minEtage = ""
        var maxEtage = ""
        var q = ""
        var chain = ""
        var minGardenSize = ""
        var maxGardenSize = ""
        // Each item passes through a fixed sequence of try blocks. When a block throws, "continue"
        // skips all the remaining blocks for that item, and the catch-all final block only ends
        // the loop iteration.
        for (item in split) {
            try {
                // contains, rather than startsWith, matches "type=" anywhere in the item. Values
                // collect with a trailing comma: "type=1" and "type=2" give "1,2,".
                if (item.contains("type=")) {
                    // dropLastWhile removes empty trailing pieces, so "type=" with no value splits
                    // into one element and [1] throws. The catch then skips every other check for
                    // that item.
                    alphaType = "$alphaType${item.split("=").dropLastWhile { it.isEmpty() }[1]},"
                }
            } catch (e: Exception) {
                continue
            }
            try {
                if (item.startsWith("gade=")) {
                    streetName = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                // Any "kom=" or "mun=" item longer than 6 characters becomes the area, renamed to
                // "mun". replace changes every "kom" in the item, not only the key: "kom=101"
                // becomes "mun=101".
                if (item.startsWith("kom=") || item.startsWith("mun=")) {
                    if (item.length > 6) {
                        searchArea = try {
                            item.replace("kom", "mun")
                        } catch (e: Exception) {
                            item
                        }
                    }
                }
            } catch (e: Exception) {
                continue
            }
            try {
                // This block handles only a single zip without a comma. Comma lists are handled
                // further down, so either form ends up as an "inZips=" area.
                if (item.startsWith("iPostnr=") || item.startsWith("inZips=")) {
                    if (item.length > 10 && !item.contains(",")) {
                        searchArea = try {
                            item.replace("iPostnr", "inZips")
                        } catch (e: Exception) {
                            item
                        }
                    }
                }
            } catch (e: Exception) {
                continue
            }
            try {
                // An "area=" item replaces whatever area was set before it. Across items, the last
                // area-setting item wins, except for the postal range bounds that follow.
                if (item.startsWith("area=") && item.length > 5) {
                    searchArea = item
                }
            } catch (e: Exception) {
                continue
            }
            try {
                // Postal range bounds are appended to the current area instead of replacing it.
                // "kom=101&fraPostnr=2000" gives "mun=101&fraPostnr=2000". Without an earlier
                // area, the result starts with "&".
                if (item.startsWith("fraPostnr=") && item.length > 11) {
                    searchArea = "$searchArea&$item"
                }
                if (item.startsWith("tilPostnr=") && item.length > 11) {
                    searchArea = "$searchArea&$item"
                }
                if (item.startsWith("iPostnr=") || item.startsWith("inZips=")) {
                    if (item.contains(",")) {
                        searchArea = try {
                            item.replace("iPostnr", "inZips")
                        } catch (e: Exception) {
                            item
                        }
                    }
                }
            } catch (e: Exception) {
                continue
            }
            try {
                // startsWith("min=") does not match keys such as "minRooms=", because the fourth
                // character differs. The prefix tests therefore do not collide.
                if (item.startsWith("min=")) {
                    minPrice = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("max=")) {
                    maxPrice = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("minUdg=")) {
                    minUdg = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
            } catch (e: Exception) {
                continue
            }
            try {
                if (item.startsWith("maxUdg=")) {
                    maxUdg = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
            } catch (e: Exception) {
                continue
            }
            try {
                if (item.startsWith("minRooms=")) {
                    minRooms = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("maxRooms=")) {
                    maxRooms = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("minSize=")) {
                    minSize = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("maxSize=")) {
                    sizeMax = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
            } catch (e: Exception) {
                continue
            }
            try {
                if (item.startsWith("minEnergi=")) {
                    minEnergi = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("maxEnergi=")) {
                    maxEnergi = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("minGardenSize=")) {
                    minGardenSize = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
            } catch (e: Exception) {
                continue
            }
            try {
                if (item.startsWith("maxGardenSize=")) {
                    maxGardenSize = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
            } catch (e: Exception) {
                continue
            }
            try {
                if (item.startsWith("minLiggetid=")) {
                    minLiggetid = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("maxLiggetid=")) {
                    maxLiggetid = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("byggetMin=")) {
                    byggetMin = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("byggetMax=")) {
                    byggetMax = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("minEtage=")) {
                    minEtage = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("maxEtage=")) {
                    maxEtage = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                if (item.startsWith("q=")) {
                    q = item.split("=").dropLastWhile { it.isEmpty() }[1]
                }
                // chain holds the whole item, and only one of "chain=25", "openhouse=1" or
                // "tvang=1" survives: the last such item in the string.
                if (item.startsWith("chain=25")) {
                    chain = item
                }
                if (item.startsWith("openhouse=1")) {
                    chain = item
                }
                if (item.startsWith("tvang=1")) {
                    chain = item
                }
            } catch (e: Exception) {
            }
        }
        // The template lists every parameter with an empty or neutral default. The filter values
        // are appended after it as repeated keys rather than replacing these defaults.
        var iPostnr = "https://api.listings.example/api/Search/processrequestHD?x=%d&y=%d&z=%d&fullsize1=10&fullsize2=8&fullsize3=%d&count1=5&count2=150&t=&p=,&rooms=,&size=,&time=,&year=,&q=&street=&zips=,&sqmprice=,&inZips=&net=,&area=&mun=0&oh=off&floor=,&em=,&tvang=off&change=,&chain=&garden=,&base=,&areaid=&ohmax=&exp=,&poly=&place=&"
        // For an "area=" area, only the value of its first "&" segment is sent as areaid. For
        // example, "area=42&fraPostnr=2000" becomes "areaid=42", and the postal range is dropped.
        // Any other area text is appended unchanged.
        if (searchArea.contains("area=")) iPostnr =
            iPostnr + "areaid=${searchArea.split("&")[0].split("=").dropLastWhile { it.isEmpty() }[1]}"
        else iPostnr = iPostnr + searchArea
        val queryString = "$iPostnr&street=$streetName"
        val tvang = "$queryString&t=$alphaType"
        val alphaType1 = "$tvang&p=$minPrice,$maxPrice"
        val tvang1 = "$alphaType1&rooms=$minRooms,$maxRooms"
        val value = "$tvang1&size=$minSize,$sizeMax"
        val index = "$value&em=$minEnergi,$maxEnergi"
        val b = "$index&garden=$minGardenSize,$maxGardenSize"
        val url = "$b&exp=$minUdg,$maxUdg"
        // -1 and 0 keep the filter's own days-for-sale range. Any other value replaces the upper
        // bound: updateTime 7 with minLiggetid "2" gives "&time=2,7".
        val url1: String = if (updateTime != -1) {
            if (updateTime == 0) {
                "$url&time=$minLiggetid,$maxLiggetid"
            } else {
                "$url&time=$minLiggetid,$updateTime"
            }
        } else {
            "$url&time=$minLiggetid,$maxLiggetid"
        }
        val year = "$url1&year=$byggetMin,$byggetMax"
        val floor = "$year&floor=$minEtage,$maxEtage"
        val url2 = "$floor&q=$q"
        // The last segment is always appended, so an empty chain leaves the URL ending in "&".
        return "$url2&$chain"
    }

    /**
     * Builds the listing-search query string, without host or path, from the saved sort order and
     * the SearchNavigator filters. The area comes from a polygon, an area/location, or the map
     * bounds, and named min/max keys follow. It always ends with the four open-house and hide
     * flags.
     */
    @JvmStatic
    fun buildSearchUrl(activity: MainActivity, center: VisibleRegion?, isEditing: Boolean): String {
        val sharedPreferences = activity.getSharedPreferences(
            "com.velretor.android.PREFERENCE_FILE",
            Context.MODE_PRIVATE
        )
        // Codes 1 to 13 choose the sort field, with 2 as the default when nothing is saved. Any
        // other code gives an empty field name, which leaves only the direction in the sort value.
        val value = when (sharedPreferences.getInt("SortCriteria", 2)) {
            1 -> "price"
            2 -> "daysForSale"
            3 -> "rooms"
            4 -> "size"
            5 -> "squaremeterPrice"
            6 -> "zipCode"
            7 -> "views"
            8 -> "street"
            9 -> "exp"
            10 -> "priceChangePercentTotal"
            11 -> "lotSize"
            12 -> "buildYear"
            13 -> "energyClass"
            else -> ""
        }
        // The saved direction is appended to the field name, defaulting to "-a": code 1 with
        // nothing saved gives "price-a".
        val searchString = "$value${
            sharedPreferences.getString(
                "SortDirection",
                "-a"
            )
        }"
        // With the details view open, every filter is ignored and only the watchlist is queried,
        // still using the chosen sort.
        if (activity.detailsOpen) {
            return "pageSize=500&page=1&includeds=1&pageSize=500&searchOnlyWatchlist=true&sort=$searchString"
        }
        val areaId = SearchNavigator.getArea(activity)
        val location = SearchNavigator.getLocation(activity)
        val alphaType = SearchNavigator.getPropertyType(activity)
        val minPrice = SearchNavigator.getPriceMin(activity)
        val maxPrice = SearchNavigator.getPriceMax(activity)
        val minExp = SearchNavigator.getExpMin(activity)
        val maxExp = SearchNavigator.getExpMax(activity)
        val minNet = SearchNavigator.getNetMin(activity)
        val maxNet = SearchNavigator.getNetMax(activity)
        val minRooms = SearchNavigator.getRoomsMin(activity)
        val maxRooms = SearchNavigator.getRoomsMax(activity)
        val minSize = SearchNavigator.getSizeMin(activity)
        val maxSize = SearchNavigator.getSizeMax(activity)
        val minEnergy = SearchNavigator.getEnergyMin(activity)
        val maxEnergy = SearchNavigator.getEnergyMax(activity)
        val minLotSize = SearchNavigator.getLotSizeMin(activity)
        val maxLotSize = SearchNavigator.getLotSizeMax(activity)
        val minExposureDays = SearchNavigator.getDaysForSaleMin(activity)
        val maxExposureDays = SearchNavigator.getDaysForSaleMax(activity)
        val minBuildYear = SearchNavigator.getBuildYearMin(activity)
        val maxBuildYear = SearchNavigator.getBuildYearMax(activity)
        val minFloor = SearchNavigator.getFloorMin(activity)
        val maxFloor = SearchNavigator.getFloorMax(activity)
        val q = SearchNavigator.getQuery(activity)
        val polygonWkt = SearchNavigator.getPolygon(activity)
        val tvang = SearchNavigator.isForcedSale(activity)
        val chain = SearchNavigator.isChainOnly(activity)
        val isOpenHouse = SearchNavigator.isOpenHouse(activity)
        var url = "pageSize=500&page=1&includeds=1&sort=$searchString"
        val openHouse = if (isOpenHouse) "true" else ""
        val hideSelfSale: String
        val hideBrokerListing: String
        val hideForeclosure: String
        // The forced-sale and chain options decide the hide flags as follows. Neither set: all
        // three flags empty. Forced sale only: hideSelfSale and hideBrokerListing "true",
        // hideForclosure empty. Chain only: hideBrokerListing and hideForclosure "true". Both set:
        // only hideBrokerListing "true".
        if (!tvang && !chain) {
            hideBrokerListing = ""
            hideSelfSale = ""
            hideForeclosure = ""
        } else {
            hideForeclosure = if (tvang) "" else "true"
            if (chain) {
                hideSelfSale = ""
                hideBrokerListing = "true"
            } else {
                hideBrokerListing = "true"
                hideSelfSale = "true"
            }
        }
        var municipality: String
        // A drawn polygon takes priority. It skips area, location and bounds, and also the zip key
        // renames below.
        if (polygonWkt != "") {
            municipality = "$url&polygon=$polygonWkt"
        } else {
            if (location == "" && areaId == "") {
                // With no area or location, the map bounds are the only spatial limit, and they
                // are omitted entirely when no region is passed.
                if (center != null) {
                    // The '.' to ',' swap applies only to the boundsQuery text, because that is
                    // where the replace is attached. The key renames then run over the whole URL:
                    // "?MinLat=55.6" becomes "&latMin=55,6".
                    url = (url + boundsQuery(center).replace("?", "&").replace(".", ","))
                        .replace("MinLat", "latMin").replace("MinLon", "lonMin")
                        .replace("MaxLat", "latMax").replace("MaxLon", "lonMax")
                }
            } else {
                if (areaId != "") url = "$url&$areaId"
                // Only the part of the location before its first comma is sent as the street.
                if (location != "") url =
                    "$url&street=${if (location.contains(",")) location.split(",")[0] else location}"
                // While editing, the bounds are also added to an area or street search. center
                // must then be non-null, or the !! throws.
                if (isEditing) {
                    url = (url + boundsQuery(center!!).replace("?", "&").replace(".", ","))
                        .replace("MinLat", "latMin").replace("MinLon", "lonMin")
                        .replace("MaxLat", "latMax").replace("MaxLon", "lonMax")
                }
            }
            // Saved area text can use either old zip key. iPostnr is renamed only when no
            // inZips-derived "zipCodes" is already present.
            municipality = url.replace("inZips", "zipCodes")
            if (!municipality.contains("zipCodes")) {
                municipality = municipality.replace("iPostnr", "zipCodes")
            }
        }
        // Removes the StartDate parameter that boundsQuery appends. Text without it is left
        // unchanged.
        municipality = municipality.replace("&StartDate=1990-05-18T13:17:01", "")
        try {
            // While editing with the map shown, the author of the current filter record is sent as
            // "since". A failed cast or a null filter value is swallowed, and the parameter is
            // left out.
            if (activity.editing && activity.mapVisible) municipality =
                municipality + "&since=" + (activity.filterState.value as MetaRecord).author
        } catch (ignored: Exception) {
        }
        if (alphaType != "") municipality = "$municipality&propertyType=$alphaType"
        if (minPrice != "") municipality = "$municipality&priceMin=$minPrice"
        if (maxPrice != "") municipality = "$municipality&priceMax=$maxPrice"
        if (minRooms != "") municipality = "$municipality&roomsMin=$minRooms"
        if (maxRooms != "") municipality = "$municipality&roomsMax=$maxRooms"
        if (minSize != "") municipality = "$municipality&sizeMin=$minSize"
        if (maxSize != "") municipality = "$municipality&sizeMax=$maxSize"
        // Setting one energy bound fills in the other with the opposite end of the scale. A
        // maximum of "C" alone gives "energyClassMin=A&energyClassMax=C".
        if (minEnergy != "") municipality = "$municipality&energyClassMin=$minEnergy"
        else if (maxEnergy != "") municipality = "$municipality&energyClassMin=A"
        if (maxEnergy != "") municipality = "$municipality&energyClassMax=$maxEnergy"
        else if (minEnergy != "") municipality = "$municipality&energyClassMax=G"
        if (minLotSize != "") municipality = "$municipality&lotSizeMin=$minLotSize"
        if (maxLotSize != "") municipality = "$municipality&lotSizeMax=$maxLotSize"
        if (minNet != "") municipality = "$municipality&netMin=$minNet"
        if (maxNet != "") municipality = "$municipality&netMax=$maxNet"
        if (minExp != "") municipality = "$municipality&expMin=$minExp"
        if (maxExp != "") municipality = "$municipality&expMax=$maxExp"
        if (minExposureDays != "") municipality = "$municipality&daysForSaleMin=$minExposureDays"
        if (maxExposureDays != "") municipality = "$municipality&daysForSaleMax=$maxExposureDays"
        if (minBuildYear != "") municipality = "$municipality&buildYearMin=$minBuildYear"
        if (maxBuildYear != "") municipality = "$municipality&buildYearMax=$maxBuildYear"
        if (minFloor != "") municipality = "$municipality&floorMin=$minFloor"
        if (maxFloor != "") municipality = "$municipality&floorMax=$maxFloor"
        val withQuery = if (q != "") "$municipality&q=$q" else municipality
        // The four flags are always present, with empty values when they are off, so the server
        // receives every key on every request.
        val result = "$withQuery&openHouse=$openHouse&hideSelfSale=$hideSelfSale" +
            "&hideBrokerListing=$hideBrokerListing&hideForclosure=$hideForeclosure"
        // The area key "kom" is renamed to "municipality" unless that name already appears
        // somewhere in the string.
        return if (result.contains("municipality")) result else result.replace(
            "&kom=",
            "&municipality="
        )
    }

    /**
     * Builds the same query as buildSearchUrl but with paging, and adds map bounds only on refresh
     * or when a place chip has been added. Unlike buildSearchUrl, it does not rename "kom".
     */
    @JvmStatic
    fun buildPagedSearchUrl(
        activity: MainActivity,
        center: VisibleRegion?,
        refresh: Boolean,
        page: Int,
    ): String {
        val sharedPreferences = activity.getSharedPreferences(
            "com.velretor.android.PREFERENCE_FILE",
            Context.MODE_PRIVATE
        )
        val pageCriteria = sharedPreferences.getInt("SortCriteria", 2)
        // page -1 requests one page of 500. Any other value requests that page with 50 results per
        // page.
        val municipalityVar = if (page == -1) "pageSize=500&page=1" else "pageSize=50&page=$page"
        val value: String = when (pageCriteria) {
            1 -> "price"
            2 -> "daysForSale"
            3 -> "rooms"
            4 -> "size"
            5 -> "squaremeterPrice"
            6 -> "zipCode"
            7 -> "views"
            8 -> "street"
            9 -> "exp"
            10 -> "priceChangePercentTotal"
            11 -> "lotSize"
            12 -> "buildYear"
            13 -> "energyClass"
            else -> ""
        }
        val value2 = "$value${sharedPreferences.getString("SortDirection", "-a")}"
        // The watchlist shortcut keeps the paging prefix, so it contains two pageSize keys.
        if (activity.detailsOpen) {
            return "$municipalityVar&pageSize=500&searchOnlyWatchlist=true&sort=$value2"
        }
        val areaId = SearchNavigator.getArea(activity)
        val location = SearchNavigator.getLocation(activity)
        val alphaType = SearchNavigator.getPropertyType(activity)
        val minPrice = SearchNavigator.getPriceMin(activity)
        val maxPrice = SearchNavigator.getPriceMax(activity)
        val minExp = SearchNavigator.getExpMin(activity)
        val maxExp = SearchNavigator.getExpMax(activity)
        val minNet = SearchNavigator.getNetMin(activity)
        val maxNet = SearchNavigator.getNetMax(activity)
        val minRooms = SearchNavigator.getRoomsMin(activity)
        val maxRooms = SearchNavigator.getRoomsMax(activity)
        val minSize = SearchNavigator.getSizeMin(activity)
        val maxSize = SearchNavigator.getSizeMax(activity)
        val minEnergy = SearchNavigator.getEnergyMin(activity)
        val maxEnergy = SearchNavigator.getEnergyMax(activity)
        val minLotSize = SearchNavigator.getLotSizeMin(activity)
        val maxLotSize = SearchNavigator.getLotSizeMax(activity)
        val minExposureDays = SearchNavigator.getDaysForSaleMin(activity)
        val maxExposureDays = SearchNavigator.getDaysForSaleMax(activity)
        val minBuildYear = SearchNavigator.getBuildYearMin(activity)
        val maxBuildYear = SearchNavigator.getBuildYearMax(activity)
        val minFloor = SearchNavigator.getFloorMin(activity)
        val maxFloor = SearchNavigator.getFloorMax(activity)
        val query = SearchNavigator.getQuery(activity)
        val polygonWkt = SearchNavigator.getPolygon(activity)
        val tvang = SearchNavigator.isForcedSale(activity)
        val chain = SearchNavigator.isChainOnly(activity)
        val isOpenHouse = SearchNavigator.isOpenHouse(activity)
        var url = "$municipalityVar&sort=$value2"
        // hideSelfSale defaults to "true" and is cleared when neither option or the chain option
        // is set. The resulting flag table matches buildSearchUrl's.
        var hideSelfSale = "true"
        val openHouse = if (isOpenHouse) "true" else ""
        val hideBrokerListing: String
        val hideForeclosure: String
        if (!tvang && !chain) {
            hideSelfSale = ""
            hideBrokerListing = ""
            hideForeclosure = ""
        } else {
            hideForeclosure = if (tvang) "" else "true"
            hideBrokerListing = "true"
            if (chain) {
                hideSelfSale = ""
            }
        }
        var municipality: String
        if (polygonWkt != "") {
            municipality = "$url&polygon=$polygonWkt"
        } else {
            if (location == "" && areaId == "") {
                // Without refresh or an added place chip, an unrestricted search gets no bounds at
                // all, even when a region is available.
                if (center != null && (refresh || activity.bottomChips.isPlaceAdded)) {
                    url = (url + boundsQuery(center).replace("?", "&").replace(".", ","))
                        .replace("MinLat", "latMin").replace("MinLon", "lonMin")
                        .replace("MaxLat", "latMax").replace("MaxLon", "lonMax")
                }
            } else {
                if (areaId != "") url = "$url&$areaId"
                if (location != "") url =
                    "$url&street=${if (location.contains(",")) location.split(",")[0] else location}"
                // Here the bounds are added on refresh or with a place chip. center must be
                // non-null in that case, or the !! throws.
                if (refresh || activity.bottomChips.isPlaceAdded) {
                    url = (url + boundsQuery(center!!).replace("?", "&").replace(".", ","))
                        .replace("MinLat", "latMin").replace("MinLon", "lonMin")
                        .replace("MaxLat", "latMax").replace("MaxLon", "lonMax")
                }
            }
            municipality = url.replace("inZips", "zipCodes")
            if (!municipality.contains("zipCodes")) {
                municipality = municipality.replace("iPostnr", "zipCodes")
            }
        }
        municipality = municipality.replace("&StartDate=1990-05-18T13:17:01", "")
        try {
            if (activity.editing && activity.mapVisible) municipality =
                municipality + "&since=" + (activity.filterState.value as MetaRecord).author
        } catch (ignored: Exception) {
        }
        if (alphaType != "") municipality = "$municipality&propertyType=$alphaType"
        if (minPrice != "") municipality = "$municipality&priceMin=$minPrice"
        if (maxPrice != "") municipality = "$municipality&priceMax=$maxPrice"
        if (minRooms != "") municipality = "$municipality&roomsMin=$minRooms"
        if (maxRooms != "") municipality = "$municipality&roomsMax=$maxRooms"
        if (minSize != "") municipality = "$municipality&sizeMin=$minSize"
        if (maxSize != "") municipality = "$municipality&sizeMax=$maxSize"
        if (minEnergy != "") municipality = "$municipality&energyClassMin=$minEnergy"
        else if (maxEnergy != "") municipality = "$municipality&energyClassMin=A"
        if (maxEnergy != "") municipality = "$municipality&energyClassMax=$maxEnergy"
        else if (minEnergy != "") municipality = "$municipality&energyClassMax=G"
        if (minLotSize != "") municipality = "$municipality&lotSizeMin=$minLotSize"
        if (maxLotSize != "") municipality = "$municipality&lotSizeMax=$maxLotSize"
        if (minNet != "") municipality = "$municipality&netMin=$minNet"
        if (maxNet != "") municipality = "$municipality&netMax=$maxNet"
        if (minExp != "") municipality = "$municipality&expMin=$minExp"
        if (maxExp != "") municipality = "$municipality&expMax=$maxExp"
        if (minExposureDays != "") municipality = "$municipality&daysForSaleMin=$minExposureDays"
        if (maxExposureDays != "") municipality = "$municipality&daysForSaleMax=$maxExposureDays"
        if (minBuildYear != "") municipality = "$municipality&buildYearMin=$minBuildYear"
        if (maxBuildYear != "") municipality = "$municipality&buildYearMax=$maxBuildYear"
        if (minFloor != "") municipality = "$municipality&floorMin=$minFloor"
        if (maxFloor != "") municipality = "$municipality&floorMax=$maxFloor"
        val withQuery = if (query != "") "$municipality&q=$query" else municipality
        // This method does not run buildSearchUrl's final "kom" to "municipality" rename, so a
        // "kom=" area reaches the server under that key.
        return "$withQuery&openHouse=$openHouse&hideSelfSale=$hideSelfSale" +
            "&hideBrokerListing=$hideBrokerListing&hideForclosure=$hideForeclosure"
    }

    /**
     * Reads the saved area text under "PostNrOrKom", with a missing value read as "". It renames
     * "inZips" to "ZipCodes", renames "iPostnr" to "ZipCodes" unless the exact text "zipCodes"
     * appears, and renames "areaid" to "AreaId".
     */
    @JvmStatic
    fun getSavedAreaQuery(activity: MainActivity): String {
        val saved = activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", Context.MODE_PRIVATE)
            .getString("PostNrOrKom", "")!!.replace("inZips", "ZipCodes")
        return (if (!saved.contains("zipCodes")) saved.replace("iPostnr", "ZipCodes") else saved)
            .replace("areaid", "AreaId")
    }

    /**
     * Builds a complete cluster URL with x, y, zoom and fullSize already formatted into it. A full
     * default parameter list comes first, and the current filter values are appended after it as
     * repeated keys.
     */
    @JvmStatic
    fun buildClusterUrl(activity: MainActivity, updateTime: Int, x: Int, y: Int, zoom: Int, fullSize: Int): String {
        val base = String.format(
            "https://api.listings.example/api/Search/processrequestHD?x=%d&y=%d&z=%d&fullsize1=10&fullsize2=8&fullsize3=%d&count1=5&count2=150",
            x, y, zoom, fullSize
        )
        var area = SearchNavigator.getArea(activity)
        // Only the part of the location before the first comma is used. It is the only filter
        // value in this method that gets URL-encoded.
        var street = SearchNavigator.getLocation(activity).split(",")[0]
        try {
            street = URLEncoder.encode(street, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val propertyType = SearchNavigator.getPropertyType(activity)
        val minPrice = SearchNavigator.getPriceMin(activity)
        val maxPrice = SearchNavigator.getPriceMax(activity)
        val minExp = SearchNavigator.getExpMin(activity)
        val maxExp = SearchNavigator.getExpMax(activity)
        val minNet = SearchNavigator.getNetMin(activity)
        val maxNet = SearchNavigator.getNetMax(activity)
        val minRooms = SearchNavigator.getRoomsMin(activity)
        val maxRooms = SearchNavigator.getRoomsMax(activity)
        val minSize = SearchNavigator.getSizeMin(activity)
        val maxSize = SearchNavigator.getSizeMax(activity)
        var minEnergy = SearchNavigator.getEnergyMin(activity)
        var maxEnergy = SearchNavigator.getEnergyMax(activity)
        val minLotSize = SearchNavigator.getLotSizeMin(activity)
        val maxLotSize = SearchNavigator.getLotSizeMax(activity)
        val minExposureDays = SearchNavigator.getDaysForSaleMin(activity)
        val maxExposureDays = SearchNavigator.getDaysForSaleMax(activity)
        val minBuildYear = SearchNavigator.getBuildYearMin(activity)
        val maxBuildYear = SearchNavigator.getBuildYearMax(activity)
        val minFloor = SearchNavigator.getFloorMin(activity)
        val maxFloor = SearchNavigator.getFloorMax(activity)
        val query = SearchNavigator.getQuery(activity)
        val tvang = SearchNavigator.isForcedSale(activity)
        val chain = SearchNavigator.isChainOnly(activity)
        val isOpenHouse = SearchNavigator.isOpenHouse(activity)
        val polygonWkt = SearchNavigator.getPolygon(activity)
        // A single energy bound is completed with "G" as the maximum or "A" as the minimum,
        // matching the rule in the query builders above.
        if (minEnergy != "" && maxEnergy == "") {
            maxEnergy = "G"
        }
        if (maxEnergy != "" && minEnergy == "") {
            minEnergy = "A"
        }
        val withDefaults = base + "&t=&p=,&rooms=,&size=,&time=,&year=,&q=&street=&zips=,&sqmprice=,&inZips=&net=,&area=&mun=0&oh=off&floor=,&em=,&tvang=off&change=,&chain=&garden=,&base=,&areaid=&ohmax=&exp=,&poly=&place="
        // For an "area=" area, only its first "&" segment is kept.
        if (area.contains("area=")) {
            area = area.split("&")[0]
        }
        // Every "area" in the text becomes "areaid" unless "areaid" is already present: "area=42"
        // becomes "areaid=42".
        if (!area.contains("areaid")) {
            area = area.replace("area", "areaid")
        }
        var url = "$withDefaults&poly=$polygonWkt&$area&street=$street&t=$propertyType" +
            "&p=$minPrice,$maxPrice&rooms=$minRooms,$maxRooms&size=$minSize,$maxSize" +
            "&em=$minEnergy,$maxEnergy&garden=$minLotSize,$maxLotSize&exp=$minExp,$maxExp&net=$minNet,$maxNet"
        // The days-for-sale range is chosen as follows. updateTime 0: "min,max" when not editing,
        // "min,0" when editing with the map shown, and no time key when editing with the map
        // hidden. Any other value except -1 and -2: "min,updateTime". For -1 and -2: "min,0" when
        // editing with the map shown, otherwise "min,max".
        if (updateTime != -1 && updateTime != -2) {
            if (updateTime == 0) {
                if (activity.editing) {
                    if (activity.mapVisible) {
                        url = "$url&time=$minExposureDays,$updateTime"
                    }
                } else {
                    url = "$url&time=$minExposureDays,$maxExposureDays"
                }
            } else {
                url = "$url&time=$minExposureDays,$updateTime"
            }
        } else if (activity.editing) {
            if (activity.mapVisible) {
                url = "$url&time=$minExposureDays,0"
            } else {
                url = "$url&time=$minExposureDays,$maxExposureDays"
            }
        } else {
            url = "$url&time=$minExposureDays,$maxExposureDays"
        }
        var result = "$url&year=$minBuildYear,$maxBuildYear&floor=$minFloor,$maxFloor&q=$query"
        // Forced-sale and chain options are added here only as overrides of the template's
        // "tvang=off" and empty "chain=" defaults.
        if (tvang) {
            result = "$result&tvang=on"
        }
        if (chain) {
            result = "$result&chain=25"
        }
        // "oh=on" is appended after the template's "oh=off", and the area key "kom" is renamed to
        // "mun" as the cluster server's vocabulary requires.
        val finalUrl = (if (isOpenHouse) "$result&oh=on" else result).replace("&kom=", "&mun=")
        // When forced sale is on, the template's "tvang=off" text is removed so that only
        // "tvang=on" remains. This leaves an empty "&&" in its place.
        return if (finalUrl.contains("tvang=on")) finalUrl.replace("tvang=off", "") else finalUrl
    }

    /**
     * Builds the old screen's tile URL with the four %d placeholders still unfilled. Unlike
     * buildClusterUrl, it applies no energy defaults, no street encoding and no flag options. The
     * saved "Only2" text is appended as is.
     */
    @JvmStatic
    fun buildLegacyClusterUrl(old: MainActivityOld): String {
        val area = SearchNavigator.getArea(old)
        val street = SearchNavigator.getLocation(old)
        val propertyType = SearchNavigator.getPropertyType(old)
        val minPrice = SearchNavigator.getPriceMin(old)
        val maxPrice = SearchNavigator.getPriceMax(old)
        val minExp = SearchNavigator.getExpMin(old)
        val maxExp = SearchNavigator.getExpMax(old)
        val minNet = SearchNavigator.getNetMin(old)
        val maxNet = SearchNavigator.getNetMax(old)
        val minRooms = SearchNavigator.getRoomsMin(old)
        val maxRooms = SearchNavigator.getRoomsMax(old)
        val minSize = SearchNavigator.getSizeMin(old)
        val maxSize = SearchNavigator.getSizeMax(old)
        val minEnergy = SearchNavigator.getEnergyMin(old)
        val maxEnergy = SearchNavigator.getEnergyMax(old)
        val minLotSize = SearchNavigator.getLotSizeMin(old)
        val maxLotSize = SearchNavigator.getLotSizeMax(old)
        val minExposureDays = SearchNavigator.getDaysForSaleMin(old)
        val maxExposureDays = SearchNavigator.getDaysForSaleMax(old)
        val minBuildYear = SearchNavigator.getBuildYearMin(old)
        val maxBuildYear = SearchNavigator.getBuildYearMax(old)
        val minFloor = SearchNavigator.getFloorMin(old)
        val maxFloor = SearchNavigator.getFloorMax(old)
        val query = SearchNavigator.getQuery(old)
        // A missing "Only2" preference reads as "", which leaves the URL ending in "&".
        val extra = old.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", Context.MODE_PRIVATE)
            .getString("Only2", "")
        val url = ("https://api.listings.example/api/Search/processrequestHD?x=%d&y=%d&z=%d&fullsize1=10&fullsize2=8&fullsize3=%d&count1=5&count2=150&t=&p=,&rooms=,&size=,&time=,&year=,&q=&street=&zips=,&sqmprice=,&inZips=&net=,&area=&mun=0&oh=off&floor=,&em=,&tvang=off&change=,&chain=&garden=,&base=,&areaid=&ohmax=&exp=,&poly=&place=&" +
            (if (area.contains("area=")) area.split("&")[0] else area) +
            "&street=$street&t=$propertyType&p=$minPrice,$maxPrice&rooms=$minRooms,$maxRooms" +
            "&size=$minSize,$maxSize&em=$minEnergy,$maxEnergy&garden=$minLotSize,$maxLotSize" +
            "&exp=$minExp,$maxExp&net=$minNet,$maxNet&time=$minExposureDays,$maxExposureDays" +
            "&year=$minBuildYear,$maxBuildYear&floor=$minFloor,$maxFloor&q=$query" +
            "&" + extra).replace("&kom=", "&mun=")
        // As in buildClusterUrl, a "tvang=on" anywhere in the URL, including in the "Only2" text,
        // removes the template's "tvang=off".
        return if (url.contains("tvang=on")) url.replace("tvang=off", "") else url
    }

    /**
     * Builds a map query in the older key vocabulary (min=, gade=, minEnergi=, tvang=1, chain=25,
     * openhouse=1), which buildFilterQuery can parse back into a tile URL. Bounds keep their '.'
     * decimals and original key names here.
     */
    @JvmStatic
    fun buildMapQuery(context: Context, center: VisibleRegion?, includeBounds: Boolean): String {
        val area = SearchNavigator.getArea(context)
        val street = SearchNavigator.getLocation(context)
        val propertyTypeQuery = SearchNavigator.getPropertyTypeQuery(context)
        val minPrice = SearchNavigator.getPriceMin(context)
        val maxPrice = SearchNavigator.getPriceMax(context)
        val minExp = SearchNavigator.getExpMin(context)
        val maxExp = SearchNavigator.getExpMax(context)
        val minNet = SearchNavigator.getNetMin(context)
        val maxNet = SearchNavigator.getNetMax(context)
        val minRooms = SearchNavigator.getRoomsMin(context)
        val maxRooms = SearchNavigator.getRoomsMax(context)
        val minSize = SearchNavigator.getSizeMin(context)
        val maxSize = SearchNavigator.getSizeMax(context)
        val minEnergy = SearchNavigator.getEnergyMin(context)
        val maxEnergy = SearchNavigator.getEnergyMax(context)
        val minLotSize = SearchNavigator.getLotSizeMin(context)
        val maxLotSize = SearchNavigator.getLotSizeMax(context)
        val minExposureDays = SearchNavigator.getDaysForSaleMin(context)
        val maxExposureDays = SearchNavigator.getDaysForSaleMax(context)
        val minBuildYear = SearchNavigator.getBuildYearMin(context)
        val maxBuildYear = SearchNavigator.getBuildYearMax(context)
        val minFloor = SearchNavigator.getFloorMin(context)
        val maxFloor = SearchNavigator.getFloorMax(context)
        val query = SearchNavigator.getQuery(context)
        val tvang = SearchNavigator.isForcedSale(context)
        val chain = SearchNavigator.isChainOnly(context)
        val isOpenHouse = SearchNavigator.isOpenHouse(context)
        val polygonWkt = SearchNavigator.getPolygon(context)
        var result: String
        // With a polygon, bounds are added only when includeBounds is true, and center must then
        // be non-null.
        if (polygonWkt != "") {
            result = "maxresults=999999&polygon=$polygonWkt"
            if (includeBounds) {
                result += boundsQuery(center!!).replace("?", "&")
            }
        } else if (street == "" && area == "") {
            result = if (center != null) {
                "maxresults=999999" + boundsQuery(center).replace("?", "&")
            } else {
                "maxresults=999999"
            }
        } else {
            result = "maxresults=999999"
            if (area != "") {
                result = "maxresults=999999&$area"
            }
            if (street != "") {
                // The street goes out as "gade", cut at its first comma just as buildSearchUrl
                // cuts it.
                result = "$result&gade=${if (street.contains(",")) street.split(",")[0] else street}"
            }
            if (includeBounds) {
                result += boundsQuery(center!!).replace("?", "&")
            }
        }
        // Any context that is not a MainActivity throws ClassCastException here. The exception is
        // swallowed, so both the area re-append and the "since" fields are skipped.
        try {
            val activity = context as MainActivity
            // The area is appended again only if the text "area" does not already occur anywhere
            // in the query.
            if (activity.appendArea && area != "" && !result.contains("area")) {
                result = "$result&$area"
            }
            // While editing with the map shown, the bounds' fixed StartDate is replaced. The
            // filter record's author is sent as both "siden" and a new "StartDate".
            if (activity.editing && activity.mapVisible) {
                result = result.replace("&StartDate=1990-05-18T13:17:01", "")
                result = result + "&siden=" + (activity.filterState.value as MetaRecord).author
                result = result + "&StartDate=" + (activity.filterState.value as MetaRecord).author
            }
        } catch (ignored: Exception) {
        }
        if (propertyTypeQuery != "") result = "$result&$propertyTypeQuery"
        if (minPrice != "") result = "$result&min=$minPrice"
        if (maxPrice != "") result = "$result&max=$maxPrice"
        if (minRooms != "") result = "$result&minRooms=$minRooms"
        if (maxRooms != "") result = "$result&maxRooms=$maxRooms"
        if (minSize != "") result = "$result&minSize=$minSize"
        if (maxSize != "") result = "$result&maxSize=$maxSize"
        // A single energy bound is completed with A or G, as in the other builders, using the
        // "Energi" key names.
        if (minEnergy != "") result = "$result&minEnergi=$minEnergy"
        else if (maxEnergy != "") result = "$result&minEnergi=A"
        if (maxEnergy != "") result = "$result&maxEnergi=$maxEnergy"
        else if (minEnergy != "") result = "$result&maxEnergi=G"
        if (minLotSize != "") result = "$result&minGardenSize=$minLotSize"
        if (maxLotSize != "") result = "$result&maxGardenSize=$maxLotSize"
        if (minNet != "") result = "$result&minNet=$minNet"
        if (maxNet != "") result = "$result&maxNet=$maxNet"
        if (minExp != "") result = "$result&minUdg=$minExp"
        if (maxExp != "") result = "$result&maxUdg=$maxExp"
        if (minExposureDays != "") result = "$result&minLiggetid=$minExposureDays"
        if (maxExposureDays != "") result = "$result&maxLiggetid=$maxExposureDays"
        if (minBuildYear != "") result = "$result&byggetMin=$minBuildYear"
        if (maxBuildYear != "") result = "$result&byggetMax=$maxBuildYear"
        if (minFloor != "") result = "$result&minEtage=$minFloor"
        if (maxFloor != "") result = "$result&maxEtage=$maxFloor"
        if (query != "") result = "$result&q=$query"
        // These boolean filters use the exact "tvang=1", "chain=25" and "openhouse=1" forms that
        // buildFilterQuery checks for.
        if (tvang) result = "$result&tvang=1"
        if (chain) result = "$result&chain=25"
        return if (isOpenHouse) "$result&openhouse=1" else result
    }

    /** Reads the emoji metadata table from a font file's 'meta' table. */
    @JvmStatic
    @Throws(IOException::class)
    fun readMetadata(buffer: MappedByteBuffer): FontMetadataTable {
        // duplicate() shares the font bytes but has its own position, limit and byte order, so the
        // caller's buffer state is left untouched.
        val buffer1 = buffer.duplicate()
        // Font table directories are stored big-endian. Reading starts at the buffer's current
        // position, skips a 4-byte field, and then reads the table count.
        buffer1.order(ByteOrder.BIG_ENDIAN)
        (buffer1 as Buffer).position(buffer1.position() + 4)
        // The count is an unsigned 16-bit value. The mask keeps a count such as 0xFFFF positive
        // instead of -1.
        val tableCount = buffer1.short.toInt() and 0xffff
        // A directory claiming more than 100 tables is rejected before the loop walks it.
        if (tableCount > 100) {
            throw IOException("Cannot read metadata.")
        }
        (buffer1 as Buffer).position(buffer1.position() + 6)
        var metaOffset = -1L
        // Each directory record is 16 bytes: a tag, 4 skipped bytes, the table's offset, and 4
        // more skipped bytes. The first record with the wanted tag ends the search.
        for (index in 0 until tableCount) {
            val tag = buffer1.int
            (buffer1 as Buffer).position(buffer1.position() + 4)
            val offset = buffer1.int.toLong() and 0xffffffffL
            (buffer1 as Buffer).position(buffer1.position() + 4)
            if (1835365473 == tag) {
                metaOffset = offset
                break
            }
        }
        if (metaOffset != -1L) {
            // The stored offset is absolute, so the cursor moves by the difference from the
            // current position. The 12 bytes skipped next come before the metadata entry count.
            val skip = (metaOffset - buffer1.position()).toInt()
            (buffer1 as Buffer).position(buffer1.position() + skip)
            (buffer1 as Buffer).position(buffer1.position() + 12)
            val entryCount = buffer1.int.toLong() and 0xffffffffL
            var entry = 0
            // Each metadata entry is 12 bytes: a tag, a data offset relative to the table start,
            // and a third value that is read and discarded.
            while (entry < entryCount) {
                val tag = buffer1.int
                val dataOffset = buffer1.int.toLong() and 0xffffffffL
                buffer1.int
                // Either of two tags is accepted, and only the first matching entry is used.
                if (1164798569 != tag && 1701669481 != tag) {
                    entry++
                    continue
                }
                (buffer1 as Buffer).position((dataOffset + metaOffset).toInt())
                // The entry's data uses FlatBuffers layout. It is read little-endian: its first
                // int is the offset to the root table, and the root table's first int points back
                // to its vtable.
                val table = FontMetadataTable()
                buffer1.order(ByteOrder.LITTLE_ENDIAN)
                val rootOffset = buffer1.getInt(buffer1.position())
                val tablePosition = buffer1.position() + rootOffset
                // The table holds this same duplicated buffer, so it keeps the little-endian order
                // set just above.
                table.buffer = buffer1
                table.position = tablePosition
                table.vtableStart = tablePosition - buffer1.getInt(tablePosition)
                table.vtableSize = (table.buffer as ByteBuffer).getShort(table.vtableStart).toInt()
                return table
            }
        }
        // Reached when the directory has no matching table or the table has no matching entry.
        throw IOException("Cannot read metadata.")
    }

    /**
     * Reads back the locale list that persistLocales stores. A missing file gives "". A file that
     * cannot be parsed, or that has no value, is deleted, and "" is returned.
     */
    @JvmStatic
    fun readLocales(context: Context): String {
        var locales = ""
        val stream: FileInputStream
        try {
            stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
        } catch (e: FileNotFoundException) {
            return locales
        }
        try {
            val parser = Xml.newPullParser()
            parser.setInput(stream, "UTF-8")
            // The starting depth is the document level. An end tag at or above it, or the end of
            // the document, stops the scan.
            val depth = parser.depth
            while (true) {
                val next = parser.next()
                if (next == XmlPullParser.END_DOCUMENT || next == XmlPullParser.END_TAG && parser.depth <= depth) {
                    break
                }
                // Events are skipped until a start tag named "locales" appears. Only that first
                // element's attribute is used.
                if (next == XmlPullParser.END_TAG || next == XmlPullParser.TEXT || parser.name != "locales") {
                    continue
                }
                locales = parser.getAttributeValue(null, "application_locales")
                break
            }
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
            }
        }
        // An empty result deletes the record file, so a damaged or empty record does not survive
        // for later reads.
        if (locales.isEmpty()) {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
        }
        return locales
    }

    /**
     * Removes the first element equal to the value. An emptied list comes back as null, which
     * addToList turns back into a new list. A null list passes through as null.
     */
    @JvmStatic
    fun <T> removeFromList(value: T, coloredMarkers: ArrayList<T>?): ArrayList<T>? {
        coloredMarkers?.remove(value)
        return if (coloredMarkers?.isEmpty() == true) null else coloredMarkers
    }

    /**
     * Returns true only when the intent has extras whose "google.c.a.e" value is exactly "1". Null
     * intents, direct-boot receive intents and intents without extras all return false.
     */
    @JvmStatic
    fun isAnalyticsEnabled(intent: Intent?): Boolean {
        if (intent != null && "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != intent.action) {
            val extras = intent.extras ?: return false
            return "1" == extras.getString("google.c.a.e")
        }
        return false
    }

    /**
     * Holds the same app id, secret and version headers as buildHeaders, without Content-Type or
     * Authorization.
     */
    @JvmStatic
    fun buildBasicHeaders(context: Context): HashMap<String, String?> {
        var packageInfo: PackageInfo?
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            packageInfo = null
        }
        val map = HashMap<String, String?>()
        map["AppSecret"] = context.resources.getString(2131951684)
        map["AppId"] = context.resources.getString(2131951681)
        if (packageInfo != null) {
            map["VersionName"] = packageInfo.versionName
            map["VersionCode"] = "${packageInfo.versionCode}"
        }
        return map
    }

    @JvmStatic
    @Composable
    fun localizedString(id: Int): String {
        // Reading the configuration local makes this composable recompose when the configuration,
        // such as the locale, changes. A fresh string is then looked up even though the value read
        // here is discarded.
        LocalConfiguration.current
        return LocalContext.current.resources.getString(id)
    }

    /** Same as buildClusterUrl, under the name the map's tile provider (app.map2.ActivityTileProvider) calls. */
    @JvmStatic
    fun buildRequestUrl(activity: MainActivity, updateTime: Int, x: Int, y: Int, zoom: Int, fullSize: Int): String =
        buildClusterUrl(activity, updateTime, x, y, zoom, fullSize)

    /** Same as buildLegacyClusterUrl: the old screen's tile URL, with its four %d placeholders left to fill. */
    @JvmStatic
    fun tileUrlFormat(old: MainActivityOld): String = buildLegacyClusterUrl(old)

    /**
     * The old screen's tile URL for a saved search: the same %d template (x, y, zoom, full size)
     * followed by the search's own query text; an index from 1 up also bounds the days for sale
     * by it, as buildClusterUrl's time rule does.
     */
    @JvmStatic
    fun searchTileUrlFormat(updateTime: Int, searchText: String?): String {
        var url = "https://api.listings.example/api/Search/processrequestHD?x=%d&y=%d&z=%d&fullsize1=10&fullsize2=8&fullsize3=%d&count1=5&count2=150"
        // A null or empty search text adds nothing, leaving only the base template.
        if (!searchText.isNullOrEmpty()) {
            // A literal % in the query would break String.format, so it is doubled.
            url = url + "&" + searchText.replace("%", "%%")
        }
        // Zero and negative values leave the time filter out. A value of 14 adds "&time=,14", with
        // an empty lower bound.
        if (updateTime > 0) {
            url = "$url&time=,$updateTime"
        }
        // Renames the "kom" key to "mun", as the other tile URL builders do.
        return url.replace("&kom=", "&mun=")
    }
}
