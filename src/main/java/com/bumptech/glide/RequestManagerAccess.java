package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

/**
 * Reaches a RequestManager's package-private lifecycle, which app.util.Task adds the manager to.
 */
public final class RequestManagerAccess {
    private RequestManagerAccess() {
    }

    public static Lifecycle lifecycle(RequestManager requestManager) {
        return requestManager.lifecycle;
    }
}
