package hun.domel.balfi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import servers.Servers;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starts the app as a user does: the launcher's intent, then the system's answer to the permission request. */
class Inditas {

    static ActivityController<MainActivity> launch() {
        // Robolectric plays no media by itself: every sound gets a known length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Opens the menu and taps the route button, then waits until the route is shown. */
    static void route(MainActivity activity, int buttonId) throws InterruptedException {
        activity.findViewById(R.id.infobutton).performClick();
        activity.findViewById(buttonId).performClick();
        View loading = activity.findViewById(R.id.loadingg);
        for (int i = 0; i < 500 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A GPS fix at the row's position, a second after the last one. */
    static void fix(MainActivity activity, String row) {
        // Purgatorium runs once a second by the wall clock, which idleFor does not move.
        activity.ppp.idoVolt -= 1000;
        shadowOf(activity.ggg.locationManager).simulateLocation(location(row));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Location location(String row) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(Export.getVesszo(0, row)));
        location.setLongitude(Double.parseDouble(Export.getVesszo(1, row)));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** A report receiver on a free port, where Elkuldo sends from now on. */
    static List<String> reports() throws IOException {
        List<String> reports = new CopyOnWriteArrayList<>();
        int port = freePort();
        Servers.startReports(port, reports);
        Elkuldo.cim = "http://127.0.0.1:" + port + "/jelentes";
        return reports;
    }

    static int freePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** Waits up to five seconds for the n-th report to reach the receiver. */
    static String report(List<String> reports, int n) throws InterruptedException {
        for (int i = 0; i < 500 && reports.size() <= n; i++) Thread.sleep(10);
        return reports.get(n);
    }

    /** Opens the popup menu and picks the item. */
    static PopupMenu menu(MainActivity activity, int itemId) {
        activity.findViewById(R.id.popupbutton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (itemId != 0) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        return popup;
    }
}
