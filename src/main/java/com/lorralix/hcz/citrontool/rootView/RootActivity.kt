/*
 * Hosts the app's bottom navigation over a NavHostFragment and keeps the header in step with the
 * current destination. The devices destination shows the "devices" title and the add button. Every
 * other destination shows the "more" title and hides the button. Pressing add posts the
 * NavController itself on the default EventBus for subscribers to act on. If the nav host fragment
 * is not found, onCreate returns early and none of this is wired.
 */
package com.lorralix.hcz.citrontool.rootView

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.databinding.ActivityRootBinding
import org.greenrobot.eventbus.EventBus

class RootActivity : AppCompatActivity() {
    lateinit var binding: ActivityRootBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRootBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null tint list leaves the menu icons in their own drawable colors instead of tinting
        // them.
        binding.bottomNavView.setItemIconTintList(null)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment? ?: return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.my_nav_host_fragment, DevicesFragment())
        val navController = navHostFragment.navController
        navController.let {
            setupBottomNavMenu(navController)
        }
    }

    private fun setupBottomNavMenu(navController: NavController) {
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        // The safe call skips menu wiring if the view is absent, but the destination listener and
        // add button below are still set up.
        bottomNav?.setupWithNavController(navController)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.device_dest) {
                binding.mainTitle.setText(R.string.devices)
                binding.add.visibility = View.VISIBLE
            } else {
                binding.mainTitle.setText(R.string.more)
                binding.add.visibility = View.INVISIBLE
            }
        }
        binding.add.setOnClickListener {
            // The NavController object is the event, so it reaches subscribers registered for that
            // type on the default bus.
            EventBus.getDefault().post(navController)
        }
    }


}
