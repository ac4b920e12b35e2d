/*
 * Binds a DbMessage to a received video item. Bit 0x1 marks a new or changed message and 0x4 a
 * full invalidate, and executeBindings reacts to either (mask 0x5). It reads the sender's VIP flag
 * and the normal video's duration, then sets vipBadge's visibility and durationText's text
 * together. Position is accepted as a variable but only stored.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.utils.DateUtil;

public class ItemTextChatReceiveNormalVideoBindingImpl extends ItemTextChatReceiveNormalVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 and 2 are vipBadge and durationText, found by position; these ids fill slots 3
        // to 6, so mapBindings gets 7.
        sViewsWithIds.put(me.vidu.mobile.R.id.image_view, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.annotation_view, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.picture_view, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.play_icon, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemTextChatReceiveNormalVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTextChatReceiveNormalVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // image_view's slot becomes the ViewStub and annotation_view's becomes avatarIv; the
        // argument order must match the base constructor's parameter list.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durationText.setTag(null);
        this.timeViewstub.setContainingBinding(this);
        this.vipBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit here, because 0x1 is the message and 0x2 is left free.
                mDirtyFlags = 0x4L;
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
        // Id 11 routes to setPosition and id 12 to setMessage; any other id returns false.
        if (11 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value, without setting a dirty bit or requesting a rebind, so a position
     * change alone never updates any view.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }
    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Moves the change listener for local field 0 onto the new message.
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
        // Only field id 0 counts as a message change; any other field id returns false and
        // schedules nothing.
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
        // Bits are taken and cleared inside the lock so a change arriving during the pass gets its
        // own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateUtilINSTANCEFormatSecondsMessageNormalVideoDurationJavaLangStringFalse = null;
        int messageSendUserIsVipViewGONEViewVISIBLE = 0;
        me.vidu.mobile.bean.message.NormalVideo messageNormalVideo = null;
        me.vidu.mobile.db.model.DbMessage message = this.mMessage;
        boolean messageSendUserIsVip = false;
        java.lang.String messageNormalVideoDurationJavaLangObjectnull = null;

        // A null message or a null normalVideo leaves the duration at 0, so the string "0" is
        // formatted. With a duration of 75, String.valueOf gives "75", which goes to formatSeconds
        // with false.
        if ((dirtyFlags & 0x5L) != 0) {

                if (message != null) {
                    // read message.sendUserIsVip
                    messageSendUserIsVip = message.getSendUserIsVip();
                    // read message.normalVideo
                    messageNormalVideo = message.getNormalVideo();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(messageSendUserIsVip) {
                            // 0x10 and 0x8 record the VIP branch only on the local copy.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read message.sendUserIsVip ? View.VISIBLE : View.GONE
                messageSendUserIsVipViewGONEViewVISIBLE = messageSendUserIsVip ? android.view.View.VISIBLE : android.view.View.GONE;

            // read message.normalVideo.duration
            messageNormalVideoDurationJavaLangObjectnull = java.lang.String.valueOf((messageNormalVideo != null) ? messageNormalVideo.getDuration() : 0);

                // read DateUtil.INSTANCE.formatSeconds(duration as string, false)
                dateUtilINSTANCEFormatSecondsMessageNormalVideoDurationJavaLangStringFalse = DateUtil.INSTANCE.formatSeconds(messageNormalVideoDurationJavaLangObjectnull, false);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both views are updated under the same 0x5 mask, so the duration text and the badge
            // always refresh together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, dateUtilINSTANCEFormatSecondsMessageNormalVideoDurationJavaLangStringFalse);
            this.vipBadge.setVisibility(messageSendUserIsVipViewGONEViewVISIBLE);
        }
        // Refreshes the inflated stub's binding after this one; it is null before inflation.
        if (this.timeViewstub.getBinding() != null) {
            executeBindingsOn(this.timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
