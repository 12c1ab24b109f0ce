/*
 * Computes a cubic ease-out curve, slowing from start toward start plus end as time nears
 * duration.
 */
package com.selvorix.imagezoom;

public class Cubic {
    public static float easeOut(float time, float start, float end, float duration) {
        // Example: time 1, duration 2, start 0, end 10 gives 10*((-0.5)^3+1)+0 = 8.75.
        return end*((time = time/duration - 1)*time*time + 1) + start;
    }
}
