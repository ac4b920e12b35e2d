/*
 * Records a face show or hide event, given as NODE_SHOW_FACE or NODE_HIDE_FACE, together with its
 * time.
 */
package me.vidu.mobile.bean.chat

data class FaceDetectionNode(val node:Int,val time:Long){
    override fun toString():String{
        return "FaceDetectionNode(node=$node, time=$time)"
    }

    companion object{
        const val NODE_SHOW_FACE = 0
        const val NODE_HIDE_FACE = 1
    }
}
