/*
 * Binds a SelfieVideo that is still uploading: only its cover URL and size are passed to
 * FrescoBindingAdapter.bindVideoCover for coverImage. setVideo sets bit 0x1 and invalidateAll sets
 * 0x4. executeBindings takes and clears the flags under the lock and reloads the cover when any
 * bit in 0x5 is set. mProgress is accepted through setProgress and setVariable but drives no view.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.binding.FrescoBindingAdapter;

@SuppressWarnings("unchecked")
public class ItemSelfieVideoUploadingBindingImpl extends ItemSelfieVideoUploadingBinding  {
    
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public ItemSelfieVideoUploadingBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two views are collected: the root layout at bindings[0] and the cover image at
        // bindings[1].
        this(component, root, mapBindings(component, root, 2, includedLayouts, sparseIntArray));
    }
    private ItemSelfieVideoUploadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local field slots, so the video is not observed; edits inside a SelfieVideo show only
        // after setVideo or invalidateAll.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );
        this.coverImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The first pass after construction runs because 0x4 lies inside the 0x5 mask.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else if (12 == variableId) {
            setVideo((me.vidu.mobile.bean.video.SelfieVideo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgress(@Nullable java.lang.Integer Progress) {
        // Stored only; nothing is marked dirty, so changing progress alone triggers no rebind.
        this.mProgress = Progress;
    }
    public void setVideo(@Nullable me.vidu.mobile.bean.video.SelfieVideo Video) {
        this.mVideo = Video;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setVideo during this pass sets a
        // new bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String videoVideoCoverUrl = null;
        int videoVideoCoverWidth = 0;
        int videoVideoCoverHeight = 0;
        me.vidu.mobile.bean.video.SelfieVideo video = this.mVideo;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null video leaves the URL null and the width and height 0 when they reach the
                // adapter.
                if (video != null) {
                    // read video.videoCoverWidth
                    videoVideoCoverWidth = video.getVideoCoverWidth();
                    // read video.videoCoverUrl
                    videoVideoCoverUrl = video.getVideoCoverUrl();
                    // read video.videoCoverHeight
                    videoVideoCoverHeight = video.getVideoCoverHeight();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The last argument is true here and false for the uploaded item; the other fixed
            // arguments are the same.
            FrescoBindingAdapter.bindVideoCover(this.coverImage, videoVideoCoverUrl, 0f, 0f, videoVideoCoverWidth, videoVideoCoverHeight, true, 28f, true);
        }
    }
}
