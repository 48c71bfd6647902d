/*
 * Pull-to-refresh header for SmartRefreshLayout, built in code as a centered vertical stack: a
 * spacer, a 36 dp spinner image, a smaller spacer and a fixed label. The spinner's drawable is a
 * MyProgressbar, which starts its own animation when drawn. Nearly all RefreshHeader callbacks are
 * empty, so the header looks the same in every refresh state. It moves with the content and asks
 * for a 500 ms delay when a refresh finishes.
 */
package com.lorralix.hcz.citrontool.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils.dp2px
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.lorralix.hcz.citrontool.R

@SuppressLint("ViewConstructor")
class MyHeader : LinearLayout, RefreshHeader {

    /**
     * These are nullable because they are assigned in initView rather than at declaration; each of
     * the three constructors calls initView, so they are set once construction ends.
     */
    private var mProgressView: ImageView? = null
    private var mHeaderText: TextView? = null
    private var mProgressDrawable: MyProgressbar? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Children are added top to bottom: an 8 dp spacer, the spinner, a 6 dp spacer, then the
     * label, with an 80 dp minimum height; dp2px converts dp to pixels.
     */
    private fun initView(context: Context) {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        mHeaderText = TextView(context)
        mHeaderText?.apply {
            textSize = 15f
            setTextColor(context.getColor(R.color.textGray))
            setText(R.string.reload_devices)
        }

        // MyProgressbar calls start() from its own draw, so this image spins as soon as it is
        // drawn and nothing here starts it.
        mProgressDrawable = MyProgressbar()
        mProgressView = ImageView(context)
        mProgressView?.apply {
            setImageDrawable(mProgressDrawable)
        }

        addView(View(context), dp2px(8f), dp2px(8f))
        addView(mProgressView, dp2px(36f), dp2px(36f))
        addView(View(context), dp2px(6f), dp2px(6f))
        addView(mHeaderText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        minimumHeight = dp2px(80f)
    }

    /**
     * State changes are ignored, so the label keeps the reload_devices text throughout pulling,
     * refreshing and finishing.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun getView(): View {
        return this
    }

    /**
     * Translate makes the header slide in with the content rather than stay fixed or stretch.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * Waits 500 ms before the header collapses, whether or not the refresh succeeded.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 500
    }

    /**
     * Horizontal drag is reported as unsupported, which is why onHorizontalDrag below is left
     * empty.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

}
