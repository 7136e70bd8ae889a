/*
 * Thread that hands the manager's download URL to downloadApk; the request is only enqueued there,
 * so this thread ends almost at once.
 */
package com.galtelix.carwash.update;

class DownloadThread extends Thread {
	
	final UpdateManager manager;
	
	DownloadThread(UpdateManager managerPara) {
		manager = managerPara;
	}
	
	@Override
	public void run() {
        manager.downloadApk(manager.downloadUrl);

	}

}
