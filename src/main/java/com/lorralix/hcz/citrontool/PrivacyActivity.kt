/*
 * Shows the privacy policy page in a WebView with JavaScript enabled, under a header whose back
 * icon closes the screen.
 */
package com.lorralix.hcz.citrontool

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorralix.hcz.citrontool.databinding.ActivityBtPrivacyBinding

class PrivacyActivity : AppCompatActivity() {

    lateinit var binding: ActivityBtPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBtPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        // The host comes from the system property hosts.web, falling back to a built-in default
        // when that property is unset, and the policy path is appended to it.
        binding.webView.loadUrl(System.getProperty("hosts.web", "https://dev.cloud.example") + "/privacy_policy/ble_app")
        binding.headView.apply {
            leftIv.setImageResource(R.mipmap.back)
            titleTv.setText(R.string.privacy_policy)
            leftIv.setOnClickListener {
                finish()
            }
        }
    }

}
