package app.serial

import app.function.DefaultProvider
import app.reflect.ClassRef
import app.serialization.TypeSerializer

/**
 * Receives the serializers of a module, one registration per call.
 */
interface SerializerCollector {
    fun invokeWithSerializer(c1: ClassRef, c2: ClassRef, b: TypeSerializer)

    fun registerCallback(kClass: ClassRef, provider: (List<Any?>) -> Any?)

    fun registerFirst(c1: ClassRef, provider: DefaultProvider)

    fun registerLast(c1: ClassRef, provider: DefaultProvider)

    fun registerSerializer(c1: ClassRef, serializer: TypeSerializer)
}

/**
 * A contextual serializer made from the type arguments' serializers by [provider].
 */
class ProvidedSerializer(val provider: (List<Any?>) -> Any?)

/**
 * A contextual serializer that is always [serializer].
 */
class FixedSerializer(val serializer: TypeSerializer)
