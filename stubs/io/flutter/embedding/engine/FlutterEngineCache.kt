// Stand-in for io.flutter.embedding.engine.FlutterEngineCache (Flutter engine, a host not rebuilt): engines kept by id.
package io.flutter.embedding.engine

class FlutterEngineCache private constructor() {
    private val engines = HashMap<String, FlutterEngine>()

    @Synchronized
    fun get(engineId: String): FlutterEngine? = engines[engineId]

    @Synchronized
    fun put(engineId: String, engine: FlutterEngine?) {
        if (engine == null) engines.remove(engineId) else engines[engineId] = engine
    }

    @Synchronized
    fun remove(engineId: String) {
        engines.remove(engineId)
    }

    companion object {
        private val INSTANCE = FlutterEngineCache()

        @JvmStatic
        fun getInstance(): FlutterEngineCache = INSTANCE
    }
}
