package com.solrinix.aar.mediasoup2.config.token;

/**
 * Token 提供器
 *
 * <p>
 * 通过请求鉴权服务，获得 Token </p>
 */
public interface ITokenProvider {

    /**
     * 发起令牌请求
     *
     * <p> SDK 将调用该接口以请求 Token </p>
     */
    void query();

    /**
     * 停止请求并关闭当前接口
     * <p> SDK 将调用该接口以释放相关资源 </p>
     */
    void close();

    /**
     * 请求鉴权的结果回调接口
     */
    public interface Listener {

        /**
         * 请求鉴权成功
         *
         * @param token 令牌
         */
        void onResult(String token);

        /**
         * 请求鉴权失败
         *
         * @param reason 错误原因
         * @param giveUp 是否重度失败
         */
        void onFailed(String reason, boolean giveUp);

    }

}
