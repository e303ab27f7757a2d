/*
 * Gives a field or method the key that BaseBean.toMap uses instead of the field's name, kept at
 * runtime.
 */
package cn.taldanor.dt.basiclib.comm.http.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamsName {
    String value();
}
