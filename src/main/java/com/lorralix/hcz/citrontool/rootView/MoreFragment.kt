/*
 * Builds the "more" screen, whose rows open the network, privacy, device-group and OTA screens or
 * sign the user out. `binding` is lateinit and set in `onCreateView`, so the click wiring in
 * `onViewCreated` depends on that lifecycle order. OTA screens are started through `launcher`.
 * When OtaActivity returns, the launcher sets the mesh node and device callbacks to the shared
 * listeners and posts a login rescan event. Sign-out turns off the stored auto-login flag before
 * opening LoginActivity and finishing the host activity.
 */
package com.lorralix.hcz.citrontool.rootView

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.lorralix.hcz.citrontool.LoginActivity
import com.lorralix.hcz.citrontool.NetworkActivity
import com.lorralix.hcz.citrontool.OtaActivity
import com.lorralix.hcz.citrontool.PrivacyActivity
import com.lorralix.hcz.citrontool.databinding.FragmentMoreBinding
import com.lorralix.hcz.citrontool.eventbus.RescanEvent
import com.lorralix.hcz.citrontool.meshListener.MeshDeviceListener
import com.lorralix.hcz.citrontool.meshListener.MeshNodeListener
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.hcz.citrontool.view.OtaSelectDialog
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.EventBus

class MoreFragment : Fragment() {
    lateinit var binding: FragmentMoreBinding
    /**
     * Registered as a property initializer so the registration happens while the fragment is
     * constructed, before it is started, as the Activity Result API requires.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        println("resultCode =${result.resultCode}")
        // Runs for every result code, including a cancelled OTA screen, so the callbacks are set
        // and a rescan is posted whenever OtaActivity returns.
        MeshManager.getInstance().setNodeCallback(MeshNodeListener)
        MeshManager.getInstance().setDeviceCallback(MeshDeviceListener)
        EventBus.getDefault().post(RescanEvent(RescanEvent.RESCAN_LOGIN_MSG))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println(" MoreFragment onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        println(" MoreFragment onCreateView")

        binding = FragmentMoreBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println(" MoreFragment onViewCreated")
        binding.rlNet.setOnClickListener {
            startActivity(Intent(activity, NetworkActivity::class.java))
        }
        binding.rlPrivacy.setOnClickListener {
            startActivity(Intent(activity, PrivacyActivity::class.java))
        }
        binding.rlOta.setOnClickListener {
            // The dialog only reports a choice. Both choices start OtaActivity through `launcher`,
            // differing only in the boolean "paired" extra (true here, false below).
            val dialog = OtaSelectDialog(context)
            dialog.listener = (object : OtaSelectDialog.DialogClickListener {
                override fun updatePaired() {
                    val intent = Intent(activity, OtaActivity::class.java)
                    intent.putExtra("paired",true)
                    launcher.launch(intent)
                }

                override fun updateUnpaired() {
                    val intent = Intent(activity, OtaActivity::class.java)
                    intent.putExtra("paired",false)
                    launcher.launch(intent)
                }

            })
            dialog.show()
        }
        // Prefixes the app's version name, so "1.2.0" is shown as "v1.2.0".
        binding.versionCode.text = "v" + AppUtils.getAppVersionName()
        // Falls back to an empty label when no "netName" has been stored.
        binding.netName.text = PreferenceUtils.getString(activity, "netName", "")

        binding.rlSignOut.setOnClickListener {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("from", "more")
            // Writes auto_login = false before LoginActivity starts, and passes "from" = "more" to
            // it as an extra.
            PreferenceUtils.putBoolean(context, "auto_login", false)
            startActivity(intent)
            // Finishes the host activity, so Back from LoginActivity does not return to this
            // screen.
            requireActivity().finish()
        }

        binding.rlGroups.setOnClickListener {
            val intent = Intent(activity, DeviceGroupsActivity::class.java)
            startActivity(intent)
        }
    }


}
