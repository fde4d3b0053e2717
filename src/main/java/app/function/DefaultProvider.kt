package app.function

typealias DefaultProvider = (Any?) -> Any?
