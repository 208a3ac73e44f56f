/*
 * Declares an empty final class holding no state and no methods.
 */
package androidx.core.hardware.fingerprint;

public final class OooO00o {
}
