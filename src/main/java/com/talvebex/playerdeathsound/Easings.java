/*
 * Quintic ease-in curve, x to the fifth, so 0.5 maps to 0.03125.
 */
package com.talvebex.playerdeathsound;

public interface Easings {
    static float easeInQuint(float x) {
        return x * x * x * x * x;
    }
}
