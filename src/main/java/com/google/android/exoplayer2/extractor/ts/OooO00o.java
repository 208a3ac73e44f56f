package com.google.android.exoplayer2.extractor.ts;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

/** Default factory for {@link Ac3Extractor} instances. */
public final class OooO00o implements ExtractorsFactory {

  /**
   * Result depends only on Ac3Extractor.FACTORY; the uri overload below returns the same.
   */
  @Override
  public final Extractor[] createExtractors() {
    return Ac3Extractor.FACTORY.createExtractors();
  }

  /**
   * Ignores uri and headers; uses the fully qualified helper since it lives in another package.
   */
  @Override
  public Extractor[] createExtractors(
      Uri uri, Map<String, List<String>> responseHeaders) {
    return com.google.android.exoplayer2.extractor.OooO_2.ʻ(this, uri, responseHeaders);
  }
}
