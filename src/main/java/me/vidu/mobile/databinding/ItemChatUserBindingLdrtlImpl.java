/*
 * Binds one DbChatUser and its last DbMessage to the views of a chat-list row. setUser (or
 * setVariable) observes the user as local field 0. Property changes on the user, or on the last
 * message (local field 1), reach onFieldChange, which turns each field id into a bit in
 * mDirtyFlags. executeBindings takes and clears those bits under the lock, recomputes only the
 * values whose bits are set, and writes them to the views. invalidateAll sets 0x1000, and every
 * mask that guards a view write includes 0x1000, so a full rebind refreshes every view.
 */
package me.vidu.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ViewUtil;

import me.vidu.mobile.R;
import me.vidu.mobile.db.model.DbChatUser;
import me.vidu.mobile.db.model.DbMessage;
import me.vidu.mobile.utils.DateUtil;
import me.vidu.mobile.view.base.CustomTextView;

import app.binding.FrescoBindingAdapter;
import app.binding.MessageStatusBinding;

public class ItemChatUserBindingLdrtlImpl extends ItemChatUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * stickyContainer is found by id rather than by a binding tag; this table tells mapBindings to
     * put it in slot 12 of the 13-slot array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.stickyContainer, 12);
    }

    /**
     * These views are reachable only through this class, so they are kept here instead of in the
     * base class.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final CustomTextView mboundView11;
    @NonNull
    private final ConstraintLayout mboundView5;
    @NonNull
    private final CustomTextView mboundView8;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with the single
     * full-rebind bit 0x1000.
     */
    private long mDirtyFlags = -1L;

    public ItemChatUserBindingLdrtlImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemChatUserBindingLdrtlImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the user (id 0) and its last message (id
        // 1).
        super(bindingComponent, root, 2
            , (SimpleDraweeView) bindings[1]
            , (ConstraintLayout) bindings[12]
            , (CustomTextView) bindings[10]
            , (ImageView) bindings[9]
            , (CustomTextView) bindings[7]
            , (View) bindings[6]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[3]
            , (ImageView) bindings[2]
            );
        // Tags left on bound views by the layout are cleared after lookup; setRootTag then
        // attaches this binding to the root view.
        this.avatarImage.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (CustomTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView5 = (ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (CustomTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.arrowIcon.setTag(null);
        this.timeText.setTag(null);
        this.divider.setTag(null);
        this.remarkText.setTag(null);
        this.nameText.setTag(null);
        this.vipBadge.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which runs with every view write enabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4096 is 0x1000, the bit that forces every section of executeBindings to run.
                mDirtyFlags = 4096L;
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
        // Only variable id 12 is accepted; any other id returns false and changes nothing.
        if (12 == variableId) {
            setUser((DbChatUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable DbChatUser User) {
        // Observation moves to the new user before the field is replaced, so later property
        // changes on it arrive as local field 0.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 12 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 for the user, 1 for the last message.
        // Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((DbChatUser) object, fieldId);
            case 1 :
                return onChangeLastMessage((DbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (whole object) sets 0x1. The others each set one bit, which feeds one group: 0x4
     * background, 0x8 avatar, 0x10 vip badge, 0x20 name, 0x2 last-message views, 0x40 availability
     * status, 0x80 unread count.
     */
    private boolean onChangeUser(DbChatUser User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Unlisted field ids return false, so they cause no rebind.
        return false;
    }
    /**
     * fieldId 0 sets 0x2, the same bit as a change of the user's last message. 0x100 feeds the
     * tag, 0x200 and 0x400 feed the message-status icon, and 0x800 feeds the subtitle.
     */
    private boolean onChangeLastMessage(DbMessage LastMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A change that arrives while binding
            // sets fresh bits and schedules a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DbChatUser user = mUser;
        // 8 is View.GONE; the 0 used elsewhere for visibilities is View.VISIBLE.
        int gone = 8;
        Drawable drawable = null;
        boolean stickyOnTop;
        String timeText;
        String tag;
        int noLastMessage;
        String parseContent;
        int vipVisibility;
        boolean showMessageStatus;
        int sendStatus;
        int receiptState;
        DbMessage lastMessage;
        String avatar;
        Drawable availableStatusBg;
        int unreadCountVisibility;
        String unreadCountText;
        int availableStatusTextColor;
        String availableStatusText;
        Drawable availableStatusPoint;
        int availableStatusVisibility;
        String username;
        // 0x1fff covers every input bit; if none is set, every value falls back to null, false or
        // 0.
        if ((0x1fffL & dirtyFlags) != 0L) {
            // The avatar is read when the whole user changed (0x1), the avatar field changed (0x8)
            // or a full rebind (0x1000) is pending.
            if ((dirtyFlags & 0x1009L) != 0L && user != null) {
                // read user.avatar
                avatar = user.getAvatar();
            } else {
                avatar = null;
            }
            long statusDirty = dirtyFlags & 0x1041L;
            if (statusDirty != 0L) {
                int availableStatus;
                if (user != null) {
                    // read user.availableStatus
                    availableStatus = user.getAvailableStatus();
                } else {
                    availableStatus = 0;
                }
                boolean availableStatusUnknown;
                if (user != null) {
                    availableStatusUnknown = user.isAvailableStatusUnknown(availableStatus);
                    availableStatusBg = user.getAvailableStatusBg(availableStatus);
                    availableStatusPoint = user.getAvailableStatusPoint(availableStatus);
                    availableStatusText = user.getAvailableStatusText(availableStatus);
                    availableStatusTextColor = user.getAvailableStatusTextColor(availableStatus);
                } else {
                    availableStatusPoint = null;
                    availableStatusText = null;
                    availableStatusBg = null;
                    availableStatusTextColor = 0;
                    availableStatusUnknown = false;
                }
                if (statusDirty != 0L) {
                    // Records which branch was taken in a high bit of the local copy of the flags.
                    dirtyFlags |= availableStatusUnknown ? 4194304L : 2097152L;
                }
                // An unknown availability hides the whole status container (mboundView5). A known
                // one shows it.
                if (availableStatusUnknown) {
                    availableStatusVisibility = 8;
                } else {
                    availableStatusVisibility = 0;
                }
            } else {
                availableStatusPoint = null;
                availableStatusText = null;
                availableStatusBg = null;
                availableStatusVisibility = 0;
                availableStatusTextColor = 0;
            }
            long unreadDirty = dirtyFlags & 0x1081L;
            if (unreadDirty != 0L) {
                int unreadCount;
                if (user != null) {
                    // read user.unreadCount
                    unreadCount = user.getUnreadCount();
                } else {
                    unreadCount = 0;
                }
                int noUnread;
                // Example: an unread count of 0 gives noUnread 1, which sets the badge to GONE; a
                // count of 3 makes it visible with getUnreadCountText(3).
                if (unreadCount == 0) {
                    noUnread = 1;
                } else {
                    noUnread = 0;
                }
                if (unreadDirty != 0L) {
                    dirtyFlags |= noUnread != 0 ? 1048576L : 524288L;
                }
                // The text is computed even when the count is 0; the badge is hidden in that case.
                unreadCountText = user != null ? user.getUnreadCountText(Integer.valueOf(unreadCount)) : null;
                if (noUnread != 0) {
                    unreadCountVisibility = 8;
                } else {
                    unreadCountVisibility = 0;
                }
            } else {
                unreadCountText = null;
                unreadCountVisibility = 0;
            }
            long vipDirty = dirtyFlags & 0x1011L;
            if (vipDirty != 0L) {
                boolean vip;
                if (user != null) {
                    // read user.vip
                    vip = user.isVip();
                } else {
                    vip = false;
                }
                if (vipDirty != 0L) {
                    dirtyFlags |= vip ? 16777216L : 8388608L;
                }
                if (!vip) {
                    vipVisibility = 8;
                } else {
                    vipVisibility = 0;
                }
            } else {
                vipVisibility = 0;
            }
            long stickyDirty = dirtyFlags & 0x1005L;
            if (stickyDirty != 0L) {
                if (user != null) {
                    // read user.isStickyOnTop
                    stickyOnTop = user.isStickyOnTop();
                } else {
                    stickyOnTop = false;
                }
                if (stickyDirty != 0L) {
                    if (stickyOnTop) {
                            // 0x4000 later gates the call to user.getStickyDrawable(), so the
                            // drawable is fetched only for a sticky user.
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                stickyOnTop = false;
            }
            // 0x1f03 joins user-level changes (0x1, 0x2, 0x1000) with every last-message bit
            // (0x100 to 0x800).
            if ((dirtyFlags & 0x1f03L) != 0L) {
                if (user != null) {
                    // read user.getLastMessage()
                    lastMessage = user.getLastMessage();
                } else {
                    lastMessage = null;
                }
                // Registration is redone with whatever message was just read, including null, so
                // later changes are tracked on the message the user now holds.
                updateRegistration(1, lastMessage);
                if ((dirtyFlags & 0x1803L) != 0L && lastMessage != null) {
                    parseContent = lastMessage.getParseContent();
                } else {
                    parseContent = null;
                }
                if ((dirtyFlags & 0x1603L) != 0L && lastMessage != null) {
                    showMessageStatus = lastMessage.showMessageStatus();
                    sendStatus = lastMessage.getSendStatus();
                    receiptState = lastMessage.getReceiptState();
                } else {
                    showMessageStatus = false;
                    sendStatus = 0;
                    receiptState = 0;
                }
                if ((dirtyFlags & 0x1003L) != 0L) {
                    long createdTime;
                    if (lastMessage != null) {
                        createdTime = lastMessage.getCreatedTime();
                    } else {
                        createdTime = 0L;
                    }
                    // With no last message, createdTime is 0 and is still formatted; the time view
                    // is then hidden, because noLastMessage forces emptyMessage to true.
                    timeText = DateUtil.INSTANCE.formatTimestamp(createdTime);
                } else {
                    timeText = null;
                }
                long tagDirty = dirtyFlags & 0x1103L;
                if (tagDirty != 0L) {
                    if (lastMessage != null) {
                        tag = lastMessage.getTag();
                    } else {
                        tag = null;
                    }
                    if (lastMessage == null) {
                        noLastMessage = 1;
                    } else {
                        noLastMessage = 0;
                    }
                    if (tagDirty != 0L) {
                        if (noLastMessage != 0) {
                                // 0x20000 (a message exists) is what later permits
                                // TextUtils.isEmpty(tag). With no message that check is skipped.
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if ((dirtyFlags & 0x1003L) != 0L) {
                        if (noLastMessage != 0) {
                                // 0x2000000 later permits lastMessage.isEmptyMessage(), so that
                                // call is made only when a message exists.
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                } else {
                    tag = null;
                    noLastMessage = 0;
                }
            } else {
                timeText = null;
                tag = null;
                lastMessage = null;
                parseContent = null;
                noLastMessage = 0;
                showMessageStatus = false;
                sendStatus = 0;
                receiptState = 0;
            }
            if ((dirtyFlags & 0x1021L) != 0L && user != null) {
                // read user.username
                username = user.getUsername();
            } else {
                username = null;
            }
        } else {
            timeText = null;
            tag = null;
            availableStatusBg = null;
            avatar = null;
            unreadCountText = null;
            availableStatusText = null;
            availableStatusPoint = null;
            username = null;
            lastMessage = null;
            parseContent = null;
            noLastMessage = 0;
            unreadCountVisibility = 0;
            availableStatusTextColor = 0;
            availableStatusVisibility = 0;
            stickyOnTop = false;
            vipVisibility = 0;
            showMessageStatus = false;
            sendStatus = 0;
            receiptState = 0;
        }
        // The layout-direction factor is read only on a full rebind and later applied as
        // arrowIcon's horizontal scale.
        float scaleX = (dirtyFlags & 0x1000L) != 0L ? ViewUtil.INSTANCE.getLayoutDirection() : 0.0F;
        Drawable stickyDrawable = (dirtyFlags & 0x4000L) != 0L && user != null ? user.getStickyDrawable() : null;
        boolean tagEmpty;
        if ((dirtyFlags & 0x20000L) != 0L) {
            tagEmpty = TextUtils.isEmpty(tag);
        } else {
            tagEmpty = false;
        }
        boolean emptyMessage = (dirtyFlags & 0x2000000L) != 0L && lastMessage != null ? lastMessage.isEmptyMessage() : false;
        // The background is the sticky drawable only for a sticky user. Otherwise it is drawable,
        // which stays null, so a row that stops being sticky has its background cleared.
        Drawable rootBackground = (dirtyFlags & 0x1005L) != 0L && stickyOnTop ? stickyDrawable : drawable;
        long tagVisibilityDirty = dirtyFlags & 0x1103L;
        int tagVisibility;
        if (tagVisibilityDirty != 0L) {
            // no last message counts as an empty tag
            if (noLastMessage != 0) {
                tagEmpty = true;
            }
            if (tagVisibilityDirty != 0L) {
                dirtyFlags |= tagEmpty ? 268435456L : 134217728L;
            }
            // Example: tag "" or no last message gives tagEmpty true and remarkText GONE; a
            // non-empty tag shows it.
            tagVisibility = tagEmpty ? 8 : 0;
        } else {
            tagVisibility = 0;
        }
        long timeDirty = dirtyFlags & 0x1003L;
        int timeVisibility;
        if (timeDirty != 0L) {
            // no last message counts as an empty message
            if (noLastMessage != 0) {
                emptyMessage = true;
            }
            if (timeDirty != 0L) {
                dirtyFlags |= emptyMessage ? 65536L : 32768L;
            }
            // The time text is visible only when a last message exists and isEmptyMessage()
            // returned false.
            timeVisibility = !emptyMessage ? 0 : gone;
        } else {
            timeVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x1009L) != 0L) {
            // The avatar request is made with fixed 48 by 48 values and the remaining arguments
            // the adapter takes.
            FrescoBindingAdapter.bindAvatarRequest(avatarImage, avatar, 0.0F, 0.0F, 48.0F, 48.0F, true, 0, 0.0F);
        }
        if ((0x1803L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, parseContent);
        }
        if ((dirtyFlags & 0x1005L) != 0L) {
            ViewBindingAdapter.setBackground(mboundView0, rootBackground);
        }
        if ((dirtyFlags & 0x1003L) != 0L) {
            TextViewBindingAdapter.setText(mboundView11, timeText);
            mboundView11.setVisibility(timeVisibility);
        }
        // The availability text and color go to the view in the timeText field, and the
        // status-point drawable to divider. The formatted time goes to mboundView11.
        if ((dirtyFlags & 0x1041L) != 0L) {
            ViewBindingAdapter.setBackground(mboundView5, availableStatusBg);
            mboundView5.setVisibility(availableStatusVisibility);
            TextViewBindingAdapter.setText(this.timeText, availableStatusText);
            this.timeText.setTextColor(availableStatusTextColor);
            ViewBindingAdapter.setBackground(this.divider, availableStatusPoint);
        }
        if ((dirtyFlags & 0x1081L) != 0L) {
            TextViewBindingAdapter.setText(mboundView8, unreadCountText);
            mboundView8.setVisibility(unreadCountVisibility);
        }
        // setScaleX needs API 11, hence the SDK check.
        if ((dirtyFlags & 0x1000L) != 0L && getBuildSdkInt() >= 11) {
            this.arrowIcon.setScaleX(scaleX);
        }
        if ((0x1603L & dirtyFlags) != 0L) {
            // arrowIcon receives both the direction scale and the message-status binding. The two
            // writes run in this order when both are dirty.
            MessageStatusBinding.bindMessageStatus(this.arrowIcon, showMessageStatus, sendStatus, receiptState);
        }
        if ((dirtyFlags & 0x1103L) != 0L) {
            TextViewBindingAdapter.setText(this.remarkText, tag);
            this.remarkText.setVisibility(tagVisibility);
        }
        if ((0x1021L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(nameText, username);
        }
        if ((dirtyFlags & 0x1011L) != 0L) {
            vipBadge.setVisibility(vipVisibility);
        }
    }
}
