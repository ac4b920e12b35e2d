/*
 * Watches connectivity from app startup and turns platform events into deduplicated available and
 * lost transitions. On Android N and later it registers a default-network callback; on older
 * versions it listens for the connectivity broadcast and maps the attached NetworkInfo to the same
 * two outcomes. Both paths feed handleAvailable and handleLost, which share isNetworkConnected, so
 * repeated events of one kind do nothing. On each switch to connected, it logs and has DeviceUtil
 * save the network type and VPN state.
 */
package me.vidu.mobile.startup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import androidx.startup.Initializer
import app.util.DeviceUtil

class NetworkInitializer : BaseInitializer<Any>() {
    /**
     * Starts false, so the first available event always counts as a transition and triggers the
     * saves.
     */
    private var isNetworkConnected = false
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList<Class<out Initializer<*>>>().apply {
            // androidx.startup runs LoggerInitializer before this initializer.
            add(LoggerInitializer::class.java)
        }
    }

    override fun getTag(): String {
        return "NetworkInitializer"
    }

    override fun initialize(context: Context): Any {
        // registerDefaultNetworkCallback needs API 24, so older devices fall back to the
        // deprecated broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            connectivityManager?.registerDefaultNetworkCallback(object :
                ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    handleAvailable()
                }

                override fun onLost(network: Network) {
                    handleLost()
                }
            })
        } else {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                        val networkInfo =
                            intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                        // Only CONNECTED plus available counts as up; a missing extra, CONNECTING
                        // or DISCONNECTED all go to handleLost.
                        if (networkInfo != null && (networkInfo.state == NetworkInfo.State.CONNECTED && networkInfo.isAvailable)) {
                            handleAvailable()
                        } else {
                            handleLost()
                        }
                    }
                }
            }, intentFilter)
        }
        // Nothing depends on the return value; the object carries no data.
        return Any()
    }

    private fun handleAvailable() {
        // Makes the method idempotent, so three onAvailable calls in a row save device state once.
        if (!isNetworkConnected) {
            isNetworkConnected = true
            logError("onAvailable")
            val deviceUtil = DeviceUtil
            deviceUtil.saveNetworkType()
            deviceUtil.saveVpnState()
        }
    }

    private fun handleLost() {
        if (isNetworkConnected) {
            isNetworkConnected = false
            logError("onLost")
        }
    }
}
