/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.google.android.exoplayer2.decoder;

public final class OooO00o {

}
