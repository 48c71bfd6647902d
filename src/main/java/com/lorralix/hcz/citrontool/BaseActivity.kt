/*
 * Gives every screen shared Bluetooth handling: each instance subscribes to the default EventBus
 * from onCreate until onDestroy, and onResume checks runtime permissions. Missing permissions, a
 * Bluetooth-off event and a disconnect event each call an open hook whose default is finish(). A
 * subclass overrides a hook to keep its screen open instead.
 */
package com.lorralix.hcz.citrontool

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.lorralix.hcz.citrontool.eventbus.BleEvent
import com.lorralix.hcz.citrontool.eventbus.DisconnectEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Up to API 30 the legacy BLUETOOTH and BLUETOOTH_ADMIN permissions plus both location
        // permissions are checked; above it, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are checked. The
        // two conditions are complementary, so exactly one branch runs on each resume, and on
        // older versions both hooks can fire in one pass.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_ADMIN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                noBlePermission()
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                noLocationPermission()
            }
        } else if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                noBluetoothPermission()
            }
        }
    }


    @Subscribe
    fun getbleEvent(event: BleEvent) {
        // bleStatus true calls onBle, which does nothing by default; false calls offBle, which
        // closes the screen unless a subclass overrides it.
        if (event.bleStatus) {
            onBle()
        } else {
            offBle()
        }
    }

    @Subscribe
    fun getDisconnect(event: DisconnectEvent) {
        disconnect()
    }

    open fun disconnect() {
        finish()
    }

    open fun onBle() {
    }

    open fun offBle() {
        finish()
    }

    open fun noLocationPermission() {
        finish()
    }
    open fun noBluetoothPermission() {
        finish()
    }

    open fun noBlePermission() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


}
