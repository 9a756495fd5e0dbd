package app.text.style;

import app.messaging.MessagingHelper;

import state.Defaults;
import state.Lazy;
import state.MutableState;
import state.StateFactory;

import paint.TextPaintHelper;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import color.ColorValue;

import brush.Brush;

import motion.ShaderFactory;

/**
 * Span whose shader comes from a Brush. It implements UpdateAppearance, so changes to it trigger a
 * redraw and not a relayout.
 */
public final class GradientTextSpan extends CharacterStyle implements UpdateAppearance {

  public final Brush brush;
  public final float alpha;
  public final Lazy shaderLazy;
  public final MutableState colorState;

  /* ---------------- constructor ---------------- */

  public GradientTextSpan(Brush brush, float alpha) {
    this.brush = brush;
    this.alpha = alpha;

    // Colour state starts from a fixed packed ColorValue. The constructor never reads it.
    colorState = StateFactory.mutableStateOf(new ColorValue(9205357640488583168L));

    ShaderFactory factory = new ShaderFactory(this, 14);
    // value is not used further
    MessagingHelper helper = Defaults.helper;
    // The shader is created once, on the first draw, and reused on every later draw.
    shaderLazy = new Lazy(factory);
  }

  /* ---------------- paint ---------------- */

  @Override
  public void updateDrawState(TextPaint textPaint) {
    // Alpha is applied to the paint before the shader is set.
    TextPaintHelper.applyAlpha(textPaint, alpha);

    textPaint.setShader((Shader) shaderLazy.getValue());
  }

}
