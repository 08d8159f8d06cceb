/*
 * Turns a tap on a POI row in LocationActivity into that activity's result: the POI's latitude,
 * longitude and snippet go into extras, and the activity finishes.
 */
package com.drasato.llxue.studycircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final LocationActivity activity;

    PoiItemClickListener(LocationActivity locationActivity) {
        activity = locationActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.poiItems != null && activity.poiItems.size() > 0) {
            // List positions run one ahead of poiItems, so position 1 reads poiItems.get(0).
            PoiItem content = (PoiItem) activity.poiItems.get(position - 1);
            if (content != null) {
                Intent intent = new Intent(activity, PublishedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", content.getLatLonPoint().getLatitude());
                bundle.putDouble("longitude", content.getLatLonPoint().getLongitude());
                bundle.putString("address", content.getSnippet());
                intent.putExtras(bundle);
                // -1 equals Activity.RESULT_OK, so the caller sees a successful result carrying
                // these extras.
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }
}
