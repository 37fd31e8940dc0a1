package com.dorvilin.app.lifecycle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a constant service path; the generated method looks the service up and returns it as
 * serviceName.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface RouterService {
    /**
     * Fully qualified name of the service interface.
     */
    String serviceName();

    /**
     * Name of the generated method; empty derives it from the field name.
     */
    String methodName() default "";
}
