/*
 * Shows a list of DbMessage rows in a RecyclerView and turns taps on them into actions: avatar
 * taps open a user profile, and content taps toggle a translation. The adapter is built lazily on
 * the first setAIMessageList call, and later calls only hand it a new list. Translation state
 * lives in MessageRepository. The container hides or shows a cached translation there, or fetches
 * a missing one from the API and then stores it. release() drops the adapter, so the next
 * setAIMessageList call builds a fresh one.
 */
package me.vidu.mobile.view.textchat

import app.account.AccountManager
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer


import me.vidu.mobile.R
import me.vidu.mobile.adapter.textchat.AiMessageAdapter
import me.vidu.mobile.bean.textchat.TranslateTextResult
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.view.base.BaseLinearLayout
import app.screen.DensityUtil

class AIMessageContainer : BaseLinearLayout {
    private var recyclerView: RecyclerView? = null
    private var messageAdapter: AiMessageAdapter? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        recyclerView = findViewById(R.id.recyclerView)
    }
    /**
     * Adapter and RecyclerView setup run only while messageAdapter is null, which means the first
     * call or the first call after release(). Every other call goes straight to updateList.
     */
    fun setAIMessageList(list: MutableList<DbMessage>) {
        if (messageAdapter == null) {
            messageAdapter = AiMessageAdapter().apply {
                listener = object : AiMessageAdapter.ClickListener() {
                    override fun onAvatarClick(view: View, msg: DbMessage, position: Int) {
                        openUserDetail(view, msg, position)
                    }

                    override fun onContentClick(view: View, msg: DbMessage, position: Int) {
                        translateMessage(view, msg, position)
                    }
                }
            }

            recyclerView?.let {
                it.layoutManager = LinearLayoutManager(it.context)
                // With no item animator, list updates redraw without change animations. The cache
                // size of 1000 keeps up to that many off-screen item views without rebinding them.
                it.itemAnimator = null
                it.setItemViewCacheSize(1000)
                // Decorations stay on the RecyclerView across release(), so this guard stops a
                // second 16dp spacing from being stacked when the adapter is rebuilt.
                if (it.itemDecorationCount == 0) {
                    it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // Each item gets 16dp of space below it and none on the other sides.
                            outRect.set(0, 0, 0, DensityUtil.dpToPx(16.0f))
                        }
                    })
                }
                it.adapter = messageAdapter
            }
        }
        messageAdapter?.updateList(list)
    }

    /**
     * After this call, setAIMessageList sees a null adapter and creates a new adapter and click
     * listener.
     */
    fun release() {
        messageAdapter?.release()
        messageAdapter = null
        recyclerView?.adapter = null
    }

    private fun openUserDetail(view: View, msg: DbMessage, position: Int) {
        // Own messages open the current account's profile. Other messages use ownerId, which must
        // be non-null here.
        if (msg.isMySend) {
            UserDetailActivity.start(context, AccountManager.userId)
        } else {
            UserDetailActivity.start(context, msg.ownerId!!)
        }

    }

    private fun translateMessage(view: View, msg: DbMessage, position: Int) {
        // Only type 10 messages received from others react. A shown translation is hidden, a
        // cached one is shown with no network call, and a missing or empty one is requested.
        if (msg.type == 10 && !msg.isMySend) {
            if (msg.showTranslation) {
                MessageRepository.hideTranslation(msg.ownerId!!, msg.localId)
            } else {
                val translation = msg.translation
                if (translation.isNullOrEmpty()) {
                    requestTranslation(msg)
                } else {
                    MessageRepository.showTranslation(msg.ownerId!!, msg.localId, translation)
                }
            }
        }
    }

    /**
     * Null ownerId or content is sent as an empty string. The result is delivered to
     * TranslateCallback through the scheduler transformers.
     */
    fun requestTranslation(message: DbMessage) {
        ApiClient.service.translateText(message.ownerId ?: "", message.content ?: "")
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(TranslateCallback(message, context))
    }

    /**
     * Progress uses the translating string resource. On success the translation is written to the
     * repository under ownerId and localId, and the adapter is not touched here.
     */
    class TranslateCallback(private val message: DbMessage, context: Context) : ProgressSubscriber<TranslateTextResult>(context, R.string.translating) {
        override fun onSuccess(bean: TranslateTextResult) {
            MessageRepository.showTranslation(message.ownerId!!, message.localId, bean.translation)
        }
    }

    override val layoutResource: Int get() {
        return R.layout.view_ai_message_container
    }
}
