/*
 * Robolectric checks of recording a drive and what follows it: the Hatterfolyamat service writes
 * each GPS position to varga.txt, Main5Activity checks and names the recording, the blue button
 * shows the saved route, FTPPP uploads it and Elkuldo reports. Tests pass state through the
 * private file varga.txt and the default preference key kekgombneve, which the helpers rows and
 * saved write before the app or page starts. The upload and report tests run local FTP and HTTP
 * receivers from Servers on free ports.
 */
package hun.domel.balfi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.ftpserver.FtpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import servers.Servers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Test
    public void recordingWritesEachFixUntilTheInfoButtonStopsIt() {
        MainActivity a = Inditas.launch().get();
        // Choosing recording from the menu turns bt1 into ":", switches the logo to logoID3 and
        // asks for the background service.
        Inditas.menu(a, R.id.felvetel1);
        assertEquals(":", a.bt1.getText().toString());
        assertEquals(a.logoID3, shadowOf(a.logoIV.getDrawable()).getCreatedFromResId());
        Intent started = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(Hatterfolyamat.class.getName(), started.getComponent().getClassName());

        // Old content is written before the service starts; the later assert sees only the two new
        // rows, so a new recording replaces it.
        Kacatok.ContextSaveStringArray(a, "", "varga.txt", new String[]{"an old recording"});
        // Started by hand with flags 0 and start id 1, since Robolectric does not run the started
        // service itself.
        ServiceController<Hatterfolyamat> service = Robolectric.buildService(Hatterfolyamat.class, started).create().startCommand(0, 1);
        // The service must run in the foreground, with its notification channel created.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertNotNull(a.getSystemService(NotificationManager.class).getNotificationChannel("debuggerServiceChannel"));
        drive(service.get(), "47.681,16.584");
        drive(service.get(), "47.682,16.585");
        String[] recorded = {"47.681,16.584", "47.682,16.585"};
        assertArrayEquals(recorded, Kacatok.ContextLoadStringArray(a, "", "varga.txt"));

        // The info button during recording stops the service, restores "Info" and opens
        // Main5Activity to save the recording.
        a.findViewById(R.id.infobutton).performClick();
        assertEquals(Hatterfolyamat.class.getName(), shadowOf(a.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals("Info", a.bt1.getText().toString());
        assertEquals(Main5Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After destroy a further position must add no row: the service no longer listens.
        service.destroy();
        drive(service.get(), "47.683,16.586");
        assertArrayEquals(recorded, Kacatok.ContextLoadStringArray(a, "", "varga.txt"));
    }

    /**
     * Feeds a position to the service's own location manager, then moves the main looper a second
     * so its listener runs.
     */
    static void drive(Hatterfolyamat service, String row) {
        shadowOf(service.locationManager).simulateLocation(Inditas.location(row));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void savingRefusesTooShortRoutesAndEmptyNames() {
        Kacatok.ContextSaveStringArray(RuntimeEnvironment.getApplication(), "", "varga.txt", rows(49));
        preferences().edit().putString("kekgombneve", "earlier").commit();
        Main5Activity page = Robolectric.buildActivity(Main5Activity.class).setup().get();
        // The page checks the file after a delay; 500 ms of looper time lets that check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((TextView) page.findViewById(R.id.lth3)).getText().toString().contains("nem tartalmaz elég adatot"));
        // 49 rows are refused and the stored name is cleared to ""; 50 rows, below, pass.
        assertEquals("", preferences().getString("kekgombneve", null));

        Kacatok.ContextSaveStringArray(page, "", "varga.txt", rows(50));
        page = Robolectric.buildActivity(Main5Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView status = page.findViewById(R.id.lth3);
        assertEquals("Státusz: ok.", status.getText().toString());
        page.findViewById(R.id.lthbutton1).performClick();
        // With no name the page stays open and shows the message.
        assertEquals("Az útvonal neve nincs megadva. \n", status.getText().toString());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.editTextTextPersonName)).setText("Kőszeg");
        // With a name the page closes, stores the name, and writes ":Kőszeg" as row 0 so every
        // data row moves down one: row 49 ends up at 50.
        page.findViewById(R.id.lthbutton1).performClick();
        assertTrue(page.isFinishing());
        assertEquals("Kőszeg", preferences().getString("kekgombneve", null));
        String[] saved = Kacatok.ContextLoadStringArray(page, "", "varga.txt");
        assertEquals(":Kőszeg", saved[0]);
        assertEquals(rows(50)[49], saved[50]);
    }

    @Test
    public void blueButtonShowsTheSavedRoute() {
        // saved writes 60 rows behind the name row; the blue button must drop the name row, since
        // sisi1[0] equals the first data row.
        saved("Kőszeg");
        MainActivity a = Inditas.launch().get();
        a.findViewById(R.id.infobutton).performClick();
        a.findViewById(R.id.kekbutton).performClick();
        assertEquals("Kőszeg", a.bt1.getText().toString());
        assertEquals(0, a.viewFlipper.getDisplayedChild());
        assertEquals(rows(1)[0], a.sisi1[0]);
        assertEquals(41, a.mMap1.polylines.size());
        assertEquals(47.68, a.mMap1.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void uploadStoresTheRouteThenRenamesIt() throws Exception {
        int port = Inditas.freePort();
        File folder = Files.createTempDirectory("ftp").toFile();
        FtpServer server = Servers.startFtp(port, folder);
        MainActivity a = Inditas.launch().get();
        // The file is written after launch, which works because Upload reads it only when called.
        saved("Kőszeg");
        try {
            // A wrong password must leave no file on the server.
            a.ftppp.Upload("127.0.0.1", "ftpuser", "wrong", port, "/upload.txt", "/sss/utvonal1.txt");
            assertFalse(new File(folder, "upload.txt").exists());
            a.ftppp.Upload("127.0.0.1", "ftpuser", "FTP_PASSWORD", port, "/upload.txt", "/sss/utvonal20261217_1010.txt");
        } finally {
            server.stop();
        }
        // After the rename only the final path holds the data, with the same bytes as the local
        // file.
        assertFalse(new File(folder, "upload.txt").exists());
        assertArrayEquals(Files.readAllBytes(new File(a.getDir("", 0), "varga.txt").toPath()),
                Files.readAllBytes(new File(folder, "sss/utvonal20261217_1010.txt").toPath()));
    }

    @Test
    public void longPressOnTheBlueButtonUploadsThenReports() throws Exception {
        // From here Elkuldo sends to the local receiver, whose list collects each query string.
        List<String> reports = Inditas.reports();
        saved("Kőszeg");
        MainActivity a = Inditas.launch().get();
        Inditas.fix(a, "47.69,16.60");
        a.findViewById(R.id.infobutton).performClick();
        a.findViewById(R.id.kekbutton).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press turns the blue button pink while the upload is pending.
        assertEquals(Color.parseColor("#ffbbbb"), StartTest.background(a, R.id.kekbutton));

        // A second later the upload runs (ftp.example is not here), then the report goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The upload finishes on another thread and posts back to the main looper; this waits up
        // to five seconds for that work to appear.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Once the posted work runs, the button is blue again and the report carries jarat=update;
        // 16.60 prints as 16.6 through String.valueOf.
        assertEquals(Color.parseColor("#ababef"), StartTest.background(a, R.id.kekbutton));
        assertEquals("program=Balfi&jarat=update&lat=47.69&lng=16.6", Inditas.report(reports, 0));
    }

    @Test
    public void reportsAreEncodedAndFailuresAreLogged() throws Exception {
        List<String> reports = Inditas.reports();
        new Elkuldo("Balfi", "Fertőd - Kapuvár", 47.5, 16.25).run();
        // URLEncoder turns ő and á into their UTF-8 percent bytes and spaces into "+".
        assertEquals("program=Balfi&jarat=Fert%C5%91d+-+Kapuv%C3%A1r&lat=47.5&lng=16.25", reports.get(0));
        // freePort closed its socket, so nothing listens on this port: the request fails, is
        // logged, and the report count stays at 1.
        Elkuldo.cim = "http://127.0.0.1:" + Inditas.freePort() + "/jelentes";
        new Elkuldo("Balfi", "1", 0, 0).run();
        assertEquals(1, reports.size());
    }

    /**
     * The tests read and write kekgombneve here, in the application's default shared preferences.
     */
    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** n rows of a recorded drive, 11 m apart. */
    static String[] rows(int n) {
        String[] rows = new String[n];
        // Latitude grows by 0.0001 per row; rows are built by the same double arithmetic each
        // time, so rows(50)[49] can be compared as text with the saved file.
        for (int i = 0; i < n; i++) rows[i] = (47.68 + i * 0.0001) + ",16.58";
        return rows;
    }

    /** A recording of 60 rows saved under the name. */
    static void saved(String name) {
        // The name row goes in at index 0, giving 61 rows in the file.
        Kacatok.ContextSaveStringArray(RuntimeEnvironment.getApplication(), "", "varga.txt",
                Export.insertStringArray(rows(60), 0, ":" + name));
        // The blue button label comes from this preference, so it must match the name row.
        preferences().edit().putString("kekgombneve", name).commit();
    }
}
