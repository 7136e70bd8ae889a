/*
 * Styles a clickable span of agreement text on the registration screen. It keeps the default link
 * styling, then recolors the text with the app's yellow and underlines it.
 */
package com.galtelix.carwash.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galtelix.carwash.R;

class AgreementClickableSpan extends ClickableSpan {

    final RegistActivity activity;

    AgreementClickableSpan(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs first so the color and underline set below override the base link styling.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.sva_yellow));
        ds.setUnderlineText(true);
    }
}
