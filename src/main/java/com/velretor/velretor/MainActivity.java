package com.velretor.velretor;

import android.os.Bundle;

import base.BaseActivity;

/**
 * The main screen, started by SplashActivity.
 */
public class MainActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
