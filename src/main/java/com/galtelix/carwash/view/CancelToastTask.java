/*
 * Cancels the toast that Toaster shares; Toaster.show removes any pending run of it first.
 */
package com.galtelix.carwash.view;

final class CancelToastTask implements Runnable {
	@Override
	public void run() {
		Toaster.toast.cancel();
	}
}
