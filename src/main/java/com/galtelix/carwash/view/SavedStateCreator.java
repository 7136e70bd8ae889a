/*
 * Rebuilds SlidingLayer.SavedState from a parcel. The untyped interface methods delegate to typed
 * helpers that return SavedState.
 */
package com.galtelix.carwash.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return createState(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createStateArray(size);
	}

	public SlidingLayer.SavedState createState(Parcel in) {
		return new SlidingLayer.SavedState(in);
	}

	public SlidingLayer.SavedState[] createStateArray(int size) {
		return new SlidingLayer.SavedState[size];
	}
}
