package app.coroutines

typealias BufferOverflow = kotlinx.coroutines.channels.BufferOverflow

typealias ProducerScope<E> = kotlinx.coroutines.channels.ProducerScope<E>
