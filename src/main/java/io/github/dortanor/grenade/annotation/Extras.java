/*
 * Field-only annotation whose single flag, required, is true unless set false.
 */
package io.github.dortanor.grenade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(value={ElementType.FIELD})
public @interface Extras {
    public boolean required() default true;
}
