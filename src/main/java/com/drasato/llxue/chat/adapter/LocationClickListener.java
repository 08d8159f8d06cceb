/*
 * Tap handler for a location chat row that opens the map screen with the stored coordinates and
 * address.
 */
package com.drasato.llxue.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.util.LatLng;
import com.drasato.llxue.chat.activity.GaoDeMapActivity;

class LocationClickListener implements View.OnClickListener {

    LatLng location;
    String address;
    final ChatMessageAdapter adapter;
    public LocationClickListener(ChatMessageAdapter adapter, LatLng location,String address){
        this.adapter=adapter;
        this.location = location;
        this.address = address;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, GaoDeMapActivity.class);
        // location must not be null, since its latitude and longitude are read here; a null
        // address is passed on as a null extra.
        intent.putExtra("latitude", location.latitude)
                .putExtra("longitude", location.longitude)
                .putExtra("address", address);

        this.adapter.activity.startActivity(intent);
    }
}
