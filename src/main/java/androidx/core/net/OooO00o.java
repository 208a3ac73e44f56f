/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package androidx.core.net;

public final class OooO00o {
}
