/*
 * Reads the payment screen's navigation arguments from a Bundle and keeps them in a map: a
 * non-null mobile string and a non-null ResponseGetMobile stored under data. Values enter the map
 * only through fromBundle, so the getters return null on an instance built with the constructor.
 * Equality, hashing and the text form all read values through the two getters.
 */
package app.payment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.solraVio.vipCrm.ResponseGetMobile;

import java.io.Serializable;
import java.util.HashMap;

public final class PaymentFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static PaymentFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PaymentFragmentArgs paymentFragmentArgs = new PaymentFragmentArgs();
        // The class loader has to be set before the data entry is read, so the bundle can rebuild
        // the custom type.
        bundle.setClassLoader(PaymentFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("mobile")) {
            throw new IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("mobile");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.");
        }
        paymentFragmentArgs.arguments.put("mobile", string);
        if (!bundle.containsKey("data")) {
            throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
        }
        // This type check runs before the value is read, so an unsupported type fails here even
        // when a value is present.
        if (!Parcelable.class.isAssignableFrom(ResponseGetMobile.class) && !Serializable.class.isAssignableFrom(ResponseGetMobile.class)) {
            throw new UnsupportedOperationException(ResponseGetMobile.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        // A value of any other type stored under data makes this cast throw ClassCastException.
        ResponseGetMobile responseGetMobile = (ResponseGetMobile) bundle.get("data");
        if (responseGetMobile == null) {
            throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
        }
        paymentFragmentArgs.arguments.put("data", responseGetMobile);
        return paymentFragmentArgs;
    }

    public final ResponseGetMobile getData() {
        return (ResponseGetMobile) this.arguments.get("data");
    }

    public final String getMobile() {
        return (String) this.arguments.get("mobile");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PaymentFragmentArgs paymentFragmentArgs = (PaymentFragmentArgs) obj;
        // Key presence is compared before the values, so a missing key and a key mapped to null
        // count as unequal.
        if (this.arguments.containsKey("mobile") != paymentFragmentArgs.arguments.containsKey("mobile")) {
            return false;
        }
        if (getMobile() == null ? paymentFragmentArgs.getMobile() != null : !getMobile().equals(paymentFragmentArgs.getMobile())) {
            return false;
        }
        if (this.arguments.containsKey("data") != paymentFragmentArgs.arguments.containsKey("data")) {
            return false;
        }
        return getData() == null ? paymentFragmentArgs.getData() == null : getData().equals(paymentFragmentArgs.getData());
    }

    public final int hashCode() {
        // With mobile hash m and data hash d, the result is (m + 31) * 31 + d; when both values
        // are null it is 31 * 31 = 961.
        return ((getMobile() != null ? getMobile().hashCode() : 0) + 31) * 31 + (getData() != null ? getData().hashCode() : 0);
    }

    public final String toString() {
        return "PaymentFragmentArgs{mobile=" + getMobile() + ", data=" + getData() + "}";
    }
}
