/*
 * Binds the audio recording dialog. mapBindings fills a nine-slot array with the root and eight
 * id-matched views. The private constructor casts slots 1 to 3 into the container, animation view
 * and time text. It wraps slots 4 to 8 in ViewStubProxy for the mic, countdown, preview, hint and
 * voice stubs, then requests a rebind. A rebind clears the one dirty flag and flushes the binding
 * of each stub already inflated. No variables or observable fields exist, so setVariable and
 * onFieldChange always answer false.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogRecordAudioBindingImpl extends DialogRecordAudioBinding  {

    /**
     * No included layouts, so mapBindings resolves only the ids below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 8 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.container_layout, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.record_animation, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.time_text, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.mic_stub, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.countdown_stub, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.preview_stub, 6);
        sViewsWithIds.put(me.vidu.mobile.R.id.hint_stub, 7);
        sViewsWithIds.put(me.vidu.mobile.R.id.voice_stub, 8);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public DialogRecordAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root at 0 and the eight ids, the highest being 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogRecordAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (me.vidu.mobile.view.textchat.RecordAudioSVGAImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // The root's plain tag is cleared here; setRootTag below attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        // Each stub learns its parent binding before inflation, so its inflated layout's binding
        // is tied to this one.
        this.micStub.setContainingBinding(this);
        this.countdownStub.setContainingBinding(this);
        this.previewStub.setContainingBinding(this);
        this.hintStub.setContainingBinding(this);
        this.voiceStub.setContainingBinding(this);
        setRootTag(root);
        // Marks a pass pending for the next rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is ever set; hasPendingBindings treats any nonzero word as pending.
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
        // Overwritten straight away: no variable id is accepted.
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
        synchronized(this) {
            // Nothing is bound from expressions, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
        // A stub not yet inflated has a null binding and is skipped; inflated ones are flushed in
        // declaration order.
        if (micStub.getBinding() != null) {
            executeBindingsOn(micStub.getBinding());
        }
        if (countdownStub.getBinding() != null) {
            executeBindingsOn(countdownStub.getBinding());
        }
        if (previewStub.getBinding() != null) {
            executeBindingsOn(previewStub.getBinding());
        }
        if (hintStub.getBinding() != null) {
            executeBindingsOn(hintStub.getBinding());
        }
        if (voiceStub.getBinding() != null) {
            executeBindingsOn(voiceStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
