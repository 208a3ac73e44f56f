/*
 * Static helpers that take a metadata entry: two of them return null for the format and the bytes,
 * and the third leaves the builder untouched.
 */
package com.google.android.exoplayer2.metadata;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;

public final class OooO00o {

  @Nullable
  public static Format ʼ(Metadata.Entry entry) {
    return null;
  }

  @Nullable
  public static byte[] ʻ(Metadata.Entry entry) {
    return null;
  }

  public static void ʽ(Metadata.Entry entry, MediaMetadata.Builder builder) {
  }
}
