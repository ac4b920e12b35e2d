/*
 * Gives the Android permission arrays for storage, camera, audio and combined camera-plus-audio
 * actions; several aliases return the same set.
 */
package app.settings

import android.Manifest

/** The runtime permission sets the screens request before each media or call action. */
object PermissionType {

    /**
     * The constants stay private, and every public getter hands out a copyOf, so a caller that
     * changes its array cannot alter them.
     */
    private val CAMERA = arrayOf(Manifest.permission.CAMERA)
    private val AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * Array plus makes one new array holding CAMERA, then RECORD_AUDIO.
     */
    private val CAMERA_AUDIO = CAMERA + AUDIO
    private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** 相册 */
    fun storagePermissions(): Array<String> = STORAGE.copyOf()
    fun storage(): Array<String> = storagePermissions()

    /** 拍照 */
    fun cameraPermissions(): Array<String> = CAMERA.copyOf()
    fun camera(): Array<String> = cameraPermissions()
    fun getCameraPermissions(): Array<String> = cameraPermissions()

    /** 录音 */
    fun recordPermissions(): Array<String> = AUDIO.copyOf()

    /** 录制视频 */
    fun videoPermissions(): Array<String> = CAMERA_AUDIO.copyOf()
    fun recordVideo(): Array<String> = videoPermissions()

    /** 视频通话 / 匹配 */
    fun callPermissions(): Array<String> = CAMERA_AUDIO.copyOf()
    /**
     * These aliases, like callPermissions and videoPermissions, all return the camera and audio
     * pair.
     */
    fun getCallPermissions(): Array<String> = callPermissions()
    fun cameraAndAudio(): Array<String> = callPermissions()
    fun getMatchPermissions(): Array<String> = callPermissions()
    fun getPermissions(): Array<String> = callPermissions()
}
