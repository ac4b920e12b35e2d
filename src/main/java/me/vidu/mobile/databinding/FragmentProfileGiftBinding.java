/*
 * Holds final references to two text views, a StateViewGroup and a RecyclerView, all passed in
 * once by the subclass constructor. None of them is bound to data here.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.aar.pagestate.StateViewGroup;

import me.vidu.mobile.view.base.CustomTextView;

public abstract class FragmentProfileGiftBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView countText;

    @NonNull
    public final CustomTextView labelText;

    @NonNull
    public final StateViewGroup stateView;

    @NonNull
    public final RecyclerView giftList;

    protected FragmentProfileGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomTextView countText, CustomTextView labelText, StateViewGroup stateView,
        RecyclerView giftList) {
        // The subclass passes 0, so no observable slots are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.labelText = labelText;
        this.stateView = stateView;
        this.giftList = giftList;
    }
}
