/*
 * Holds a StringAdapter row's label view so recycled rows skip findViewById.
 */
package com.galtelix.carwash.adapter;

import android.widget.TextView;

class StringViewHolder {
  final StringAdapter adapter;

  StringViewHolder(StringAdapter stringAdapter) {
    adapter = stringAdapter;
  }

  TextView label;

}
