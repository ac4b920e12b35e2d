/*
 * Holds typed references to the audio recording dialog's container layout, recording animation
 * view and time text. It also holds five ViewStubProxy wrappers for the mic, countdown, preview,
 * hint and voice layouts. All are public final fields fixed by the protected constructor, which
 * the generated subclass calls once with the views it found.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Audio recording dialog. The subclass fills the view fields once through the constructor.
 */
public abstract class DialogRecordAudioBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    public final me.vidu.mobile.view.textchat.RecordAudioSVGAImageView recordAnimation;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView timeText;
    /**
     * A ViewStubProxy keeps its layout uninflated until it is inflated through the proxy; its
     * binding is null until then.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy micStub;
    @NonNull
    public final androidx.databinding.ViewStubProxy countdownStub;
    @NonNull
    public final androidx.databinding.ViewStubProxy previewStub;
    @NonNull
    public final androidx.databinding.ViewStubProxy hintStub;
    @NonNull
    public final androidx.databinding.ViewStubProxy voiceStub;
        protected DialogRecordAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout containerLayout
        , me.vidu.mobile.view.textchat.RecordAudioSVGAImageView recordAnimation
        , me.vidu.mobile.view.base.CustomTextView timeText
        , androidx.databinding.ViewStubProxy micStub
        , androidx.databinding.ViewStubProxy countdownStub
        , androidx.databinding.ViewStubProxy previewStub
        , androidx.databinding.ViewStubProxy hintStub
        , androidx.databinding.ViewStubProxy voiceStub
        ) {
            // _localFieldCount tells the base class how many observable fields to track; the
            // generated subclass passes 0.
            super(_bindingComponent, _root, _localFieldCount);
            this.containerLayout = containerLayout;
            this.recordAnimation = recordAnimation;
            this.timeText = timeText;
            this.micStub = micStub;
            this.countdownStub = countdownStub;
            this.previewStub = previewStub;
            this.hintStub = hintStub;
            this.voiceStub = voiceStub;
        }
}
