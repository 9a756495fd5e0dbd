/*
 * Holds the calculator passed in, typed as Object, so users cast it back to FlingCalculator.
 */
package decay;

/**
 * The decay of a fling: its calculator (a {@link FlingCalculator}) gives the fling's distance and
 * duration for a start velocity.
 */
public class FlingDecay {
    public Object calculator;

    public FlingDecay(FlingCalculator calculator) {
        this.calculator = calculator;
    }
}
