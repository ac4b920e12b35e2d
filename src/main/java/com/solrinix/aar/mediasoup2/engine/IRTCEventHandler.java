package com.solrinix.aar.mediasoup2.engine;

import com.solrinix.aar.mediasoup2.bean.Candidate;
import com.solrinix.aar.mediasoup2.bean.stats.LocalVideoRTCStats;
import com.solrinix.aar.mediasoup2.bean.stats.RemoteVideoRTCStats;

/**
 * RTC 回调事件
 *
 * <p>提供 RTCEngine 进行处理过程中的回调接口，包括错误事件、状态变化事件以及其他事件</p>
 */
public interface IRTCEventHandler {

    /**
     * 已连接信令服务器
     *
     * @param elapsed 耗时(ms)
     */
    void onSignalConnectSuccess(String roomId,  long elapsed);

    /**
     * 加入房间成功
     *
     * @param elapsed 从 joinRoom 到回调此事件所花费的时间（ms）
     */
    void onJoinRoomSuccess(String roomId, String userId, long elapsed);

    /**
     * 退出频道
     *
     * @param roomId 退出的房间号
     */
    void onLeaveChannel(String roomId);

    /**
     * 本地视频流统计
     *
     * @param roomId 房间号
     * @param rtcStats 本地视频统计
     */
    void onLocalVideoRtcStats(String roomId, LocalVideoRTCStats rtcStats);

    /**
     * 远端视频流统计
     *
     * @param roomId 房间号
     * @param rtcStats 远端视频统计
     */
    void onRemoteVideoRtcStats(String roomId, RemoteVideoRTCStats rtcStats);

    /**
     * 传输通路的 Candidate
     *
     * @param roomId         房间号
     * @param firstCandidate 获取的 Candidate
     * @param secondCandidate  目标 Candidate
     */
    void onSendTransportCandidate(String roomId, Candidate firstCandidate, Candidate secondCandidate);
    /**
     * Receive-side counterpart of onSendTransportCandidate, with the same arguments:
     * firstCandidate is the one obtained and secondCandidate the target, reported for the receive
     * transport of roomId.
     */
    void onReceiveTransportCandidate(String roomId, Candidate firstCandidate, Candidate secondCandidate);

    /**
     * 错误回调
     *
     * @param roomId         房间号
     * @param errcode 错误码
     * @param msg  错误信息
     */
    void onError(String roomId, int errcode, String msg);

    /**
     * 远端用户加入当前频道回调
     *
     * <p>该方法可返回用户所加入频道的 roomId 和 userId</p>
     *
     * @param roomId         房间号
     * @param userId         新加入频道的用户 ID
     * @param elapsed        从当前用户加入频道到该用户加入频道的延迟（毫秒）
     */
    void onUserJoined(String roomId, String userId, int elapsed);
    /**
     * 远端用户离开当前频道回调
     *
     * @param roomId         房间号
     * @param userId         离开频道的用户 ID
     * @param reason         离线原因
     */
    void onUserOffline(String roomId, String userId, int reason);

    /**
     * 远端用户静音回调
     *
     * @param roomId  房间号
     * @param userId   用户 ID
     * @param muted 是否静音
     */
    void onUserMuteAudio(String roomId, String userId, boolean muted);

    /**
     * 首次显示远端视频帧
     *
     * <p>该方法可以返回远端视频帧的高度、宽度以及渲染时长</p>
     *
     * @param roomId         房间号
     * @param userId       远端用户 id
     * @param width          -  图像宽度（像素）
     * @param height          -  图像高度（像素）
     * @param elapsed        首帧到渲染器的时长（毫秒）
     */
    void onFirstRemoteVideoDecoded(String roomId, String userId, int width, int height, long elapsed);

    /***
     * mediasoup相关能力回调
     *
     */

    /**
     * 创建发送传输通路回调
     *
     * @param roomId 房间号
     *
     */
    void onCreateSendTransport(String roomId);
    /**
     * 创建接收传输通路回调
     *
     * @param roomId 房间号
     *
     */
    void onCreateReceiveTransport(String roomId);
    /**
     * 创建发送传输结果通知回调
     *
     * @param roomId 房间号
     * @param result 是否成功
     * @param msg 结果信息
     *
     */
    void onCreateSendTransportResult(String roomId, boolean result, String msg);
    /**
     * 创建接收传输结果通知回调
     *
     * @param roomId 房间号
     * @param result 是否成功
     * @param msg 结果信息
     *
     */
    void onCreateReceiveTransportResult(String roomId, boolean result, String msg);
    /**
     * 连接发送传输通路回调
     *
     * @param roomId 房间号
     *
     */
    void onConnectSendTransport(String roomId);
    /**
     * 连接接收传输通路回调
     *
     * @param roomId 房间号
     *
     */
    void onConnectReceiveTransport(String roomId);
    /**
     * 连接发送传输结果通知回调
     *
     * @param roomId 房间号
     * @param result 是否成功
     * @param msg 结果信息
     *
     */
    void onConnectSendTransportResult(String roomId, boolean result, String msg);
    /**
     * 连接接收传输结果通知回调
     *
     * @param roomId 房间号
     * @param result 是否成功
     * @param msg 结果信息
     *
     */
    void onConnectReceiveTransportResult(String roomId, boolean result, String msg);
    /**
     * 创建视频轨道
     *
     * @param roomId 房间号
     *
     */
    void onCreateVideoTrack(String roomId, boolean result, String msg);
    /**
     * 创建音频轨道
     *
     * @param roomId 房间号
     *
     */
    void onCreateAudioTrack(String roomId, boolean result, String msg);


}
