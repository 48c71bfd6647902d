/*
 * Bottom-anchored dialog that reuses the add dialog's layout, relabeling its two actions as
 * updating paired or unpaired devices. Each action dismisses first and then calls the optional
 * listener; cancel only dismisses.
 */
package com.lorralix.hcz.citrontool.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.lorralix.hcz.citrontool.R

/**
 * Passing a null context throws at construction because of the !!.
 */
class OtaSelectDialog(context: Context?) : Dialog(context!!, R.style.DialogStyle) {
    var listener: DialogClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // This is the same layout as AddDialog, so the addDevice and addBridge ids carry the OTA
        // actions here.
        setContentView(R.layout.dialog_add)
        window!!.apply {
            attributes = attributes.also { params ->
                params.gravity = Gravity.BOTTOM
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onStart() {
        super.onStart()
        // The texts are set in onStart, replacing the layout's add labels each time the dialog is
        // shown.
        findViewById<TextView>(R.id.addDevice).setText(R.string.update_paired_devices)
        findViewById<TextView>(R.id.addDevice).setOnClickListener {
            dismiss()
            // The dialog is dismissed before the callback runs, so the listener can open other UI
            // without this dialog still showing.
            listener?.updatePaired()
        }
        findViewById<TextView>(R.id.addBridge).setText(R.string.update_unpaired_devices)
        findViewById<TextView>(R.id.addBridge).setOnClickListener {
            dismiss()
            listener?.updateUnpaired()
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    interface DialogClickListener {
        fun updatePaired()
        fun updateUnpaired()
    }
}
