/*
 * Keeps a layout in step with one DbMessage. setMessage and change callbacks from the registered
 * message set bits in mDirtyFlags. executeBindings then takes and clears those bits and updates
 * only the views they affect: the text's maximum width and the ImageView's visibility, and the
 * text itself from either the translation or the content. The ViewStubProxy is linked to this
 * binding, and its inflated binding, if any, is run at the end of each pass.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.BR;
import me.vidu.mobile.R;
import me.vidu.mobile.db.model.DbMessage;

public class ItemAiMessageReceiveTextBindingImpl extends ItemAiMessageReceiveTextBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots 1 and 2 are missing here. contentTv and statusIcon, which take values in
    // executeBindings, occupy them.
    sViewsWithIds.put(R.id.translation_stub, 3);
    sViewsWithIds.put(R.id.avatar_image, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ItemAiMessageReceiveTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0, two tagged views at 1 and 2, and the two mapped ids at 3 and 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemAiMessageReceiveTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, because setMessage registers the message in local field 0.
    super(bindingComponent, root, 1
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
        , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
        , (android.widget.ImageView) bindings[1]
        );
    this.contentTv.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Links the stub to this binding so a layout inflated from it can be driven by this binding's
    // passes.
    this.timeViewstub.setContainingBinding(this);
    this.statusIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the invalidate-all bit, and bits 0x1 to 0x8 come from the message. A full
        // invalidation is therefore a single bit that both the 0x1f and 0x11 masks match.
        mDirtyFlags = 0x10L;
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
    // 12 is the id that setMessage also passes to notifyPropertyChanged; any other id is refused
    // with false.
    if (12 == variableId) {
      setMessage((DbMessage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMessage(@Nullable DbMessage message) {
    // Moves the local-field-0 registration to the new message, so onMessageChanged follows the
    // current message rather than the old one.
    updateRegistration(0, message);
    this.message = message;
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
        return onMessageChanged((DbMessage) object, fieldId);
    }
    return false;
  }
  private boolean onMessageChanged(DbMessage Message, int fieldId) {
    // Each watched property gets its own bit: BR._all gives 0x1, field 22 gives 0x2, field 28
    // gives 0x4 and field 6 gives 0x8. Any other id returns false and sets nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 22) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 28) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 6) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int messageMaxWidth = 0;
    java.lang.String messageTranslation = null;
    boolean messageShowTranslation = false;
    me.vidu.mobile.db.model.DbMessage message = this.message;
    java.lang.String messageContent = null;
    java.lang.String _messageContentOrTranslation = null;
    int messageVipIconVisibility = 0;

    // Copies and clears the flags in one locked step, so a change that arrives during this pass
    // leaves fresh bits for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }

    if ((dirtyFlags & 0x1fL) != 0) {

            // Only a new message or a full invalidation (0x1 or 0x10) recomputes the width and the
            // VIP icon; a property change alone skips this block.
            if ((dirtyFlags & 0x11L) != 0) {

                    boolean messageIsVip = false;
                    // With a null message, the width stays 0 and the VIP flag stays false, so the
                    // icon becomes GONE.
                    if (message != null) {
                            messageIsVip = message.getSendUserIsVip();
                            messageMaxWidth = message.getAiMessageReceiveTextMaxWidth();
                    }
                if((dirtyFlags & 0x11L) != 0) {
                        if(messageIsVip) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }
                }

                    messageVipIconVisibility = ((messageIsVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if (message != null) {
                messageShowTranslation = message.getShowTranslation();
            }
        // 0x100 marks the translation as the shown text, 0x80 the original content
        if((dirtyFlags & 0x1fL) != 0) {
            if(messageShowTranslation) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
    }

        // Each string is read only when its bit was set above. For a message with showTranslation
        // true, messageContent stays null and the text becomes the translation.
        messageTranslation = ((dirtyFlags & 0x100L) != 0 && message != null) ? (message.getTranslation()) : (null);
        messageContent = ((dirtyFlags & 0x80L) != 0 && message != null) ? (message.getContent()) : (null);

        if ((dirtyFlags & 0x1fL) != 0) {
                _messageContentOrTranslation = (messageShowTranslation) ? (messageTranslation) : (messageContent);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.contentTv.setMaxWidth(messageMaxWidth);
            this.statusIcon.setVisibility(messageVipIconVisibility);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, _messageContentOrTranslation);
        }
        // Runs the pending pass of the stub's inflated layout; before inflation getBinding is
        // null, so this step is skipped.
        if (timeViewstub.getBinding() != null) {
            executeBindingsOn(timeViewstub.getBinding());
        }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
