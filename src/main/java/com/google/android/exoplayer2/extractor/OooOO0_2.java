/*
 * Static helpers that forward sample bytes to a track output and always tag them as the main
 * sample data part: one reads from a data reader, the other from a parsable byte array.
 */
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/** Forwards sample data to a {@link TrackOutput}. */
public final class OooOO0_2 {

  /**
   * Returns the count that sampleData reports, passes allowEndOfInput through unchanged and lets
   * any IOException from the read propagate to the caller.
   */
  public static int ʻ(
      TrackOutput trackOutput,
      DataReader input,
      int length,
      boolean allowEndOfInput)
      throws IOException {

    return trackOutput.sampleData(
        input,
        length,
        allowEndOfInput,
        TrackOutput.SAMPLE_DATA_PART_MAIN);
  }

  public static void ʼ(
      TrackOutput trackOutput,
      ParsableByteArray input,
      int length) {

    trackOutput.sampleData(
        input,
        length,
        TrackOutput.SAMPLE_DATA_PART_MAIN);
  }
}
