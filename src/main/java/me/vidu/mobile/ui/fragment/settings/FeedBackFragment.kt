/*
 * Collects feedback text and a contact string and submits them through SettingsViewModel. The
 * submit control is enabled only while both fields are non-empty. Two radio buttons are kept
 * mutually exclusive, and each swaps the feedback hint. When the view model posts a result, a
 * "yes" choice also uploads the feedback log, then a toast is shown and the activity closes.
 */
package me.vidu.mobile.ui.fragment.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import listener.TextChangeListener
import listener.ViewClickListener
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.databinding.FragmentFeedbackBinding
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import me.vidu.mobile.viewmodel.settings.SettingsViewModel

class FeedBackFragment : ToolbarFragment() {

	private var settingsViewModel: SettingsViewModel? = null
	private var feedbackBinding: FragmentFeedbackBinding? = null

	override fun getLogTag(): String {
		return "FeedBackFragment"
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_feedback
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setTitleRes(R.string.feedback)
		// The binding must be assigned before bindListeners, whose safe-call run would otherwise
		// attach no listeners, and before any result reaches onFeedbackResult.
		feedbackBinding = getBinding() as FragmentFeedbackBinding?
		initViewModel()
		bindListeners()
	}

	private fun initViewModel() {
		settingsViewModel = ViewModelProvider(this)[SettingsViewModel::class.java]
		settingsViewModel?.feedbackResult?.observe(viewLifecycleOwner) { this.onFeedbackResult(it) }
	}

	/**
	 * The result value itself is ignored; any emission counts as success.
	 */
	private fun onFeedbackResult(result: Any?) {
		val optionA = feedbackBinding?.radioYes?.isChecked == true
		if (optionA) {
			LogManager.uploadFeedbackLog()
		}
		toastResource(R.string.input_success)
		finishActivity()
	}

	private fun bindListeners() {
		feedbackBinding?.run {
			feedbackEdit.addTextChangedListener(ContentWatcher(this))
			contactEdit.addTextChangedListener(ContactWatcher(this))
			radioYes.setOnCheckedChangeListener { _, checked -> onOptionAChecked(this, checked) }
			radioNo.setOnCheckedChangeListener { _, checked -> onOptionBChecked(this, checked) }
			// hintText serves as the submit control, and its enabled state is driven by the two
			// watchers.
			hintText.setOnClickListener(object : ViewClickListener() {
				override fun onViewClick(v: View) {
					settingsViewModel?.submitFeedback(
						requireContext(),
						contactEdit.text.toString(),
						feedbackEdit.text.toString()
					)
				}
			})
		}
	}

	/**
	 * Unchecking is ignored, so clearing one button never re-checks the other.
	 */
	private fun onOptionAChecked(binding: FragmentFeedbackBinding, isChecked: Boolean) {
		if (isChecked) {
			binding.radioNo.isChecked = false
			binding.feedbackEdit.setHint(R.string.optionA_feedback_content)
		}
	}

	private fun onOptionBChecked(binding: FragmentFeedbackBinding, isChecked: Boolean) {
		if (isChecked) {
			binding.radioYes.isChecked = false
			binding.feedbackEdit.setHint(R.string.optionB_feedback_content)
		}
	}

	/**
	 * Checks the new feedback text together with the current contact text. For example, feedback
	 * "abc" with an empty contact keeps submit disabled.
	 */
	class ContentWatcher(private val binding: FragmentFeedbackBinding) : TextChangeListener() {
		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			binding.hintText.isEnabled =
				s.isNotEmpty() && binding.contactEdit.text.toString().isNotEmpty()
		}
	}

	/**
	 * Mirror of ContentWatcher: the new contact text plus the current feedback text must both be
	 * non-empty.
	 */
	class ContactWatcher(private val binding: FragmentFeedbackBinding) : TextChangeListener() {
		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			binding.hintText.isEnabled =
				s.isNotEmpty() && binding.feedbackEdit.text.toString().isNotEmpty()
		}
	}

	companion object
}
