// Stand-in for the Google Maps SDK class com.google.android.gms.maps.SupportStreetViewPanoramaFragment (no Play services here).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A fragment whose view is a StreetViewPanoramaView; callbacks asked for before the view exists wait for it. */
public class SupportStreetViewPanoramaFragment extends Fragment {
    private final List<OnStreetViewPanoramaReadyCallback> waiting = new ArrayList<>();
    private StreetViewPanoramaView panoramaView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        panoramaView = new StreetViewPanoramaView(inflater.getContext());
        // Only onCreate reaches the view, and that call is empty; the real fragment forwards the
        // whole lifecycle.
        panoramaView.onCreate(savedInstanceState);
        for (OnStreetViewPanoramaReadyCallback callback : waiting) {
            panoramaView.getStreetViewPanoramaAsync(callback);
        }
        waiting.clear();
        return panoramaView;
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (panoramaView != null) {
            panoramaView.getStreetViewPanoramaAsync(callback);
        } else {
            waiting.add(callback);
        }
    }
}
