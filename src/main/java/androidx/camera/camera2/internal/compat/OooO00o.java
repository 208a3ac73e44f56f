/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package androidx.camera.camera2.internal.compat;

public final class OooO00o {
}
