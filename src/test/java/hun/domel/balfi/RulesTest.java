/*
 * Checks of the route rules: Export's string, array and distance helpers, the densifying (surito)
 * and thinning (higito) passes over sisi1, the Purgatorium search with its skipping and
 * wrap-around, and Csingizo's once-per-stop ringing. Most tests launch the app only to get a
 * MainActivity whose sisi1, mirker and ppp fields they then set by hand.
 */
package hun.domel.balfi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void exportHelpers() {
        assertEquals("16.5", Export.getVesszo(1, "47.6,16.5,bip"));
        assertEquals("", Export.getVesszo(2, "47.6,16.5"));
        // String.split drops trailing empty fields, so a trailing comma still gives two fields and
        // index 2 gives "".
        assertEquals("", Export.getVesszo(2, "47.6,16.5,"));

        String[] rows = {"a", "b"};
        assertArrayEquals(new String[]{"a", "x", "b"}, Export.insertStringArray(rows, 1, "x"));
        // A position past the end appends instead of failing.
        assertArrayEquals(new String[]{"a", "b", "x"}, Export.insertStringArray(rows, 9, "x"));
        assertArrayEquals(new String[]{"b"}, Export.deleteStringArray(rows, 0));
        assertArrayEquals(new String[]{"a"}, Export.deleteStringArray(rows, 1));

        // 0.001 degree of latitude is about 111 m, as Kacatok.kordTav measures it.
        assertEquals(111, Export.kord_tav(47.0, 16.0, 47.001, 16.0));
        assertEquals((int) new Kacatok(null, null).kordTav(47.0, 16.0, 47.0, 16.01), Export.kord_tav(47.0, 16.0, 47.0, 16.01));
        assertEquals("1.23", Export.ketszamjegyKm(1234.5f));
        // 9 m is 0.009 km, which rounds up to "0.01".
        assertEquals("0.01", Export.ketszamjegyKm(9f));
    }

    @Test
    public void densifyingSplitsLongGapsAndThinningKeepsBipRows() {
        MainActivity a = Inditas.launch().get();
        // 55.6 m, then 3.3 m to a "bip" row, then 3.3 m to the last row.
        a.sisi1 = new String[]{"47.0,16.0,first", "47.0005,16.0", "47.00053,16.0,bip", "47.00056,16.0"};
        a.fff.surito();
        // The 0.0005 degree gap splits into five steps of 0.0001, so four rows are inserted with
        // six decimals; the first row loses its third field, and the short gaps stay as they were.
        assertEquals(8, a.sisi1.length);
        assertEquals("47.0,16.0", a.sisi1[0]);
        assertEquals("47.000100,16.000000", a.sisi1[1]);
        assertEquals("47.0005,16.0", a.sisi1[5]);
        assertEquals("47.00053,16.0,bip", a.sisi1[6]);
        assertEquals("47.00056,16.0", a.sisi1[7]);

        a.sisi1 = new String[]{"47.0,16.0", "47.00001,16.0", "47.00002,16.0,bip", "47.00003,16.0", "47.00004,16.0"};
        // Rows about 1 m apart are thinned to the first, the "bip" and the last row.
        a.fff.higito();
        assertArrayEquals(new String[]{"47.0,16.0", "47.00002,16.0,bip", "47.00004,16.0"}, a.sisi1);
    }

    @Test
    public void searchingSkipsFarRowsAndWrapsAround() throws Exception {
        MainActivity a = Inditas.launch().get();
        Inditas.route(a, R.id.button1);
        String far = "47.1,16.0";
        a.sisi1 = new String[150];
        Arrays.fill(a.sisi1, far);
        a.sisi1[99] = "47.0135,16.0";
        a.sisi1[148] = "47.0,16.0";
        a.mirker = new LatLng(47.0, 16.0002);
        // The search state is reset after sisi1 and mirker are replaced.
        a.ppp.inicPurgatorium();

        // Row 0 is over 2 km away: rows 1 to 98 are skipped. Row 99 is 1.5 km away: rows 100 to
        // 147 are skipped, and row 148, 15 m away, is found.
        a.ppp.Purgatorium();
        // folyamat 2 means a row was found, here row 148.
        assertEquals(2, a.ppp.folyamat);
        assertEquals(148, a.ppp.porgoIndex);

        // Searching on from the last row wraps to row 0 with no skip left over.
        a.sisi1[0] = a.sisi1[148];
        a.sisi1[148] = far;
        // State set by hand: searching (1), a skip of 5 left, the last row as the index, and
        // idoVolt 0 so the once-a-second check runs at once.
        a.ppp.folyamat = 1;
        a.ppp.kihagyo = 5;
        a.ppp.porgoIndex = 149;
        a.ppp.idoVolt = 0;
        a.ppp.Purgatorium();
        assertEquals(2, a.ppp.folyamat);
        // The search wraps to row 0 and finds it there, with the leftover skip dropped.
        assertEquals(0, a.ppp.porgoIndex);
    }

    @Test
    public void aStopRingsOnceAndSlashNamesAreSilent() {
        MainActivity a = Inditas.launch().get();
        // A name starting with "/" and an empty name ring nothing and leave sisi3voltmar at -1.
        a.ppp.Csingizo(3, "/Átmenő");
        a.ppp.Csingizo(4, "");
        assertNull(a.ppp.mp2);
        assertEquals(-1, a.sisi3voltmar);

        a.ppp.Csingizo(5, "Megálló");
        Object ring = a.ppp.mp2;
        // The same index again keeps the same player; a new index, 6, makes a new one and updates
        // sisi3voltmar.
        a.ppp.Csingizo(5, "Megálló");
        assertSame(ring, a.ppp.mp2);
        a.ppp.Csingizo(6, "bip");
        assertNotSame(ring, a.ppp.mp2);
        assertEquals(6, a.sisi3voltmar);
    }
}
