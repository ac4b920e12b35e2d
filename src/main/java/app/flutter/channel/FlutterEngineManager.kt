/*
 * Keeps one FlutterEngine per Dart entry point name, stored in Flutter's global FlutterEngineCache
 * under that name. getOrCreateEngine returns the cached engine if one exists. Otherwise it spawns
 * a new engine from a lazily built FlutterEngineGroup, running the named entry point from the app
 * bundle, and caches the result. removeEngine only drops the cache entry for that name.
 */
package app.flutter.channel

import app.logger.LogManager
import app.util.ResourceHelper
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor

/**
 * FlutterEngine 管理器
 * 负责 FlutterEngine 的创建、缓存和移除
 */
object FlutterEngineManager {

    private const val TAG = "FlutterEngineManager"

    /**
     * 创建 FlutterEngine 时所使用的 FlutterEngineGroup
     */
    private var engineGroup: FlutterEngineGroup? = null

    /**
     * 依据 entryPointName 从缓存中取出 FlutterEngine 实例
     *
     * @param entryPointName entryPointName
     * @return FlutterEngine
     */
    private fun getCachedEngine(entryPointName: String): FlutterEngine? {
        return FlutterEngineCache.getInstance().get(entryPointName)
    }

    /**
     * 将 FlutterEngine 实例添加到缓存中
     *
     * @param entryPointName entryPointName
     * @param engine         FlutterEngine
     */
    private fun cacheEngine(entryPointName: String, engine: FlutterEngine) {
        FlutterEngineCache.getInstance().put(entryPointName, engine)
    }

    /**
     * 获取或创建 FlutterEngine
     * 首先尝试从缓存中获取，如果不存在则创建新的
     *
     * @param entryPointName entryPointName
     * @return FlutterEngine
     */
    @Synchronized
    fun getOrCreateEngine(entryPointName: String): FlutterEngine {
        // The method is synchronized, so two callers with the same name cannot both miss the cache
        // and create two engines.
        var engine = getCachedEngine(entryPointName)
        if (engine == null) {
            val context = ResourceHelper.getContext()
            // The group is created once, with the first caller's context, and reused, so engines
            // spawned later share its resources.
            if (engineGroup == null) {
                // Throws NullPointerException when ResourceHelper has no context yet.
                engineGroup = FlutterEngineGroup(context!!)
            }
            val appBundlePath = FlutterInjector.instance().flutterLoader().findAppBundlePath()
            // The entry point is resolved by name in the main app bundle, so entryPointName must
            // match a Dart entry point function.
            val dartEntrypoint = DartExecutor.DartEntrypoint(appBundlePath, entryPointName)
            engine = engineGroup?.createAndRunEngine(context!!, dartEntrypoint)
            LogManager.info(TAG, "createFlutterEngine -> entryPointName($entryPointName)")
            // The engine is stored under the same key that getCachedEngine reads, so later calls
            // with this name return this engine.
            cacheEngine(entryPointName, engine!!)
        }
        return engine
    }

    /**
     * 移除缓存的 FlutterEngine
     *
     * @param entryPointName entryPointName
     */
    fun removeEngine(entryPointName: String) {
        FlutterEngineCache.getInstance().remove(entryPointName)
    }
}
