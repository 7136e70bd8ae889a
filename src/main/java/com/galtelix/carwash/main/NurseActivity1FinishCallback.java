/*
 * Finishes its NurseActivity1 when onClassName receives exactly that class's simple name; any
 * other name, including null, is ignored.
 */
package com.galtelix.carwash.main;

class NurseActivity1FinishCallback implements com.galtelix.carwash.base.ClassNameListener 
{	
	final NurseActivity1 activity;
	
	NurseActivity1FinishCallback(NurseActivity1 activity)
	{
		this.activity = activity;
	}
		
	@Override
	public void onClassName(String className) {
		if (NurseActivity1.class.getSimpleName().equals(className)) {
			activity.finish();
		}
	}	
}
