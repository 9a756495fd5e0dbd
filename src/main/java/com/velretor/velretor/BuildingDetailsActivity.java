/*
 * Wraps whatever layout is passed to setContentView in a SwipeBackLayout that drags from the left
 * edge. That swipe layout sits above a full-screen tinted ImageView. The activity registers itself
 * as the swipe listener. In onCreate it postpones the enter transition before building this
 * wrapped view.
 */
package com.velretor.velretor;

import swipeback.DragEdge;
import swipeback.SwipeBackListener;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.BaseActivity;

import swipeBackLibrary.SwipeBackLayout;

public class BuildingDetailsActivity extends BaseActivity implements SwipeBackListener {
    public ImageView backgroundImage;
    public SwipeBackLayout swipeBackLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        supportPostponeEnterTransition();
        setContentView(R.layout.fragment_buildingdetails);
    }

    @Override
    public final void setContentView(int i) {
        // Every layout id given to setContentView goes through this wrapper. The resource is
        // inflated last, straight into the swipe layout, and with no parent, so the inflated
        // root's own layout params are not applied.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this, null);
        this.swipeBackLayout = swipeBackLayout;
        swipeBackLayout.setDragEdge(DragEdge.LEFT);
        this.swipeBackLayout.setOnSwipeBackListener(this);
        ImageView imageView = new ImageView(this);
        this.backgroundImage = imageView;
        // The backdrop colour is semi-transparent black.
        imageView.setBackgroundColor(Color.parseColor("#7f000000"));
        // The backdrop fills the parent (-1 is MATCH_PARENT) and is added first, so the swipe
        // layout added next draws above it.
        relativeLayout.addView(this.backgroundImage, new RelativeLayout.LayoutParams(-1, -1));
        relativeLayout.addView(this.swipeBackLayout);
        super.setContentView(relativeLayout);
        this.swipeBackLayout.addView(LayoutInflater.from(this).inflate(i, (ViewGroup) null));
    }
}
