/*
 * Shows a bottom-anchored, full-width picker with three wheels for hours, minutes and seconds, and
 * reports the chosen total in seconds. onCreate sets the layout and window placement, then onStart
 * binds the wheels, fills them and presets them from the constructor values. Pressing done
 * dismisses the dialog and passes getTime to the optional listener. getTime reads the wheels, so
 * it only works after onStart has run.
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
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.adapter.ArrayWheelAdapter

/**
 * The hour, min and second values become the starting wheel positions, and a null context throws
 * at construction.
 */
class TimerDialog(context: Context?, var hour: Int, var min: Int, var second: Int) :
        Dialog(context!!, R.style.DialogStyle) {

    /**
     * When null, done only dismisses the dialog and no time is reported.
     */
    var listener: TimerListener? = null

    interface TimerListener {
        fun getTime(time: Int)
    }

    /**
     * These are bound in onStart, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hourWheel: WheelView
    lateinit var minWheel: WheelView
    lateinit var secondWheel: WheelView
    lateinit var cancel: TextView
    lateinit var done: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_time)
        val window = window!!
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The default dialog background is replaced with a transparent one.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = params
    }

    override fun onStart() {
        super.onStart()
        hourWheel = findViewById(R.id.hourWheel)
        minWheel = findViewById(R.id.minWheel)
        secondWheel = findViewById(R.id.secondWheel)
        cancel = findViewById(R.id.cancel)
        done = findViewById(R.id.done)

        val hourList: ArrayList<Int> = ArrayList()
        for(y in 0..24) {
            hourList.add(y)
        }
        val minList: ArrayList<Int> = ArrayList()
        for(y in 0..59){
            minList.add(y)
        }
        hourWheel.setTextColorCenter(Color.WHITE)
        secondWheel.setTextColorCenter(Color.WHITE)
        minWheel.setTextColorCenter(Color.WHITE)

        hourWheel.adapter = ArrayWheelAdapter(hourList)
        minWheel.adapter = ArrayWheelAdapter(minList)
        // The seconds wheel reuses the 0 to 59 list built for minutes.
        secondWheel.adapter = ArrayWheelAdapter(minList)

        // Each list starts at 0, so an index equals its value, and hour = 2 selects the item 2.
        hourWheel.currentItem = hour;
        minWheel.currentItem = min;
        secondWheel.currentItem = second;

        hourWheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {

            }
        })
        cancel.setOnClickListener {
            dismiss()
        }
        done.setOnClickListener {
            // The callback runs after dismiss, but the wheel views stay readable, so getTime still
            // returns the selection.
            dismiss()
            listener?.getTime(getTime())
        }

    }

    // Selected duration in seconds
    fun getTime(): Int{
        val hour: Int = hourWheel.currentItem
        val min: Int = minWheel.currentItem
        val second: Int = secondWheel.currentItem
        // For example, 1 h, 2 min and 3 s give 3600 + 120 + 3 = 3723.
        return (hour*3600) + (min*60) + second
    }


}
