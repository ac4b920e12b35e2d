package com.solrinix.aar.mediasoup2.engine;

import android.os.Handler;

import com.solrinix.aar.mediasoup2.bean.EdgeNode;
import com.solrinix.aar.mediasoup2.config.audio.AudioPlaybackConfig;
import com.solrinix.aar.mediasoup2.config.signal.SignalConfig;
import com.solrinix.aar.mediasoup2.config.token.TokenConfig;
import com.solrinix.aar.mediasoup2.config.token.TokenProviderFactory;
import com.solrinix.aar.mediasoup2.config.video.PublishConfig;
import com.solrinix.aar.mediasoup2.config.video.VideoEncoderConfig;
import com.solrinix.aar.mediasoup2.config.video.VideoRendererConfig;
import com.solrinix.aar.mediasoup2.recorder.VideoFileRendererListener;
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView;

import org.webrtc.VideoFrame;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * RTC 引擎
 *
 * <p>
 * RTC 引擎提供了应用层使用RTC功能所需的接口与相关的事件回调 </p>
 * <p>
 * 使用流程：1、setEventHandler: IRTCEventHandler -> 2、setSignalConfig: SignalConfig
 * -> 3、joinRoom: EdgeNode/roomId/userId -> 4、startPublish: roomId/PublishConfig
 * -> 5、startPlaying: roomId/userId -> 6、stopPlaying: roomId/userId -> 7、stopPublish: roomId
 * -> 8、leaveRoom: roomId</p>
 */
public interface IRTCEngine {

    /**
     * 设置 RTC 事件回调
     */
    int setEventHandler(IRTCEventHandler handler);

    /**
     * 设置登录信息
     */
    int setTokenConfig(TokenConfig config);

    /**
     * 设置信令配置
     */
    int setSignalConfig(SignalConfig cfg);

    /**
     * 设置端内鉴权实现
     */
    int setTokenProviderFactory(TokenProviderFactory factory);

    /**
     * 进入房间
     *
     * @param config 连接的服务器信息
     * @param roomId 房间 id
     * @param userId 加入的用户id
     */
    int joinRoom(EdgeNode config, String roomId, String userId);

    /**
     * 离开房间
     *
     * @param roomId 房间号码
     */
    int leaveRoom(String roomId);

    /**
     * 开始推流并传输媒体数据
     */
    int startPublish(String roomId, PublishConfig publisher);

    /**
     * 停止推流
     *
     * @param roomId 房间号
     */
    int stopPublish(String roomId);

    /**
     * 开始拉流
     */
    int startPlaying(String roomId, String userId);

    /**
     * 设置远程视频渲染表面视图
     */
    int setRemoteRender(String roomId, String userId, RTCSurfaceView remoteSurfaceView);

    /**
     * 停止拉流
     *
     * <p>
     * 相当于一次 startPlaying 的逆操作</p>
     */
    int stopPlaying(String roomId, String userId);

    /**
     * 设置音频输出配置
     */
    int setAudioPlaybackConfig(AudioPlaybackConfig config);

    /**
     * 禁用/打开本地音频
     */
    int enableLocalAudio(String roomId, boolean enabled);

    /**
     * 静音/取消静音本地音频
     */
    int muteLocalAudioStream(String roomId, boolean bool);

    /**
     * 静音/取消静音本地视频
     */
    int muteLocalVideoStream(String roomId, boolean muted);

    /**
     * 静音/取消静音远程音频
     *
     * <p>发送端有数据，接收端无数据</p>
     */
    int muteRemoteAudioStream(String roomId, String userId, boolean muted);

    /**
     * 静音/取消静音远程视频
     *
     * <p>发送端有数据，接收端无数据</p>
     */
    int muteRemoteVideoStream(String roomId, String userId, boolean muted);

    /**
     * 外部推摄像头数据接口
     *
     * @param roomId         房间号
     * @param textureHandler gl线程，绑定当前EGLContext并执行的原有Handler
     * @param textureId      相机数据传递过来的纹理id
     * @param oesTextureType 是否是OES纹理类型
     * @param width          图像宽
     * @param height         图像高
     * @param matrix         纹理转换矩阵
     * @param rotation       旋转角度
     * @param timestampNS    时间戳
     */
    int sendVideoFrame(String roomId, Handler textureHandler,
                       int textureId, boolean oesTextureType, int width, int height, float[] matrix, int rotation,
                       long timestampNS);

    /**
     * 发送视频帧
     *
     * @param roomId     房间号
     * @param videoFrame 视频帧
     */
    int sendVideoFrame(String roomId, VideoFrame videoFrame);

    /**
     * 注册远端音频数据回调
     *
     * @param roomId   房间号
     * @param callback 音频数据回调
     */
    int registerRemoteAudioCallback(String roomId, JavaAudioDeviceModule.SamplesReadyCallback callback);

    /**
     * 结束获取远端音频数据
     */
    int unregisterRemoteAudioCallback(String roomId, JavaAudioDeviceModule.SamplesReadyCallback callback);

    /**
     * 开始本地录制
     *
     * @param roomId   房间号
     * @param userId   当前用户id
     * @param filePath 指定的录制文件路径
     * @param listener 录制回调
     */
    int startRecording(String roomId, String userId, String filePath, VideoFileRendererListener listener);

    /**
     * 停止本地录制
     */
    int stopRecording(String roomId, String userId);

    /**
     * 设置本地视频编码参数
     */
    int setVideoEncoderConfig(VideoEncoderConfig config);

    /**
     * 设置本地视频渲染模式
     */
    int setVideoRenderConfig(VideoRendererConfig config);

    /**
     * 释放RTC引擎实例
     */
    void destroy();

}
