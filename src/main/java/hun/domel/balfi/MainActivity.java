/*
 * Runs the app's main map screen, which holds a ViewFlipper that switches between child 0 and
 * child 1, a Google map placed in R.id.map1, and an info button that shows the chosen line.
 * onCreate styles the line buttons and asks for location permission. masikCreate then finishes
 * setup, either after the permission answer or at once below Android M, and adds the map fragment
 * whose ready callback switches GPS on. A line button (kikk) loads its raw resource through
 * fff.BetoltNyomvonal and ppp.inicPurgatorium. After that, location fixes in GPSchange and calls
 * to RunnableTimer drive ppp.Purgatorium while tiltas is 0. The beep count and map type live in
 * csippanas and milyenterkep and are written to beallitas.txt in onDestroy.
 */
package hun.domel.balfi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.RoundCap;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity{

    /**
     * The helpers are null until onCreate builds them, so nothing may reach them before that
     * point.
     */
    Porgeto ppp=null;
    Gps ggg = null;
    Feldolgozo fff = null;
    FTPPP ftppp = null;
    Kacatok kkk = null;
    Developer ddd = null;


    ViewFlipper viewFlipper;
    GoogleMap mMap1 ;
    MapFragment mapFragment1;
    SupportMapFragment mapFragment2;
    Polyline[] nyomvonal = new Polyline[0];
    Polyline nyomvonalId = null;

    Marker markerHely = null;
    RoundCap cap = new RoundCap();
    MarkerOptions marker,markerirany;
    Marker[] sokmarkerirany = new Marker[0];
    TextView tv1,tv2,tv3;
    Button bt1;

    Context globalcontext;
    Handler handler = new Handler();
    public Hatterfolyamat sHatterfolyamat;
    Intent iHatterfolyamat;



    String[] sisi1 = new String[0];
    String[] inifiles = new String[0];

    /**
     * globalBuszjarat is the text put on the info button, cut to "HK" for indices 45 and up.
     * globalBuszjarat2 keeps the full label, with line breaks turned into " - ".
     */
    String globalBuszjarat = "";
    String globalBuszjarat2 = "";
    /**
     * Text and dp size the info button had before masikCreate replaced them with ":". vf1 puts
     * them back.
     */
    String ezvoltanevebt1 = "";
    /**
     * Copy of the "kekgombneve" preference. vf1 loads it when child 1 opens, and the button tagged
     * 504 uses it.
     */
    String kekgombst = "";
    float sebesseg = 0;
    float ezvoltameretbt1 = 0;
    /**
     * 0 until the first fix reaches GPSchange, which sets it to 1. No shown code sets it back to
     * 0.
     */
    Byte vanGps = 0;
    /**
     * Starts at 1. While it is 1, fixes move the camera and marker. At 0, fixes and RunnableTimer
     * call ppp.Purgatorium instead.
     */
    Byte tiltas = 1;
    /**
     * 1 while the info button shows the look masikCreate gives it when the background service is
     * found running. vf1 clears it.
     */
    Byte eppenfelvesz=0;
    Byte csippanas;    // 0-3ig
    Byte milyenterkep; //0,1,2
    int logoID1,logoID2,logoID3;
    /**
     * Index of the ViewFlipper child on screen. Only 0 and 1 are set in this class.
     */
    int menuHol = 0;
    int jaratSorok = 0;
    int megvoltIndex = 0;
    int fok = 0;
    int kameramozog = 0;
    int editIndex = 0;
    /**
     * Index of the last line button pressed, or 504 for the stored-preference button.
     */
    int globalSorszam = 0;
    int sisi3voltmar = -1;
    int devMode = 0;

    /**
     * kikk, vf1, onBackPressed and the info-button touch listener each write the first 1000
     * samples of this buffer to mAudioTrack as a click beep, so it must hold at least 1000 values
     * once set.
     */
    short[] mBuffer;
    AudioTrack mAudioTrack;



    ImageView logoIV;
    LatLng mirker, ittvagyok;


    /**
     * One-unit steps of the alpha, red and green bytes in a packed ARGB color int. For example,
     * adding green once turns 0xFF000000 into 0xFF000100.
     */
    final int alpha = 0x01000000, red = 0x00010000, green = 0x00000100;


    String[] sisi3;
    int[] sisi3sorszam;
    int[] sisi3ertek;
    int sisi3length;

    /**
     * Labels matched against button text in onCreate. Matching buttons get the dark red style.
     */
    String[] szinesbusznevek = new String[]{"11b", "11y", "17", "27", "27a", "27b", "27e", "27t", "7", "7a", "7b", "7e", "7t", "11b", "11y", "23"};
    /**
     * busznevek and buszok are parallel arrays of 66 entries each: entry i is the label and raw
     * resource of button "button"+(i+1). For example, index 0 is "1", R.raw.busz1, button1, and
     * index 45 is "Fertőújlak", R.raw.bas1, button46. Indices 0 to 44 hold short numbered labels
     * and 45 up hold place names, which is why 45 is the split point in onCreate, kikk and
     * Betolti.
     */
    String[] busznevek = new String[]{"1", "2", "3", "3y", "4", "5", "5a", "5b", "5y", "6", "7", "7a", "7b", "7e", "7t", "8", "10", "10y", "11", "11a", "11b", "11y", "12", "12a", "12v", "13", "13b", "14", "14b", "16", "17", "20", "21", "21a", "22", "27", "27a", "27b", "27e", "27t", "27y", "32 hr", "33 fr", "33 tm", "23", "Fertőújlak", "Tőzeggyármajor", "Fertőd\nKapuvár", "Győr", "Nagylózs", "Egyházasfalu\nSzakony", "Szakony", "Nemeskér\nEgyházasfalu", "Újkér\nSimaság", "Csapod\nRépcelak", "Répceszemere", "Csapod/Beled", "Fertőszentmiklós\nBeled\nCelldömölk", "Kőszeg\nSzombathely", "Csepreg\nSzombathely", "Csorna\nBalatonfüred", "Sümeg/Hévíz\nKeszthely", "Nagykanizsa", "Fonyód", "Szombathely/Körmend\nZalaegerszeg", "Csorna-Mosonmagyaróvár"};
    int[] buszok = new int[]{R.raw.busz1, R.raw.busz2, R.raw.busz3, R.raw.busz3y, R.raw.busz4, R.raw.busz5, R.raw.busz5a, R.raw.busz5b, R.raw.busz5y, R.raw.busz6, R.raw.busz7, R.raw.busz7a, R.raw.busz7b, R.raw.busz7e, R.raw.busz7t, R.raw.busz8, R.raw.busz10, R.raw.busz10y, R.raw.busz11, R.raw.busz11a, R.raw.busz11b, R.raw.busz11y, R.raw.busz12, R.raw.busz12a, R.raw.busz12v, R.raw.busz13, R.raw.busz13b, R.raw.busz14, R.raw.busz14b, R.raw.busz16, R.raw.busz17, R.raw.busz20, R.raw.busz21, R.raw.busz21a, R.raw.busz22, R.raw.busz27, R.raw.busz27a, R.raw.busz27b, R.raw.busz27e, R.raw.busz27t, R.raw.busz27y, R.raw.busz32hr, R.raw.busz33fr, R.raw.busz33tm, R.raw.busz23, R.raw.bas1, R.raw.bas2, R.raw.bas3, R.raw.bas5, R.raw.nagylozs, R.raw.bas7, R.raw.bas18, R.raw.bas8, R.raw.bas15, R.raw.bas6, R.raw.bas17, R.raw.bas16, R.raw.bas13, R.raw.bas4, R.raw.bas11, R.raw.bas9, R.raw.bas10, R.raw.bas12, R.raw.bas14, R.raw.bas19, R.raw.bas20};



    /**
     * Started by kikk with the raw resource id and button index of the chosen line. It does no
     * work of its own off the UI thread.
     */
    class Betolti extends Thread {
        int respid;
        int sorszam;
        public Betolti(int respid,int sorszam) {
            this.respid = respid;
            this.sorszam = sorszam;

        }

        /**
         * All work is handed back to the UI thread, so BetoltNyomvonal and the view changes run
         * there, after the click handler that started this thread has returned.
         */
        public void run() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    fff.BetoltNyomvonal(respid);
                    // inicPurgatorium runs only after BetoltNyomvonal has loaded the new data.
                    ppp.inicPurgatorium();

                    TextView loadingg = findViewById(R.id.loadingg);
                    loadingg.setVisibility(View.INVISIBLE);



                    // For indices 45 and up, hkview1 is shown; the other branch hides it. Both
                    // branches then clear tiltas and return the flipper to child 0.
                    if (sorszam >= 45) {
                        TextView hkview1 = findViewById(R.id.hkview1);
                        hkview1.setVisibility(View.VISIBLE);

                        tiltas = 0;

                        viewFlipper.setInAnimation(globalcontext, R.anim.egy);
                        viewFlipper.setOutAnimation(globalcontext, R.anim.ketto);
                        menuHol = 0;
                        kkk.Menu_0();
                        viewFlipper.setDisplayedChild(menuHol);



                    }
                    else
                    {
                        TextView hkview1 = findViewById(R.id.hkview1);
                        hkview1.setVisibility(View.INVISIBLE);
                        tiltas = 0;

                        viewFlipper.setInAnimation(globalcontext, R.anim.egy);
                        viewFlipper.setOutAnimation(globalcontext, R.anim.ketto);
                        menuHol = 0;
                        kkk.Menu_0();
                        viewFlipper.setDisplayedChild(menuHol);
                    }

                }
            });
        }

    }


    /**
     * Releases the beep player and location updates, then saves the two settings.
     */
    @Override
    protected void onDestroy() {
        mAudioTrack.stop();
        mAudioTrack.release();
        mAudioTrack = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only the location-listener removal checks ggg for null. The next line also uses ggg.
        if (ggg != null) { ggg.locationManager.removeUpdates(ggg.locationListener); }
        handler.removeCallbacks(ggg.runn);

        // The settings are saved only when Kacatok.ContextVerifyDir reports true for "balfi".
        if (Kacatok.ContextVerifyDir(this, "balfi")){
            Log.i("TTAG","onDestroy:"+inifiles.length );
            // Slots 0 and 1 hold the beep count and map type. The same slot 1 is read back in
            // onMapReady, so inifiles must have at least two entries here.
            inifiles[0]=String.valueOf(csippanas);
            inifiles[1]=String.valueOf(milyenterkep);
            Kacatok.ContextSaveStringArray(this,"balfi","beallitas.txt",inifiles);
        }



        super.onDestroy();
    }

    /**
     * Sets up the window, orientation, layout, helpers and button styles, then asks for location
     * permission. The rest of setup is in masikCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);


        // Both branches request sensor portrait, so the screen ends up portrait-locked whatever
        // the current orientation.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //landscape
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            //portrait
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        this.setContentView(R.layout.activity_main);

        // Both arguments are this activity.
        ddd = new Developer(MainActivity.this,this);
        fff = new Feldolgozo(MainActivity.this,this);
        ggg = new Gps(MainActivity.this,this);
        kkk = new Kacatok(MainActivity.this,this);
        ppp = new Porgeto(MainActivity.this,this);
        ftppp = new FTPPP(MainActivity.this);

        // This instance is used only for its class, which names the service for the start intent
        // and for isServiceRunning.
        sHatterfolyamat = new Hatterfolyamat(this);
        iHatterfolyamat = new Intent(this,sHatterfolyamat.getClass());

        // For index busI the button id is "button"+(busI+1) and the tag is busI as a string, which
        // kikk parses back to the array index. Missing ids are skipped.
        for(int busI=0; busI<busznevek.length; busI++){
            String ns=  "button" + (busI + 1);
            int resID = getResources().getIdentifier(ns, "id", getPackageName());
            Button vv = findViewById(resID);
            if (vv != null){

                String strSzoveg = busznevek[busI];
                vv.setText(strSzoveg);
                vv.setTag(String.valueOf(busI));

                Log.i("TTAG","sima:"+busI+"  "+strSzoveg);


                // Only labels of six or more characters get a size. For example, "Szakony" (7)
                // gets 18dip and "Fertőd\nKapuvár" (14) gets 20dip. Shorter labels keep the
                // layout's size.
                if (strSzoveg.length() == 6)
                {
                    vv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                }
                if (strSzoveg.length() == 7)
                {
                    vv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                }
                if (strSzoveg.length() == 8)
                {
                    vv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
                }
                if (strSzoveg.length() >= 9)
                {
                    vv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                }

                int szinszel = 0;
                int colorRGB = 0;
                int betuszin = 0;
                // Indices below 45 get orange with white text, and 45 up get light blue with black
                // text.
                if(busI < 45) {
                    colorRGB = Color.parseColor("#f09450");
                    szinszel = Color.parseColor("#ea6b48");
                    betuszin =  Color.parseColor("#ffffff");
                }
                if (busI>=45) {
                    colorRGB = Color.parseColor("#8dcff4");
                    szinszel = Color.parseColor("#3fbcef");
                    betuszin =  Color.parseColor("#000000");
                }
                kkk.szepitButtont(resID, colorRGB, szinszel, 1,  Color.parseColor("#000000"), 5, 1, betuszin );



            }}

        // buttons button1..button100 whose text is a highlighted line get the dark red style
        int numberId = 0;
        while (numberId < 100) {
            numberId++;
            String ns=  "button" + numberId;
            int resID = getResources().getIdentifier(ns, "id", getPackageName());
            Button vv = findViewById(resID);
            if (vv != null) {

                // This runs after the first loop, so for a matching label such as "7a" the dark
                // red style replaces the orange one set above.
                for (int iplusz = 0; iplusz < szinesbusznevek.length; iplusz++) {
                    if (vv.getText().equals(szinesbusznevek[iplusz])) {
                        kkk.szepitButtont(resID, Color.parseColor("#980034"), Color.parseColor("#6c000a"), 1, Color.BLACK, 5, 1, Color.WHITE);
                    }}}}


        int loadinggID = getResources().getIdentifier("loadingg", "id", getPackageName());
        kkk.szepitButtont(loadinggID, Color.parseColor("#444444"), Color.parseColor("#333333"), 3, Color.parseColor("#888888"), 8, 1, Color.parseColor("#ffffff"));


        String[] szinesek = new String[] {"bea1","bea2","bea12","bea22"};
        for (int ia = 0; ia<szinesek.length; ia++) {
            int resID = getResources().getIdentifier(szinesek[ia], "id", getPackageName());
            Button vv = findViewById(resID);
            if (vv != null){
                kkk.szepitButtont(resID, Color.parseColor("#dd8888"), Color.parseColor("#cc5555"), 1, Color.BLACK, 5, 1, Color.WHITE );
            }}

        kkk.szepitButtont(R.id.infobutton, Color.parseColor("#222222"), Color.parseColor("#555555"), 1, Color.WHITE, 5, 1, Color.WHITE );

        // mAudioTrack and mBuffer must be ready before the first touch, because the listener below
        // writes to them.
        kkk.gombSoundInic();
        findViewById(getResources().getIdentifier("infobutton", "id", getPackageName())).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mAudioTrack.write(mBuffer, 0, 1000);
                }
                // Returning false leaves the touch unconsumed, so the button's normal click
                // handling still runs after the beep.
                return false;
            }
        });


        // Request code 1. The answer arrives in onRequestPermissionsResult, which runs
        // masikCreate.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,android.Manifest.permission.FOREGROUND_SERVICE},
                    1);

        }

        // Below Android M permissions are granted at install time, so setup continues at once.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            masikCreate(getApplicationContext());
        }

    }



    /**
     * Ignores the request code and results. masikCreate checks the fine-location permission
     * itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        masikCreate(getApplicationContext());
    }

    /**
     * Second half of setup, run once location permission has been answered.
     */
    protected void masikCreate(Context largContext) {


        // finish() only schedules the close, so the rest of this method still runs in this call.
        if (ActivityCompat.checkSelfPermission(largContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(MainActivity.this, "missing location permission", Toast.LENGTH_LONG).show();
            finish();
        }



        viewFlipper = findViewById(R.id.viewflipper);
        tv1 = findViewById(R.id.tv1);
        bt1 = findViewById(R.id.infobutton);
        tv2 = findViewById(R.id.about);
        tv3 = findViewById(R.id.button39);


        // Callers pass the application context, which later loads the map style and sets flipper
        // animations in Betolti.
        globalcontext = largContext;

        kkk.OnCreatePlusz();



        // The map fragment is added in code into R.id.map1. mMap1 stays null until onMapReady
        // runs.
        mapFragment2 = new SupportMapFragment();
        FragmentTransaction fragmentTransaction =  getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.map1, mapFragment2);
        fragmentTransaction.commit();
        mapFragment2.getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onMapReady(GoogleMap googlemap1) {
                mMap1 = googlemap1;
                mMap1.getUiSettings().setCompassEnabled(false);


                // Parses slot 1 of inifiles. The values 0, 1 and 2 select normal, hybrid and
                // satellite; any other number leaves the map's default type.
                milyenterkep = Byte.valueOf(inifiles[1]);

                if (milyenterkep == 0) {
                    mMap1.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                if (milyenterkep == 1) {
                    mMap1.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                if (milyenterkep == 2) {
                    mMap1.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                mMap1.setMapStyle(MapStyleOptions.loadRawResourceStyle(globalcontext, R.raw.laca));
                mMap1.getUiSettings().setRotateGesturesEnabled(false);

                // GPS is switched on here, after mMap1 is assigned, which GPSchange relies on when
                // tiltas is 1 and it moves the camera.
                ggg.gpsBekapcsol();

                ppp.inicPurgatorium();


                // Returning true consumes marker taps, so the map shows no info window and does
                // not recenter on the marker.
                mMap1.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });



            }
        });



        // When the background service is already running, the info button is switched to the ":"
        // look, and vf1 later undoes it.
        if (isServiceRunning(sHatterfolyamat.getClass()) ){
            logoIV.setImageResource(logoID3);

            // Saves the size in dp so vf1 can restore it with COMPLEX_UNIT_DIP. For example, 50px
            // at density 2.5 gives 20dp.
            ezvoltameretbt1 = bt1.getTextSize() / largContext.getResources().getDisplayMetrics().density;
            ezvoltanevebt1 = bt1.getText().toString();
            bt1.setText(":");
            bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
            kkk.szepitButtont(R.id.infobutton, Color.parseColor("#0000ff"), Color.parseColor("#000055"), 1, Color.BLACK, 5, 1, Color.WHITE );
            eppenfelvesz = 1;
        }

        TextView sign1 = findViewById(R.id.sign1);
        sign1.setText(getSign(getApplicationContext(), "SHA1"));

    }

    /**
     * Returns the digest of the first signing certificate of package hun.domel.balfi using
     * algorithm alg, as colon-separated uppercase hex.
     */
    public String getSign(Context context, String alg) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("hun.domel.balfi", PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance(alg);
                md.update(signature.toByteArray());
                byte[] digest = md.digest();
                final StringBuilder toRet = new StringBuilder();
                // Each byte is masked to 0 to 255 and padded to two hex digits. For example, bytes
                // 0x0A and 0xFF give "0a:ff", then "0A:FF".
                for (int i = 0; i < digest.length; i++) {
                    if (i != 0)
                        toRet.append(":");
                    int b = digest[i] & 0xff;
                    String hex = Integer.toHexString(b);
                    if (hex.length() == 1) toRet.append("0");
                    toRet.append(hex);
                }
                return toRet.toString().toUpperCase();
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        // Reached when there is no signature or any exception occurs, so callers get an empty
        // string rather than an error.
        return "";
    }


    /**
     * Info-button click. If the running-service look is active, it stops the service, restores the
     * button, opens Main5Activity and does not switch pages. Otherwise it toggles the flipper
     * between child 0 and child 1.
     */
    public void vf1(View Ezigomb){

        if (eppenfelvesz == 1){
            stopService(iHatterfolyamat);
            kkk.szepitButtont(R.id.infobutton, Color.parseColor("#222222"), Color.parseColor("#555555"),
                    1, Color.WHITE, 5, 1, Color.WHITE );

            bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ezvoltameretbt1);
            bt1.setText(ezvoltanevebt1);
            // Only folyamat values 1 and 2 change the logo. Other values leave it as it is.
            if (ppp.folyamat == 1) {
                logoIV.setImageResource(logoID1);
            }
            if (ppp.folyamat == 2) {
                logoIV.setImageResource(logoID2);
            }
            eppenfelvesz = 0;

            startActivity(new Intent(MainActivity.this, Main5Activity.class));



        }

        else if (menuHol == 0){

            viewFlipper.setInAnimation(this, R.anim.harom);
            viewFlipper.setOutAnimation(this, R.anim.negy);
            menuHol = 1;
            viewFlipper.setDisplayedChild(menuHol);

            // Reloaded each time child 1 opens, so button 504 uses the preference as it was at
            // that moment.
            kekgombst = kkk.loadpreferenc("kekgombneve");
            kkk.Menu_1();


        }
        else {
            viewFlipper.setInAnimation(this, R.anim.egy);
            viewFlipper.setOutAnimation(this, R.anim.ketto);
            menuHol = 0;
            viewFlipper.setDisplayedChild(menuHol);
            kkk.Menu_0();
        }

    }



    /**
     * Handles each location fix. Every check below reads vanGps before the final line sets it, so
     * on the first fix Purgatorium is skipped even when tiltas is 0.
     */
    public void GPSchange (Location mLastLocation){

        sebesseg = mLastLocation.getSpeed();
        mirker = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());



        if (vanGps == 0) {
            fff.villoghat = 2;
            logoIV.setImageResource(logoID1);
        }

        if (tiltas == 0 && vanGps == 1) {
            ppp.Purgatorium();
        }
        // While tiltas is 1, the first fix jumps to zoom 16 and later fixes only pan, keeping the
        // user's zoom. Both cases place the position marker.
        if (tiltas == 1) {
            if (vanGps == 0) {
                mMap1.moveCamera(CameraUpdateFactory.newLatLngZoom(mirker, 16));
            }
            if (vanGps == 1) {
                mMap1.moveCamera(CameraUpdateFactory.newLatLng(mirker));
            }
            kkk.Marker(mirker);
        }
        vanGps = 1;
    }




    /**
     * Runs the same Purgatorium step as GPSchange, without needing a new fix.
     */
    public void RunnableTimer() {

        if (tiltas == 0 && vanGps == 1 ) {
            ppp.Purgatorium();
        }

    }




    /**
     * Shared click handler for tagged buttons. Tags below 500 choose a line, 500/501 step the beep
     * count, 502/503 step the map type, and 504 loads the stored preference line.
     */
    public void kikk(View tev){
        Button g = (Button) tev;

        if (g.getTag() != null) {
            // The tag must be a decimal string. An untagged button is ignored.
            int i = Integer.parseInt(g.getTag().toString());

            if (i < 500) {

                mAudioTrack.write(mBuffer, 0, 1000);
                globalSorszam = i;
                globalBuszjarat = busznevek[i];
                globalBuszjarat2 = globalBuszjarat;

                // For place-name entries, line breaks become " - " for hkview1, and the satellite
                // icon and tv4 get a top margin of 35 × scale pixels.
                if (i >= 45) {
                    globalBuszjarat = globalBuszjarat.replace("\n", " - ");
                    globalBuszjarat2 = globalBuszjarat;
                    TextView hkview1 = findViewById(R.id.hkview1);
                    hkview1.setText(globalBuszjarat.toUpperCase());
                    // Density is cut to an int before scaling. For example, 2.625 becomes 2, so
                    // the 35 top margin becomes 70px.
                    final int scale = (int) getResources().getDisplayMetrics().density;
                    int pixels = scale * 0;
                    int zd = scale * 35;



                   int eddbb = scale * 10;


                   ImageView satellite  = findViewById(R.id.satellite);
                   setMargins(satellite, eddbb, zd, 0, 0);
                    TextView tv4  = findViewById(R.id.tv4);
                    setMargins(tv4, pixels, zd, 0, 0);

                    // Only the info button shows "HK". globalBuszjarat2 keeps the full name set
                    // above.
                    globalBuszjarat = "HK";

                }
                else{

                    final int scale = (int) getResources().getDisplayMetrics().density;
                    int pixels = scale * 0;

                    int eddbb = scale * 10;


                    ImageView satellite  = findViewById(R.id.satellite);
                    setMargins(satellite, eddbb, pixels, 0, 0);



                    TextView tv4  = findViewById(R.id.tv4);
                    setMargins(tv4, pixels, pixels, 0, 0);

                }


                bt1.setText(globalBuszjarat);

                // Longer text gets a smaller size. For example, "HK" gets 25dip, "27a" gets 22 and
                // "32 hr" gets 16.
                if (globalBuszjarat.length() == 1)
                {
                    bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
                }

                if (globalBuszjarat.length() == 2)
                {
                    bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
                }
                if (globalBuszjarat.length() == 3)
                {
                    bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
                }
                if (globalBuszjarat.length() == 4)
                {
                    bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                }
                if (globalBuszjarat.length() == 5)
                {
                    bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                }
                if (globalBuszjarat.length() == 6)
                {
                    bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                }
                if (globalBuszjarat.length() == 7)
                {
                    bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                }
                if (globalBuszjarat.length() >= 8)
                {
                    bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                }


                // tiltas is raised while the new line is set up and cleared right after the load
                // thread starts. Betolti clears it again once the load runs.
                editIndex = 0;
                ddd.devek = new String[]{};
                tiltas = 1;


                TextView loadingg = findViewById(R.id.loadingg);
                loadingg.setVisibility(View.VISIBLE);

                // Index i picks the matching raw resource from buszok. The loading label stays
                // visible until Betolti hides it.
                Betolti gd = new Betolti(buszok[i], i);
                gd.start();

                tiltas = 0;


            }
            // The count is clamped to 0 to 3, and the beep plays only when it changes. For
            // example, pressing 501 at 3 does nothing and plays no beep. The Byte is unboxed,
            // changed and reboxed.
            if (i == 500 || i == 501 ) {
                TextView bia2 = findViewById(R.id.bia2);

                if(i == 500 && csippanas != 0) {
                    mAudioTrack.write(mBuffer, 0, 1000);
                }
                if(i == 501 && csippanas != 3) {
                    mAudioTrack.write(mBuffer, 0, 1000);
                }
                if (i == 500 && csippanas != 0) {csippanas--;}
                if (i == 501 && csippanas != 3) {csippanas++;}

                if(csippanas==0) {bia2.setText("KI");}
                if(csippanas==1) {bia2.setText("Egy sípolás");}
                if(csippanas==2) {bia2.setText("Két sípolás");}
                if(csippanas==3) {bia2.setText("Három sípolás");}

            }
            // Same clamp-and-beep pattern for the map type, 0 to 2. The map is updated only once
            // onMapReady has set mMap1.
            if (i == 502 || i == 503 ) {
                TextView bia22 = findViewById(R.id.bia22);

                if(i == 502 && milyenterkep != 0) {
                    mAudioTrack.write(mBuffer, 0, 1000);
                }
                if(i == 503 && milyenterkep != 2) {
                    mAudioTrack.write(mBuffer, 0, 1000);
                }
                if (i == 502 && milyenterkep != 0) {milyenterkep--;}
                if (i == 503 && milyenterkep != 2) {milyenterkep++;}

                if(milyenterkep==0) {bia22.setText("Normál");}
                if(milyenterkep==1) {bia22.setText("Hibrid");}
                if(milyenterkep==2) {bia22.setText("Műholdkép");}

                if (mMap1 != null){
                    if (milyenterkep == 0) {mMap1.setMapType(GoogleMap.MAP_TYPE_NORMAL);}
                    if (milyenterkep == 1) {mMap1.setMapType(GoogleMap.MAP_TYPE_HYBRID);}
                    if (milyenterkep == 2) {mMap1.setMapType(GoogleMap.MAP_TYPE_SATELLITE);}
                }

            }

            // Runs only when the stored preference is non-empty. The shown text comes from
            // kekgombst, read when child 1 was opened.
            if (i == 504 && !kkk.loadpreferenc("kekgombneve").equals("")) {

                    mAudioTrack.write(mBuffer, 0, 1000);
                    globalSorszam = i;
                    globalBuszjarat = kekgombst;
                    bt1.setText(globalBuszjarat);

                    if (globalBuszjarat.length()  > 3) {
                        bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                    }
                    else{
                        bt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                    }

                    editIndex = 0;
                    ddd.devek = new String[]{};
                    tiltas = 1;
                    // Unlike the line buttons, it loads with id -1 directly on this thread,
                    // without Betolti, and returns to child 0 here.
                    fff.BetoltNyomvonal(-1);
                    ppp.inicPurgatorium();
                    tiltas = 0;


                    viewFlipper.setInAnimation(this, R.anim.egy);
                    viewFlipper.setOutAnimation(this, R.anim.ketto);
                    menuHol = 0;
                    kkk.Menu_0();
                    viewFlipper.setDisplayedChild(menuHol);

            }


        }


    }


    /**
     * Does nothing when the view's layout params have no margins. requestLayout makes the new
     * margins take effect.
     */
    private void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Matches the running service's class name without regard to case. On newer Android versions
     * getRunningServices lists only this app's own services.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equalsIgnoreCase(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {

        // On child 0 the default back action runs. On child 1 back plays the beep and returns to
        // child 0 instead of leaving.
        if (menuHol == 0){
            super.onBackPressed();
        }

        if (menuHol == 1){


            mAudioTrack.write(mBuffer, 0, 1000);
            viewFlipper.setInAnimation(this, R.anim.egy);
            viewFlipper.setOutAnimation(this, R.anim.ketto);
            menuHol = 0;
            viewFlipper.setDisplayedChild(menuHol);
            kkk.Menu_0();


        }

    }



    /**
     * Switches GPS on for any returning result. Request code 259 also clears tiltas, which lets
     * the next fixes reach Purgatorium.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("TTAG","ezittlefut?"+requestCode);

        ggg.gpsBekapcsol();


        if (requestCode == 259) {
            tiltas = 0;
        }


    }

}
