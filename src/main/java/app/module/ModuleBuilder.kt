package app.module

import app.function.DefaultProvider
import app.reflect.ClassRef
import app.serialization.TypeSerializer

/**
 * Collects the serializers of a module; [allowOverwrite] lets a later registration replace one.
 */
interface ModuleBuilder {
    fun addPolymorphic(baseClass: ClassRef, actualClass: ClassRef, serializer: TypeSerializer, allowOverwrite: Boolean)

    fun addContextual(forClass: ClassRef, provider: Any, allowOverwrite: Boolean)

    fun addDefaultSerializer(baseClass: ClassRef, provider: DefaultProvider, allowOverwrite: Boolean)

    fun addDefaultDeserializer(baseClass: ClassRef, provider: DefaultProvider, allowOverwrite: Boolean)
}
