/*
 * Supplies extractor arrays by delegating to OooO_2: the no-argument form gets a new empty array,
 * and the uri form calls back into it, so both return zero extractors.
 */
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/** Factory for arrays of {@link Extractor} instances. */
public final class OooO0o_2 implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    return OooO_2.ʼ();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // The helper ignores the uri and headers.
    return OooO_2.ʻ(this, uri, responseHeaders);
  }
}
