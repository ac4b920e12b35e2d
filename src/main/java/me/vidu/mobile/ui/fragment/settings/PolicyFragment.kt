/*
 * Shows a policy screen with three rows, each of which opens a web page in WebViewFragment when
 * tapped. onViewCreated sets the toolbar title and casts the base class's binding to
 * FragmentPolicyBinding before calling setupItems, which needs that binding to find the rows.
 */
package me.vidu.mobile.ui.fragment.settings

import android.os.Bundle
import android.view.View
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.FragmentPolicyBinding
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import me.vidu.mobile.ui.fragment.webview.WebViewFragment

class PolicyFragment : ToolbarFragment() {
	companion object {
		const val TAG = "PolicyFragment"
	}

	override fun getLayoutId() = R.layout.fragment_policy

	override fun getLogTag() = TAG

	/**
	 * Null until onViewCreated assigns it; every use goes through ?. so a row missing from the
	 * binding is simply skipped.
	 */
	private var binding: FragmentPolicyBinding? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setTitleRes(R.string.policy_privacy_policy)
		binding = getBinding() as FragmentPolicyBinding?
		setupItems()
	}

	private fun setupItems() {
		binding?.thirdItem?.let {
			it.setKey(getString(R.string.policy_fragment_normal_profile_rules))
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					// The row's label and the URL it opens are separate string resources, so
					// changing one does not change the other.
					WebViewFragment.open(requireContext(), getString(R.string.policy_fragment_normal_profile_rules_url))
				}
			})
		}
		binding?.firstItem?.let {
			it.setKey(getString(R.string.policy_fragment_call_rules))
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					WebViewFragment.open(requireContext(), getString(R.string.policy_fragment_call_rules_url))
				}
			})
		}
		binding?.secondItem?.let {
			it.setKey(getString(R.string.policy_fragment_match_rules))
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					WebViewFragment.open(requireContext(), getString(R.string.policy_fragment_match_rules_url))
				}
			})
		}
	}
}
