/*
 * Seven static methods each take a download listener and a download manager plus event details,
 * and every body is empty, so calling any of them has no effect.
 */
package com.google.android.exoplayer2.offline;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.scheduler.Requirements;

public final class Oooo0_2 {
  public static void ʿ(
      DownloadManager.Listener listener, DownloadManager downloadManager) {
  }

  /**
   * The download and the nullable error are accepted, but neither is read.
   */
  public static void ʻ(
      DownloadManager.Listener listener,
      DownloadManager downloadManager,
      Download download,
      @Nullable Exception error) {
  }

  public static void ʼ(
      DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
  }

  public static void ʽ(
      DownloadManager.Listener listener, DownloadManager downloadManager, boolean downloadsPaused) {
  }

  /**
   * Neither the requirements nor the notMetRequirements value is used.
   */
  public static void ˆ(
      DownloadManager.Listener listener,
      DownloadManager downloadManager,
      Requirements requirements,
      int notMetRequirements) {
  }

  public static void ˈ(
      DownloadManager.Listener listener,
      DownloadManager downloadManager,
      boolean waitingForRequirements) {
  }

  public static void ʾ(DownloadManager.Listener listener, DownloadManager downloadManager) {
  }
}
