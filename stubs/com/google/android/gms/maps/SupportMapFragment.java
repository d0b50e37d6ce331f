// Stand-in (stubs/) for the Google Maps SDK class of this name: its map comes from Google Play
// services, which Robolectric does not have. It keeps what the app puts on the map; it draws nothing.
package com.google.android.gms.maps;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Hands its map to the callback once the fragment is attached. */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private OnMapReadyCallback callback;

    public void getMapAsync(OnMapReadyCallback callback) {
        this.callback = callback;
        if (isAdded()) deliver();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deliver();
    }

    private void deliver() {
        if (callback == null) return;
        OnMapReadyCallback ready = callback;
        callback = null;
        ready.onMapReady(map);
    }
}
