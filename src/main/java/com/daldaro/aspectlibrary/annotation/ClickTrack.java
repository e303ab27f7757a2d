package com.daldaro.aspectlibrary.annotation;

import com.daldaro.aspectlibrary.config.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击采集；ao 为权限操作 id（Integer.MIN_VALUE 为不校验权限），as 为权限配置标签
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickTrack {
    String actionId() default "";

    String allinActionId() default "";

    String medActionId() default "";

    String ydActionId() default "";

    String locationId() default "";

    String desc() default "";

    String tag() default "";

    String actionIdRule() default "";

    Event triggerType() default Event.CLICK;

    int refType() default 0;

    int ao() default Integer.MIN_VALUE;

    String as() default "";
}
