package hun.domel.balfi;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

//Háttérben futtatott folyamat indító service
public class Hatterfolyamat extends Service {

    public Hatterfolyamat(Context context) {
    }

    /**
     * The system creates the service through this no-argument constructor.
     */
    public Hatterfolyamat() {
    }

    Notification ikari;
    Notification.Builder noti;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        WithNotification();
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    //Debug Notification
    void WithNotification() {

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later the notification shows only if a channel with this id is
            // registered.
            noti = new Notification.Builder(getApplicationContext(), "debuggerServiceChannel");
        } else {
            noti = new Notification.Builder(getApplicationContext());
        }
        noti.setSmallIcon(R.drawable.ic_debug);
        noti.setContentIntent(pendingIntent);

        // setColorized exists only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            noti.setColorized(true);
        }
        noti.setColor(Color.parseColor("#FFAAAA"));

        ikari = noti.build();

        // The id must be non-zero, and reusing it later updates this same notification.
        startForeground(4386, ikari);
    }
}
