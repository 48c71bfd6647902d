/*
 * Lists the addresses returned by getAvailableAddressList for the network built from the saved
 * netName and nerPassword values, sorted ascending. It registers with EventBus in onCreate and
 * unregisters in onDestroy. On ClearAddressEvent it reloads the list and pushes it to the adapter.
 */
package com.lorralix.hcz.citrontool.addressview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.adapter.AddrAdapter
import com.lorralix.hcz.citrontool.databinding.FragmentAddressBinding
import com.lorralix.hcz.citrontool.eventbus.ClearAddressEvent
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.db.MeshAddressManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UnusedFragment : Fragment() {
    lateinit var binding: FragmentAddressBinding

    var adapter: AddrAdapter? = null
    /**
     * Refilled in place by getDatas before the adapter is built and again on every clear event.
     */
    val addrList = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddressBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()

    }

    private fun initData() {
        // Data is loaded before the adapter is created, so the first layout already shows the
        // sorted addresses.
        getDatas()
        adapter = AddrAdapter(R.layout.blue_item_addrs, addrList)
        binding.addrRcv.adapter = adapter
    }


    private fun initView() {
    }

    @Subscribe
    fun getClear(event: ClearAddressEvent) {
        getDatas()
        // Unlike the used tab, which only empties its list, this tab re-reads the store after a
        // clear.
        adapter?.setList(addrList)
    }

    private fun getDatas() {
        // Cleared first so repeated loads do not append duplicates.
        addrList.clear()
        val netName = PreferenceUtils.getString(context, "netName", "")
        val nerPassword = PreferenceUtils.getString(context, "nerPassword", "")
        val meshNetwork = MeshNetwork(netName, nerPassword)
        val availableAddressList =
            MeshAddressManager.getInstance(context).getAvailableAddressList(meshNetwork)
        addrList.addAll(availableAddressList)
        addrList.sort()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


}
