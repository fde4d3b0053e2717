package app.flow

/**
 * The distinctUntilChanged flow that builds ActionCollector kind 0 (kotlinx.coroutines keeps its
 * own class private); nothing in the app constructs either.
 */
class DistinctFlow
