/*
 * Holds final references to a title text, a RecyclerView and a stub proxy, each passed in once by
 * the subclass constructor.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import me.vidu.mobile.view.base.CustomTextView;

public abstract class FragmentProfileDetailBinding extends ViewDataBinding {

    /**
     * The stub's view and binding exist only after the stub inflates.
     */
    @NonNull
    public final ViewStubProxy emptyStub;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewStubProxy emptyStub, CustomTextView titleText, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyStub = emptyStub;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }
}
