/*
 * Shows a bottom-anchored, full-width dialog with three actions: add device, add bridge and
 * cancel. Each action dismisses the dialog first, and the first two then call the optional
 * listener.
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
 * The nullable context is forced with !!, so passing null throws a NullPointerException at
 * construction.
 */
class AddDialog(context: Context?) : Dialog(context!!, R.style.DialogStyle) {
    /**
     * Stays null unless the caller sets it; in that case the two add actions only dismiss.
     */
    var listener: DialogClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_add)
        // Reassigning attributes pushes the modified gravity and size back to the window; the
        // transparent background leaves only the layout's own drawing visible.
        window!!.apply {
            attributes = attributes.also { params ->
                params.gravity = Gravity.BOTTOM
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Listeners are attached in onStart, which runs each time the dialog is shown, so they are
     * simply replaced on every show.
     */
    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.addDevice).setOnClickListener {
            dismiss()
            listener?.onAddDevice()
        }
        findViewById<TextView>(R.id.addBridge).setOnClickListener {
            dismiss()
            listener?.onAddBridge()
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    interface DialogClickListener {
        fun onAddDevice()
        fun onAddBridge()
    }
}
