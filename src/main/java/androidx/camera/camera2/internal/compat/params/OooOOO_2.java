/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package androidx.camera.camera2.internal.compat.params;

public final class OooOOO_2 {
}
