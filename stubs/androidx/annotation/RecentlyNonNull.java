/*
 * Stand-in for the androidx.annotation.RecentlyNonNull marker that Google's SDKs ship; no served
 * jar on the class path holds it.
 */
package androidx.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface RecentlyNonNull {
}
