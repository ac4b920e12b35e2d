/*
 * Shows a tip screen with a three-column grid of example avatar photos, and lets the user pick a
 * new avatar by tapping the tip text. onViewCreated takes the binding from the base class, fills
 * the grid from drawable resources and wires the tap to the inherited photo menu. When a crop
 * finishes, the cropped image's Uri is posted on the default EventBus as an AvatarEvent, and then
 * finishActivity is called.
 */
package me.vidu.mobile.ui.fragment.profile

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import org.greenrobot.eventbus.EventBus
import listener.ViewClickListener
import app.util.ResourceUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.profile.PhotoExampleAdapter
import me.vidu.mobile.bean.event.AvatarEvent
import me.vidu.mobile.databinding.FragmentUploadAvatarTipBinding
import me.vidu.mobile.ui.fragment.base.ToolbarMediaFragment

class UploadAvatarTipFragment : ToolbarMediaFragment() {
    companion object {
        private const val EXAMPLE_COUNT_START = 1
        /**
         * The range is built with until, so this end value is exclusive: 1 until 7 gives indices 1
         * to 6, which is six drawables, or two full rows of the three-column grid.
         */
        private const val EXAMPLE_COUNT_END = 7
        private const val GRID_SPAN_COUNT = 3
    }

    override fun getLogTag(): String =
        "UploadAvatarTipFragment"
    override fun getLayoutId(): Int =
        R.layout.fragment_upload_avatar_tip

    private var binding: FragmentUploadAvatarTipBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is read after super.onViewCreated and cast to this layout's binding type.
        // The setup calls after it use null-safe access, so they do nothing if the binding is
        // null.
        binding = getBinding() as FragmentUploadAvatarTipBinding
        setupExampleList()
        setupClickListeners()
    }

    // Example photos are the drawables photo_example_1 .. photo_example_6
    private fun loadExampleDrawables(): ArrayList<Drawable> =
        (EXAMPLE_COUNT_START until EXAMPLE_COUNT_END).mapTo(ArrayList()) { index ->
            AppCompatResources.getDrawable(requireContext(), ResourceUtil.getDrawableId2("photo_example_$index"))!!
        }

    private fun setupExampleList() {
        binding?.avatarList?.apply {
            layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)
            adapter = PhotoExampleAdapter().apply {
                updateList(loadExampleDrawables())
            }
        }
    }

    private fun setupClickListeners() {
        binding?.tipText?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                showPhotoMenu()
            }
        })
    }

    override fun onCropResult(uri: Uri) {
        super.onCropResult(uri)
        // The event is posted before finishActivity so that subscribers get the new image Uri.
        // This fragment does no upload itself.
        EventBus.getDefault().post(AvatarEvent(uri))
        finishActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
