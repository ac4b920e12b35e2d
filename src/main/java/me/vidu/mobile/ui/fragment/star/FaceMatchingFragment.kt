/*
 * Uploads the captured face photo, submits the returned URL through StarViewModel.applyStar, and
 * draws the outcome. onViewCreated restores capturePath (finishing if there is none), observes
 * applyResult and starts the upload. The upload listener stores the URL and calls submitFaceMatch.
 * The observer then either resubmits after one second, shows success, asks for a retake, or offers
 * a retry. uploadSucceeded decides whether that retry uploads again or only resubmits, and on
 * destroy the scope is closed and the captured file deleted.
 */
package me.vidu.mobile.ui.fragment.star

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.solrinix.aar.task.TaskUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import task.TaskScope

import org.greenrobot.eventbus.EventBus

import java.util.UUID

import listener.ViewClickListener

import me.vidu.mobile.R
import me.vidu.mobile.bean.event.FinishAuthenticationEvent
import me.vidu.mobile.bean.star.StarApplyResult
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.databinding.FragmentFaceMatchingBinding
import me.vidu.mobile.ui.activity.star.StarTakePhotoActivity
import me.vidu.mobile.ui.fragment.base.ToolbarPageStateFragment
import me.vidu.mobile.viewmodel.settings.StarViewModel

import app.upload.UploadEventStub

import app.util.FileUtil
import app.util.ResourceHelper

class FaceMatchingFragment
    : ToolbarPageStateFragment() {

    // Runs the delayed resubmits on the main thread. It is closed in onDestroyLifecycle, so
    // pending resubmits do not fire after the fragment is gone.
    private val scope = TaskScope(SupervisorJob() + Dispatchers.Main)
    private var binding: FragmentFaceMatchingBinding? = null
    private var viewModel: StarViewModel? = null
    private var capturePath: String? = null
    private var uploadedUrl: String? = null
    // Set by the upload listener and read by the retry button to pick between a fresh upload and a
    // plain resubmit.
    private var uploadSucceeded: Boolean = false
    // Counts resubmits caused by needRetry results. It is never reset, so the limit of 10 covers
    // the fragment's whole life.
    private var retryCount: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_face_matching
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early after finishActivity, so the upload never starts with a missing path,
        // which capturePath!! would reject.
        if (!restoreCapturePath(savedInstanceState)) {
            return
        }
        setTitleRes(R.string.face_matching_title)
        binding = getBinding() as FragmentFaceMatchingBinding?
        observeApplyResult()
        uploadCapturedPhoto()
        // Posted right away so the authentication screens that subscribe close their activities; a
        // successful apply posts the event again.
        EventBus.getDefault().post(FinishAuthenticationEvent())
    }

    private fun restoreCapturePath(savedInstanceState: Bundle?): Boolean {
        capturePath = arguments?.getString("capture_save_path")
        if (capturePath == null && savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capture_save_path")
        }
        // An empty path is treated the same as a missing one.
        if (capturePath.isNullOrEmpty()) {
            finishActivity()
        }
        return !capturePath.isNullOrEmpty()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!capturePath.isNullOrEmpty()) {
            outState.putSerializable("capture_save_path", capturePath)
        }
    }

    private fun observeApplyResult() {
        val starViewModel = ViewModelProvider(this).get(
                StarViewModel::class.java
        )
        viewModel = starViewModel
        // Bound to viewLifecycleOwner. A null result means the retry state, needRetry schedules a
        // resubmit, applySuccess shows success, and anything else asks for a retake.
        starViewModel.applyResult.observe(viewLifecycleOwner) { result: StarApplyResult? ->
            if (result == null) {
                showRetryState()
            } else if (result.needRetry) {
                // The apply request is resubmitted one second later, at most 10 times.
                if (retryCount >= 10) {
                    // Values 0 through 9 each schedule one more resubmit; a needRetry result
                    // arriving after ten resubmits shows the toast and closes the screen instead.
                    ResourceHelper.showToast(getString(
                            R.string.empty_list))
                    finishActivity()
                    return@observe
                }
                retryCount++
                TaskUtil.delay(1000, {
                    submitFaceMatch()
                }, scope)
            } else if (result.applySuccess) {
                EventBus.getDefault().post(FinishAuthenticationEvent())
                showApplySuccess()
            } else {
                showRetakePhotoState()
            }
        }
    }

    private fun uploadCapturedPhoto() {
        // Each upload, including a retry, gets a fresh random id.
        UploadTask()
                .setId(UUID.randomUUID().toString())
                .setFileType(25)
                .setLocalPath(capturePath!!)
                .setListener(object : UploadEventStub() {
                    // In this listener, abort carries the upload result, which is cast to String
                    // and kept as the URL. isDestroyedFlag keeps a late callback from touching
                    // views after destroy.
                    override fun abort(result: Any?) {
                        if (isDestroyedFlag) {
                            return
                        }
                        uploadSucceeded = true
                        uploadedUrl = result as String
                        submitFaceMatch()
                    }

                    // A message from the uploader is treated as a failure, so the retry button
                    // will upload again.
                    override fun onMessage(msg: String?) {
                        if (isDestroyedFlag) {
                            return
                        }
                        uploadSucceeded = false
                        logError("upload Failed -> $msg")
                        showRetryState()
                    }
                })
                .start()
    }

    private fun submitFaceMatch() {
        // A local copy gives a smart cast, so the views are read through one non-null reference.
        val binding = this.binding
        if (binding != null) {
            // Hides the content and shows loading while applyStar runs; the answer comes back
            // through the applyResult observer. uploadedUrl!! holds because the only callers are
            // the success callback, a retry made when uploadSucceeded is true, and resubmits that
            // follow a submit.
            binding.rootLayout.visibility = View.GONE
            switchToLoading()
            if (viewModel != null) {
                viewModel!!.applyStar(uploadedUrl!!)
            }
        }
    }

    private fun showRetryState() {
        val binding = this.binding
        if (binding != null) {
            // Each result state swaps loading for the content layout and sets a new actionText
            // listener in place of the last one.
            showLoadingState()
            binding.rootLayout.visibility = View.VISIBLE
            binding.avatarImage.setImageResource(
                    R.drawable.ic_file_upload_failed)
            binding.subtitleText.text = getString(
                    R.string.face_matching_upload_failed)
            binding.titleText.text = getString(
                    R.string.face_matching_retry_title)
            binding.actionText.text = getString(
                    R.string.try_again)
            binding.actionText.setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    if (uploadSucceeded) {
                        submitFaceMatch()
                    } else {
                        uploadCapturedPhoto()
                    }
                }
            })
        }
    }

    private fun showRetakePhotoState() {
        val binding = this.binding
        if (binding != null) {
            showLoadingState()
            binding.rootLayout.visibility = View.VISIBLE
            binding.avatarImage.setImageResource(
                    R.drawable.ic_file_upload_failed)
            binding.subtitleText.text = getString(
                    R.string.excellent_quality)
            binding.titleText.text = getString(
                    R.string.face_matching_retake_photo)
            binding.actionText.text = getString(
                    R.string.try_again)
            binding.actionText.setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    // Opens a new capture and finishes this screen, and onDestroyLifecycle then
                    // deletes the old photo.
                    startActivity(Intent(
                            context, StarTakePhotoActivity::class.java))
                    finishActivity()
                }
            })
        }
    }

    private fun showApplySuccess() {
        val binding = this.binding
        if (binding != null) {
            showLoadingState()
            binding.rootLayout.visibility = View.VISIBLE
            binding.avatarImage.setImageResource(
                    R.drawable.ic_file_upload_success)
            binding.subtitleText.text = getString(
                    R.string.authentication_status_pending_subtitle)
            binding.titleText.text = getString(
                    R.string.authentication_status_pending)
            binding.actionText.text = getString(
                    R.string.complete)
            binding.actionText.setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    finishActivity()
                }
            })
        }
    }

    override fun getLogTag(): String {
        return "FaceMatchingFragment"
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Closing the scope first stops pending resubmits before the captured file is deleted in
        // the background.
        scope.close()
        val path = capturePath
        if (!path.isNullOrEmpty()) {
            FileUtil.deletePathAsync(
                    path, true)
        }
    }

    companion object
}
