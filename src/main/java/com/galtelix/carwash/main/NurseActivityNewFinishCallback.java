package com.galtelix.carwash.main;

import com.galtelix.carwash.base.ClassNameListener;

/**
 * Finishes NurseActivityNew when a listener call names it.
 */
class NurseActivityNewFinishCallback implements ClassNameListener {
	
	final NurseActivityNew activity;	

	NurseActivityNewFinishCallback(NurseActivityNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClassName(String className) {
		// The comparison uses the simple class name, so any other name is ignored.
		if (NurseActivityNew.class.getSimpleName().equals(className)) {
			activity.finish();
		}
	}	
}
