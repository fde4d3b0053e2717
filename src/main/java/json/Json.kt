package json

typealias TokenReader = com.google.gson.stream.JsonReader

typealias Token = com.google.gson.stream.JsonToken
