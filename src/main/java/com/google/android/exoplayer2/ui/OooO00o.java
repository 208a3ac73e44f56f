package com.google.android.exoplayer2.ui;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Helpers for ad overlay lookups.
 */
public final class OooO00o {
  /** Returns an immutable, empty list of ad overlay info instances. */
  public static List ʻ(AdViewProvider adViewProvider) {
    // Same empty list for any provider; adding to it throws because it is immutable.
    return ImmutableList.of();
  }
}
