/*
 * Empty default callbacks, so subclasses override only the VideoPlayer events they need.
 */
package video

open class VideoPlayerListener {

    open fun onPrepared() {
    }

    open fun onStateChanged(newState: Int, oldState: Int) {
    }

    open fun onError(msg: String?) {

    }

    open fun onCompleted() {

    }
}
