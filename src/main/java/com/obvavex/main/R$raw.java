/*
 * Maps four raw resource names to fixed integer resource IDs.
 */
package com.obvavex.main;

public final class R$raw {
  public static final int guji_server = 0x7f100000;

  public static final int keep = 0x7f100001;

  public static final int msg = 0x7f100002;

  public static final int qrcode = 0x7f100003;

  /**
   * Private, so the class cannot be instantiated.
   */
  private R$raw() {}
}
