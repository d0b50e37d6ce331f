package hun.domel.balfi;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one report (program, route, position) to the report server as an HTTP request. Runs on a
 * thread of its own; a failure is logged, not thrown.
 */
public class Elkuldo implements Runnable {

    // A jelentések címe (beállítás)
    static String cim = "http://report.example:8080/jelentes";

    String program, jarat;
    double lat, lng;

    public Elkuldo(String program, String jarat, double lat, double lng) {
        this.program = program;
        this.jarat = jarat;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(cim + "?program=" + URLEncoder.encode(program, "UTF-8")
                    + "&jarat=" + URLEncoder.encode(jarat, "UTF-8")
                    + "&lat=" + URLEncoder.encode(String.valueOf(lat), "UTF-8")
                    + "&lng=" + URLEncoder.encode(String.valueOf(lng), "UTF-8"));
            HttpURLConnection kapcsolat = (HttpURLConnection) url.openConnection();
            try {
                Log.i("TTAG", "Elkuldo: " + kapcsolat.getResponseCode());
            } finally {
                kapcsolat.disconnect();
            }
        } catch (IOException e) {
            Log.e("TTAG", "Elkuldo: " + e);
        }
    }
}
