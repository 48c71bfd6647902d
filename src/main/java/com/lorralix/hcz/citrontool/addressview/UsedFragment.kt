/*
 * Lists the addresses returned by getExistsAddressList for the network built from the saved
 * netName and nerPassword values, sorted ascending, with swipe-to-delete through WeSwipe. The
 * adapter reports deletions through DeletedItemListener, and deleted removes the address from the
 * store, the list and the adapter. On ClearAddressEvent the list is emptied without re-reading the
 * store. EventBus registration spans onCreate to onDestroy.
 */
package com.lorralix.hcz.citrontool.addressview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.we.swipe.helper.WeSwipe
import com.lorralix.hcz.citrontool.adapter.AddressAdapter
import com.lorralix.hcz.citrontool.databinding.FragmentAddressBinding
import com.lorralix.hcz.citrontool.eventbus.ClearAddressEvent
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.db.MeshAddressManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UsedFragment : Fragment(), AddressAdapter.DeletedItemListener {
    private var addressAdapter: AddressAdapter? = null
    lateinit var binding: FragmentAddressBinding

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

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        // Cleared first so a recreated view does not append the same addresses a second time to
        // the retained list.
        addrList.clear()
        val netName = PreferenceUtils.getString(context, "netName", "")
        val nerPassword = PreferenceUtils.getString(context, "nerPassword", "")
        val meshNetwork = MeshNetwork(netName, nerPassword)
        val existsAddressList =
            MeshAddressManager.getInstance(context).getExistsAddressList(meshNetwork)
        addrList.addAll(existsAddressList)
        addrList.sort()
        addressAdapter = AddressAdapter(addrList)
        binding.addrRcv.adapter = addressAdapter


        // Swipe handling is attached to the recycler and shared with the adapter, and this
        // fragment is set as the listener that receives deleted positions.
        val weSwipe = WeSwipe.attach(binding.addrRcv).setType(2)
        addressAdapter?.setWeSwipe(weSwipe)
        addressAdapter?.delectedItemListener = this
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    fun getClear(event: ClearAddressEvent) {
        addrList.clear()
        // AddressActivity clears the store before posting this event, so only the local list is
        // emptied here.
        addressAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun deleted(position: Int) {
        println("deleted +$position")
        val netName = PreferenceUtils.getString(context, "netName", "")
        val nerPassword = PreferenceUtils.getString(context, "nerPassword", "")
        val meshNetwork = MeshNetwork(netName, nerPassword)
        // The address at position is read and removed from the store before removeAt. Removing it
        // from the list first would shift the later entries and delete the wrong address.
        MeshAddressManager.getInstance(context).remove(addrList[position], meshNetwork)
        addrList.removeAt(position)
        addressAdapter?.proxyNotifyItemRemoved(position)
    }
}
