package app.coroutine

typealias ContinuationHandle = coroutine.Resumable
