/*
 * Records the city the user picked from a list: the clicked row position is mapped to the key at
 * that index in a JSON object, and the key is stored on the payment fragment as its selected
 * category.
 */
package app.payment;

import android.view.View;
import android.widget.AdapterView;

import kotlin.collections.CollectionsKt;

import ir.solraVio.vipCrm.ui.payment.PaymentFragment;

public final class CityItemClickListener implements AdapterView.OnItemClickListener {
    public final com.google.gson.JsonObject cityMap;
    public final PaymentFragment fragment;

    public CityItemClickListener(PaymentFragment paymentFragment, com.google.gson.JsonObject cityMap) {
        this.fragment = paymentFragment;
        this.cityMap = cityMap;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Rows must follow the JSON object's key order. Position 2 picks the third key, and a
        // position at or past the key count makes get throw.
        this.fragment.selectedCategory = (String) CollectionsKt.toList(this.cityMap.keySet()).get(position);
    }
}
