package androidx.navigation.internal

typealias g = (List<Any?>) -> Any?
