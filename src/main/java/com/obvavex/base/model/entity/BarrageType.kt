/*
 * Integer codes for barrage types, numbered 0 to 11, plus two category codes kept in the same
 * object.
 */
package com.obvavex.base.model.entity

import androidx.annotation.Keep

@Keep
object BarrageType {
    //文本弹幕
    const val typeText = 0
    //礼物
    const val typeGift = 3
    //普通弹幕
    const val typeNormal = 1
    const val typeFreeStar = 2
    const val typeGuard = 4
    const val typeHandin = 5
    const val typePia = 6
    const val typeTruth = 7
    const val typeArtist = 8
    const val typeSoundFlower = 9
    //卸下面具
    const val typeTakeoffMask = 10
    const val typePlanetMatch = 11
    //分类
    const val catStatus = 2
    const val catNormal = 1

}
