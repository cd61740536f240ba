/*
 * Declares a marker annotation with no members, kept at runtime so reflection can find it on
 * fields.
 */
package com.veltenia.cropguard.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectPresenter {
}
