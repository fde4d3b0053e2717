package com.bumptech.glide.load.data

import android.content.res.AssetManager

typealias d_2 = DataFetcher<*>

/**
 * Fetches an asset by path: mode 0 as a file descriptor, any other mode as a stream.
 */
fun j_2(manager: AssetManager, assetPath: String, mode: Int): d_2 =
    if (mode == 0) FileDescriptorAssetPathFetcher(manager, assetPath) else StreamAssetPathFetcher(manager, assetPath)
