/*
 * Models one chat message row for data binding, with its type code, id and sending user, plus its
 * content, translation and display flags. Setting the content, the translation or the
 * translation-visibility flag notifies bound views. The type and isSingleLine change without any
 * notice. Each width getter subtracts a fixed dp margin from the current screen width to cap one
 * layout's text width. isMySend compares the sender with the signed-in account.
 */
package me.vidu.mobile.bean.chat

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import app.util.DeviceUtil
import app.util.ResourceHelper

import app.account.AccountManager

import me.vidu.mobile.R
import me.vidu.mobile.bean.user.IMUser

import app.screen.DensityUtil

class ChatText(var type:Int, var id:String, var user:IMUser):BaseObservable(){
    private var content:String?=null//文本内容

    var isShowTranslation = false //是否显示翻译
        @Bindable
        get() = field
        set(isShowTranslation) {
            field = isShowTranslation
            notifyPropertyChanged(22)
        }

    var translation:String?=null//文本翻译内容
        @Bindable
        get() = field
        set(translation) {
            field = translation
            notifyPropertyChanged(28)
        }

    /**
     * Changing this flag does not notify bound views.
     */
    var isSingleLine = true//是否单行显示文字

    @Bindable
    fun getContent():String? {
        return content
    }

    /**
     * Takes a non-null String while the getter returns String?, so content stays null only until
     * it is first set.
     */
    fun setContent(content:String) {
        this.content = content
        notifyPropertyChanged(6)
    }

    fun getFriendRequestMaxWidth():Int{
        // Example: if dpToPx(220f) gives 660 px, a 1080 px wide screen leaves 420 px. The screen
        // width is read on every call.
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(220f)
    }

    fun getWebReceiveTextMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(32f)
    }

    fun getWebSendTextMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(32f)
    }

    fun getFriendRequestWebMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(164f)
    }

    fun getTextMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(188f)
    }

    fun getVoiceTranslateResultMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(100f)
    }

    fun getWebVoiceTranslateResultMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(32f)
    }

    //翻译语音聊天界面文本宽度
    fun getVoiceTranslateMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(127f)
    }

    fun getWebVoiceTranslateMaxWidth():Int {
        return DeviceUtil.getScreenWidth()-DensityUtil.dpToPx(59f)
    }

    //获取开启翻译文本宽度
    fun getOpenTranslationTextMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(138f)
    }

    fun getOpenTranslationTextWebMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(78f)
    }

    fun getPrivateModeInvitationMaxWidth():Int{
        return DeviceUtil.getScreenWidth()- DensityUtil.dpToPx(128f)
    }

    //获取翻译的tip
    fun getTranslateTip(isOpen:Boolean):String{
        // Chooses between the opened and closed translation strings by isOpen alone. This object's
        // own isShowTranslation is not read.
        return ResourceHelper.getString(if(isOpen) R.string.openedTranslation else R.string.ClosedTranslation)
    }

    //是否是自己发送的消息
    fun isMySend():Boolean {
        // Reads AccountManager.userId at call time, so the result follows whichever account is
        // current when asked.
        return user.userId == AccountManager.userId
    }

    override fun toString():String {
        return "ChatText(type=$type, id='$id', user=$user, content=$content, showTranslation=$isShowTranslation, translation=$translation, isSingleLine=$isSingleLine)"
    }

    /**
     * Codes for the type constructor argument. They are not contiguous, so match them by name, not
     * by range.
     */
    companion object{
        const val TEXT = 10 //文本聊天消息
        const val SPEECH_TRANSLATING = 20 //语音翻译识别中
        const val VOICE_TRANSLATING = 40 //文本翻译-识别中
        const val VOICE_TRANSLATING_RESULT = 41 //文本翻译-识别结果
        const val FRIEND_REQUEST = 30 //添加好友消息
        const val REMOTE_OPEN_TRANSLATION=50//远端开启了翻译
        const val REMOTE_CLOSE_TRANSLATION=60//远端关闭了翻译
        const val RECEIVE_PRIVATE_MODE_INVITATION=70//收到私密模式邀请
    }
}
