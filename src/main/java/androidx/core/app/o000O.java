/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package androidx.core.app;

public final class o000O {
}
