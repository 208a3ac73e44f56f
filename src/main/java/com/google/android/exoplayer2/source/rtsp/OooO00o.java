package com.google.android.exoplayer2.source.rtsp;

import androidx.annotation.Nullable;

/** Util class for {@link RtpDataChannel.Factory} operations. */
public final class OooO00o {

  /** Returns no fallback factory. */
  @Nullable
  public static RtpDataChannel.Factory ʻ(
      RtpDataChannel.Factory rtpDataChannelFactory) {
    // The given factory is ignored; callers must treat null as no fallback.
    return null;
  }
}
