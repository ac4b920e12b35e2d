// Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter engine, a host not rebuilt): one engine per Dart entry point, whose executor carries the method channels.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine(val entrypoint: DartExecutor.DartEntrypoint) {
    val dartExecutor: DartExecutor = DartExecutor()

    fun destroy() {
        dartExecutor.detach()
    }
}
