/*
 * Turns animation progress into a single sine hump that stays zero for the second half.
 */
package com.solnovio.service.oldView.waitdot;

import android.animation.TypeEvaluator;

public class SinTypeEvaluator implements TypeEvaluator<Number> {

    @Override
    public Number evaluate(float fraction, Number startValue, Number endValue) {
        // Example: fraction 0.25 gives the full endValue minus startValue, and 0.5 or later gives
        // 0. startValue is not added back.
        return Math.max(0, Math.sin(2 * Math.PI * fraction)) * (endValue.floatValue() - startValue.floatValue());
    }

}
