/*
 * Hosts a two-tab pager of used and unused mesh addresses with a remove-all action.
 * TabLayoutMediator wires the tabs to the pager with titles from getTabTitle, and swiping between
 * pages is turned off so only tab taps change pages. Remove all is confirmed in a dialog. It then
 * clears the address store for the network built from the saved netName and nerPassword values and
 * posts ClearAddressEvent so the fragments listening on EventBus can refresh. The remove-all
 * button is visible only while the first tab is selected.
 */
package com.lorralix.hcz.citrontool.addressview

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.adapter.ViewpagerAdapter
import com.lorralix.hcz.citrontool.databinding.ActivityAddressBinding
import com.lorralix.hcz.citrontool.eventbus.ClearAddressEvent
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.hcz.citrontool.view.OneClickListener
import com.lorralix.hcz.citrontool.view.TipTwoClickDialog
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.db.MeshAddressManager
import org.greenrobot.eventbus.EventBus

class AddressActivity : AppCompatActivity() {
    lateinit var binding: ActivityAddressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.head.titleTv.text = getString(R.string.address)
        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener {
            finish()
        }
        binding.viewpager.adapter = ViewpagerAdapter(this)
        binding.viewpager.isUserInputEnabled = false
        TabLayoutMediator(binding.tab, binding.viewpager, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = getTabTitle(position)
            }
        }).attach()
        binding.removeAll.setOnClickListener {
            val dialog = TipTwoClickDialog(this, getString(R.string.sure_remove_all_address))
            dialog.setOneClickListener(object : OneClickListener{
                override fun onOkClick(value: Int) {
                    super.onOkClick(value)
                    // The network is rebuilt from the same preference keys the fragments read, so
                    // the network cleared here matches the one they list.
                    val netName = PreferenceUtils.getString(this@AddressActivity, "netName", "")
                    val nerPassword = PreferenceUtils.getString(this@AddressActivity, "nerPassword", "")
                    val meshNetwork = MeshNetwork(netName, nerPassword)
                    MeshAddressManager.getInstance(this@AddressActivity).clear(meshNetwork)
                    // Posted only after the store is cleared, so subscribers that re-read it see
                    // the emptied state.
                    EventBus.getDefault().post(ClearAddressEvent())
                }
            })
            dialog.show()
        }
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 is the used tab according to getTabTitle; selecting any other tab
                // hides remove all.
                if (tab!!.position == 0){
                    binding.removeAll.visibility = View.VISIBLE
                }else{
                    binding.removeAll.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // Disable long-press on the tab views
        val childCount: Int = binding.tab.childCount
        // Each direct child of the TabLayout is cast to LinearLayout, and every view inside it
        // gets a long-click listener that returns true, which consumes the long press.
        for (i in 0 until childCount) {
            val tabStrip = binding.tab.getChildAt(i) as LinearLayout
            val tabCount: Int = tabStrip.childCount
            for (j in 0 until tabCount) {
                tabStrip.getChildAt(j).setOnLongClickListener { true }
            }
        }

    }

    /**
     * Positions other than 0 and 1 get an empty title.
     */
    private fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.used)
            1 -> getString(R.string.unused)
            else -> ""
        }
    }
}
