/*
 * A documented method annotation, kept at runtime for reflection, that carries one optional string
 * value.
 */
package h.c0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface i_2 {
	// value has a default, so callers may apply the annotation without arguments.
	String value() default "";
}
