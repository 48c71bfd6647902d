/*
 * Works out which permissions this Android level needs, then reaches start() in one of two ways:
 * at once when all are granted, or from the permission result callback. start() sets up the mesh
 * library and the database, attaches the mesh listeners, registers a Bluetooth state receiver and
 * hands over to LoginActivity. The receiver is held in the companion object, so it outlives this
 * activity.
 */
package com.lorralix.hcz.citrontool

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lorralix.hcz.citrontool.dao.DataBase
import com.lorralix.hcz.citrontool.databinding.ActivityBtMainBinding
import com.lorralix.hcz.citrontool.eventbus.BleEvent
import com.lorralix.hcz.citrontool.meshListener.MeshDeviceListener
import com.lorralix.hcz.citrontool.meshListener.MeshNodeListener
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.EventBus

/**
 * The tool's start: a splash while the Bluetooth and location permissions are asked, then the mesh
 * manager, the database and the mesh listeners are set up and LoginActivity opens.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityBtMainBinding

    /**
     * Registered as a property so it exists before the activity starts, as the result API
     * requires. start() runs once the dialog returns, whatever the user granted.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            start()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBtMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Above API 30 (R), Bluetooth needs the runtime scan and connect permissions. Up to API
        // 30, the older Bluetooth permissions are asked for along with both location permissions.
        val permissions = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // Only permissions not yet granted are requested. An empty list skips the dialog entirely.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != android.content.pm.PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            start()
        } else {
            permissionLauncher.launch(missing.toTypedArray())
        }
    }

    private fun start() {
        // The library and the database are set up before the callbacks are attached and before
        // LoginActivity opens. The database getter fails until init has run.
        MeshManager.getInstance().init(application)
        DataBase.init(this)
        MeshManager.getInstance().setNodeCallback(MeshNodeListener)
        MeshManager.getInstance().setDeviceCallback(MeshDeviceListener)
        registerBluetoothReceiver(applicationContext)
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing takes the splash off the back stack, so Back from LoginActivity does not
        // return here.
        finish()
    }

    companion object {
        private var bluetoothReceiver: BroadcastReceiver? = null

        /** Posts BleEvent(true/false) whenever Bluetooth is switched on or off. */
        private fun registerBluetoothReceiver(context: Context) {
            // The static field stops a second registration when this activity is created again in
            // the same process. start() passes the application context, so the registration is not
            // tied to this activity.
            if (bluetoothReceiver != null) return
            bluetoothReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // TURNING_ON, TURNING_OFF and a missing extra, which reads as ERROR, post
                    // nothing.
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        BluetoothAdapter.STATE_ON -> EventBus.getDefault().post(BleEvent(true))
                        BluetoothAdapter.STATE_OFF -> EventBus.getDefault().post(BleEvent(false))
                    }
                }
            }
            ContextCompat.registerReceiver(context, bluetoothReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        }
    }
}
