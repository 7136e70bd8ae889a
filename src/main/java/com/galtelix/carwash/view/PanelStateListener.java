/*
 * Callbacks for a panel that opens, closes, shows and hides.
 */
package com.galtelix.carwash.view;

/**
 * 面板状态回调
 */
public interface PanelStateListener {

	void onOpened();

	void onClosed();

	void onShown();

	void onHidden();
}
