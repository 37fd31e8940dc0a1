// Stand-in for Aria downloader: the callback markers a download listener's methods carry.
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Download {
    @Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD) @interface onTaskStart {
        String[] value() default {};
    }

    @Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD) @interface onTaskRunning {
        String[] value() default {};
    }

    @Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD) @interface onTaskComplete {
        String[] value() default {};
    }

    @Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD) @interface onTaskFail {
        String[] value() default {};
    }
}
