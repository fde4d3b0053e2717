package com.google.gson

typealias x = TypeAdapter<*>

typealias m_2 = JsonIOException

typealias r_2 = Strictness
