/*
 * Helper routines that MainActivity calls. They store line-per-entry text files in a private app
 * directory, measure distances and bearings between coordinates, place map markers, style buttons,
 * play a short click sound, and wire MainActivity's long-click and popup-menu handlers. Many
 * instance methods read and write MainActivity's own fields (mAudioTrack, mBuffer, markers,
 * menuHol, inifiles), so they share its state instead of keeping their own. gombSoundInic must run
 * before any handler writes mBuffer to mAudioTrack. OnCreatePlusz loads the settings file and sets
 * the logo fields that the popup handler uses later. The static file helpers need only a Context.
 */
package hun.domel.balfi;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Kacatok {
    /**
     * context supplies resources, preferences and package info; mainActivity is the screen whose
     * views and fields these methods change.
     */
    Context context;
    MainActivity mainActivity;
    double lat, lon;

    public Kacatok(Context context, MainActivity mainActivity) {
        this.context = context;
        this.mainActivity = mainActivity;
    }

    /**
     * Reads a text file from the private directory named by iprop and returns one array element
     * per line. It returns an empty array when the file doesn't exist. Because stringArray is
     * declared before the try, an IOException part way through returns the lines read up to that
     * point.
     */
    public static String[] ContextLoadStringArray(Context context, String iprop, String filename) {
        String[] stringArray = {};
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir(iprop, Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File mypath = new File(directory, filename);
            if (!mypath.exists()) {
                return stringArray;
            } else {
                FileReader f = new FileReader(mypath);
                BufferedReader in = new BufferedReader(f);
                String zeile = null;
                // Each line is appended at the end by passing the current length as the insert
                // position, so the array grows by one copy per line.
                while ((zeile = in.readLine()) != null) {
                    stringArray = InsertStringArray(stringArray, stringArray.length, zeile);
                }
                in.close();
                f.close();
                return stringArray;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringArray;
    }

    /**
     * Writes each element followed by a newline, replacing any existing file, so
     * ContextLoadStringArray gets the same elements back. An element that itself contains a
     * newline comes back as several elements, and a null element is written as the text "null" by
     * string concatenation.
     */
    public static void ContextSaveStringArray(Context context, String iprop, String filename, String[] data) {
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir(iprop, Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File mypath = new File(directory, filename);
            FileWriter f = new FileWriter(mypath);
            for (String aData : data) {
                f.append(aData + "\n");
            }
            f.flush();
            f.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both the iprop directory and the named file inside it exist; it
     * creates nothing when either is missing.
     */
    public static boolean ContextVerifyFile(Context context, String iprop, String filename) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(iprop, Context.MODE_PRIVATE);
        if (!directory.exists()) {
            return false;
        }
        File mypath = new File(directory, filename);
        if (!mypath.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the private directory named iprop exists.
     */
    public static boolean ContextVerifyDir(Context context, String iprop) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(iprop, Context.MODE_PRIVATE);
        if (!directory.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Makes sure the iprop directory exists and returns the mkdirs result, or true when it was
     * already there.
     */
    public static boolean ContextCreateDir(Context context, String iprop) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(iprop, Context.MODE_PRIVATE);
        if (!directory.exists()) return directory.mkdirs();
        return true;
    }

    /**
     * Returns a new array one longer than orig, with value inserted at index length and the
     * elements from that index moved up by one. Example: orig {"a","b"}, length 1, value "x" gives
     * {"a","x","b"}. A length above orig.length is cut to orig.length, which appends. A negative
     * length is not clamped, so System.arraycopy throws IndexOutOfBoundsException.
     */
    public static String[] InsertStringArray(String orig[], int length, String value) {
        if (length > orig.length) length = orig.length;
        String[] result = new String[orig.length + 1];
        System.arraycopy(orig, 0, result, 0, length);
        System.arraycopy(orig, length, result, length + 1, orig.length - length);
        result[length] = value;
        return result;
    }

    /**
     * Returns the default shared preference stored under preftext, or an empty string when the key
     * is absent.
     */
    public String loadpreferenc(String preftext) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        return settings.getString(preftext, "");
    }

    /**
     * Applies the atan2 bearing formula to the arguments exactly as passed, with no conversion of
     * the inputs, and converts only the result from radians to degrees.
     */
    public double angleFromCoordinate(double lat1, double long1, double lat2,
                                      double long2) {
        double dLon = (long2 - long1);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)* Math.cos(lat2) * Math.cos(dLon);
        double brng = Math.atan2(y, x);
        brng = Math.toDegrees(brng);
        // Adding 360 before the modulo turns a negative atan2 result into the range 0 to under
        // 360; for example, -90 becomes 270.
        brng = (brng + 360) % 360;
        brng = 360 - brng; // count degrees counter-clockwise
        return brng;
    }

    /**
     * Gives the view with id ID a two-color gradient background, a border and rounded corners, and
     * sets its text color when it is a TextView. orientacio indexes the four-entry orientation
     * array, so only 0 to 3 are valid and any other value throws ArrayIndexOutOfBoundsException.
     */
    public void szepitButtont(int ID, int szinkozep, int szinszel, int vastagsag, int keretszin, int lekerites, int orientacio, int betuszin) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // The screen density is truncated to an int and used as the scale for stroke width and
        // corner radius. With a density of 2.75 the scale is 2, so a thickness of 1 gives a 2 px
        // border and a rounding of 5 gives a 10 px radius.
        int ujvastagsag = (int) scale;
        GradientDrawable.Orientation[] orientacios = new GradientDrawable.Orientation[]{GradientDrawable.Orientation.LEFT_RIGHT,GradientDrawable.Orientation.TOP_BOTTOM,GradientDrawable.Orientation.TL_BR,GradientDrawable.Orientation.BL_TR};
        GradientDrawable gd = new GradientDrawable();
        gd.setOrientation(orientacios[orientacio]);
        gd.setColors(new int[]{szinkozep, szinszel});
        gd.setStroke(vastagsag * ujvastagsag, keretszin);
        gd.setCornerRadius(lekerites * ujvastagsag);
        View itt=mainActivity.findViewById(ID);
        itt.setBackground(gd);
        if(itt instanceof TextView) ((TextView)itt).setTextColor(betuszin);
        if(itt instanceof Button) ((Button)itt).setTextColor(betuszin);


    }


    /**
     * Builds MainActivity's streaming mono 16-bit AudioTrack at 44100 Hz and a click sample buffer
     * of the minimum buffer size, then starts playback. Later code sounds the click by writing
     * 1000 samples of mBuffer into the track.
     */
    public void gombSoundInic(){
        int minSize = AudioTrack.getMinBufferSize( 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT );
        mainActivity.   mAudioTrack = new AudioTrack( AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM );
        mainActivity.mBuffer = new short[ minSize ];
        for( int i = 0; i < minSize; ++i ) {
            double angle = i * 0.005699034292226382; // 40 Hz at 44100 Hz sample rate
            double sample = Math.sin( angle );
            short val = (short) ( sample * Short.MAX_VALUE );
            mainActivity.mBuffer[ i ] = val;
            // Only samples 0 to 300 keep the sine value and the rest are zeroed. That makes about
            // 6.8 ms of sound (301 / 44100 s), less than a third of one 40 Hz period (1102.5
            // samples), followed by silence.
            if(i>300) mainActivity.mBuffer[ i ] = 0;
        }

        mainActivity.mAudioTrack.setStereoVolume( 0.1f, 0.1f );
        mainActivity.mAudioTrack.play();
    }
    /**
     * Adds a direction marker at hely to mMap1 and appends it to MainActivity's sokmarkerirany
     * array. irany 1, 2 or 3 picks the icon; any other value leaves the marker with its default
     * icon.
     */
    public void IranyMarker(LatLng hely,int irany){
        mainActivity.markerirany =new MarkerOptions();
        mainActivity.markerirany.position(hely);
        if(irany==1)mainActivity.markerirany.icon(BitmapDescriptorFactory.fromResource(R.drawable.wn2));
        if(irany==2)mainActivity.markerirany.icon(BitmapDescriptorFactory.fromResource(R.drawable.pontegyenes));
        if(irany==3)mainActivity.markerirany.icon(BitmapDescriptorFactory.fromResource(R.drawable.pontjobbra));
        // A vertical anchor of -0.2 puts the anchor point above the image's top edge, so the icon
        // is drawn just below hely rather than centred on it.
        mainActivity.markerirany.anchor(0.5f,-0.2f);
        mainActivity.markerirany.zIndex(2.4f);
        mainActivity.sokmarkerirany =Export.insertMarkerArray(mainActivity.sokmarkerirany, mainActivity.sokmarkerirany.length,mainActivity.mMap1.addMarker(mainActivity.markerirany));
    }


    /**
     * Keeps a single position marker: it creates and adds the marker only on the first call while
     * markerHely is null, and after that only moves it to koord.
     */
    public void Marker(LatLng koord){
        if(mainActivity.markerHely ==null) {
            mainActivity.marker = new MarkerOptions();
            mainActivity.marker.position(koord);
            mainActivity.marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pont8));
            mainActivity.marker.anchor(0.5f, 0.5f);
            mainActivity.marker.zIndex(2.4f);
            mainActivity.markerHely = mainActivity.mMap1.addMarker(mainActivity.marker);
        }
        if(mainActivity.markerHely !=null) mainActivity.markerHely.setPosition(koord);
    }
    /**
     * Drives the blinking of fff.iv1 by the state in fff.villoghat. 0 does nothing; 1 flips villog
     * on each call, hiding the view on 0 and showing it on 1 only while menuHol is 0; 2 hides the
     * view with GONE and resets villoghat to 0, so later calls do nothing until it is set again.
     */
    public void SatelliteVillogas(){
        if(mainActivity.fff.villoghat !=0)
        {
            if(mainActivity.fff.villoghat ==1)
            {
                if(mainActivity.fff.villog ==0)mainActivity.fff.villog =1;
                else mainActivity.fff.villog =0;
                if(mainActivity.fff.villog ==0)mainActivity.fff.iv1.setVisibility(View.INVISIBLE);
                if(mainActivity.fff.villog ==1&&mainActivity.menuHol==0)mainActivity.fff.iv1.setVisibility(View.VISIBLE);
            }
            if(mainActivity.fff.villoghat ==2) {
                mainActivity.fff.villoghat = 0;
                mainActivity.fff.iv1.setVisibility(View.GONE);
            }

        }
    }

   /**
    * Shows the views that belong to menu page 0; hkview1 appears only once globalSorszam has
    * reached 45.
    */
   public void Menu_0(){ mainActivity.tv2.setVisibility(View.VISIBLE);
       if(mainActivity.globalSorszam >=45)mainActivity.findViewById(R.id.hkview1).setVisibility(View.VISIBLE);
        mainActivity.findViewById(R.id.tv4).setVisibility(View.VISIBLE);
    }
    /**
     * Hides the page-0 views and clears tv4's animation and text, so a later Menu_0 shows tv4
     * empty.
     */
    public void Menu_1(){
        mainActivity.fff.iv1.setVisibility(View.INVISIBLE);
        mainActivity.tv2.setVisibility(View.INVISIBLE);
        mainActivity.findViewById(R.id.hkview1).setVisibility(View.INVISIBLE);
        mainActivity.findViewById(R.id.tv4).setAnimation(null);
        ((TextView) mainActivity.findViewById(R.id.tv4)).setText("");
        mainActivity.findViewById(R.id.tv4).setVisibility(View.INVISIBLE);
    }
    /**
     * Returns the distance between the two points in meters from Location.distanceTo, rounded to
     * the nearest whole meter. Passing a null Double throws NullPointerException on unboxing. Both
     * points get the same altitude.
     */
    public Integer kordTav(Double lat,Double lon, Double lat2,Double lon2) {
        Location locationA = new Location("");
        locationA.setLatitude(lat);
        locationA.setLongitude(lon);
        locationA.setAltitude(200.0);
        Location locationB = new Location("");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        locationB.setAltitude(200.0);
        return Math.round(locationA.distanceTo(locationB));
    }
    /**
     * Same rounded distance as the other overloads, with the first point taken from a LatLng.
     */
    public Integer kordTav(LatLng lati,Double lat, Double lon) {
        Location locationA = new Location("");
        locationA.setLatitude(lati.latitude);
        locationA.setLongitude(lati.longitude);
        locationA.setAltitude(200.0);
        Location locationB = new Location("");
        locationB.setLatitude(lat);
        locationB.setLongitude(lon);
        locationB.setAltitude(200.0);
        return Math.round(locationA.distanceTo(locationB));
    }
    /**
     * Same rounded distance, with both points taken from LatLng values.
     */
    public Integer kordTav(LatLng lati,LatLng lati2) {
        Location locationA = new Location("");
        locationA.setLatitude(lati.latitude);
        locationA.setLongitude(lati.longitude);
        locationA.setAltitude(200.0);
        Location locationB = new Location("");
        locationB.setLatitude(lati2.latitude);
        locationB.setLongitude(lati2.longitude);
        locationB.setAltitude(200.0);
        return Math.round(locationA.distanceTo(locationB));
    }

    /**
     * Like kordTav, but returns the unrounded float distance in meters.
     */
    public float kordTavFloat(Double lat,Double lon, Double lat2,Double lon2) {
        Location locationA = new Location("");
        locationA.setLatitude(lat);
        locationA.setLongitude(lon);
        locationA.setAltitude(200.0);
        Location locationB = new Location("");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        locationB.setAltitude(200.0);
        return locationA.distanceTo(locationB);
    }
    /**
     * Unrounded float distance, with the first point taken from a LatLng.
     */
    public float kordTavFloat(LatLng lati,Double lat, Double lon) {
        Location locationA = new Location("");
        locationA.setLatitude(lati.latitude);
        locationA.setLongitude(lati.longitude);
        locationA.setAltitude(200.0);
        Location locationB = new Location("");
        locationB.setLatitude(lat);
        locationB.setLongitude(lon);
        locationB.setAltitude(200.0);
        return locationA.distanceTo(locationB);
    }
    /**
     * Must run once while MainActivity is being set up. It registers the handlers for the blue
     * button, the logo and the popup button, then loads the settings file into inifiles and sets
     * the labels and logo fields that depend on it.
     */
    public void OnCreatePlusz(){
        mainActivity.findViewById(R.id.kekbutton).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press does nothing while kekgombst is empty. Otherwise the button turns
                // to its pink busy colors, a click sounds and the background service is stopped
                // before the delayed work starts.
                if(!mainActivity.kekgombst.equals("")){
                    kekbuttonszinez(1);
                    mainActivity.  mAudioTrack.write( mainActivity.mBuffer, 0, 1000 );
                    mainActivity.stopService(mainActivity.iHatterfolyamat);
                    // This Handler is created on the UI thread, so the runnable runs there after
                    // 1000 ms. The Upload call itself is moved to thread t1, because Android
                    // forbids network access on the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() { public void run() {
                        Thread t1 = new Thread(new Runnable() { public void run() {
                            // The remote file name carries a timestamp with minute resolution, so
                            // two uploads in the same minute get the same name.
                            String currentTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
                            mainActivity.ftppp.Upload("ftp.example", "ftpuser", "FTP_PASSWORD", 21, "/upload.txt", "/sss/utvonal"+currentTimeStamp+".txt");
                            // After Upload returns, the click, the blue button colors and the
                            // Elkuldo thread are started back on the UI thread. When mirker is
                            // null, Elkuldo is given the fixed coordinates written here instead.
                            mainActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    mainActivity.  mAudioTrack.write( mainActivity.mBuffer, 0, 1000 );
                                    kekbuttonszinez(2);
                                    if(mainActivity.mirker !=null)
                                    {
                                        Thread t2 = new Thread(new Elkuldo("Balfi","update", mainActivity.mirker.latitude, mainActivity.mirker.longitude));
                                        t2.start();
                                    }else
                                    {
                                        Thread t2 = new Thread(new Elkuldo("Balfi","upda----te", 47.693262, 16.572628));
                                        t2.start();
                                    }
                                }});
                        }});
                        t1.start();
                    }
                    }, 1000);}
                return true;
            }
        });
        mainActivity.findViewById(R.id.logo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long-press on the logo calls HaEnVagyokADeveloper with true when devMode is
                // 0 and with false otherwise.
                if( mainActivity.devMode == 0) mainActivity.ddd.HaEnVagyokADeveloper(true);else mainActivity.ddd.HaEnVagyokADeveloper(false);
                return true;
            }
        });
        mainActivity.findViewById(R.id.popupbutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // version stays empty when the package lookup fails, so the disabled menu entry
                // then shows no text.
                String version = "";
                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    version = "Verzió: "+ pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {}

                ImageView popupbutton = mainActivity.findViewById(R.id.popupbutton);
                ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
                PopupMenu popup = new PopupMenu(ctw, popupbutton);

                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.popup_menu, popup.getMenu());
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Both branches switch GPS off with gpsKikapcsol, set tiltas to 1 and open
                        // Main2Activity. The request code records the earlier value: 258 if tiltas
                        // was 1, 259 if it was 0. The 1 check comes first, so the assignment
                        // cannot trigger the second branch; any other tiltas value opens nothing.
                        if (item.getItemId() == R.id.developer1) {
                            Intent i = new Intent(context, Main2Activity.class);
                            Log.i("TTAG", "onMenuItemClick:" + mainActivity.tiltas);
                            if(mainActivity.tiltas ==0x01){
                                mainActivity.ggg.gpsKikapcsol();
                                mainActivity.tiltas = 1;
                                mainActivity.startActivityForResult(i, 258);
                            }
                            if(mainActivity.tiltas ==0x00){
                                mainActivity.ggg.gpsKikapcsol();
                                mainActivity.tiltas = 1;
                                mainActivity.startActivityForResult(i, 259);
                            }
                        }
                        if(item.getItemId() == R.id.zaxxon1) {
                            Intent i = new Intent(context, Main3Activity.class);
                            mainActivity.startActivity(i);
                        }
                        if(item.getItemId() == R.id.segitseg1) {
                            Intent i = new Intent(context, Main4Activity.class);
                            mainActivity.startActivity(i);
                        }
                        // Starts recording: flips the view back to page 0 with its animation if
                        // another page is showing, changes the logo, and turns bt1 into a large
                        // ":" label.
                        if(item.getItemId() == R.id.felvetel1){
                            if( mainActivity.menuHol!=0) {
                                mainActivity.viewFlipper.setInAnimation(context, R.anim.egy);
                                mainActivity.viewFlipper.setOutAnimation(context, R.anim.ketto);
                                mainActivity.menuHol = 0x0;
                                mainActivity.viewFlipper.setDisplayedChild(mainActivity.menuHol);
                                mainActivity.kkk.Menu_0();
                            }
                            mainActivity.logoIV.setImageResource(mainActivity.logoID3);



                            // getTextSize returns pixels, so dividing by density stores bt1's old
                            // size in dp; it and the old text are kept in MainActivity fields for
                            // later restoring.
                            mainActivity.ezvoltameretbt1 = mainActivity.bt1.getTextSize() / context.getResources().getDisplayMetrics().density;
                            mainActivity.ezvoltanevebt1=mainActivity.bt1.getText().toString();
                            mainActivity.bt1.setText(":");
                            mainActivity.bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);


                            szepitButtont(R.id.infobutton, Color.parseColor("#0000ff"), Color.parseColor("#000055"), 1, Color.BLACK, 5, 1, Color.WHITE);

                            // The background service starts only when it isn't already running and
                            // eppenfelvesz is 0. Setting eppenfelvesz to 1 afterwards keeps
                            // repeated menu taps from starting it again. From Android O on, a
                            // service started from the app has to use startForegroundService.
                            if(!mainActivity.isServiceRunning(mainActivity.sHatterfolyamat.getClass())&&mainActivity.eppenfelvesz==0)
                            {
                                mainActivity.   mAudioTrack.write( mainActivity.mBuffer, 0, 1000 );

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    mainActivity.startForegroundService(mainActivity.iHatterfolyamat);
                                }else {
                                    mainActivity.startService(mainActivity.iHatterfolyamat);
                                }
                                mainActivity.eppenfelvesz = 1;
                            }
                        }
                        return true;
                    }
                });
                // getItem(4) is the fifth menu entry, so popup_menu must hold at least five items
                // or this throws.
                popup.getMenu().getItem(4)
                        .setTitle(version)
                        .setEnabled(false); // the disabled option is not clickable
                popup.show();
            }
        });


        if(!ContextVerifyDir(context,"balfi"))
        {
            ContextCreateDir(context,"balfi");
        }
        // Without a settings file, the defaults {"3","0","0","0","0"} apply, giving "Három
        // sípolás" and "Normál".
        if(!ContextVerifyFile(context, "balfi", "beallitas.txt")) {
            mainActivity.inifiles =new String[]{"3", "0", "0", "0", "0"};
        }else {
            mainActivity.inifiles =  ContextLoadStringArray(context, "balfi", "beallitas.txt");
        }
        // Byte.valueOf throws NumberFormatException on a line that isn't a number. A settings file
        // with fewer than two lines makes the index into inifiles throw. Values outside 0 to 3
        // here, or 0 to 2 for milyenterkep, leave the label text unchanged.
        mainActivity.csippanas =Byte.valueOf( mainActivity.inifiles[0]);
        TextView nevtav = mainActivity.findViewById(R.id.bia2);
        if(  mainActivity.csippanas == 0) nevtav.setText("KI");
        if(  mainActivity.csippanas == 1) nevtav.setText("Egy sípolás");
        if(  mainActivity.csippanas == 2) nevtav.setText("Két sípolás");
        if(  mainActivity.csippanas == 3) nevtav.setText("Három sípolás");
        mainActivity.milyenterkep=Byte.valueOf( mainActivity.inifiles[1]);
        TextView nevgia = mainActivity.findViewById(R.id.bia22);
        if(  mainActivity.milyenterkep == 0) nevgia.setText("Normál");
        if(  mainActivity.milyenterkep == 1) nevgia.setText("Hibrid");
        if(  mainActivity.milyenterkep == 2) nevgia.setText("Műholdkép");



        // The logo drawables are looked up by name; getIdentifier returns 0 when no resource has
        // that name.
        mainActivity.logoID1 = mainActivity.kkk.context.getResources().getIdentifier("logo4", "drawable", mainActivity.kkk.context.getPackageName());
        mainActivity.logoID2 = mainActivity.kkk.context.getResources().getIdentifier("logo2", "drawable", mainActivity.kkk.context.getPackageName());
        mainActivity.logoID3 = mainActivity.kkk.context.getResources().getIdentifier("logo5", "drawable", mainActivity.kkk.context.getPackageName());

        // logoIV is set only at the end, and the felvetel1 menu handler uses it later, on a click
        // after this method has returned.
        mainActivity.logoIV = mainActivity.findViewById(R.id.logo);
    }
    /**
     * Repaints kekbutton in its busy colors (allapot 1, posted at once) or its normal blue colors
     * (allapot 2, after 100 ms); other values do nothing. The Handler binds to the calling
     * thread's looper, and both callers run on the UI thread.
     */
    public void kekbuttonszinez(int allapot) {
        Handler handler = new Handler();
        if(allapot ==1)handler.post(new Runnable() { public void run() {
            int ID2 = mainActivity.getResources().getIdentifier("kekbutton", "id", mainActivity.getPackageName());
            mainActivity.kkk.szepitButtont(ID2, Color.parseColor("#ffbbbb"), Color.parseColor("#ff8888"), 1, Color.BLACK, 5, 1, Color.WHITE);
        }});
        if(allapot ==2)handler.postDelayed(new Runnable() { public void run() {
            int ID2 = mainActivity.getResources().getIdentifier("kekbutton", "id", mainActivity.getPackageName());
            mainActivity.kkk.szepitButtont(ID2, Color.parseColor("#ababef"), Color.parseColor("#5858cf"), 1, Color.BLACK, 5, 1, Color.WHITE);
        }}, 100);
    }
}
