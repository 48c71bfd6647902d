/*
 * Lists the mesh devices found on the network, shows an animated "searching" placeholder while a
 * scan runs, and shows a clickable add-device prompt when nothing is found. A refresh takes one of
 * two paths. If not logged in, it logs into the mesh network saved in preferences. If logged in,
 * it asks the activity-shared RootViewModel to scan. EventBus events then report nodes, device
 * types and login results. Unknown node addresses wait in pendingMeshDevices until their type
 * arrives, then become Device entries in DeviceManager, and the list is posted to devicesData for
 * the observer to render. A Handler timeout posts whatever DeviceManager holds when replies stop
 * coming.
 */
package com.lorralix.hcz.citrontool.rootView

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.lorralix.hcz.citrontool.AddAccessoryActivity
import com.lorralix.hcz.citrontool.AddDeviceActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.adapter.DeviceAdapter
import com.lorralix.hcz.citrontool.bean.Device
import com.lorralix.hcz.citrontool.bean.DeviceManager
import com.lorralix.hcz.citrontool.databinding.FragmentDevicesBinding
import com.lorralix.hcz.citrontool.eventbus.DeviceAddEvent
import com.lorralix.hcz.citrontool.eventbus.DeviceTypeEvent
import com.lorralix.hcz.citrontool.eventbus.DevicesEvent
import com.lorralix.hcz.citrontool.eventbus.LoginEvent
import com.lorralix.hcz.citrontool.eventbus.RescanEvent
import com.lorralix.hcz.citrontool.eventbus.UpdateShortEvent
import com.lorralix.hcz.citrontool.lightView.LightActivity
import com.lorralix.hcz.citrontool.meshListener.MeshDeviceListener
import com.lorralix.hcz.citrontool.meshListener.MeshNodeListener
import com.lorralix.hcz.citrontool.utils.DeviceUtils
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.hcz.citrontool.view.AddDialog
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DevicesFragment : Fragment() {
    private lateinit var viewModel: RootViewModel
    /**
     * On RESULT_OK from the add screens, the mesh node and device callbacks are installed again
     * before a fresh refresh. Any other result code does nothing.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            MeshManager.getInstance().setNodeCallback(MeshNodeListener)
            MeshManager.getInstance().setDeviceCallback(MeshDeviceListener)
            refresh()
        }
    }

    private var deviceAdapter: DeviceAdapter? = null
    private var mainScope: CoroutineScope = MainScope()
    private val datas = ArrayList<Device>()
    /**
     * Keyed by mesh address. Entries are never removed one by one; refresh clears the whole map.
     */
    val pendingMeshDevices = hashMapOf<Int, MeshDevice>()
    lateinit var binding: FragmentDevicesBinding

    /**
     * True after onCreate and after UpdateShortEvent. While true, the devicesData observer drops
     * the next emission and resets the flag.
     */
    private var isCreate = false
    /**
     * Chooses the refresh path. Only a successful LoginEvent sets it true. The add dialog, a
     * non-"rescan_msg" RescanEvent, "onBle" and a failed login all reset it.
     */
    private var isLogin = false

    /**
     * Message what value 0. The same field is used to send, match and remove the timeout message.
     */
    private var TIMEOUT = 0

    /**
     * When the timeout fires, the current registry is posted so the observer ends the refresh and
     * hides the placeholder even if no DeviceTypeEvent arrives. Returning true marks the message
     * handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            TIMEOUT -> {
                println(" TIMEOUT ")
                viewModel.devicesData.postValue(DeviceManager.getAll())
            }
        }
        return@Handler true
    }

    /**
     * Emits 1 to 1000 every 300 ms, so the placeholder animation runs for at most about 300
     * seconds.
     */
    private fun createFlow(): Flow<Int> = flow {
        for (index in 1..1000) {
            delay(300)
            emit(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Scoped to the activity, so the same RootViewModel instance is shared with anything else
        // obtaining it from this activity.
        viewModel = ViewModelProvider(requireActivity()).get(RootViewModel::class.java)
        isCreate = true
        // Starts the first scan from an empty registry, so no stale Device survives a new fragment
        // instance.
        DeviceManager.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDevicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deviceRcv.visibility = View.GONE
        binding.emptyView.clEmpty.visibility = View.VISIBLE
        launchScope()
        deviceAdapter = DeviceAdapter(R.layout.blue_item_device, datas)
        binding.deviceRcv.adapter = deviceAdapter
        deviceAdapter?.setOnItemClickListener { adapter, view, position ->
            onAdapterItemClick(position)
        }
        observeDevice()
        // First timeout uses 16 s, the same as refresh's not-logged-in path.
        handler.sendEmptyMessageDelayed(TIMEOUT, 16000)
        binding.refreshLayout.setOnRefreshListener {
            refresh()
        }
        // The !! throws if allDeviceName is null. A change here only redraws the existing rows.
        viewModel.allDeviceName!!.observe(viewLifecycleOwner) {
            println(" viewModel.allDeviceName")
            deviceAdapter?.notifyDataSetChanged()
        }
    }

    private fun onAdapterItemClick(position: Int) {
        // The adapter was built on datas, so adapter positions index datas directly.
        val device = datas[position]
        // Taps on offline devices are ignored.
        if (device.meshDevice.state == MeshDevice.State.offline) return
        val intent = Intent(activity, LightActivity::class.java)
        intent.putExtra("meshAddr", device.meshAddress)
        startActivity(intent)
    }

    private fun refresh() {
        binding.deviceRcv.visibility = View.GONE
        binding.emptyView.tvEmpty.text = getString(R.string.find_device_1)
        binding.emptyView.ivEmpty.setImageResource(R.mipmap.searching)
        binding.emptyView.clEmpty.visibility = View.VISIBLE
        launchScope()
        DeviceManager.clear()
        pendingMeshDevices.clear()
        // Any queued timeout is removed before a new one is scheduled, so only one is pending.
        // Logged in, the scan alone needs 8 s. Otherwise login must come first, so 16 s is
        // allowed.
        handler.removeMessages(TIMEOUT)
        if (isLogin) {
            println("isLogin true")
            handler.sendEmptyMessageDelayed(TIMEOUT, 8000)
            getDevices()
        } else {
            println("isLogin  false")
            handler.sendEmptyMessageDelayed(TIMEOUT, 16000)
            loginNetWork()
        }
    }

    private fun loginNetWork() {
        val name = PreferenceUtils.getString(context, "netName", "")
        val pwd = PreferenceUtils.getString(context, "nerPassword", "")
        // The login outcome comes back as a LoginEvent, handled in getLoginStatus.
        MeshManager.getInstance().scanNode(MeshNetwork(name, pwd), true)
    }

    private fun getDevices() {
        viewModel.scanDevice()
    }

    private fun observeDevice() {
        println("")
        viewModel.devicesData.observe(viewLifecycleOwner) {
            // The first emission after creation is skipped
            if (isCreate) {
                isCreate = false
                return@observe
            }
            it?.let {
                binding.refreshLayout.finishRefresh()
                // The first delivered result stops the searching animation.
                mainScope.cancel()
                // An empty list leaves datas untouched and only hides the RecyclerView behind the
                // add prompt.
                if (it.isEmpty()) {
                    setNodeviceView()
                } else {
                    binding.deviceRcv.visibility = View.VISIBLE
                    binding.emptyView.clEmpty.visibility = View.GONE
                    datas.clear()
                    datas.addAll(it)
                    deviceAdapter?.setList(datas)
                }
            }
        }
    }

    private fun setNodeviceView() {
        binding.deviceRcv.visibility = View.GONE
        binding.emptyView.clEmpty.visibility = View.VISIBLE
        binding.emptyView.ivEmpty.setImageResource(R.mipmap.undraw_add)
        // The add-device text is appended after the message, and only that appended part is
        // clickable.
        val emptyText = SpannableStringBuilder(getString(R.string.no_device_found))
        val addDeviceLink = SpannableStringBuilder(getString(R.string.add_device))

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                addDeviceShow()
            }

            override fun updateDrawState(ds: TextPaint) {
                // The !! throws if the fragment has no context when the span is drawn.
                ds.color = context!!.getColor(R.color.btnBg)
                ds.isUnderlineText = true
            }
        }
        addDeviceLink.setSpan(
            clickableSpan, 0, addDeviceLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        emptyText.append(addDeviceLink)
        // Without LinkMovementMethod, the ClickableSpan receives no taps.
        binding.emptyView.tvEmpty.movementMethod = LinkMovementMethod.getInstance()
        binding.emptyView.tvEmpty.text = emptyText
    }

    private fun launchScope() {
        // A cancelled MainScope cannot launch again, so a new scope replaces it. Cancelling first
        // keeps a single animation coroutine running.
        mainScope.cancel()
        mainScope = MainScope()
        mainScope.launch {
            // flowOn moves only the delays and emits to IO. Collection stays on the main thread,
            // so setting the TextView text is done there.
            createFlow().flowOn(Dispatchers.IO).collect {
                // Index 1 gives find_device_1, 2 gives find_device_2, 3 gives find_device_3, then
                // 4 gives find_device_1 again.
                when (it % 3) {
                    0 -> {
                        binding.emptyView.tvEmpty.text = getString(R.string.find_device_3)
                    }

                    1 -> {
                        binding.emptyView.tvEmpty.text = getString(R.string.find_device_1)
                    }

                    2 -> {
                        binding.emptyView.tvEmpty.text = getString(R.string.find_device_2)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The animation is not restarted in onResume. Only onViewCreated or refresh starts it
        // again.
        mainScope.cancel()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun addDeviceShow() {
        val addDialog = AddDialog(context)
        addDialog.listener = (object : AddDialog.DialogClickListener {
            override fun onAddDevice() {
                // Clearing isLogin makes the refresh after a successful add log in to the network
                // again.
                isLogin = false
                launcher.launch(Intent(context, AddDeviceActivity::class.java))
            }

            override fun onAddBridge() {
                isLogin = false
                launcher.launch(Intent(context, AddAccessoryActivity::class.java))
            }
        })
        addDialog.show()
    }

    @Subscribe
    fun addDevice(event: DeviceAddEvent) {
        addDeviceShow()
    }

    @Subscribe
    fun getDevices(devicesEvent: DevicesEvent) {
        // Unknown addresses are held in pendingMeshDevices while their MAC and type are requested.
        // Known ones only get their MeshDevice updated and the list reposted.
        for (meshDevice in devicesEvent.devices) {
            val deviceByAddress = DeviceManager.getDeviceByAddress(meshDevice.address)
            println(" meshDevice-> ${meshDevice.address} ---${meshDevice.state}deviceByAddress=null is ${deviceByAddress == null}")
            if (deviceByAddress == null) {
                // The reply comes back as a DeviceTypeEvent keyed by the same address.
                MeshManager.getInstance().send(MeshCommand.requestMacDeviceType(meshDevice.address))
                pendingMeshDevices[meshDevice.address] = meshDevice
            } else {
                deviceByAddress.meshDevice = meshDevice
                // Posts the whole registry once for each already-known device in the event.
                viewModel.devicesData.postValue(DeviceManager.getAll())
            }
        }
    }

    @Subscribe
    fun getDeviceType(deviceTypeEvent: DeviceTypeEvent) {
        println("getDeviceType vices")
        val deviceByAddress = DeviceManager.getDeviceByAddress(deviceTypeEvent.deviceAddr)
        val meshDevice = pendingMeshDevices[deviceTypeEvent.deviceAddr]
        // A Device is built only for an address that is pending and not yet registered. A repeated
        // type reply for the same address is ignored, because the first one registered it.
        if (deviceByAddress == null && meshDevice != null) {
            // The timeout is dropped on the first new device and is not scheduled again here.
            handler.removeMessages(TIMEOUT)
            val device = Device(
                DeviceUtils.getDeviceName(
                    requireContext(),
                    deviceTypeEvent.deviceType,
                    deviceTypeEvent.deviceAddr
                ),
                meshDevice,
                deviceTypeEvent.mac,
                deviceTypeEvent.macData,
                deviceTypeEvent.deviceType,
                meshDevice.address
            )
            DeviceManager.addDevice(device)
            viewModel.devicesData.postValue(DeviceManager.getAll())
        }
    }

    @Subscribe
    fun getReScan(event: RescanEvent) {
        // "rescan_msg" keeps the current login state. Any other message forces a fresh login.
        if (event.msg == "rescan_msg") {
            refresh()
        } else {
            isLogin = false
            refresh()
        }
    }

    @Subscribe
    fun getUpdateShortEvent(event: UpdateShortEvent) {
        // The observer will skip the first devicesData emission that follows this refresh.
        isCreate = true
        refresh()
    }

    @Subscribe
    fun getOnBle(event: String) {
        // Only the "onBle" string triggers a re-login refresh. Other String events are ignored.
        if (event == "onBle") {
            isLogin = false
            refresh()
        }
    }

    @Subscribe
    fun getLoginStatus(loginEvent: LoginEvent) {
        println("loginEvent.loginStatus =${loginEvent.loginStatus}")
        if (loginEvent.loginStatus) {
            isLogin = true
            // A successful login replaces any pending timeout with an 8 s one and then starts the
            // scan.
            handler.removeMessages(TIMEOUT)
            handler.sendEmptyMessageDelayed(TIMEOUT, 8000)
            getDevices()
        } else {
            isLogin = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering and clearing the handler's queued messages stop events and the timeout
        // from touching views or the ViewModel after destruction.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        mainScope.cancel()
    }
}
