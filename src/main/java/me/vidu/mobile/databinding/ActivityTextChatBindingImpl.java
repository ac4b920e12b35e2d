/*
 * Builds the text chat binding. mapBindings collects thirteen slots, and the private constructor
 * hands them to the base class, clears the layout tags, links the two stub proxies back to this
 * binding and schedules a first rebind. Its single dirty bit stands for a full refresh. Each
 * refresh reads a layout-direction float from ViewUtil, applies it as the horizontal scale of both
 * arrow images, and then runs the pending bindings of any layout inflated from the stubs. There
 * are no variables or observed fields, so only invalidateAll starts a refresh.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ViewUtil;

import me.vidu.mobile.R;

public class ActivityTextChatBindingImpl extends ActivityTextChatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =  null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are absent from this map because the two arrow views carry binding
        // expressions, so mapBindings finds them by their binding tags instead of by id.
        sViewsWithIds.put(R.id.mask_view, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.attach_button, 5);
        sViewsWithIds.put(R.id.quick_reply_list, 6);
        sViewsWithIds.put(R.id.stub_panel, 7);
        sViewsWithIds.put(R.id.chat_background, 8);
        sViewsWithIds.put(R.id.input_bar_overlay, 9);
        sViewsWithIds.put(R.id.input_text, 10);
        sViewsWithIds.put(R.id.message_list, 11);
        sViewsWithIds.put(R.id.stub_extra, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityTextChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityTextChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (me.vidu.mobile.view.base.CustomEditText) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[12])
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags served only as markers for mapBindings; clearing them leaves each view's tag
        // free for other use.
        this.rootLayout.setTag(null);
        this.leftArrow.setTag(null);
        // Linking the proxies lets a layout inflated from either stub join this binding, which the
        // stub refresh at the end of executeBindings relies on.
        this.stubPanel.setContainingBinding(this);
        this.stubExtra.setContainingBinding(this);
        this.rightArrow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        float arrowScaleX = 0.0f;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // rebind sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                arrowScaleX = ViewUtil.INSTANCE.getLayoutDirection();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // setScaleX exists from API 11 onward. A value of -1 mirrors the arrows, while 1 draws
            // them unchanged.
            if(getBuildSdkInt() >= 11) {
                this.leftArrow.setScaleX(arrowScaleX);
                this.rightArrow.setScaleX(arrowScaleX);
            }
        }
        if (stubPanel.getBinding() != null) {
            executeBindingsOn(stubPanel.getBinding());
        }
        if (stubExtra.getBinding() != null) {
            executeBindingsOn(stubExtra.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
