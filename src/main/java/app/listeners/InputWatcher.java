/*
 * Acts only in onTextChanged: on every call it reads the activity and the underline from the
 * holder and swaps the underline's background drawable according to whether the text is empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.messaging.ConfigHolder;
import com.velretor.velretor.MainActivityOld;

/**
 * Watches the e-mail field of the drawer's forgotten-password page (made with code 8 on the page's
 * ConfigHolder) and restyles its underline: the filled background while there is text, the empty
 * one otherwise, as the login form's fields do.
 */
public final class InputWatcher implements TextWatcher {
    public final ConfigHolder holder;
    public final int code;

    public InputWatcher(ConfigHolder holder, int code) {
        this.holder = holder;
        this.code = code;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both holder fields are cast on every change, so they must hold a MainActivityOld and a
        // View before the text first changes.
        MainActivityOld activity = (MainActivityOld) holder.activity;
        View underline = (View) holder.underline;
        // Length alone decides: the first character typed selects the first drawable, and emptying
        // the field selects the second.
        underline.setBackground(activity.getResources().getDrawable(s.length() > 0 ? 2131231202 : 2131231203));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
