/*
 * Shows a string resource as a toast centred on the screen, with the dialog_bg drawable as its
 * background, through the ToastUtils builder.
 */
package com.lorralix.hcz.citrontool.utils

import android.view.Gravity
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils
import com.lorralix.hcz.citrontool.R

object ToastUtil {
    fun showToast(@StringRes resId: Int) {
        ToastUtils.make().setBgResource(R.drawable.dialog_bg)
            .setGravity(Gravity.CENTER, 0, 0)
            .show(resId)
    }
}
