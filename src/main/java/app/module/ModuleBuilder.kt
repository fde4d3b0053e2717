package app.module

import app.serialization.TypeSerializer
import kotlin.reflect.KClass

/**
 * Collects the serializers of a module; [allowOverwrite] lets a later registration replace one.
 */
interface ModuleBuilder {
    fun addPolymorphic(baseClass: KClass<*>, actualClass: KClass<*>, serializer: TypeSerializer, allowOverwrite: Boolean)

    fun addContextual(forClass: KClass<*>, provider: Any, allowOverwrite: Boolean)

    fun addDefaultSerializer(baseClass: KClass<*>, provider: (Any?) -> Any?, allowOverwrite: Boolean)

    fun addDefaultDeserializer(baseClass: KClass<*>, provider: (Any?) -> Any?, allowOverwrite: Boolean)
}
