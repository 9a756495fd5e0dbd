/*
 * Launch screen. It installs a splash implementation, sets full-screen layout flags and the
 * orientation, then starts MainActivity at once. It finishes itself so it does not stay on the
 * back stack. If the launching intent carried any extras, MainActivity is told so through an
 * Expand extra.
 */
package com.velretor.velretor;

import utils.NumberUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;

import java.util.Iterator;

import base.BaseActivity;

import compat.RefreshState;

import splash.SplashScreenApi;

public class SplashActivity extends BaseActivity {
    public ActionMode actionMode;

    @Override
    public final void onActionModeFinished(ActionMode actionMode) {
        super.onActionModeFinished(actionMode);
        this.actionMode = null;
    }

    @Override
    public final void onActionModeStarted(ActionMode actionMode) {
        super.onActionModeStarted(actionMode);
        this.actionMode = actionMode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Iterator<String> it = extras.keySet().iterator();
            while (it.hasNext()) {
                it.next();
            }
        }
        // API 31 and up uses SplashScreenApi; older versions use RefreshState. Both are installed
        // before super.onCreate.
        if (Build.VERSION.SDK_INT >= 31) {
            new SplashScreenApi(this).install();
        } else {
            new RefreshState(this).install();
        }
        // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE (256) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024),
        // so content is laid out behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(1280);
        if (!NumberUtils.isTablet(this)) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(10);
        }
        super.onCreate(savedInstanceState);
        Intent mainIntent = new Intent(this, MainActivity.class);
        Intent pushIntent = getIntent();
        // Any extras at all, whatever their keys, add Expand. Its value carries no further data.
        if (pushIntent != null && pushIntent.getExtras() != null) {
            mainIntent.putExtra("Expand", "Expand");
        }
        startActivity(mainIntent);
        // Finishing right after startActivity removes the splash from the back stack.
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
