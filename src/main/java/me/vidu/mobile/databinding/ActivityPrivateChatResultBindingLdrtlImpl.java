/*
 * Maps the call result views for ActivityPrivateChatResultBinding exactly as
 * ActivityPrivateChatResultBindingImpl does: the ids and slots match one for one, the casts are
 * identical, and the constructor ends with invalidateAll. It keeps no variables or watched fields.
 * As a result, every executeBindings pass just zeroes the dirty flag, setVariable returns false
 * for any id, and hasPendingBindings only reflects a refresh that was requested but has not yet
 * run.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPrivateChatResultBindingLdrtlImpl extends ActivityPrivateChatResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 11 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.avatar_iv, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.vip_iv, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.result_type_tv, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.reason_tv, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.faq_view, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.duration_tv, 6);
        sViewsWithIds.put(me.vidu.mobile.R.id.call_id_tv, 7);
        sViewsWithIds.put(me.vidu.mobile.R.id.route_view, 8);
        sViewsWithIds.put(me.vidu.mobile.R.id.point_income_tv, 9);
        sViewsWithIds.put(me.vidu.mobile.R.id.coin_income_tv, 10);
        sViewsWithIds.put(me.vidu.mobile.R.id.close_view, 11);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ActivityPrivateChatResultBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: index 0 for the root and 1 to 11 for the ids listed above. The parent
        // constructor takes eleven views, so this count cannot drop without breaking the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPrivateChatResultBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Because the parent constructor is shared, these eleven arguments must stay in the same
        // order as in the other implementation. Any change to the parent's parameters has to be
        // made in both classes.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[7]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[8]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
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
        // setVariable always reports false, so a caller trying to hand this binding a value learns
        // that it holds none.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This is the same lock invalidateAll takes, so a refresh requested from another thread is
        // either cleared here or left set for the next pass.
        synchronized(this) {
            // Nothing is bound from expressions, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
