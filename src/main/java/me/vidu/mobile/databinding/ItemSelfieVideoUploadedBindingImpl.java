/*
 * Binds an uploaded SelfieVideo to its row. The cover image is loaded through
 * FrescoBindingAdapter.bindVideoCover, statusText is shown only while the video is under review,
 * and approvedLayout only once it is approved. setVideo sets bit 0x1 and requests a rebind,
 * invalidateAll sets 0x4, and executeBindings refreshes all three views when any bit in 0x5 is
 * set. The video is not registered as an observable, so changes made inside a SelfieVideo show
 * only after setVideo or invalidateAll runs again; mProgress is stored but never drawn.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import me.vidu.mobile.view.base.CustomTextView;

import app.binding.FrescoBindingAdapter;

@SuppressWarnings("unchecked")
public class ItemSelfieVideoUploadedBindingImpl extends ItemSelfieVideoUploadedBinding  {
    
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
    @NonNull
    private final CustomTextView statusText;
    @NonNull
    private final ConstraintLayout approvedLayout;

    private long dirtyFlags = -1L;
    public ItemSelfieVideoUploadedBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Four views are collected: the root layout at index 0, the cover image at 1, the status
        // text at 2 and the approved layout at 3.
        this(component, root, mapBindings(component, root, 4, includedLayouts, sparseIntArray));
    }
    private ItemSelfieVideoUploadedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, which is why setVideo calls no updateRegistration and
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );
        this.coverImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (me.vidu.mobile.view.base.CustomTextView) bindings[2];
        this.statusText.setTag(null);
        this.approvedLayout = (ConstraintLayout) bindings[3];
        this.approvedLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full redraw and lies inside the 0x5 mask, so the first pass after
                // construction fills all three views.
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
        // Id 11 selects progress and id 12 the video; any other id returns false.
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
        // Only stores the value: no dirty bit, notification or rebind follows, and executeBindings
        // does not read it.
        this.mProgress = Progress;
    }
    public void setVideo(@Nullable me.vidu.mobile.bean.video.SelfieVideo Video) {
        this.mVideo = Video;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding, under id 12, that the video changed.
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int videoStatus = 0;
        boolean videoIsApproved = false;
        java.lang.String videoVideoCoverUrl = null;
        int videoVideoCoverWidth = 0;
        int videoIsApprovedViewGONEViewVISIBLE = 0;
        int videoVideoCoverHeight = 0;
        me.vidu.mobile.bean.video.SelfieVideo video = this.mVideo;
        boolean videoIsUnderReview = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null video both flags stay false, the cover URL stays null and the size
                // stays 0, so both status views are GONE and the adapter gets an empty cover.
                if (video != null) {
                    // read video.isUnderReview()
                    videoIsUnderReview = video.isUnderReview();
                    // read video.videoCoverUrl
                    videoVideoCoverUrl = video.getVideoCoverUrl();
                    // read video.videoCoverWidth
                    videoVideoCoverWidth = video.getVideoCoverWidth();
                    // read video.videoCoverHeight
                    videoVideoCoverHeight = video.getVideoCoverHeight();
                    // read video.isApproved()
                    videoIsApproved = video.isApproved();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(videoIsUnderReview) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read videoIsUnderReview ? VISIBLE : GONE
                videoStatus = ((videoIsUnderReview) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x5L) != 0) {
                if(videoIsApproved) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read videoIsApproved ? VISIBLE : GONE
                videoIsApprovedViewGONEViewVISIBLE = ((videoIsApproved) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The fixed arguments 0f, 0f, true and 28f match the uploading item; only the last
            // argument differs, false here and true there.
            FrescoBindingAdapter.bindVideoCover(this.coverImage, videoVideoCoverUrl, 0f, 0f, videoVideoCoverWidth, videoVideoCoverHeight, true, 28f, false);
            this.statusText.setVisibility(videoStatus);
            this.approvedLayout.setVisibility(videoIsApprovedViewGONEViewVISIBLE);
        }
    }
}
