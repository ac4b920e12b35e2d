// Stand-in for io.flutter.embedding.engine.loader.FlutterLoader (Flutter engine, a host not rebuilt): there is no compiled Dart bundle on the host.
package io.flutter.embedding.engine.loader

class FlutterLoader {
    fun findAppBundlePath(): String = "flutter_assets"
}
