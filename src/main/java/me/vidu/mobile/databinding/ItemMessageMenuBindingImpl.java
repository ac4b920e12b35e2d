/*
 * Binds one DbChatUser to a menu item: its avatar drawable goes into an image view, and its unread
 * count becomes badge text that is hidden at zero. The user is registered as observable local
 * field 0, so its property changes reach onFieldChange and set dirty bits, just as setUser does.
 * executeBindings takes and clears the bits under the lock and rewrites only the affected views.
 * Bit 0x1 means a new user or all properties changed, 0x2 means property id 29 changed, and 0x4
 * means full invalidation.
 */
package me.vidu.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.vidu.mobile.db.model.DbChatUser;
import me.vidu.mobile.view.base.CustomTextView;

public class ItemMessageMenuBindingImpl extends ItemMessageMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final CustomTextView mboundView2;

    public ItemMessageMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views (root, avatar image, badge text) and no id-mapped views fill the
        // bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMessageMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: the slot setUser registers the user in.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the avatar mask 0x5 and the badge mask 0x7, so a full
                // invalidation fills both views.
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
        if (12 == variableId) {
            setUser((DbChatUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable DbChatUser user) {
        // updateRegistration moves the observer from the previous user to this one, or drops it
        // for null, so the old user's changes stop marking this binding dirty.
        updateRegistration(0, user);
        this.mUser = user;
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
                return onChangeUser((DbChatUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(DbChatUser user, int fieldId) {
        // Field id 0 stands for a change to every property and is treated like a new user;
        // property 29 sets 0x2, which refreshes the badge but not the avatar; other ids are
        // ignored and reported as false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DbChatUser user = mUser;
        String userUnreadCountTextUserUnreadCount = null;
        Drawable userAvatarDrawable = null;
        // Starts at 0, which is View.VISIBLE; e.g. 3 unread keeps the badge shown with
        // getUnreadCountText(3).
        int userUnreadCountVisibility = 0;
        // Any of new user, property 29 or full invalidation recomputes the badge.
        long userDirtyFlags = dirtyFlags & 0x7L;

        if (userDirtyFlags != 0) {

                // The avatar is read only under 0x5, since a property-29 change alone leaves the
                // image view untouched.
                userAvatarDrawable = (dirtyFlags & 0x5L) != 0 && user != null ? user.getAvatarDrawable() : null;
                    // read user.unreadCount
                    int userUnreadCountInt = ((user != null) ? user.getUnreadCount() : 0);
                    // read user.unreadCount == 0
                    boolean userUnreadCountIntZero = userUnreadCountInt == 0;
                if(userDirtyFlags != 0) {
                    if(userUnreadCountIntZero) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read user.getUnreadCountText(user.unreadCount)
                if (user != null) {
                    // A null user leaves the text null and the count 0, so the badge is hidden.
                    userUnreadCountTextUserUnreadCount = user.getUnreadCountText(userUnreadCountInt);
                }
                // hide the badge when there is nothing unread
                if (userUnreadCountIntZero) {
                    userUnreadCountVisibility = View.GONE;
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Runs only for a new user or full invalidation, so the drawable computed above is
            // never null merely because only 0x2 was set.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, userAvatarDrawable);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Text and visibility are written together, so the stored text matches the current
            // count even while the badge is hidden.
            TextViewBindingAdapter.setText(this.mboundView2, userUnreadCountTextUserUnreadCount);
            this.mboundView2.setVisibility(userUnreadCountVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
