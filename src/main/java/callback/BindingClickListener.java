package callback;

/**
 * Click callback of the data-binding Impls: forwards a click to the binding with the id of the
 * expression that registered it.
 */
public final class BindingClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public BindingClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
    /** The name some Impls implement; the same callback as Listener. */
    public interface ClickCallback extends Listener {
    }
}
