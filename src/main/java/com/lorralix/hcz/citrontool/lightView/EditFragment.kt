/*
 * Lets the user edit a new address held in the shared LightViewModel's newAddr. When the view is
 * built, the fragment fills the input with the current value, focuses it and shows the keyboard.
 * Cancel navigates up without saving. Done accepts a value only if it is from 1 to 255 and no
 * device known to DeviceManager already uses it. It then writes that value to newAddr before
 * navigating up, so the previous screen reads it from the same view model. The fragment is its own
 * TextWatcher and keeps Done enabled only while the input has text.
 */
package com.lorralix.hcz.citrontool.lightView

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.blankj.utilcode.util.ToastUtils
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.DeviceManager
import com.lorralix.hcz.citrontool.databinding.FragmentEditNumberBinding

class EditFragment : Fragment(), TextWatcher {

    lateinit var binding: FragmentEditNumberBinding
    lateinit var lightViewModel: LightViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lightViewModel = ViewModelProvider(requireActivity()).get(LightViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditNumberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headView.leftTv.setText(R.string.cancel)
        binding.headView.leftTv.setOnClickListener {
            it.findNavController().navigateUp()
        }
        binding.headView.rightTv.setText(R.string.done)
        binding.headView.rightTv.setOnClickListener {
            doDone(it)
        }
        binding.headView.titleTv.text = getString(R.string.edit_value)
        binding.inputValue.setText("${lightViewModel.newAddr.value}")
        binding.clearIv.setOnClickListener {
            binding.inputValue.setText("")
        }
        binding.inputValue.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                // Puts the cursor after the prefilled text, so typing appends to the value instead
                // of replacing it.
                binding.inputValue.setSelection(binding.inputValue.text.length)
        }
        binding.inputValue.isFocusable = true
        binding.inputValue.isFocusableInTouchMode = true
        // Focus is requested before showSoftInput because the keyboard attaches to the focused
        // view.
        binding.inputValue.requestFocus()
        val inputManager: InputMethodManager = requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(binding.inputValue, 0)
        // The watcher is added after the prefill, so setting the initial text does not change
        // Done's enabled state.
        binding.inputValue.addTextChangedListener(this)

    }

    private fun doDone(view: View) {
        var numberString = binding.inputValue.text.toString()
        // Empty text is treated as 1, which then still goes through the range and duplicate checks
        // below.
        if (numberString.isEmpty()){
            numberString = "1"
        }
        // toInt throws NumberFormatException when the text is not a valid Int, for example digits
        // beyond Int range.
        val value = numberString.toInt()
        // The accepted range is 1..255, and both ends share the same tip. For example, 0 and 256
        // are rejected while 255 passes on to the duplicate check.
        if (value < 1) {
            ToastUtils.make().setBgResource(R.drawable.dialog_bg)
                .setGravity(Gravity.CENTER, 0, 0)
                .show(R.string.new_address_tip)
            return
        } else if (value > 255) {
            ToastUtils.make().setBgResource(R.drawable.dialog_bg)
                .setGravity(Gravity.CENTER, 0, 0)
                .show(R.string.new_address_tip)
            return
        } else if (DeviceManager.getDeviceByAddress(value) != null) {
            ToastUtils.make().setBgResource(R.drawable.dialog_bg)
                .setGravity(Gravity.CENTER, 0, 0)
                .show(R.string.addr_exist)
            return
        } else {
            // Writing to the activity-scoped view model before navigateUp lets the previous
            // destination see the new value when it resumes.
            lightViewModel.newAddr.value = value
            view.findNavController().navigateUp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the watcher that onViewCreated registered on the same input view.
        binding.inputValue.removeTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        binding.headView.rightTv.isEnabled = binding.inputValue.text.isNotEmpty()
    }

}
