package com.daldaro.aspectlibrary.annotation;

import com.daldaro.aspectlibrary.config.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面浏览采集：默认为进入页面，离开页面用 Event.BROWSE_END
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BrowseTrack {
    String desc() default "";

    Event triggerType() default Event.BROWSE_START;

    int refType() default 0;
}
