// Stand-in for the analysis host.
package rr.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Abbrev {
	String value();
}
