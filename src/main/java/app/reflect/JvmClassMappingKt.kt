/*
 * Maps a KClass to the Java class that boxes its values, and a Java Class back to its KClass
 * through kotlin.jvm.internal.Reflection. javaObjectType casts to ClassBasedDeclarationContainer
 * to reach jClass, so any other KClass makes that cast throw ClassCastException.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import java.lang.Boolean as JavaBoolean
import java.lang.Character as JavaCharacter
import java.lang.Byte as JavaByte
import java.lang.Short as JavaShort
import java.lang.Integer as JavaInteger
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Double as JavaDouble
import java.lang.Void as JavaVoid

val <T: Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val n = (this as ClassBasedDeclarationContainer).jClass
        // Non-primitive classes are returned unchanged, so String stays String.
        if (!n.isPrimitive) return n as Class<T>

        val nn: Class<T>
        // Each primitive name maps to its wrapper, so "int" gives java.lang.Integer; any other
        // primitive name returns the original class.
        when(n.name) {
            "boolean" -> nn = JavaBoolean::class.java as Class<T>
            "char" -> nn = JavaCharacter::class.java as Class<T>
            "byte" -> nn = JavaByte::class.java as Class<T>
            "short" -> nn = JavaShort::class.java as Class<T>
            "int" -> nn = JavaInteger::class.java as Class<T>
            "float" -> nn = JavaFloat::class.java as Class<T>
            "long" -> nn = JavaLong::class.java as Class<T>
            "double" -> nn = JavaDouble::class.java as Class<T>
            "void" -> nn = JavaVoid::class.java as Class<T>
            else -> return n as Class<T>
        }
        return nn
    }

val <T: Any> Class<T>.kotlinClass: KClass<T>
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
