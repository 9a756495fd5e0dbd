/*
 * One FloatSpec per vector component, so each component can animate differently.
 */
package app.animation;

/**
 * The float animation used for each component of a vector animation, by component index.
 */
public interface SpecList {
    FloatSpec get(int index);
}
