/*
 * Single-method contract that maps one float to another float.
 */
package app.motion;

public interface VelocityTransform {
    float transform(float f);
}
