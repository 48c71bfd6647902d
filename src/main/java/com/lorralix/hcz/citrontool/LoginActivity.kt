/*
 * Login screen for a mesh network: it restores the saved name and password and enables Login only
 * while both fields are non-empty. On a valid login it starts a node scan, records the network id,
 * saves the credentials, opens RootActivity2 and closes. The activity is its own TextWatcher on
 * both fields and re-checks the enable rule after each edit. If auto_login was stored as true and
 * the screen was not opened with from set to "more", onCreate repeats the scan-and-open step with
 * the saved values and closes without the form being used.
 */
package com.lorralix.hcz.citrontool

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity

import com.blankj.utilcode.util.ToastUtils
import com.lorralix.hcz.citrontool.bean.Contents
import com.lorralix.hcz.citrontool.databinding.ActivityBtLoginBinding
import com.lorralix.hcz.citrontool.rootView.RootActivity2
import com.lorralix.hcz.citrontool.utils.CheckUtils
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork

class LoginActivity : BaseActivity(), TextWatcher {
    lateinit var binding: ActivityBtLoginBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBtLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnLogin.setOnClickListener {
            doLogin()
        }
        val name = PreferenceUtils.getString(this, "netName", "")
        binding.netName.setText(name)
        val pwd = PreferenceUtils.getString(this, "nerPassword", "")
        binding.netPwd.setText(pwd)
        val from = intent.getStringExtra("from")
        // Enable rule: e.g. a stored name with an empty password leaves Login disabled, which also
        // blocks the auto-login path below.
        binding.btnLogin.isEnabled = (name.isNotEmpty() && pwd.isNotEmpty())
        // Passing from as "more" skips auto-login, so the form stays open even when credentials
        // and auto_login are stored.
        if (from != "more" && binding.btnLogin.isEnabled) {
            val autoLogin = PreferenceUtils.getBoolean(this, "auto_login", false)
            if (autoLogin) {
                MeshManager.getInstance().scanNode(MeshNetwork(name, pwd), true)
                startActivity(Intent(this, RootActivity2::class.java))
                Contents.currentNetId = name
                finish()
            }
        }
        binding.netName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.netName.setSelection(binding.netName.text.length)
            }
        }
        binding.netPwd.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.netPwd.setSelection(binding.netPwd.text.length)

            }
        }
        binding.netName.addTextChangedListener(this)
        binding.netPwd.addTextChangedListener(this)
        binding.show.setOnClickListener {
            // Selected shows the password as plain text and unselected masks it; after the switch
            // the cursor is put back at the end of the text.
            it.isSelected= !it.isSelected
            if (it.isSelected){
                binding.netPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }else
                binding.netPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.netPwd.setSelection(binding.netPwd.text.length)
        }
    }

    private fun doLogin() {
        val name = binding.netName.text.toString()
        // Name and password are each checked by CheckUtils.checkNamePwd before anything is saved,
        // and the toast names the field that failed.
        if (!CheckUtils.checkNamePwd(name)) {
            ToastUtils.make().setDurationIsLong(true).setBgResource(R.drawable.dialog_bg)
                .setGravity(Gravity.CENTER, 0, 0)
                .show(R.string.name_not_match)
            return
        }
        val pwd = binding.netPwd.text.toString()
        if (!CheckUtils.checkNamePwd(pwd)) {
            ToastUtils.make().setDurationIsLong(true).setBgResource(R.drawable.dialog_bg)
                .setGravity(Gravity.CENTER, 0, 0)
                .show(R.string.pwd_not_match)
            return
        }
        // Identical values are refused; e.g. name "home" with password "home" shows same_tip, and
        // nothing is scanned or stored.
        if (name == pwd) {
            ToastUtils.make().setDurationIsLong(true).setBgResource(R.drawable.dialog_bg)
                .setGravity(Gravity.CENTER, 0, 0)
                .show(R.string.same_tip)
            return
        }
        MeshManager.getInstance().scanNode(MeshNetwork(name, pwd), true)
        Contents.currentNetId = name
        PreferenceUtils.putString(this, "netName", name)
        PreferenceUtils.putString(this, "nerPassword", pwd)
        startActivity(Intent(this, RootActivity2::class.java))
        // auto_login is set only after a login passes every check, so the next launch that does
        // not come from "more" goes straight to RootActivity2.
        PreferenceUtils.putBoolean(this, "auto_login", true)
        finish()
    println("do login")
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Empty so a Bluetooth-off event does not close the login screen as BaseActivity's default
     * would.
     */
    override fun offBle() {
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.netName.removeTextChangedListener(this)
        binding.netPwd.removeTextChangedListener(this)
    }


    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        binding.btnLogin.isEnabled = (binding.netName.text.isNotEmpty() && binding.netPwd.text.isNotEmpty())
    }
}
