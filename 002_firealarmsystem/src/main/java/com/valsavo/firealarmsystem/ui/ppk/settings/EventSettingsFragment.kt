/*
 * Acts as a menu for the event settings. Each of its five entries forwards its click to a
 * NavigationBus call that opens one subsection: inputs, outputs, gens, schemes, or local and fix.
 * The binding is created in onCreateView and read through a non-null getter.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.databinding.EventSettingsBinding

class EventSettingsFragment : Fragment() {

    private var _binding: EventSettingsBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EventSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inputs.setOnClickListener {
            NavigationBus.showEventInputs()
        }

        binding.outputs.setOnClickListener {
            NavigationBus.showEventOutputs()
        }

        binding.gens.setOnClickListener {
            NavigationBus.showEventGens()
        }

        binding.schemes.setOnClickListener {
            NavigationBus.showSchemes()
        }

        binding.local.setOnClickListener {
            NavigationBus.showEventLocalAndFix()
        }
    }

}
