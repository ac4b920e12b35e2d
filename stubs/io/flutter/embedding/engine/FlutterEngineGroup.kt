// Stand-in for io.flutter.embedding.engine.FlutterEngineGroup (Flutter engine, a host not rebuilt): makes an engine for an entry point
// and runs it: the bundle's "main" is the app's Dart IM module (its stand-in, stubs/dartim).
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngineGroup(context: Context) {
    fun createAndRunEngine(context: Context, dartEntrypoint: DartExecutor.DartEntrypoint): FlutterEngine =
        FlutterEngine(dartEntrypoint).also { if (dartEntrypoint.dartEntrypointFunctionName == "main") dartim.ImModule.main() }
}
