package app.decode

typealias ImageDecodeListener = com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
