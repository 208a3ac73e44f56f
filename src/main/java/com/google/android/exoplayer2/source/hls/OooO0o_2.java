/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.google.android.exoplayer2.source.hls;

public final class OooO0o_2 {

}
