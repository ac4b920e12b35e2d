/*
 * Shows an agreement screen whose privacy text scrolls inside its own view. Tapping the agreement
 * text asks for camera permissions, and once they are granted it opens StarTakePhotoActivity. The
 * fragment also listens on the event bus, so a FinishAuthenticationEvent closes its hosting
 * activity.
 */
package me.vidu.mobile.ui.fragment.star

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View

import org.greenrobot.eventbus.Subscribe

import listener.ViewClickListener

import me.vidu.mobile.R
import me.vidu.mobile.bean.event.FinishAuthenticationEvent
import me.vidu.mobile.databinding.FragmentAuthenticationAgreementBinding
import me.vidu.mobile.ui.activity.star.StarTakePhotoActivity
import me.vidu.mobile.ui.fragment.base.ToolbarPermissionFragment

import org.greenrobot.eventbus.ThreadMode

import app.permission.PermissionResultListener

import app.settings.PermissionType

class AuthenticationAgreementFragment
    : ToolbarPermissionFragment() {

    // Stays null until onViewCreated casts getBinding(), so every use first checks it for null.
    private var binding: FragmentAuthenticationAgreementBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_authentication_agreement
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.authentication_title)
        // Must run before setupAgreeButton, which only attaches the click listener when binding is
        // set.
        binding = getBinding() as FragmentAuthenticationAgreementBinding?
        if (binding != null) {
            binding!!.privacyText
                    .movementMethod = ScrollingMovementMethod.getInstance()
        }
        setupAgreeButton()
    }

    // Returning true registers the fragment on the bus; without it,
    // receiveFinishAuthenticationEvent would never be called.
    override fun needsEventBus(): Boolean {
        return true
    }

    private fun setupAgreeButton() {
        if (binding != null
                && binding?.agreementText != null) {
            binding!!.agreementText.setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    requestCameraPermissions()
                }
            })
        }
    }

    private fun requestCameraPermissions() {
        // The outcome for request code 2004 goes to the callback below rather than to this
        // fragment.
        requestPermissions(
                PermissionType.getCameraPermissions(),
                2004,
                AuthenticationAgreementPermissionCallback(this)
        )
    }

    // FaceMatchingFragment posts this event when its screen starts and again after a successful
    // apply, so this screen closes along with that flow.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFinishAuthenticationEvent(
            event: FinishAuthenticationEvent
    ) {
        logInfo("receive FinishAuthenticationEvent")
        finishActivity()
    }

    companion object {

        /**
         * onGranted starts the photo activity. onDenied does nothing, so the user stays here and
         * can tap again to ask once more.
         */
        private class AuthenticationAgreementPermissionCallback(
                private val fragment: AuthenticationAgreementFragment
        ) : PermissionResultListener {

            override fun onGranted(permissions: List<String>) {
                fragment.startActivity(
                        Intent(fragment.context,
                                StarTakePhotoActivity::class.java)
                )
            }

            override fun onDenied(permissions: List<String>) {
            }
        }
    }

    override fun getLogTag(): String {
        return "AuthenticationAgreementFragment"
    }
}
