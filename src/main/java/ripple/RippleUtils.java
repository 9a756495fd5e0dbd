/*
 * Computes the ripple radius from a packed size: half the larger dimension, plus a 10 dp margin
 * converted to pixels when bounded.
 */
package ripple;

import unit.Density;

import geometry.SizeUtils;

import app.velretor.util.SearchUtils;

public abstract class RippleUtils {
    public static final float boundedRadiusOffset = 10;

    /**
     * Width sits in the high 32 bits of size and height in the low 32 bits. Example: 100 by 40
     * gives 50, and at density 2 the bounded result is 50 + 20 = 70.
     */
    public static final float boundedRadius(Density density, boolean bounded, long size) {
        long highBits = size >> 32;

        int widthBits = (int) highBits;

        float width = Float.intBitsToFloat(widthBits);
        long lowBits = size & 4294967295L;
        int heightBits = (int) lowBits;
        long packedSize = SearchUtils.packFloats(width, Float.intBitsToFloat(heightBits));


        float maxDimension = SizeUtils.maxDimension(packedSize);

        float radius = maxDimension / 2.0F;

        if (bounded) {
            float boundedResult = radius + density.toPx(boundedRadiusOffset);
            radius = boundedResult;
        }


        return radius;
    }
}
