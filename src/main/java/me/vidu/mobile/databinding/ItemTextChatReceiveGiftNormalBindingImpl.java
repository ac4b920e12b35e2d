/*
 * Keeps a received gift chat item in step with a DbMessage. setMessage, or a change reported on
 * the message, sets dirty bits and schedules a rebind; executeBindings then takes and clears those
 * bits under the object lock and updates only the views they call for. Bit 0x1 marks a message
 * change and 0x2 a full invalidate. The sender's VIP flag drives statusIcon on either bit, while
 * scaledImage's horizontal scale is set only on a full invalidate.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.util.ViewUtil;

public class ItemTextChatReceiveGiftNormalBindingImpl extends ItemTextChatReceiveGiftNormalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The image_view id takes slot 3, which the constructor wraps in the ViewStubProxy for
        // timeViewstub; slots 0 to 2 are picked by position, giving 7 slots (0 to 6).
        sViewsWithIds.put(me.vidu.mobile.R.id.image_view, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.annotation_view, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.text_chat_extra_panel, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.linearLayout, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView scaledImage;

    public ItemTextChatReceiveGiftNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTextChatReceiveGiftNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scaledImage = (android.widget.ImageView) bindings[2];
        this.scaledImage.setTag(null);
        // A layout inflated later from timeViewstub is rebound at the end of executeBindings, so its
        // bindings follow this one.
        this.timeViewstub.setContainingBinding(this);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // invalidateAll comes last so every view field is assigned before the first rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are overwritten, not combined, so a pending 0x1 is dropped; that loses
                // nothing because 0x2 passes both the 0x3 and the 0x2 masks in executeBindings.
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
        // Variable id 12 is the only one this layout takes; any other id returns false so the
        // caller knows nothing was applied.
        if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Registers the new message as local field 0, so its change callbacks reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Message);
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // requestRebind only schedules executeBindings; the views change on the next pass, not
        // inside this call.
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
        // Field id 0 marks the same 0x1 bit as setMessage; any other field id returns false and
        // leaves the views as they are.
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
            // The bits are copied and cleared inside the lock, so a change that lands during the
            // pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.db.model.DbMessage message = this.message;
        int messageSendUserIsVipViewGONEViewVISIBLE = 0;
        float utilGetLayoutDirectionJavaLangObjectNullJavaLangFloat = 0f;
        boolean messageSendUserIsVip = false;

        // For example, setMessage with a non-VIP message leaves only 0x1: this block yields
        // View.GONE, the 0x2 blocks are skipped, and scaledImage keeps its current scale.
        if ((dirtyFlags & 0x3L) != 0) {

                if (message != null) {
                    // read message.sendUserIsVip
                    messageSendUserIsVip = message.getSendUserIsVip();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(messageSendUserIsVip) {
                            // 0x8 and 0x4 record which way the VIP value went; they are set only
                            // on the local copy, never on mDirtyFlags.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read message.sendUserIsVip ? View.VISIBLE : View.GONE
                messageSendUserIsVipViewGONEViewVISIBLE = messageSendUserIsVip ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // read ViewUtil.INSTANCE.getLayoutDirection()
                utilGetLayoutDirectionJavaLangObjectNullJavaLangFloat = ViewUtil.INSTANCE.getLayoutDirection();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // setScaleX exists from API 11 on; the float is the horizontal scale, so -1 would
            // mirror the image and 1 leaves it as drawn.
            if (getBuildSdkInt() >= 11) {
                this.scaledImage.setScaleX(utilGetLayoutDirectionJavaLangObjectNullJavaLangFloat);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.statusIcon.setVisibility(messageSendUserIsVipViewGONEViewVISIBLE);
        }
        // getBinding stays null until the stub is inflated; after that, the inner binding is
        // refreshed in the same pass.
        if (timeViewstub.getBinding() != null) {
            executeBindingsOn(timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
