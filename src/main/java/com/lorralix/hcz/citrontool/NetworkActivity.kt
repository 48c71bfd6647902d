/*
 * Shows the network settings screen: fills the name and password fields from stored preferences,
 * titles the header, and wires the back icon to close the screen and the address row to open
 * AddressActivity.
 */
package com.lorralix.hcz.citrontool

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorralix.hcz.citrontool.addressview.AddressActivity
import com.lorralix.hcz.citrontool.databinding.ActivityNetBinding
import com.lorralix.hcz.citrontool.utils.PreferenceUtils

class NetworkActivity : AppCompatActivity() {
    lateinit var binding:ActivityNetBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetBinding.inflate(layoutInflater);
        setContentView(binding.root);

        // Keys "netName" and "nerPassword" are the same ones OtaActivity reads to build its
        // MeshNetwork; a missing key shows an empty field.
        binding.netName.setText(PreferenceUtils.getString(this, "netName", ""))
        binding.pwd.setText(PreferenceUtils.getString(this, "nerPassword", ""))
        binding.head.titleTv.text =  getString(R.string.network)
        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener {
            this@NetworkActivity.finish()
        }

        binding.rlAddress.setOnClickListener {
            startActivity(Intent(this@NetworkActivity,AddressActivity::class.java))
        }
    }
}
