/*
 * Robolectric checks of following a route in MainActivity: choosing a destination draws its track
 * and stop arrows, GPS positions fed through Inditas.fix move the camera, ring the stop sound and
 * send reports, and the info button flips between map and menu. Positions are taken from the
 * loaded route rows in sisi1, so the tests hold whatever the route file contains, finding its
 * first "bip" row at run time.
 */
package hun.domel.balfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void choosingADestinationShowsItsTrack() throws Exception {
        MainActivity a = Inditas.launch().get();
        // Loading the route shows the map page (child 0), labels bt1 "HK" and shows the route name
        // in hkview1.
        Inditas.route(a, R.id.button48);

        assertEquals(0, a.viewFlipper.getDisplayedChild());
        assertEquals("HK", a.bt1.getText().toString());
        TextView hk = a.findViewById(R.id.hkview1);
        assertEquals("FERTŐD - KAPUVÁR", hk.getText().toString());
        assertEquals(View.VISIBLE, hk.getVisibility());
        // Seven legs of about 254 m, up to the file's last row.
        assertEquals("  1.79km  ", ((TextView) a.findViewById(R.id.tv4)).getText().toString());
        List<Polyline> lines = a.mMap1.polylines;
        assertEquals(41, lines.size());
        assertEquals(Color.BLUE, lines.get(0).color);
        // The first polyline is blue and has one point per route row, ending at the file's last
        // longitude.
        assertEquals(a.jaratSorok, lines.get(0).getPoints().size());
        assertEquals(16.561267, lines.get(0).getPoints().get(a.jaratSorok - 1).longitude, 1e-9);
        // One arrow per "bip" row, the last row included.
        assertEquals(2, a.mMap1.markers.size());
        assertEquals(R.drawable.wn2, a.mMap1.markers.get(0).icon.resourceId);
        // The camera is placed on the route at zoom 16.
        assertEquals(47.6817, a.mMap1.getCameraPosition().target.latitude, 1e-6);
        assertEquals(16.0f, a.mMap1.getCameraPosition().zoom, 0);
    }

    @Test
    public void drivingAlongRingsAtTheStopAndSlidesTheWindow() throws Exception {
        List<String> reports = Inditas.reports();
        MainActivity a = Inditas.launch().get();

        // No route yet: the camera follows the bus.
        Inditas.fix(a, "47.69,16.60");
        assertEquals(47.69, a.mMap1.getCameraPosition().target.latitude, 1e-9);
        assertEquals(47.69, a.markerHely.getPosition().latitude, 1e-9);
        assertEquals(View.GONE, a.fff.iv1.getVisibility());

        Inditas.route(a, R.id.button37);
        // Loading the route sends a report with route 27a and the last known latitude.
        assertTrue(Inditas.report(reports, 0).startsWith("program=Balfi&jarat=27a&lat=47.69"));
        // A position on the first row switches the logo to logoID2 and loads sound1 into mp1.
        Inditas.fix(a, a.sisi1[0]);
        assertEquals(a.logoID2, shadowOf(a.logoIV.getDrawable()).getCreatedFromResId());
        assertEquals(R.raw.sound1, shadowOf(a.ppp.mp1).getSourceResId());

        int stop = 0;
        while (!a.sisi1[stop].endsWith(",bip")) stop++;
        // The first fix there leaves the old window, the next one finds the stop.
        Inditas.fix(a, a.sisi1[stop]);
        Inditas.fix(a, a.sisi1[stop]);
        assertEquals(R.raw.sound11, shadowOf(a.ppp.mp2).getSourceResId());
        // At the stop both megvoltIndex and sisi3voltmar hold its index, the drawn window starts
        // at that row, and the camera bearing equals fok.
        assertEquals(stop, a.megvoltIndex);
        assertEquals(stop, a.sisi3voltmar);
        LatLng windowStart = a.nyomvonal[0].getPoints().get(0);
        assertEquals(Double.parseDouble(Export.getVesszo(0, a.sisi1[stop])), windowStart.latitude, 1e-9);
        assertEquals(a.fok, a.mMap1.getCameraPosition().bearing, 0);
        // The second report carries the stop's latitude.
        assertTrue(Inditas.report(reports, 1).contains("&lat=" + Export.getVesszo(0, a.sisi1[stop])));

        // Once per stop: standing there rings no more.
        Object ring = a.ppp.mp2;
        Inditas.fix(a, a.sisi1[stop]);
        assertSame(ring, a.ppp.mp2);

        // Off the route the app searches again.
        Inditas.fix(a, "47.70,16.50");
        // A position far from the route sets folyamat back to 1 and the logo to logoID1.
        assertEquals(1, a.ppp.folyamat);
        assertEquals(a.logoID1, shadowOf(a.logoIV.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void infoButtonFlipsToTheMenuAndBackReturns() {
        MainActivity a = Inditas.launch().get();
        a.findViewById(R.id.infobutton).performClick();
        assertEquals(1, a.viewFlipper.getDisplayedChild());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv4).getVisibility());
        a.findViewById(R.id.infobutton).performClick();
        assertEquals(0, a.viewFlipper.getDisplayedChild());

        a.findViewById(R.id.infobutton).performClick();
        a.onBackPressed();
        assertEquals(0, a.viewFlipper.getDisplayedChild());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv4).getVisibility());
        assertFalse(a.isFinishing());
    }
}
