// Stands in for com.rd.PageIndicatorView (not served): a row of dots, one for each page of the
// ViewPager it is given, the current page's dot drawn solid.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This stub reads none of PageIndicatorView's piv_ layout attributes, so the dot radius and
     * the colours are fixed here.
     */
    private val radius = 3 * resources.displayMetrics.density
    private var count = 0
    private var selection = 0

    fun setViewPager(pager: ViewPager) {
        count = pager.adapter?.count ?: 0
        selection = pager.currentItem
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selection = position
                invalidate()
            }
        })
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (count * 4 * radius).toInt() + paddingLeft + paddingRight
        val height = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val start = (width - count * 4 * radius) / 2 + 2 * radius
        for (i in 0 until count) {
            paint.color = if (i == selection) Color.WHITE else Color.argb(128, 255, 255, 255)
            canvas.drawCircle(start + i * 4 * radius, height / 2f, radius, paint)
        }
    }
}
