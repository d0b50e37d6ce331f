/*
 * Launches MainActivity and checks the main screen in its starting state. It checks each of the 66
 * numbered buttons against busznevek, a sample of button colours, and the default settings labels.
 * It also checks the map type and style, the audio encoding, and that there is a single GPS
 * request. Last, it advances the main looper to see the satellite icon change.
 */
package hun.domel.balfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void afterThePermissionTheMainScreenIsReady() {
        MainActivity a = Inditas.launch().get();

        for (int i = 0; i < 66; i++) {
            // Ids are found by name, so index i maps to button(i+1), e.g. i=0 gives button1, which
            // must show busznevek[0] and carry the tag "0".
            Button b = a.findViewById(a.getResources().getIdentifier("button" + (i + 1), "id", a.getPackageName()));
            assertEquals(a.busznevek[i], b.getText().toString());
            assertEquals(String.valueOf(i), b.getTag());
        }
        assertEquals(Color.parseColor("#f09450"), background(a, R.id.button1));
        assertEquals(Color.parseColor("#980034"), background(a, R.id.button37));
        assertEquals(Color.parseColor("#8dcff4"), background(a, R.id.button46));

        // No beallitas.txt yet: three beeps, normal map.
        assertEquals("Három sípolás", ((TextView) a.findViewById(R.id.bia2)).getText().toString());
        assertEquals("Normál", ((TextView) a.findViewById(R.id.bia22)).getText().toString());
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, a.mMap1.getMapType());
        // Trimming ignores surrounding whitespace in the raw style text, which must be an empty
        // JSON array.
        assertEquals("[]", a.mMap1.style.json.trim());
        // The click sound is written as 16-bit samples.
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, a.mAudioTrack.getAudioFormat());
        // Exactly one location request must be registered for the GPS provider.
        assertEquals(1, shadowOf(a.ggg.locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());

        // The satellite icon blinks until the first fix.
        int before = a.fff.iv1.getVisibility();
        // Runs the main-looper tasks that fall due within 600 ms; the icon's visibility must then
        // differ from its starting value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotEquals(before, a.fff.iv1.getVisibility());
    }

    /**
     * Reads the first gradient colour, so the view's background must be a GradientDrawable.
     */
    static int background(MainActivity a, int id) {
        return ((GradientDrawable) a.findViewById(id).getBackground()).getColors()[0];
    }
}
