package app.options

typealias DecodeOptions = com.bumptech.glide.load.Options
