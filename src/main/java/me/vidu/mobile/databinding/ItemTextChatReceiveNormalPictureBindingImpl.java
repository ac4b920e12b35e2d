/*
 * setMessage, or a whole-message change reported through field 0, sets bit 0x1; invalidateAll sets
 * 0x2. executeBindings takes and clears the bits under the lock, and either bit makes it re-read
 * the sender's VIP flag and show or hide vipBadge. After that it refreshes the time stub's own
 * binding if the stub has been inflated.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a DbMessage to a received picture item. Only vipBadge visibility depends on the message.
 * avatarIv and pictureIv get no values here.
 */
public class ItemTextChatReceiveNormalPictureBindingImpl extends ItemTextChatReceiveNormalPictureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root and slot 1 is vipBadge, so these ids take slots 2 to 4, with
        // image_view at 2 holding the ViewStub; that gives 5 slots.
        sViewsWithIds.put(me.vidu.mobile.R.id.image_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.annotation_view, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.picture_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTextChatReceiveNormalPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTextChatReceiveNormalPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The annotation_view slot becomes avatarIv and the picture_view slot becomes pictureIv,
        // so the order of these arguments must match the base constructor's parameters.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets a layout later inflated from the stub join this binding, so executeBindings can
        // refresh it.
        this.timeViewstub.setContainingBinding(this);
        this.vipBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x2 is enough because 0x2 falls inside the 0x3 mask that
                // executeBindings checks.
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
        // Only variable id 12 is accepted; any other id returns false.
        if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Moves the change listener for local field 0 onto the new message, so later changes to it
        // come back through onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((me.vidu.mobile.db.model.DbMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(me.vidu.mobile.db.model.DbMessage Message, int fieldId) {
        // A change reported with field id 0 counts the same as a new message; other field ids are
        // ignored.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits inside the lock lets a change arriving mid-pass schedule its own
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.db.model.DbMessage message = mMessage;
        boolean messageSendUserIsVip = false;
        int messageSendUserIsVipViewGONEViewVISIBLE = 0;

        // For example, a message whose sender is VIP sets View.VISIBLE; a null message keeps the
        // flag false and hides vipBadge.
        if ((dirtyFlags & 0x3L) != 0) {

                if (message != null) {
                    // read message.sendUserIsVip
                    messageSendUserIsVip = message.getSendUserIsVip();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(messageSendUserIsVip) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read message.sendUserIsVip ? View.VISIBLE : View.GONE
                messageSendUserIsVipViewGONEViewVISIBLE = messageSendUserIsVip ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.vipBadge.setVisibility(messageSendUserIsVipViewGONEViewVISIBLE);
        }
        // The stub's binding is null until inflation; once present, it is refreshed in the same
        // pass.
        if (timeViewstub.getBinding() != null) {
            executeBindingsOn(timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
