/*
 * Handles a tap on a point-of-interest row in the address list: it copies that point's snippet
 * into the activity's address field, returns the field's text under the "addr" extra with result
 * code 48, and closes the activity.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.amap.api.services.core.PoiItem;

class AddressPoiClickListener implements OnItemClickListener {
  final AddressActivity activity;

  AddressPoiClickListener(AddressActivity aA) {
    activity = aA;
  }

  @Override
  public void onItemClick(AdapterView<?> listView, View header, int position, long id) {
    PoiItem poi = activity.poiAdapter.getPoiItem(position);
    activity.addressEdit.setText(poi.getSnippet());
    Intent intent = new Intent();
    // The value is read back from the edit text, so the caller gets exactly what the field shows.
    intent.putExtra("addr", activity.addressEdit.getText().toString());
    activity.setResult(48, intent);
    activity.finish();
  }
}
