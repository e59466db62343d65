/*
 * CLASS retention keeps the annotation in the class files for tools but not for reflection at run
 * time. Nothing here checks a value against from and to.
 */
package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The range a float parameter takes. */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface FloatRange {
    double from();

    double to();
}
