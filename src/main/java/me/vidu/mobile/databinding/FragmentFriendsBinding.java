/*
 * Exposes the friends layout's indexable list as a final public field, set once when a subclass
 * calls the protected constructor.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Friends page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentFriendsBinding extends ViewDataBinding {
    @NonNull
    public final com.solrinix.aar.indexablelayout.IndexableLayout list;
        /**
         * _localFieldCount is the number of observed fields the subclass tracks; the
         * implementation passes zero.
         */
        protected FragmentFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.solrinix.aar.indexablelayout.IndexableLayout list
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.list = list;
        }
}
