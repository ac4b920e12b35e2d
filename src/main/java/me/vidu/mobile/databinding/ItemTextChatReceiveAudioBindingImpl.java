/*
 * Binds an audio chat row to a DbMessage: the label text comes from the message's
 * AudioMessage.parseSecond, and the status icon is shown only when getSendUserIsVip is true.
 * setMessage registers the message at local field 0, sets bit 0x1 and requests a rebind, and a
 * fieldId 0 callback from the message sets the same bit. executeBindings copies and clears the
 * flags under the lock, recomputes both values when 0x1 or the full-rebind bit 0x2 is set, and
 * then forwards to the time stub's binding once it exists.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.R;

public class ItemTextChatReceiveAudioBindingImpl extends ItemTextChatReceiveAudioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 come from view ids; slots 1 and 2, the status icon and the text, are
        // located without this table, and slot 0 is the root.
        sViewsWithIds.put(R.id.stub_view, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.audio_container, 5);
        sViewsWithIds.put(R.id.playIcon, 6);
        sViewsWithIds.put(R.id.svgaView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView2;

    public ItemTextChatReceiveAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the status icon, the text and the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemTextChatReceiveAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, which differs from slot
        // order: avatar 4, layout 5, animation 7, play 6, stub 3, status 1.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (androidx.databinding.ViewStubProxy) new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (me.vidu.mobile.view.base.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Ties any binding created when the stub inflates to this binding.
        this.timeViewstub.setContainingBinding(this);
        this.statusIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; the executeBindings mask 0x3 covers it and the
                // message bit 0x1.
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
        // Registering first makes later callbacks from this message arrive at onFieldChange with
        // localFieldId 0; null drops the previous registration.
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
        // fieldId 0 signals that all properties changed; any other fieldId returns false and
        // triggers no rebind.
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
            // Copy and clear under the lock so that bits set while views update are kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.db.model.DbMessage message = mMessage;
        int messageSendUserIsVipViewVISIBLEViewGONE = 0;
        me.vidu.mobile.bean.message.AudioMessage messageAudioMessage = null;
        java.lang.String messageAudioMessageParseSecond5 = null;
        boolean messageSendUserIsVip = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null message the AudioMessage stays null and the VIP flag false, so the
                // text is cleared and the status icon becomes GONE.
                if (message != null) {
                    // read message.audioMessage
                    messageAudioMessage = message.getAudioMessage();
                    // read message.sendUserIsVip
                    messageSendUserIsVip = message.getSendUserIsVip();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(messageSendUserIsVip) {
                            // These bits go only into the local copy, and nothing below reads
                            // them.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // read message.audioMessage.parseSecond()
                messageAudioMessageParseSecond5 = (messageAudioMessage) == (null) ? (null) : (messageAudioMessage.parseSecond());
                // read message.sendUserIsVip ? View.VISIBLE : View.GONE
                messageSendUserIsVipViewVISIBLEViewGONE = messageSendUserIsVip ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, messageAudioMessageParseSecond5);
            this.statusIcon.setVisibility(messageSendUserIsVipViewVISIBLEViewGONE);
        }
        // Runs on each pass once the stub has been inflated, independent of the dirty bits.
        if (timeViewstub.getBinding() != null) {
            executeBindingsOn(timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
        flag 2 (0x4L): message.sendUserIsVip ? View.VISIBLE : View.GONE
        flag 3 (0x8L): message.sendUserIsVip ? View.VISIBLE : View.GONE
    flag mapping end*/
}
