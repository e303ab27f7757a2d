/*
 * Parameter marker annotation with no members, kept only in source and dropped from compiled
 * classes.
 */
package com.daldaro.basefeature.modules.authenticate;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface AuthScenes {

	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PARAMETER)
	@Documented
	public @interface Scene {
	}
}
