package hun.domel.balfi;

import android.location.Location;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.Arrays;
import java.util.Locale;

/**
 * Static helpers for the route rows ("lat,lng[,stop]") and for the arrays that hold what is drawn
 * on the map.
 */
public class Export {

    // A sor n-edik vesszővel elválasztott mezője, "" ha nincs ilyen
    public static String getVesszo(int n, String sor) {
        String[] mezok = sor.split(",");
        if (n < mezok.length) return mezok[n];
        return "";
    }

    public static String[] insertStringArray(String[] orig, int length, String value) {
        return Kacatok.InsertStringArray(orig, length, value);
    }

    public static Polyline[] insertPolylineArray(Polyline[] orig, int length, Polyline value) {
        return beszur(orig, length, value);
    }

    public static Marker[] insertMarkerArray(Marker[] orig, int length, Marker value) {
        return beszur(orig, length, value);
    }

    // Like Kacatok.InsertStringArray: a position past the end appends.
    private static <T> T[] beszur(T[] orig, int length, T value) {
        if (length > orig.length) length = orig.length;
        T[] result = Arrays.copyOf(orig, orig.length + 1);
        System.arraycopy(orig, length, result, length + 1, orig.length - length);
        result[length] = value;
        return result;
    }

    public static String[] deleteStringArray(String[] orig, int index) {
        String[] result = new String[orig.length - 1];
        System.arraycopy(orig, 0, result, 0, index);
        System.arraycopy(orig, index + 1, result, index, orig.length - index - 1);
        return result;
    }

    // Két koordináta távolsága méterben, kerekítve, ahogy Kacatok.kordTav méri
    public static int kord_tav(double lat1, double lng1, double lat2, double lng2) {
        float[] tav = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, tav);
        return Math.round(tav[0]);
    }

    // Méterből kilométer két tizedesjeggyel, például 1234.5 -> "1.23"
    public static String ketszamjegyKm(float meter) {
        return String.format(Locale.US, "%.2f", meter / 1000);
    }
}
