package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Shared helpers for ExtractorsFactory implementations.
 */
public final class OooO_2 {
  static {
    // Reads EMPTY so that it is initialized together with this class.
    ExtractorsFactory factory = ExtractorsFactory.EMPTY;
  }

  /**
   * Returns a fresh zero-length array, so callers get no extractors.
   */
  public static Extractor[] ʼ() {
    return new Extractor[0];
  }

  /**
   * Ignores uri and request, so every factory behaves the same regardless of response headers.
   */
  public static Extractor[] ʻ(ExtractorsFactory extractorsFactory, Uri uri,
      Map<String, List<String>> request) {
    Extractor[] extractors = extractorsFactory.createExtractors();
    return extractors;
  }
}
