/*
 * Inflates a data-bound layout, binds it to a Hilt-provided view model, and sets the support
 * action bar title on each resume. Tapping the layout's container replaces the contents of
 * fragment_container with E911AddPersonalInfoFragment. The lateinit binding must be inflated
 * before setUpBinding runs.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.sydera.myids.R
import com.sydera.myids.databinding.E911Binding
import com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel
import com.sydera.myids.util.replaceFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class E911PersonalInfoDetailFragment : Hilt_E911PersonalInfoDetailFragment() {

    private lateinit var binding: E911Binding

    private val viewModel: E911PersonalInfoDetailViewModel by viewModels()

    private fun setUpBinding() {
        // The lifecycle owner lets the layout's bound expressions observe lifecycle-aware data
        // from the view model.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.container.setOnClickListener{
            openAddPersonalInfo(this, it)

        }

    }

    companion object {
        private const val TAG = "E911PersonalInfoDetailFragment"

        private fun openAddPersonalInfo(fragment: E911PersonalInfoDetailFragment, view: View) {
            fragment.parentFragmentManager.replaceFragment(R.id.fragment_container,
                E911AddPersonalInfoFragment(),
                TAG,
                true
            )
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to container
        // itself.
        binding = E911Binding.inflate(layoutInflater, container, false)
        setUpBinding()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Setting the title on every resume reapplies it whenever this fragment becomes active
        // again.
        setActionBarTitle()
    }


    private fun setActionBarTitle() {
        // A host that is not an AppCompatActivity makes this cast throw.
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        actionBar?.title = getString(R.string.personal_info)
    }

}
