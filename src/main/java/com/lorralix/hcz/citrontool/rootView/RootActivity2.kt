/*
 * Root screen that hosts three tab fragments under a bottom navigation bar and a shared header
 * with a title and an add button. onCreate inflates the layout and restores the saved tab index.
 * setFragment then reuses or creates the fragments by tag and shows the one that matches
 * currentIndex. The add button posts an EventBus event chosen by that index, and a LiveData
 * observer keeps Contents.deviceNameMap in step with the stored device names for the saved network
 * name. Bluetooth state and permission callbacks from BaseActivity open dialogs or post an "onBle"
 * string event.
 */
package com.lorralix.hcz.citrontool.rootView

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorralix.hcz.citrontool.BaseActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.Contents
import com.lorralix.hcz.citrontool.dao.DataBase
import com.lorralix.hcz.citrontool.databinding.ActivityRoot2Binding
import com.lorralix.hcz.citrontool.eventbus.DeviceAddEvent
import com.lorralix.hcz.citrontool.eventbus.GroupAddEvent
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.hcz.citrontool.view.BlePermissionDialog
import com.lorralix.hcz.citrontool.view.BluetoothDialog
import com.lorralix.hcz.citrontool.view.BluetoothPermissionDialog
import com.lorralix.hcz.citrontool.view.LocationPermissionDialog
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.EventBus

class RootActivity2 : BaseActivity() {

    lateinit var binding: ActivityRoot2Binding

    var devicesFragment: DevicesFragment? = null
    var groupFragment: GroupFragment? = null
    var moreFragment: MoreFragment? = null

    /**
     * Selected tab: 0 is devices, 1 is more and 2 is groups. It is saved under "index" in
     * onSaveInstanceState so the same tab comes back after the activity is recreated.
     */
    var currentIndex = 0

    private lateinit var viewModel: RootViewModel

    private var bluetoothDialog: BluetoothDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("savedInstanceState=${savedInstanceState == null}")
        binding = ActivityRoot2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null tint list keeps each icon's own colors instead of tinting them.
        binding.bottomNavView.setItemIconTintList(null)
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("index", 0)
        }
        // This must run after currentIndex is restored, because setFragment chooses the visible
        // fragment from it.
        setFragment()
        binding.add.setOnClickListener {
            // Only index 0 posts DeviceAddEvent. Any other index posts GroupAddEvent, including 1,
            // where the button is invisible.
            if (currentIndex == 0) {
                EventBus.getDefault().post(DeviceAddEvent())
            } else {
                EventBus.getDefault().post(GroupAddEvent())
            }
        }

        binding.imgBack.setOnClickListener {
            finish()
        }
        clearToast()
        val netName = PreferenceUtils.getString(this, "netName", "")
        // The map is cleared and refilled on each emission, so names removed from the database
        // drop out of it. An empty list leaves the map empty.
        DataBase.getAppDatabase().deviceNameDao().getAllDevices(netName).observe(this) {
            println(" allDevices.observe")
            Contents.deviceNameMap.clear()
            it.forEach { bean ->
                Contents.deviceNameMap.put(bean.mac, bean.name)
            }
        }
        viewModel = ViewModelProvider(this).get(RootViewModel::class.java)
    }

    // Disables the long-press tooltip on the bottom navigation items
    private fun clearToast() {
        // This assumes the first child of the navigation view is the menu view, with one child per
        // item. The cast throws if it is not a ViewGroup.
        val bottomNavigationMenuView = binding.bottomNavView.getChildAt(0) as ViewGroup
        val childCount = bottomNavigationMenuView.childCount
        for (i in 0 until childCount) {
            val iconView = bottomNavigationMenuView.getChildAt(i)
            // Returning true consumes the long press, so the item shows no tooltip.
            iconView.setOnLongClickListener {
                return@setOnLongClickListener true
            }
        }
    }

    private fun setFragment() {
        // After recreation the fragment manager has already restored fragments under these tags.
        // Looking them up first avoids adding a second copy of each one.
        devicesFragment = supportFragmentManager.findFragmentByTag("0") as? DevicesFragment
        moreFragment = supportFragmentManager.findFragmentByTag("1") as? MoreFragment
        groupFragment = supportFragmentManager.findFragmentByTag("2") as? GroupFragment

        var transaction = supportFragmentManager.beginTransaction()
        if (devicesFragment == null) {
            devicesFragment = DevicesFragment()
            transaction.add(R.id.my_nav_host_fragment, devicesFragment!!, "0")
        }
        if (moreFragment == null) {
            moreFragment = MoreFragment()
            transaction.add(R.id.my_nav_host_fragment, moreFragment!!, "1")
        }
        if (groupFragment == null) {
            groupFragment = GroupFragment()
            transaction.add(R.id.my_nav_host_fragment, groupFragment!!, "2")
        }

        // The index 0 branch leaves the title and the add button as the layout set them. Only the
        // other branches change them.
        if (currentIndex == 0) {
            transaction.show(devicesFragment!!)
            transaction.hide(moreFragment!!)
            transaction.hide(groupFragment!!)
        } else if (currentIndex == 2) {
            binding.mainTitle.setText(R.string.groups)
            binding.add.visibility = View.VISIBLE
            transaction.show(groupFragment!!)
            transaction.hide(devicesFragment!!)
            transaction.hide(moreFragment!!)
        } else {
            transaction.hide(devicesFragment!!)
            binding.mainTitle.setText(R.string.more)
            binding.add.visibility = View.INVISIBLE
            transaction.show(moreFragment!!)
            transaction.hide(groupFragment!!)
        }
        // All adds and show/hide steps commit together, so after a restore only the selected tab
        // is visible.
        transaction.commit()

        val bottomNavView = findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        // The non-null assertions hold because setFragment has assigned all three fragments before
        // it sets this listener. Each branch commits its own separate show and hide transactions.
        bottomNavView.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.device_dest -> {
                    binding.mainTitle.setText(R.string.devices)
                    binding.add.visibility = View.VISIBLE
                    supportFragmentManager.beginTransaction().hide(moreFragment!!).commit()
                    supportFragmentManager.beginTransaction().hide(groupFragment!!).commit()
                    supportFragmentManager.beginTransaction().show(devicesFragment!!).commit()
                    currentIndex = 0
                }
                R.id.group_dest -> {
                    binding.mainTitle.setText(R.string.groups)
                    binding.add.visibility = View.VISIBLE
                    supportFragmentManager.beginTransaction().hide(moreFragment!!).commit()
                    supportFragmentManager.beginTransaction().hide(devicesFragment!!).commit()
                    supportFragmentManager.beginTransaction().show(groupFragment!!).commit()
                    currentIndex = 2
                }
                else -> {
                    currentIndex = 1
                    binding.mainTitle.setText(R.string.more)
                    binding.add.visibility = View.INVISIBLE
                    supportFragmentManager.beginTransaction().hide(devicesFragment!!).commit()
                    supportFragmentManager.beginTransaction().show(moreFragment!!).commit()
                    supportFragmentManager.beginTransaction().hide(groupFragment!!).commit()
                }
            }
            // Returning true lets the navigation view mark the tapped item as selected.
            return@setOnNavigationItemSelectedListener true
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("index", currentIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so the dialog reappears if Bluetooth was turned off
        // while the screen was away.
        if (!MeshManager.getInstance().isBlueEnable()) {
            showBleUnable()
        }
    }

    private fun showBleUnable() {
        // One dialog instance is reused. The isShowing check keeps repeated calls from onResume
        // and offBle from showing it twice.
        if (bluetoothDialog == null) {
            bluetoothDialog = BluetoothDialog(this)
        }
        if (!bluetoothDialog!!.isShowing) {
            bluetoothDialog?.show()
        }
    }

    override fun onBle() {
        if (bluetoothDialog != null && bluetoothDialog!!.isShowing) {
            bluetoothDialog?.dismiss()
        }
        // Subscribers receive the plain string "onBle". disconnect posts the same string.
        EventBus.getDefault().post("onBle")
    }

    override fun offBle() {
        showBleUnable()

    }

    /**
     * A new dialog is built on each call, unlike the reused Bluetooth dialog.
     */
    override fun noBlePermission() {
        BlePermissionDialog(this).show()
    }

    override fun noBluetoothPermission() {
        BluetoothPermissionDialog(this).show()
    }

    override fun noLocationPermission() {
        LocationPermissionDialog(this).show()
    }

    override fun disconnect() {
        EventBus.getDefault().post("onBle")
    }
}
