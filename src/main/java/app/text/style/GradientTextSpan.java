/*
 * Paints spanned text with a shader built from a Brush and applies a fixed alpha whenever the span
 * draws. The shader comes from a ShaderFactory wrapped in a lazy value, so it is created on the
 * first updateDrawState call and reused after that. The factory receives the span itself, so it
 * can read brush and colorState.
 */
package app.text.style;

import app.messaging.MessagingHelper;

import state.Defaults;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.ui.text.platform.AndroidTextPaint_androidKt;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import app.graphics.ColorValue;

import androidx.compose.ui.graphics.Brush;

import motion.ShaderFactory;

/**
 * UpdateAppearance marks this span as changing only how text is drawn, not how it is measured.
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

    // Structural equality means that writing an equal ColorValue does not count as a state change.
    colorState = SnapshotStateKt.mutableStateOf(new ColorValue(9205357640488583168L), SnapshotStateKt.structuralEqualityPolicy());

    ShaderFactory factory = new ShaderFactory(this, 14);
    // value is not used further
    MessagingHelper helper = Defaults.helper;
    shaderLazy = LazyKt.lazy(factory);
  }

  /* ---------------- paint ---------------- */

  @Override
  public void updateDrawState(TextPaint textPaint) {
    AndroidTextPaint_androidKt.setAlpha(textPaint, alpha);

    textPaint.setShader((Shader) shaderLazy.getValue());
  }

}
