/*
 * Tags a type with a list of strings, empty unless given.
 */
package io.github.dortanor.grenade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
public @interface ActivityWithExtra {
    String[] value() default {};
}
