/*
 * Toggles the soft keyboard for the listener's activity when the input method manager reports
 * itself active; a toggle shows a hidden keyboard and hides a shown one.
 */
package com.galtelix.carwash.insurance;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ToggleKeyboardTask implements Runnable {
	
	final IncompleteInfoListener listener;
	
	
	
	ToggleKeyboardTask(IncompleteInfoListener x) {
		listener = x;
	}



	@Override
	public void run() {
		 InputMethodManager imm = (InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		    if (imm.isActive()) {  
		        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);  
		    } 
		
	}

}
