package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Returns the boxed wrapper for a primitive KClass, for example int becomes java.lang.Integer. Any
 * non-primitive class comes back unchanged.
 */
val <T: Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val n = (this as ClassBasedDeclarationContainer).jClass
        if (!n.isPrimitive) return n as Class<T>

        val nn: Class<T>
        // Primitive classes are matched by their fixed JVM names, such as "int" and "void".
        when(n.name) {
            "boolean" -> nn = java.lang.Boolean::class.java as Class<T>
            "char" -> nn = java.lang.Character::class.java as Class<T>
            "byte" -> nn = java.lang.Byte::class.java as Class<T>
            "short" -> nn = java.lang.Short::class.java as Class<T>
            "int" -> nn = java.lang.Integer::class.java as Class<T>
            "float" -> nn = java.lang.Float::class.java as Class<T>
            "long" -> nn = java.lang.Long::class.java as Class<T>
            "double" -> nn = java.lang.Double::class.java as Class<T>
            "void" -> nn = java.lang.Void::class.java as Class<T>
            else -> return n as Class<T>
        }
        return nn
    }

val <T: Any> Class<T>.kotlinClass: KClass<T>
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
