// Stand-in for io.flutter.plugin.common.JSONMethodCodec (Flutter engine, a host not rebuilt): calls are passed as objects, so the codec only names itself.
package io.flutter.plugin.common

class JSONMethodCodec private constructor() {
    companion object {
        @JvmField
        val INSTANCE = JSONMethodCodec()
    }
}
