package com.obvavex.main;

/**
 * Ids of type byte 0x0f, holding quantity strings. Values are looked up through the plurals API
 * with a count, not as plain strings.
 */
public final class R$plurals {
  /**
   * The single entry takes index 0, so its id is 0x7f0f0000.
   */
  public static final int mtrl_badge_content_description = 0x7f0f0000;

  /**
   * Constants only; no instances.
   */
  private R$plurals() {}
}
