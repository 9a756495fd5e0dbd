/*
 * A function object that is called to get the span's current shader. colorState packs the size
 * into one Long: the width's Float bits in the high 32 bits and the height's in the low 32.
 */
package motion

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ShaderBrush
import app.graphics.ColorValue
import app.text.style.GradientTextSpan

/**
 * The shader of a GradientTextSpan: its brush's shader at the span's size (held in colorState,
 * two floats packed in a long), or null while the size is unspecified or empty.
 */
class ShaderFactory(private val owner: Any, kind: Int) : () -> Shader? {
    override fun invoke(): Shader? {
        val span = owner as GradientTextSpan
        val packed = (span.colorState.value as ColorValue).value
        // shr 32 and toInt pull out the two halves, and Float.fromBits turns each half back into a
        // float.
        val size = Size(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))
        // No shader is created for an unspecified size or a zero-area size.
        if (size.isUnspecified || size.isEmpty()) return null
        return (span.brush as ShaderBrush).createShader(size)
    }
}
