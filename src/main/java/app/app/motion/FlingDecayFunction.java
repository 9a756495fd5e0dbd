/*
 * Decay function whose mode chooses between shifting an item to the nearer container edge (0) and
 * a fixed-fraction step back (any other value).
 */
package app.motion;

public final class FlingDecayFunction implements DecayFunction {
    public final int mode;

    public FlingDecayFunction(int i) {
        this.mode = i;
    }

    @Override
    public final float decay(float offset, float size, float containerSize) {
        switch (mode) {
            case 0: {
                float end = size + offset;
                // Already inside the container, or covering it completely: nothing to move.
                if (offset >= 0.0f && end <= containerSize || offset < 0.0f && end > containerSize) {
                    offset = 0.0f;
                } else {
                    // Returns whichever edge shift has the smaller magnitude, and ties pick
                    // trailing. Example: offset 80, size 50 and container 100 give end 130,
                    // leading 80 and trailing 30, so the result is 30.
                    float leading = Math.abs(offset);
                    float trailing = end - containerSize;
                    if (!(leading < Math.abs(trailing))) {
                        offset = trailing;
                    }
                }
                return offset;
            }
            default: {
                // abs works out to |size|, and limit is 30% of the container. With container 100,
                // size 80 returns offset - 20, while size 50 or 120 returns offset - 30.
                float abs = Math.abs(size + offset - offset);
                float limit = 0.3f * containerSize - 0.0f * abs;
                return offset - ((abs <= containerSize ? 1 : 0) != 0 && containerSize - limit < abs ? containerSize - abs : limit);
            }
        }
    }
}
