package com.obvavex.base.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.obvavex.base.R
import com.obvavex.base.library.AppUtils

object WatermarkUtil {

    /**
     * Returns a copy of bitmap with the app watermark in the bottom-right corner, a quarter of the
     * image wide. The source bitmap is left unchanged.
     */
    fun addWatermark(bitmap: Bitmap): Bitmap {
        // If the mark cannot be decoded, the source bitmap itself is returned, not a copy.
        val mark = BitmapFactory.decodeResource(AppUtils.context.resources, R.mipmap.wuli_watermark) ?: return bitmap
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val width = result.width / 4
        // Height keeps the mark's aspect ratio: an image 1080 wide gets a mark 270 wide and a 27
        // px margin.
        val height = width * mark.height / mark.width
        val margin = result.width / 40
        Canvas(result).drawBitmap(mark, null,
            Rect(result.width - margin - width, result.height - margin - height, result.width - margin, result.height - margin), null)
        return result
    }
}
