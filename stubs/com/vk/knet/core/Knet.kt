// Stands for KNet's client (com.vk.knet.core.Knet) over the Cronet engine; the vendored copy in src stays out of the build.
package com.vk.knet.core

import com.vk.knet.cornet.CronetKnetEngine

class Knet private constructor(val engine: CronetKnetEngine) {
    companion object {
        fun Build(engine: CronetKnetEngine) = Knet(engine)
    }
}
