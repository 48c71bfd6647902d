/*
 * Hosts the light screens for one mesh device. It reads the meshAddr extra, finds the matching
 * device in DeviceManager and stores it in the activity-scoped LightViewModel for its fragments.
 * For light-category devices no graph is set here. For unsupported and other categories, it
 * inflates nav_light with light_set as the start destination and sets that graph on the nav host
 * controller. The activity also implements an uncaught-exception callback that only logs.
 */
package com.lorralix.hcz.citrontool.lightView

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.lorralix.hcz.citrontool.BaseActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.DeviceManager
import com.lorralix.hcz.citrontool.databinding.ActivityBtLightBinding
import com.lorralix.telinkblemeshlib.MeshDeviceType

class LightActivity : BaseActivity(), Thread.UncaughtExceptionHandler {

    lateinit var binding: ActivityBtLightBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBtLightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val viewModel = ViewModelProvider(this).get(LightViewModel::class.java)
        // A missing extra gives 0. If no device has that address, device stays null and the
        // category switch below is skipped.
        val meshAddr =  intent.getIntExtra("meshAddr",0)
        viewModel.device = DeviceManager.getDeviceByAddress(meshAddr)
        viewModel.device?.meshType?.let {
            when (it.category) {
                // This branch sets no graph here, unlike the other two branches.
                MeshDeviceType.Category.light -> {

                }

                MeshDeviceType.Category.unsupported -> {
                    setStartFragment(R.id.light_set).apply {
                        // The start destination is already set inside setStartFragment, so
                        // setGraph opens light_set with no arguments.
                        second.setGraph(first,null)
                    }
                }
                else -> {
                    setStartFragment(R.id.light_set).apply {
                        second.setGraph(first,null)
                    }
                }
            }
        }

    }


    /**
     * Inflates a fresh nav_light graph and sets its start destination. It returns the graph
     * together with the nav host's controller so the caller can call setGraph.
     */
    private fun setStartFragment(id: Int): Pair<NavGraph, NavController> {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.nav_light)
        // The start destination has to be set before the caller passes the graph to setGraph.
        navGraph.setStartDestination(id)
        return Pair(navGraph, navController)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Prints the message and stack trace only, without rethrowing the error.
        println("uncaughtException -->" + e.message)
        e.printStackTrace()
    }

    override fun disconnect() {
        // Runs the BaseActivity disconnect handling first, then logs.
        super.disconnect()
        println("disconnect lightActivity")
    }

}
