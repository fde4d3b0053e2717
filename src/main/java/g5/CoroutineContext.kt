package g5

typealias CoroutineContext = kotlin.coroutines.CoroutineContext
