package com.google.android.exoplayer2.extractor.flv;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.OooO_2;

import java.util.List;
import java.util.Map;

/** Factory for arrays of {@link Extractor} instances. */
public final class OooO00o implements ExtractorsFactory {

  /**
   * Result depends only on FlvExtractor.FACTORY; the uri overload below returns the same.
   */
  @Override
  public final Extractor[] createExtractors() {
    return FlvExtractor.FACTORY.createExtractors();
  }

  /**
   * Ignores uri and headers; delegates back to createExtractors() through the shared helper.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    return OooO_2.ʻ(this, uri, responseHeaders);
  }
}
