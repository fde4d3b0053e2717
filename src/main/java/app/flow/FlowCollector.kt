package app.flow

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
