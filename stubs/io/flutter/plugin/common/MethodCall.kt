// Stand-in for io.flutter.plugin.common.MethodCall (Flutter engine, a host not rebuilt): a method name and its arguments.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    override fun toString(): String = "MethodCall($method, $arguments)"
}
