/*
 * Holds an integer type that is readable outside but set only inside the class, plus private
 * negative constants from -100 to -88 and a counter starting at -87.
 */
package com.obvavex.base.components

class MediaState {

  var type: Int = 0
    private set

  companion object {
    private val TYPE_1 = -100
    private val TYPE_2 = -99
    private val TYPE_3 = -98
    private val TYPE_4 = -97
    private val TYPE_5 = -96
    private val TYPE_6 = -95
    private val TYPE_7 = -94
    private val TYPE_8 = -93
    private val TYPE_9 = -92
    private val TYPE_10 = -91
    private val TYPE_11 = -90
    private val TYPE_12 = -89
    private val TYPE_13 = -88

    private var nextType = -87

  }
}
