package app.serial

import app.serialization.TypeSerializer
import kotlin.reflect.KClass

/**
 * Receives the serializers of a module, one registration per call.
 */
interface SerializerCollector {
    fun invokeWithSerializer(c1: KClass<*>, c2: KClass<*>, b: TypeSerializer)

    fun registerCallback(kClass: KClass<*>, provider: (List<Any?>) -> Any?)

    fun registerFirst(c1: KClass<*>, provider: (Any?) -> Any?)

    fun registerLast(c1: KClass<*>, provider: (Any?) -> Any?)

    fun registerSerializer(c1: KClass<*>, serializer: TypeSerializer)
}

/**
 * A contextual serializer made from the type arguments' serializers by [provider].
 */
class ProvidedSerializer(val provider: (List<Any?>) -> Any?)

/**
 * A contextual serializer that is always [serializer].
 */
class FixedSerializer(val serializer: TypeSerializer)
