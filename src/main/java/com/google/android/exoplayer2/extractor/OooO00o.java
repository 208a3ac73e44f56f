/*
 * Holds one static method that takes a timestamp seeker and returns at once without reading or
 * changing it.
 */
package com.google.android.exoplayer2.extractor;

public final class OooO00o {
  public static void ʻ(BinarySearchSeeker.TimestampSeeker timestampSeeker) {
  }
}
