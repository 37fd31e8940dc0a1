package com.dorvilin.app.lifecycle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a constant route path; the generated method builds it with the fragment, extra,
 * transfer pairs and String params given here.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface RouterPath {
    /**
     * Fragment route put under EasyRouter.KEY_FRAGMENT; empty for none.
     */
    String fragment() default "";

    /**
     * Fixed key/value pairs, read two at a time.
     */
    String[] transfer() default {};

    /**
     * Value put under EasyRouter.KEY_EXTRA.
     */
    int extras() default Integer.MIN_VALUE;

    /**
     * Name of the generated method; empty derives it from the field name.
     */
    String methodName() default "";

    /**
     * Names of the String parameters of the generated method.
     */
    String[] params() default {};
}
