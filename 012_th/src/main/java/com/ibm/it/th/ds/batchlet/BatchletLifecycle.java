/*
 * Interceptor binding: marking a type or method with it routes calls through
 * BatchletLifecycleInterceptor, and subclasses of a marked class inherit the mark.
 */
package com.ibm.it.th.ds.batchlet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.interceptor.InterceptorBinding;

@Inherited
@InterceptorBinding
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface BatchletLifecycle {

}
