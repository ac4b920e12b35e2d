/*
 * Base binding for an audio message row with a bindable DbMessage and six exposed views: the
 * avatar, the content layout, an SVGA animation view, the play and status icons, and a
 * ViewStubProxy for the stubbed time view. All of them come in through the constructor and are
 * stored in final public fields so callers can reach them directly; the implementation decides
 * which array slot supplies each one.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTextChatReceiveAudioBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected me.vidu.mobile.db.model.DbMessage mMessage;
    // values
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaView;
    @NonNull
    public final android.widget.ImageView playIcon;
    @NonNull
    public final androidx.databinding.ViewStubProxy timeViewstub;
    @NonNull
    public final android.widget.ImageView statusIcon;

    protected ItemTextChatReceiveAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarIv
        , android.widget.LinearLayout contentLayout
        , com.opensource.svgaplayer.SVGAImageView svgaView
        , android.widget.ImageView playIcon
        , androidx.databinding.ViewStubProxy timeViewstub
        , android.widget.ImageView statusIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.avatarIv = avatarIv;
        this.contentLayout = contentLayout;
        this.svgaView = svgaView;
        this.playIcon = playIcon;
        this.timeViewstub = timeViewstub;
        this.statusIcon = statusIcon;
    }
}
