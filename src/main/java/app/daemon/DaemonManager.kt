/*
 * Keeps a chosen service running by starting it and binding to it, then restarting and rebinding
 * whenever the binding drops or dies. init must run first: it stores the application context and
 * sets the enabled flag, and every start or bind call returns early until then. Live bindings are
 * tracked per service class in a shared map that the connection callbacks fill and clear.
 */
package app.daemon

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.logger.LogManager
import me.vidu.mobile.service.keepalive.AbsWorkService

object DaemonManager {
    /**
     * Holds a class only after its binding reports connected; bindKeepAlive checks it to skip
     * binding again.
     */
    private val connections = HashMap<Class<out Service>?, ServiceConnection>()

    private var appContext: Context? = null
    private var serviceClass: Class<out AbsWorkService>? = null
    private var enabled: Boolean = false
    private var intervalMillis = 6 * 60 * 1000L

    fun getAppContext() = appContext

    fun isEnabled() = enabled
    fun getServiceClass() = serviceClass
    /**
     * Never below 180000 ms: an init value of 60000 reads back as 180000, while the default of
     * 360000 passes unchanged.
     */
    fun getIntervalMillis() = intervalMillis.coerceAtLeast(180000L)

    /**
     * 配置保活服务
     */
    fun init(app: Context, serviceClass: Class<out AbsWorkService>?, intervalMillis: Long?) {
        this.appContext = app
        this.serviceClass = serviceClass
        // A null interval keeps the previous value, so the six-minute default stays in place.
        if (intervalMillis != null) {
            this.intervalMillis = intervalMillis
        }
        enabled = true
    }

    /**
     * 启动并绑定指定的服务，连接断开后会重新绑定
     */
    fun bindKeepAlive(serviceClass: Class<out Service>?) {
        if (!enabled) return
        val intent = Intent(appContext, serviceClass)
        startServiceSafely(intent)
        if (connections[serviceClass] == null) {
            try {
                appContext?.bindService(intent, DaemonConnection(serviceClass, intent), Context.BIND_AUTO_CREATE)
            } catch (e: Exception) {
                LogManager.error("Daemon", "bindService failed -> ${e.message}")
            }
        }
    }

    fun startServiceSafely(intent: Intent?) {
        if (!enabled) return
        try {
            appContext?.startService(intent)
        } catch (e: Exception) {
            LogManager.error("Daemon", "startServiceSafely failed -> ${e.message}")
        }
    }

    /**
     * 绑定回调
     */
    private class DaemonConnection(private val serviceClass: Class<out Service>?, private val intent: Intent) : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            connections[serviceClass] = this
        }

        override fun onServiceDisconnected(name: ComponentName) {
            connections.remove(serviceClass)
            // Restarts the service and rebinds with this same connection object, but only while
            // the manager is still enabled.
            startServiceSafely(intent)
            if (!isEnabled()) return
            getAppContext()?.bindService(intent, this, Context.BIND_AUTO_CREATE)
        }

        override fun onBindingDied(name: ComponentName) {
            onServiceDisconnected(name)
        }
    }
}
