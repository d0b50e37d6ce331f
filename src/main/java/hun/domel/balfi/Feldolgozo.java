/*
 * Loads a route of "lat,lng[,bip]" text rows into mainActivity.sisi1, reshapes it, and draws it on
 * mainActivity.mMap1. BetoltNyomvonal drives the flow. It reads the rows from the recorded file or
 * from a raw resource, runs surito to add interpolated points on long gaps, and runs higito to
 * drop points that lie too close. It then draws a blue full-route line plus up to 40 short
 * highlighted segment polylines, which it keeps in mainActivity.nyomvonal. CsusztatElovonal later
 * moves those segments forward from a given row index and turns the camera along the route through
 * KameraPozicio. The Double fields startlat through B are scratch values shared by higito,
 * BetoltNyomvonal and CsusztatElovonal.
 */
package hun.domel.balfi;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Feldolgozo {

    //Variables
    Context context;
    MainActivity mainActivity;

    // Main Views
    ImageView iv1;

    //Variables
    String[] sisi2;
    Byte villog = 0;
    Byte villoghat = 1;

    //Main Constructor
    public Feldolgozo(Context context, MainActivity mainActivity) {
        this.context = context;
        this.mainActivity = mainActivity;

        //referencúak indítása
        iv1 = mainActivity.findViewById(R.id.satellite);
    }

    // 2 pont közötti interpolált pont "lat,lng" formában
    public String koztesPont(double AA1, double BB1, double AA2, double BB2, double ind, double step) {
        // Linear interpolation where ind/step is the fraction of the way from the first point to
        // the second: ind 0 gives (AA1,BB1) and ind == step gives (AA2,BB2). For AA1 47.0, AA2
        // 47.3, step 3 and ind 1, the latitude is 47.0 - (-0.3)/3*1 = 47.1.
        double A3 = AA1 - (AA1 - AA2) / step * ind;
        double B3 = BB1 - (BB1 - BB2) / step * ind;
        // Locale.US forces a dot as the decimal mark, so the number cannot contain a comma that
        // would split the "lat,lng" row into extra fields.
        return String.format(Locale.US, "%.6f", A3) + "," + String.format(Locale.US, "%.6f", B3);
    }

    // Szűrő: a hosszú szakaszokat köztes pontokra bontja
    public void surito() {
        //
        // Lépés: Szétbont
        //
        sisi2 = new String[0];
        // Row 0 must exist. Only its latitude and longitude go into sisi2, written in Double's
        // default string form, so any third field of the first row is not carried over.
        String lastsor = mainActivity.sisi1[0];

        Double lastA = Double.valueOf(Export.getVesszo(0, lastsor));
        Double lastB = Double.valueOf(Export.getVesszo(1, lastsor));

        String Bip;
        sisi2 = Export.insertStringArray(sisi2, sisi2.length, lastA + "," + lastB);

        int i = 1;
        // Rows 1 to length-1 are copied, so the last row of sisi1 reaches sisi2 too.
        while (i < mainActivity.sisi1.length) {

            String sor = mainActivity.sisi1[i];
            Bip = Export.getVesszo(2, sor);
            Double A = Double.valueOf(Export.getVesszo(0, sor));
            Double B = Double.valueOf(Export.getVesszo(1, sor));

            //Kord->Tav
            int tav = Export.kord_tav(lastA, lastB, A, B);

            //
            //Lépés: Szétbontás
            //
            if (tav >= 20) {
                // For a gap of 20 or more, jel = tav / 10 pieces are made and jel - 1 inner points
                // are inserted before the real point. For tav 35, jel is 3 and points at 1/3 and
                // 2/3 of the way are added, giving pieces of about tav / jel each.
                int jel = tav / 10;
                int at = 1;
                while (at < jel) {
                    sisi2 = Export.insertStringArray(sisi2, sisi2.length, koztesPont(lastA, lastB, A, B, at, jel));
                    at++;
                }
            }

            // The optional third field, such as "bip", is re-attached with its comma only when
            // present, so plain rows stay as "lat,lng".
            if (!Bip.equals("")) {
                Bip = "," + Bip;
            }
            sisi2 = Export.insertStringArray(sisi2, sisi2.length, A + "," + B + "" + Bip);

            // The next gap is measured from this original point, not from the last interpolated
            // one.
            lastA = A;
            lastB = B;

            i++;
        }
        // sisi1 now refers to the new array, and sisi2 keeps referring to that same array.
        mainActivity.sisi1 = sisi2;

    }

    // Szűrő: a túl sűrű pontok ritkítása ("bip" pontok maradnak)
    public void higito() {
        // Walks backward from the second-to-last row down to row 1, so row 0 and the last row are
        // never removed, and deleting row i leaves the lower indices unchanged. After a delete,
        // row i+1 in the next step is the point that was kept, so each spacing is measured to the
        // nearest kept successor. Expects at least two rows.
        int i = mainActivity.sisi1.length - 2;
        while (i != 0) {
            String sor = mainActivity.sisi1[i];
            startlat = Double.valueOf(Export.getVesszo(0, sor));
            startlng = Double.valueOf(Export.getVesszo(1, sor));
            String sor2 = mainActivity.sisi1[i + 1];
            endlat = Double.valueOf(Export.getVesszo(0, sor2));
            endlng = Double.valueOf(Export.getVesszo(1, sor2));

            int tav = Export.kord_tav(startlat, startlng, endlat, endlng);
            if (tav < 10) {
                // Rows containing "bip" are kept even when closer than 10, so the rows that
                // BetoltNyomvonal marks with kkk.IranyMarker survive the thinning.
                if (sor.indexOf("bip") == -1) {
                    mainActivity.sisi1 = Export.deleteStringArray(mainActivity.sisi1, i);
                }
            }
            i--;
        }
    }

    //Kamera pozícionálása
    public void KameraPozicio() {
        // Starts from the current camera position so zoom and tilt are kept, and replaces only the
        // bearing with mainActivity.fok and the target with mainActivity.ittvagyok.
        CameraPosition ujPozicio = CameraPosition.builder(mainActivity.mMap1.getCameraPosition())
                .bearing(mainActivity.fok)
                .target(mainActivity.ittvagyok)
                .build();

        // kameramozog stays 1 while the animation runs and is reset to 0 in both onFinish and
        // onCancel, so an interrupted animation cannot leave it set.
        mainActivity.kameramozog = 1;
        mainActivity.mMap1.animateCamera(CameraUpdateFactory.newCameraPosition(ujPozicio), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                mainActivity.kameramozog = 0;
            }

            @Override
            public void onCancel() {
                mainActivity.kameramozog = 0;
            }
        });

    }

    /**
     * respid -1 loads the recorded varga.txt and drops its first row. respid 0 or above reads
     * every line of that raw resource. Any other negative value keeps the current sisi1. Later
     * steps read rows 0 and 1, so the route needs at least two rows.
     */
    public void BetoltNyomvonal(int respid) {
        // telefonról betöltés
        if (respid == -1) {
            mainActivity.sisi1 = Kacatok.ContextLoadStringArray(context, "", "varga.txt");
            mainActivity.sisi1 = Export.deleteStringArray(mainActivity.sisi1, 0);
        }
        // nyers erőforrásból betöltés
        if (respid >= 0) {
            // On an IOException the error is ignored, and sisi1 keeps the rows read so far.
            try {
                InputStream fis = mainActivity.getResources().openRawResource(respid);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
                mainActivity.sisi1 = new String[0];

                // jaratSorok is zeroed while loading and is set to the final row count once both
                // filters have run.
                mainActivity.jaratSorok = 0;

                String mySTR;
                while ((mySTR = reader.readLine()) != null) {
                    mainActivity.sisi1 = Export.insertStringArray(mainActivity.sisi1, mainActivity.sisi1.length, mySTR);
                }

                reader.close();
                fis.close();
            } catch (IOException e) {
            }
        }

        //Irány nyilak törlése
        for (int i = 0; i < mainActivity.sokmarkerirany.length; i++) {
            if (mainActivity.sokmarkerirany[i] != null) {
                mainActivity.sokmarkerirany[i].remove();
            }
        }
        // Direction markers of the previous route are removed from the map and the array is
        // emptied before the bip rows of the new route are marked.
        if (mainActivity.sokmarkerirany.length > 0) {
            mainActivity.sokmarkerirany = new Marker[0];
        }

        // Szétbontó szűrő indítása
        surito();

        // Túlsűrűsödés szűrő indítása
        higito();

        //Buszjárat útvonal hosza index
        mainActivity.jaratSorok = mainActivity.sisi1.length;

        // The blue line spans the whole filtered route at zIndex 1, below the highlighted
        // segments, whose zIndex starts at 1.1.
        PolylineOptions nyomvonalszinstile = new PolylineOptions();
        nyomvonalszinstile.color(Color.BLUE);
        nyomvonalszinstile.zIndex(1);
        LatLng lastpos = null;
        float dist = 0;

        int i1 = 0;
        // Every row, the last one included, is part of the blue line and of dist. dist sums
        // Location.distanceTo results in meters.
        while (i1 < mainActivity.sisi1.length) {
            String sor = mainActivity.sisi1[i1];
            LatLng ll = new LatLng(Double.valueOf(Export.getVesszo(0, sor)), Double.valueOf(Export.getVesszo(1, sor)));

            String bip = Export.getVesszo(2, sor);
            // Only a third field exactly equal to "bip" gets a marker.
            if (bip.equals("bip")) {
                mainActivity.kkk.IranyMarker(ll, 1);
            }

            nyomvonalszinstile.add(ll);
            if (lastpos != null) {
                Location start1 = new Location("");
                start1.setLatitude(ll.latitude);
                start1.setLongitude(ll.longitude);
                Location end1 = new Location("");
                end1.setLatitude(lastpos.latitude);
                end1.setLongitude(lastpos.longitude);
                dist = dist + start1.distanceTo(end1);
            }
            lastpos = ll;
            i1++;
        }

        //Kilométerkű fading anim
        Animation fadeOut = AnimationUtils.loadAnimation(mainActivity.globalcontext, R.anim.fade_out);
        final TextView tv4 = mainActivity.findViewById(R.id.tv4);
        // ketszamjegyKm receives the total in meters. The label starts at full alpha and then
        // fades out.
        tv4.setText("  " + Export.ketszamjegyKm(dist) + "km  ");
        tv4.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
                tv4.setAlpha(1);
            }

            public void onAnimationRepeat(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
                // Setting alpha to 0 here keeps the label hidden after the fade ends.
                tv4.setAlpha(0);
            }
        });


        //---------------------------------------------------------------------------------
        //-------------------------   Vonal felrajzoló -----------------------------------
        //---------------------------------------------------------------------------------
        if (mainActivity.nyomvonalId != null) {
            // The old full-route line and all old segment polylines are removed before new ones
            // are added, so reloading does not stack lines.
            mainActivity.nyomvonalId.remove();
        }

        //buszjárat foldline törlése
        for (int i = 0; i < mainActivity.nyomvonal.length; i++) {
            if (mainActivity.nyomvonal[i] != null) {
                mainActivity.nyomvonal[i].remove();
            }
        }
        if (mainActivity.nyomvonal.length > 0) {
            mainActivity.nyomvonal = new Polyline[0];
        }

        //Buszjárat Polulime
        mainActivity.nyomvonalId = mainActivity.mMap1.addPolyline(nyomvonalszinstile);
        String sor = mainActivity.sisi1[0];

        //Kamera dobása először
        LatLng ll = new LatLng(Double.valueOf(Export.getVesszo(0, sor)), Double.valueOf(Export.getVesszo(1, sor)));
        // moveCamera jumps at once to zoom 16 on the first point. KameraPozicio later animates the
        // bearing and target while keeping this zoom.
        mainActivity.mMap1.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));


        //////////////////////////////
        ///  Vonal vastagságola  ///
        //////////////////////////////
        float zIndex = 1.1f;
        //Loop 40
        int ik = 0;
        // Each segment joins rows ik and ik+1, so a route of n rows gets min(40, n-1) segments.
        while (ik < 40 && ik + 1 < mainActivity.sisi1.length) {

            // lehúzandó vonal létrah
            int r = 255;
            // The green component g grows 0, 5, …, 195 across the segments and is scaled by
            // mainActivity.green, while red 255 is scaled by mainActivity.red.
            int g = ik * 5;
            int b = 0;
            int rgb2 = r * mainActivity.red + g * mainActivity.green + b;

            PolylineOptions nyomvonalszinstile2 = new PolylineOptions();
            nyomvonalszinstile2.width(25);
            // teljesen átlátszatlan szín
            nyomvonalszinstile2.color(0xFF * mainActivity.alpha | rgb2);
            nyomvonalszinstile2.zIndex(zIndex);
            // Each next segment gets a zIndex 0.001 higher (1.1, 1.101, …), so later segments are
            // drawn above earlier ones where they overlap.
            zIndex = zIndex + 0.001f;

            nyomvonalszinstile2.startCap(mainActivity.cap);

            // 1. Pont
            String row1 = mainActivity.sisi1[ik];
            nyomvonalszinstile2.add(new LatLng(Double.valueOf(Export.getVesszo(0, row1)), Double.valueOf(Export.getVesszo(1, row1))));
            // 2.Pont
            String row2 = mainActivity.sisi1[ik + 1];
            nyomvonalszinstile2.add(new LatLng(Double.valueOf(Export.getVesszo(0, row2)), Double.valueOf(Export.getVesszo(1, row2))));
            // Generálás
            mainActivity.nyomvonal = Export.insertPolylineArray(mainActivity.nyomvonal, mainActivity.nyomvonal.length, mainActivity.mMap1.addPolyline(nyomvonalszinstile2));
            ik++;
        }

        //Kamera dobás
        String sor1 = mainActivity.sisi1[0];
        // lastA, lastB, A and B are the shared fields, so the first segment's ends stay available
        // for the bearing until CsusztatElovonal overwrites them.
        lastA = Double.valueOf(Export.getVesszo(0, sor1));
        lastB = Double.valueOf(Export.getVesszo(1, sor1));
        mainActivity.ittvagyok = new LatLng(lastA, lastB);

        String sor2 = mainActivity.sisi1[1];
        A = Double.valueOf(Export.getVesszo(0, sor2));
        B = Double.valueOf(Export.getVesszo(1, sor2));
        // The bearing from row 0 toward row 1, truncated to int, points the camera along the start
        // of the route.
        mainActivity.fok = (int) mainActivity.kkk.angleFromCoordinate(lastA, lastB, A, B);

        //Kamera pozícionálása
        KameraPozicio();


        // Resets the sisi3 arrays and counters for the newly loaded route.
        mainActivity.sisi3 = new String[0];
        mainActivity.sisi3length = mainActivity.sisi3.length;
        mainActivity.sisi3sorszam = new int[0];
        mainActivity.sisi3ertek = new int[0];
        mainActivity.sisi3voltmar = -1;

        if (mainActivity.mirker != null) {
            // When mirker is set, Elkuldo runs on its own thread with mirker's coordinates, so the
            // UI thread does not wait for it.
            Thread myThread = new Thread(new Elkuldo("Balfi", mainActivity.globalBuszjarat2, mainActivity.mirker.latitude, mainActivity.mirker.longitude));
            myThread.start();
        }
    }

    /**
     * Scratch coordinates shared across methods. lastA to B hold the ends of the first visible
     * segment and feed the bearing calculation.
     */
    Double startlat, startlng, endlat, endlng;
    Double lastA, lastB, A, B;

    public void CsusztatElovonal(int hanyberendezve) {
        // Segment polyline i is moved onto rows hanyberendezve+i and hanyberendezve+i+1. Segments
        // past the end of the route are hidden rather than removed, so nyomvonal keeps its length.
        // With 50 rows, index 45 and 40 polylines, segments 0 to 3 show and segments 4 to 39 are
        // hidden.
        mainActivity.megvoltIndex = hanyberendezve;

        int mennyiPolyLine = mainActivity.nyomvonal.length;
        int sorokszama = mainActivity.sisi1.length;
        for (int i = 0; i < mennyiPolyLine; i++) {

            List<LatLng> points = new ArrayList<>();

            //Generálódó szakaszokon ebbe az index ponton áll ami GPS jelen követi az eszközt

            //Biztosra menünk
            if (hanyberendezve + i + 1 < sorokszama) {
                String sor1e = mainActivity.sisi1[hanyberendezve + i];


                startlat = Double.valueOf(Export.getVesszo(0, sor1e));
                startlng = Double.valueOf(Export.getVesszo(1, sor1e));

                points.add(new LatLng(startlat, startlng));

                //2. végpont
                String sor2e = mainActivity.sisi1[hanyberendezve + i + 1];
                endlat = Double.valueOf(Export.getVesszo(0, sor2e));
                endlng = Double.valueOf(Export.getVesszo(1, sor2e));
                points.add(new LatLng(endlat, endlng));

                //Generálás
                mainActivity.nyomvonal[i].setPoints(points);
                mainActivity.nyomvonal[i].setVisible(true);

                // Only segment 0 sets the camera target and the bearing ends, which puts the
                // camera on row hanyberendezve.
                if (i == 0) {
                    //Első vonal ebből határozunk meg mindent
                    lastA = startlat;
                    lastB = startlng;
                    A = endlat;
                    B = endlng;

                    //Kameramoz
                    mainActivity.ittvagyok = new LatLng(startlat, startlng);
                }

            } else {
                mainActivity.nyomvonal[i].setVisible(false);
            }
        }

        //Kamera dobálás
        if (hanyberendezve + 1 < sorokszama) {
            // This matches the condition under which segment 0 is shown, so lastA to B were just
            // set from it whenever nyomvonal holds any polylines.
            mainActivity.fok = (int) mainActivity.kkk.angleFromCoordinate(lastA, lastB, A, B);
            KameraPozicio();
        }


    }
}
