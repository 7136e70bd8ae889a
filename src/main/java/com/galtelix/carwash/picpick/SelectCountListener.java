/*
 * Sets the confirm button to a fixed label on every selection change, whatever the count passed
 * in.
 */
package com.galtelix.carwash.picpick;

class SelectCountListener implements IndexCallback {

    final ImageGridActivity activity;

    SelectCountListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        activity.confirmButton.setText("选择");
    }
}
