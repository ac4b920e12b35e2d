/*
 * Declares the view fields and the account variable used by FragmentAuthenticationBindingImpl and
 * FragmentAuthenticationBindingLdrtlImpl. Subclasses fill the nine final view fields once through
 * the protected constructor and implement setAccount. getAccount returns whatever setAccount last
 * stored in mAccount.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.db.model.DbAccount;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class FragmentAuthenticationBinding extends ViewDataBinding {
    /**
     * Written only by a subclass's setAccount and null until then. Null is allowed:
     * executeBindings then passes a null avatar string.
     */
    @Bindable
    protected DbAccount mAccount;

    @NonNull
    public final CustomTextView titleText;
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final CustomTextView nameText;
    @NonNull
    public final CustomTextView phoneText;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomTextView statusText;
    @NonNull
    public final CustomTextView actionText;
    @NonNull
    public final ImageView arrowView;

    /**
     * Parameter order is the contract with subclasses, which pass mapped views by position, so
     * reordering parameters silently swaps which view each field holds.
     */
    protected FragmentAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView titleText, SimpleDraweeView avatarView, CustomTextView nameText, CustomTextView phoneText, View divider, ConstraintLayout rootLayout, CustomTextView statusText, CustomTextView actionText, ImageView arrowView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.divider = divider;
        this.rootLayout = rootLayout;
        this.statusText = statusText;
        this.actionText = actionText;
        this.arrowView = arrowView;
    }

    /**
     * Both subclasses store the value, move change registration to it and schedule a rebind.
     */
    public abstract void setAccount(@Nullable DbAccount account);

    @androidx.annotation.Nullable
    public DbAccount getAccount() {
        return mAccount;
    }
}
