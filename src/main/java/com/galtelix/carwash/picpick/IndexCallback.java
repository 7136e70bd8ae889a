package com.galtelix.carwash.picpick;

/**
 * selected item index interface.
 * 
 */
public interface IndexCallback {
	
	/**
	 * selected index.
	 * @param index Adapter index.
	 */
	public void onIndexSelected(int index);
}
