package app.settings

import O5.b_2
import O5.c_2
import V5.n_2
import X2.m_2
import X2.q_2
import X2.t_2
import Y5.j_2
import android.content.Context
import android.text.TextUtils
import android.view.View
import g3.g_2
import i3.h_2
import i3.r_2
import i3.s
import i3.x_2
import i3.y_2
import java.io.InputStream
import java.net.HttpURLConnection
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import app.drawable.DrawableLoader
import upload.UploadKeys
import webpage.PanelClickListener
import app.factory.a_2

class MultiHelper(@JvmField val type: Int) : m_2, b_2, n_2, a_2, s, j_2 {
    override fun m(error: q_2) {
        when (type) {
            7 -> {
                error.toString()
            }
            8 -> {
                error.message
                t_2.a("VolleyAccExtra", DrawableLoader.appendMessage(error, StringBuilder("Error: ")))
            }
            9 -> {
                error.toString()
            }
            10 -> {
                error.toString()
            }
            11 -> {
                t_2.a("BuildingInfo", DrawableLoader.appendMessage(error, StringBuilder("Error: ")))
            }
            12 -> {
            }
            else -> {
                t_2.a("SearchWeb", DrawableLoader.appendMessage(error, StringBuilder("Error: ")))
            }
        }
    }

    private fun ignoreError(error: q_2) {
    }

    override fun f(): Any {
        try {
            return g_2(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            // SHA-256 is required of every Java platform, so this path is not expected to run.
            throw RuntimeException(e)
        }
    }

    // Base 256 encodation: length prefix followed by the randomized data bytes
    override fun g(context: c_2) {
        val builder = StringBuilder()
        builder.append('\u0000')
        while (context.b()) {
            builder.append(context.a())
            val pos = ++context.d
            if (C7.b_2.s(context.a, pos, 5) != 5) {
                context.e = 0
                break
            }
        }
        val dataCount = builder.length - 1
        val codewords = context.c
        val currentSize = codewords.length + dataCount + 1
        context.c(currentSize)
        val mustPad = context.f.b - currentSize > 0
        // The prefix is rewritten only when more data follows or free capacity is left. Otherwise
        // the leading placeholder stays.
        if (context.b() || mustPad) {
            // Lengths up to 249 fit in one prefix byte. Longer runs use two: 249 + length / 250,
            // then length % 250. For example, 600 gives 251 and 100. The builder grows by one in
            // that case.
            if (dataCount <= 249) {
                builder.setCharAt(0, dataCount.toChar())
            } else {
                // Two-byte prefixes cover lengths only up to 1555. Anything above that throws
                // instead of writing a bad prefix.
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
            // The 255-state randomization uses the 1-based position of the codeword, so the count
            // must be read before each write. For example, at position 1 with a byte of 10: 149 %
            // 255 + 1 + 10 = 160.
            var value = (codewords.length + 1) * 149 % 255 + 1 + ch.code
            // Wraps sums above 255 back into byte range by subtracting 256.
            if (value > 255) {
                value -= 256
            }
            context.d(value.toChar())
        }
    }

    override fun h(factory: x_2): r_2 {
        return y_2(factory.b(h_2::class.java, InputStream::class.java), 1)
    }

    /**
     * Linear interpolation: f = 0 yields p0, f = 1 yields p1, and values outside that range
     * extrapolate.
     */
    override fun j(f: Float, p0: Number, p1: Number): Any {
        val start = p0.toFloat()
        return (p1.toFloat() - start) * f + start
    }

    override fun transformPage(view: View, v: Float) {
        when (type) {
            27 -> {
                view.setTranslationX(-v * view.getWidth())
                // Pages within half a page of center are shown and shrink as they move away. Pages
                // further out are hidden.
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
                // Vertical scale never drops below 0.4. Pages past one page of offset keep
                // whatever scale they last had.
                if (Math.abs(v) <= 0.5) {
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(v)))
                } else if (Math.abs(v) <= 1.0f) {
                    view.setScaleY(Math.max(0.4f, 1.0f - Math.abs(v)))
                }
            }
            else -> {
                // The translation cancels the pager's own scroll, so pages stack in place and only
                // fade. Alpha falls linearly from 1 at center to 0 at one page away.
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
        var primary: MultiHelper? = null

        @JvmField
        var secondary: MultiHelper? = null

        // Unescapes the JSON-quoted markup and wraps it in an html element carrying the id and rectangle
        @JvmStatic
        fun buildHtml(panel: PanelClickListener, s: String): String {
            // Literal escape sequences are replaced in this order. Removed "\n" text does not
            // become a newline.
            val s2 = s.replace("\\u003C", "<").replace("\\n", "").replace("\\\"", "\"")
            val integer = panel.left
            val integer1 = panel.top
            val integer2 = panel.right
            val integer3 = panel.bottom
            // Drops the first and last character, which are taken to be the surrounding quotes of
            // the JSON string. An input shorter than 2 characters makes substring throw.
            val s3 = s2.substring(1, s2.length - 1)
            return String.format("<html id=\"%s\" data-rect=\"%d,%d,%d,%d\">%s</html>", panel.id, integer, integer1, integer2, integer3, s3)
        }

        @JvmStatic
        fun setAuthorization(context: Context, connection: HttpURLConnection) {
            // A stored non-empty access token wins and is sent as a Bearer token. A missing or
            // empty token falls back to the Client-ID header.
            val string = context.getSharedPreferences("upload_helper_pref", 0).getString("access_token", null)
            if (!TextUtils.isEmpty(string)) {
                connection.setRequestProperty("Authorization", "Bearer " + string)
                return
            }
            connection.setRequestProperty("Authorization", "Client-ID " + UploadKeys.defaultText)
        }
    }
}
