/*
 * Adapts one object to many unrelated callback interfaces, with the constructor's type code
 * choosing the behaviour in error handling and page transforms. Volley-style errors are logged
 * under a tag picked by type; the object pool factory hands out SHA-256 digest holders; the
 * encoder writes one run of base 256 data; the Glide factory builds URI loaders; the evaluator
 * interpolates numbers; and the pager transform animates pages. The companion adds HTML wrapping
 * and upload authorization helpers that need no instance.
 */
package app.settings

import app.barcode.HighLevelEncoder
import encoding.EncodeHandler
import encoding.EncoderContext
import android.content.Context
import android.text.TextUtils
import android.view.View
import java.io.InputStream
import java.net.HttpURLConnection
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import android.animation.TypeEvaluator
import android.net.Uri
import androidx.viewpager.widget.ViewPager
import app.velretor.util.SearchUtils
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UrlUriLoader
import com.bumptech.glide.util.pool.FactoryPools
import network.ErrorEvent
import network.ErrorListener
import network.Logger
import text.StringUtils

class MultiHelper(@JvmField val type: Int) : ErrorListener, EncodeHandler, FactoryPools.Factory<Any>, TypeEvaluator<Number>, ModelLoaderFactory<Uri, InputStream>, ViewPager.PageTransformer {
    override fun onErrorResponse(error: ErrorEvent) {
        // Only types 8, 11 and any code not listed write to the log, each under its own tag; type
        // 12 does nothing at all.
        when (type) {
            7 -> {
                error.toString()
            }
            8 -> {
                error.message
                Logger.error("VolleyAccExtra", StringUtils.appendMessage(error, StringBuilder("Error: ")))
            }
            9 -> {
                error.toString()
            }
            10 -> {
                error.toString()
            }
            11 -> {
                Logger.error("BuildingInfo", StringUtils.appendMessage(error, StringBuilder("Error: ")))
            }
            12 -> {
            }
            else -> {
                Logger.error("SearchWeb", StringUtils.appendMessage(error, StringBuilder("Error: ")))
            }
        }
    }

    private fun ignoreError(error: ErrorEvent) {
    }

    /**
     * NoSuchAlgorithmException is checked, so it is rethrown unchecked to fit the pool factory's
     * signature.
     */
    override fun create(): Any {
        try {
            return DigestContainer(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    // Base 256 encodation: length prefix followed by the randomized data bytes
    override fun encodeChar(context: EncoderContext) {
        val builder = StringBuilder()
        // Placeholder for the length header, filled in below only if a length must be written.
        builder.append('\u0000')
        while (context.hasMoreCharacters()) {
            builder.append(context.currentChar)
            val pos = ++context.pos
            // Consumes characters while the lookahead from the new position still picks mode 5;
            // the first other result switches the context back to mode 0 and ends the run.
            if (HighLevelEncoder.getEncodingMode(context.msg, pos, 5) != 5) {
                context.newMode = 0
                break
            }
        }
        val dataCount = builder.length - 1
        val codewords = context.codewords
        // The extra 1 counts the length header byte.
        val currentSize = codewords.length + dataCount + 1
        context.updateSymbolInfo(currentSize)
        val mustPad = context.symbolInfo.dataCapacity - currentSize > 0
        // The real length is written only if data follows or the symbol would be padded; otherwise
        // the header keeps value 0. A length of 300 becomes two bytes: 300 / 250 + 249 = 250, then
        // 300 % 250 = 50.
        if (context.hasMoreCharacters() || mustPad) {
            if (dataCount <= 249) {
                builder.setCharAt(0, dataCount.toChar())
            } else {
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: " + dataCount)
                }
                builder.setCharAt(0, (dataCount / 250 + 249).toChar())
                builder.insert(1, (dataCount % 250).toChar())
            }
        }
        val length = builder.length
        for (i in 0 until length) {
            val ch = builder[i]
            // Each byte is offset by a pseudo-random value taken from codewords.length at that
            // write. With a length of 4: 5 * 149 % 255 + 1 = 236, and a byte of 30 gives 266,
            // wrapped to 10.
            var value = (codewords.length + 1) * 149 % 255 + 1 + ch.code
            if (value > 255) {
                value -= 256
            }
            context.writeChar(value.toChar())
        }
    }

    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
        return UrlUriLoader(factory.build(GlideUrl::class.java, InputStream::class.java))
    }

    override fun teardown() {
    }

    /**
     * Linear interpolation: f = 0.25 from 10 to 20 gives 12.5.
     */
    override fun evaluate(f: Float, p0: Number, p1: Number): Number {
        val start = p0.toFloat()
        return (p1.toFloat() - start) * f + start
    }

    override fun transformPage(view: View, v: Float) {
        when (type) {
            // The translation cancels the pager's own sliding, so pages stay in place. Within half
            // a page they shrink and spin: v = -0.25 gives scale 0.75 and rotation 90 degrees.
            // Beyond that they are hidden.
            27 -> {
                view.setTranslationX(-v * view.getWidth())
                if (Math.abs(v) <= 0.5) {
                    view.setVisibility(View.VISIBLE)
                    view.setScaleX(1.0f - Math.abs(v))
                    view.setScaleY(1.0f - Math.abs(v))
                } else if (Math.abs(v) > 0.5) {
                    view.setVisibility(View.GONE)
                }
                if (v < -1.0f) {
                    view.setAlpha(0.0f)
                } else if (v <= 0.0f) {
                    view.setAlpha(1.0f)
                    view.setRotation(Math.abs(v) * 360.0f)
                } else if (v <= 1.0f) {
                    view.setAlpha(1.0f)
                    view.setRotation(Math.abs(v) * -360.0f)
                } else {
                    view.setAlpha(0.0f)
                }
            }
            // Each page turns about the edge it shares with its neighbour, like a cube face, and
            // its height shrinks but not below 40%. For example, v = 0.3 puts the pivot at the
            // left edge, with rotationY 27 and scaleY 0.7.
            28 -> {
                if (v < -1.0f) {
                    view.setAlpha(0.0f)
                } else if (v <= 0.0f) {
                    view.setAlpha(1.0f)
                    view.setPivotX(view.getWidth().toFloat())
                    view.setRotationY(Math.abs(v) * -90.0f)
                } else if (v <= 1.0f) {
                    view.setAlpha(1.0f)
                    view.setPivotX(0.0f)
                    view.setRotationY(Math.abs(v) * 90.0f)
                } else {
                    view.setAlpha(0.0f)
                }
                if (Math.abs(v) <= 0.5) {
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(v)))
                } else if (Math.abs(v) <= 1.0f) {
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(v)))
                }
            }
            else -> {
                // Pages stay in place and fade with distance: v = -0.4 gives alpha 0.6, and
                // anything beyond one page is transparent.
                view.setTranslationX(-v * view.getWidth())
                if (v < -1.0f || v > 1.0f) {
                    view.setAlpha(0.0f)
                } else if (v <= 0.0f || v <= 1.0f) {
                    view.setAlpha(if (v <= 0.0f) v + 1.0f else 1.0f - v)
                } else if (v == 0.0f) {
                    view.setAlpha(1.0f)
                }
            }
        }
    }

    companion object {
        @JvmField
        var defaultInstance: MultiHelper? = null

        @JvmField
        var fallbackInstance: MultiHelper? = null

        // Unescapes the JSON-quoted markup and wraps it in an html element carrying the id and rectangle
        @JvmStatic
        fun buildHtml(panel: View, s: String): String {
            // The input is taken to be a quoted JSON string. The replacements turn literal
            // backslash escapes into markup, and the substring removes the first and last
            // characters, so an input shorter than two characters throws.
            val s2 = s.replace("\\u003C", "<").replace("\\n", "").replace("\\\"", "\"")
            // Edges are the view's layout bounds relative to its parent.
            val integer = panel.left
            val integer1 = panel.top
            val integer2 = panel.right
            val integer3 = panel.bottom
            val s3 = s2.substring(1, s2.length - 1)
            return String.format("<html id=\"%s\" data-rect=\"%d,%d,%d,%d\">%s</html>", panel.id, integer, integer1, integer2, integer3, s3)
        }

        @JvmStatic
        fun addAuthHeader(context: Context, connection: HttpURLConnection) {
            // A stored access token means a user bearer header; an absent or empty token falls
            // back to client-ID authorization.
            val string = context.getSharedPreferences("upload_helper_pref", 0).getString("access_token", null)
            if (!TextUtils.isEmpty(string)) {
                connection.setRequestProperty("Authorization", "Bearer " + string)
                return
            }
            connection.setRequestProperty("Authorization", "Client-ID " + SearchUtils.emptyAddress)
        }
    }
}
