/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.google.android.exoplayer2.source.mediaparser;

public final class Oooo0_2 {

}
