/*
 * Declares Default, a source-only marker for parameters that take an environment index (0 or 1 in
 * DefaultBaseUrls).
 */
package com.daldaro.basefeature.common.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ApiEnvironment {

	@Documented
	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PARAMETER)
	@interface Default {}

}
