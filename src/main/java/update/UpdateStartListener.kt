package update

import app.logger.LogManager
import entity.CheckEntity
import updater.StartListener

/**
 * Told by the update client when a check starts, before the request for [CheckEntity.url] is sent.
 */
class UpdateStartListener : StartListener {

    companion object {
        private const val TAG = "ViduUpdateStartListener"
    }

    override fun onCheckStart(entity: CheckEntity) {
        LogManager.info(TAG, "onCheckStart -> ${entity.url}")
    }
}
