/*
 * Describes List<elementClass> as a reflective ParameterizedType with no owner, letting Gson
 * deserialize JSON arrays into typed elements.
 */
package app.cache

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListParameterizedType(private val elementClass: Class<*>) : ParameterizedType {

    override fun getRawType(): Type {
        return List::class.java
    }

    override fun getOwnerType(): Type? {
        return null
    }

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(elementClass)
    }
}
