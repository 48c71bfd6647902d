/*
 * Spinner drawable that extends SmartRefreshLayout's ProgressDrawable. It replaces the parent's
 * animator with one whose angle is snapped to 45° steps, so the ring ticks instead of turning
 * smoothly. Each frame draws nine dots around the center, shading from light and faint to dark and
 * large, and the drawable starts its own animation from draw.
 */
package com.lorralix.hcz.citrontool.view

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import com.scwang.smart.drawable.ProgressDrawable

class MyProgressbar : ProgressDrawable() {

    init {
        // The animator runs from 45 to 3600 over 10 s, linearly and forever. After snapping, that
        // is 79 steps of 45°, about one step every 127 ms. Since 3600 is a multiple of 360, the
        // restart at 45 looks like just one more step.
        mValueAnimator = ValueAnimator.ofInt(45, 3600).apply {
            duration = 10000
            interpolator = null
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        // This color has no alpha byte, and draw overwrites the paint color for every dot anyway.
        mPaint.color = 0xffffff
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Integer division snaps the angle down to a multiple of 45; for example, 100 / 45 = 2,
        // which gives 90.
        mProgressDegree = (animation.animatedValue as Int) / 45 * 45
        invalidateSelf()
    }

    /**
     * Draw reads indexes 0 to 8, so the list must hold exactly nine colors. The entries after the
     * first lack an alpha byte, but draw sets alpha after setting each color.
     */
    val colors = arrayListOf(
            Color.argb(255, 229, 229, 229),
            0xd5d5d5,
            0xb5b5b5,
            0x959595,
            0x757575,
            0x555555,
            0x353535,
            0x151515,
            0x050505
    )

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()
        val radius = Math.max(1.0f, width / 22.0f)
        // mWidth and mHeight cache the last bounds, so the path is rebuilt only when the size
        // changes.
        if (mWidth != width || mHeight != height) {
            mPath.reset()
            mPath.addCircle(width - radius, height / 2f, radius, Path.Direction.CW)
            mWidth = width
            mHeight = height
        }
        canvas.save()
        canvas.rotate(mProgressDegree.toFloat(), width / 2f, height / 2f)
        // Dot i ends up at progress − 45 + 45·i degrees. Dot 0 and dot 8 share the same angle, and
        // dot 8, drawn last at full alpha, covers the faint dot 0.
        canvas.rotate(-45f, width / 2f, height / 2f)
        for (i in 0..8) {
                mPaint.color = colors[i]
            if (i == 0) {
                mPaint.alpha = 64
            }else {
                mPaint.alpha = 255
            }
            // Each dot is centered 9 px in from the right edge. Its radius grows from 4 px at i =
            // 0 to about 8.57 px at i = 8, in pixels rather than dp.
            canvas.drawCircle(width - 9f, height / 2f, i * 0.571f + 4f ,mPaint)
            canvas.rotate(45f, width / 2f, height / 2f)
        }
        canvas.restore()
        // Starting the animation from draw means it begins as soon as the drawable is first drawn.
        start()
    }
}
