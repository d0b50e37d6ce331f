/*
 * Runs a foreground service that records a GPS track. Each start shows a notification, empties
 * varga.txt, and registers a listener that appends every GPS fix as a "lat,lng" line. Destroying
 * the service unregisters that listener. The file uses the same name and directory argument that
 * Feldolgozo.BetoltNyomvonal reads for respid -1.
 */
package hun.domel.balfi;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

//Háttérben futtatott folyamat indító service
public class Hatterfolyamat extends Service {

    public Hatterfolyamat(Context context) {
    }

    /**
     * A public no-argument constructor lets Android create the service.
     */
    public Hatterfolyamat() {
    }

    Notification ikari;
    Notification.Builder noti;
    LocationManager locationManager;

    // Each GPS fix becomes a row "lat,lng" of varga.txt in the app dir "".
    LocationListener felvevo = new LocationListener() {
        public void onLocationChanged(Location location) {
            try {
                // The file is opened in append mode and closed for each fix, so rows already
                // written stay on disk. Write errors are only logged.
                FileWriter fw = new FileWriter(new File(getDir("", Context.MODE_PRIVATE), "varga.txt"), true);
                fw.append(location.getLatitude() + "," + location.getLongitude() + "\n");
                fw.close();
            } catch (IOException e) {
                Log.e("TTAG", "Hatterfolyamat: " + e);
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can only be used by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // locationManager is null if the service is destroyed before Felvetel has run.
        if (locationManager != null) locationManager.removeUpdates(felvevo);
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        WithNotification();
        Felvetel();
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed, so recording stops until the service is started again.
        return START_NOT_STICKY;
    }

    //Debug Notification
    void WithNotification() {

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // Notification channels exist from Android O onward. Older versions build the notification
        // without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "debuggerServiceChannel", "Útvonal felvétel", NotificationManager.IMPORTANCE_LOW));
            noti = new Notification.Builder(getApplicationContext(), "debuggerServiceChannel");
        } else {
            noti = new Notification.Builder(getApplicationContext());
        }
        noti.setSmallIcon(R.drawable.ic_debug);
        noti.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            noti.setColorized(true);
        }
        noti.setColor(Color.parseColor("#FFAAAA"));

        ikari = noti.build();

        // startForeground runs the service in the foreground with this notification, so recording
        // can continue while the app is in the background.
        startForeground(4386, ikari);
    }

    // Útvonal felvétel: üres varga.txt-ből indul
    @SuppressLint("MissingPermission")
    void Felvetel() {
        // The file is cleared first, so each start begins a fresh track rather than appending to
        // the previous one.
        Kacatok.ContextSaveStringArray(this, "", "varga.txt", new String[0]);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 400, 1, felvevo);
    }
}
