/*
 * Sets up the bindings for a chat row that holds a content text and a stubbed time view. The
 * constructor locates views through sViewsWithIds, wraps the stub in the proxy and links the proxy
 * to this binding. executeBindings sets no views of its own; it clears its flags and forwards
 * execution to the stub's binding once the stub has been inflated. setMessage stores the message
 * without registering it or setting a dirty bit.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.R;

public class ItemTextChatRecallBindingImpl extends ItemTextChatRecallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots in the bindings array: the stub to 1 and the content text to 2,
        // with the root at 0.
        sViewsWithIds.put(R.id.stub_view, 1);
        sViewsWithIds.put(R.id.contentText, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTextChatRecallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTextChatRecallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , (androidx.databinding.ViewStubProxy) new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the proxy to this binding so that a binding created when the stub inflates is tied
        // to this one.
        this.timeViewstub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; 0x1 would mark the message.
                mDirtyFlags = 0x2L;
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
        if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        this.mMessage = Message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only localFieldId 0 is handled, and onChangeMessage sets 0x1 only for fieldId 0.
                return onChangeMessage((me.vidu.mobile.db.model.DbMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(me.vidu.mobile.db.model.DbMessage Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated; after that, the time view's binding
        // runs on every pass, regardless of the flags.
        if (timeViewstub.getBinding() != null) {
            executeBindingsOn(timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
