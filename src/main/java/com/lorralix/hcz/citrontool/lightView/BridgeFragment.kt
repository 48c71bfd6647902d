/*
 * Shows a header for the device chosen in the shared LightViewModel. The back icon closes the
 * whole host activity, and the more icon opens the bridge settings route. The title shows the
 * device name. The view model is fetched in onCreate, before onViewCreated reads its device.
 */
package com.lorralix.hcz.citrontool.lightView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.databinding.FragmentBridgeBinding

class BridgeFragment : Fragment() {

    lateinit var binding: FragmentBridgeBinding
    lateinit var lightViewModel: LightViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this is the same LightViewModel instance in which
        // LightActivity stores the device, shared with the other fragments in the graph.
        lightViewModel = ViewModelProvider(requireActivity()).get(LightViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBridgeBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener {
            // Ends the host activity instead of popping the navigation back stack, so any earlier
            // destinations in the graph are dropped too.
            activity?.finish()
        }
        binding.head.rightIv.setImageResource(R.drawable.more_selector)
        binding.head.rightIv.setOnClickListener {
            it.findNavController().navigate(R.id.bridgeSetAction)
        }

        // When no device matched the address, the title keeps whatever text the layout supplies.
        lightViewModel.device?.let {
            binding.head.titleTv.text = it.name
        }
    }

}
