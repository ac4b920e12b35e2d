/*
 * Records a selfie video and reports the saved file, tagged with a sort index, by posting an event
 * and then finishing.
 */
package me.vidu.mobile.ui.activity.video

import android.os.Bundle
import me.vidu.mobile.bean.event.RecordVideoSuccessEvent
import org.greenrobot.eventbus.EventBus

class RecordSelfieVideoActivity : RecordVideoActivity() {

    private var sort = -1

    companion object {
        const val EXTRA_INDEX = "sort"
    }

    override val logTag: String
        get() = "RecordSelfieVideoActivity"

    override fun readRecordTime(savedState: Bundle?) {
        super.readRecordTime(savedState)

        // -1 means no index was given. The intent value wins, and the saved bundle is read only
        // when the intent lacks one.
        sort = intent.getIntExtra(EXTRA_INDEX, -1)
        if (sort == -1 && null != savedState) {
            sort = savedState.getInt(EXTRA_INDEX, -1)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (sort != -1) {
            outState.putInt(EXTRA_INDEX, sort)
        }
    }

    override fun onVideoRecorded(savePath: String) {
        // Posts the sort index and saved path, then finishes without returning a result intent.
        EventBus.getDefault().post(RecordVideoSuccessEvent(sort, savePath))
        finish()
    }
}
