/*
 * Wraps Android location updates for MainActivity and passes each GPS fix to
 * mainActivity.GPSchange. Construction also starts two self-repeating handler tasks: one calls
 * RunnableTimer every second, and the other calls kkk.SatelliteVillogas every 600 ms. gpsBekapcsol
 * and gpsKikapcsol start and stop GPS updates for this object, and gpsLekerdez reports whether the
 * GPS provider is enabled.
 */
package hun.domel.balfi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class Gps implements LocationListener {

    //Variables
    Context context;
    MainActivity mainActivity;

    // POlymorfizmus hozzáállás
    LocationListener locationListener;
    LocationManager locationManager;

    //Main Constructor
    public Gps(Context context, MainActivity mainActivity) {
        this.context = context;
        this.mainActivity = mainActivity;

        //Variable
        locationListener = this;
        locationManager = (LocationManager) mainActivity.getSystemService(Context.LOCATION_SERVICE);
        // Each runnable reposts itself with postDelayed, so both keep running for as long as the
        // handler processes them.
        mainActivity.handler.post(runn);
        mainActivity.handler.post(runnef);
    }


    public void onLocationChanged(Location location) {
        mainActivity.GPSchange(location);
    }

    public void onProviderDisabled(String provider) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    //timer poi
    Runnable runn = new Runnable() {
        @Override
        public void run() {
            mainActivity.RunnableTimer();
            mainActivity.handler.postDelayed(this, 1000); // 1 másodpercenként werkel
        }
    };

    //blinking poi
    Runnable runnef = new Runnable() {
        @Override
        public void run() {
            //Vlillogó gps effekt
            mainActivity.kkk.SatelliteVillogas();
            mainActivity.handler.postDelayed(this, 600); // 0.6 másodpercenként werkel
        }
    };

    //Megnézzük, be van-e kapcsolva a GPS szolgáltató
    public boolean gpsLekerdez() {
        //Kiolvassuk az állapotot!
        boolean gps_enabled = false;
        // Checks only the provider setting, not the permission or whether a fix exists.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gps_enabled = true;
        } else {
            gps_enabled = false;
        }
        return gps_enabled;
    }

    public void gpsBekapcsol() {
        // Without fine or coarse location permission, the method returns silently and no updates
        // start.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 400, 1, locationListener);
        // 400ms-onkét lekérés , 1 méterre  a koordinátától fontosságs

    }

    public void gpsKikapcsol() {
        // Unregisters the same listener object that gpsBekapcsol registered, which stops its
        // updates.
        locationManager.removeUpdates(locationListener);
    }

}
