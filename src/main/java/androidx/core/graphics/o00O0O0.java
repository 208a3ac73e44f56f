/*
 * Declares an empty final class; it has no members to call.
 */
package androidx.core.graphics;

public final class o00O0O0 {
}
