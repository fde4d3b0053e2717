/*
 * Holds navigation arguments for the web login screen, a single "url" string stored in a map. When
 * built through fromBundle, the map always contains "url". Equality, hashing and the string form
 * all go through that one entry.
 */
package app.hilt;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class WebLoginFragmentArgs implements NavArgs {

    public final HashMap values = new HashMap();

    @NonNull
    public static WebLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WebLoginFragmentArgs webLoginFragmentArgs = new WebLoginFragmentArgs();
        // The class loader is set before any value is read, so the bundle can unparcel its
        // contents with this app's classes.
        bundle.setClassLoader(WebLoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("url")) {
            String string = bundle.getString("url");
            if (string == null) {
                // A key that is present but holds null is rejected. A key that is missing falls
                // back to an empty string.
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            webLoginFragmentArgs.values.put("url", string);
        } else {
            webLoginFragmentArgs.values.put("url", "");
        }
        return webLoginFragmentArgs;
    }

    public final String getUrl() {
        return (String) this.values.get("url");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && WebLoginFragmentArgs.class == obj.getClass()) {
            WebLoginFragmentArgs webLoginFragmentArgs = (WebLoginFragmentArgs) obj;
            // Two instances are unequal if only one of them holds the key, even when both getUrl
            // calls return null.
            if (this.values.containsKey("url") != webLoginFragmentArgs.values.containsKey("url")) {
                return false;
            }
            return getUrl() == null ? webLoginFragmentArgs.getUrl() == null : getUrl().equals(webLoginFragmentArgs.getUrl());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null url hashes to 31. For "a", the result is 31 + 97 = 128.
        return 31 + (getUrl() != null ? getUrl().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "WebLoginFragmentArgs{url=" + getUrl() + "}";
    }
}
