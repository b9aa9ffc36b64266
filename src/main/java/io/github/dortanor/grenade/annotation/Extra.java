/*
 * Marker annotation with no members, allowed only on fields.
 */
package io.github.dortanor.grenade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(value={ElementType.FIELD})
public @interface Extra {
}
