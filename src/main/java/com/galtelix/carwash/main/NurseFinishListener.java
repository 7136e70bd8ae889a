/*
 * Finishes the NurseActivity when a class-name notification carries exactly "NurseActivity". Any
 * other name is ignored.
 */
package com.galtelix.carwash.main;

import com.galtelix.carwash.base.ClassNameListener;

class NurseFinishListener implements ClassNameListener {

  final NurseActivity activity;

  NurseFinishListener(NurseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClassName(String name) {
    if ("NurseActivity".equals(name)) {
      activity.finish();
    }
  }
}
