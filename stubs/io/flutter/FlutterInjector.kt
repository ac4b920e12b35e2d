// Stand-in for io.flutter.FlutterInjector (Flutter engine, a host not rebuilt): hands out the loader that names the app bundle path.
package io.flutter

import io.flutter.embedding.engine.loader.FlutterLoader

class FlutterInjector private constructor() {
    private val loader = FlutterLoader()

    fun flutterLoader(): FlutterLoader = loader

    companion object {
        private val INSTANCE = FlutterInjector()

        @JvmStatic
        fun instance(): FlutterInjector = INSTANCE
    }
}
