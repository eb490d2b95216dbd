/*
 * Marks methods with a string value, empty by default, kept at runtime so reflection can read it.
 */
package com.allavan.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubcommandHandler {
    String value() default "";
}
