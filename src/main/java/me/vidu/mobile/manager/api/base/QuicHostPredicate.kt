package me.vidu.mobile.manager.api.base

import network.c_2
import net.jalvovia.y_2
import app.logger.LogManager

class QuicHostPredicate : c_2 {

    override fun a(request: y_2): Boolean {
        // True only when j() equals "supportQuic". Every other request yields false.
        val supportQuic = request.j() == "supportQuic"

        LogManager.info("RetrofitFactory", "host(${request.l().i()}) port(${request.l().o()}) supportQuic($supportQuic)")

        return supportQuic
    }

}
