/*
 * Lets the user name a recorded route stored as lines in the app-private file varga.txt and save
 * it back. Half a second after onCreate, the file is loaded into sorok. With fewer than 50 lines,
 * the save button is hidden and the kekgombneve preference is cleared; otherwise the button is
 * shown. ment1 then puts the name on a ':'-prefixed first line, stores the name in the preference,
 * rewrites the file and closes the screen. The static Context helpers read, check and write line
 * files in a private directory from getDir, while loadStringArray and semmisaveStringArray do the
 * same under external storage.
 */
package hun.domel.balfi;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Main5Activity extends AppCompatActivity {

    Context context;
    TextView tv1,tv2;

    /**
     * Lines of the loaded route. The array is empty until the delayed load in onCreate runs, so a
     * ment1 call before then saves nothing.
     */
    String [] sorok=new String[0];
    String sst="";  // szöveg string
    int sorokszama=0;

    /**
     * Reads every line of savePath/filename under external storage into an array, creating the
     * directory if absent. A missing file or a read error is only printed, and the method returns
     * whatever lines were read so far, possibly none.
     */
    public String[] loadStringArray(String savePath, String filename){
        String[] returnStringArray = {};
        try {
            File path = new File(Environment.getExternalStorageDirectory(), savePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, filename);
            FileReader fileReader = new FileReader(file);

            //Now that fileReader is ready, make a bufferedReader:
            BufferedReader br = new BufferedReader(fileReader);

            String line=null;
            while ( (line = br.readLine()) != null) {
                // The array grows by one per line, with the current length passed as the insert
                // position of Export.insertStringArray.
                returnStringArray=Export.insertStringArray(returnStringArray, returnStringArray.length, line);
            }

            br.close();
            fileReader.close();
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnStringArray;
    } // end loadStringArray

    /**
     * Writes each element followed by '\n' to savePath/filename under external storage, replacing
     * any earlier content. It then shows a toast with the absolute path, or a failure toast.
     */
    public void semmisaveStringArray(String savePath, String filename, String[] sorok){
        try {
            File path = new File( Environment.getExternalStorageDirectory(), savePath );
            if( !path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, filename);

            FileWriter fw = new FileWriter(file);
            for (String s : sorok) {
                fw.append(s+"\n");
            }
            fw.flush();
            fw.close();

            Toast.makeText(this, "Saved : " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Nem ment : " , Toast.LENGTH_LONG).show();
        }

    }

// contextLOAD:
    static String [] ContextLoadStringArray(Context context, String savePath, String filename){
        // Reads all lines of filename from the app-private directory named savePath. A missing
        // file gives an empty array without opening a reader, and read errors are only printed.
        String[] returnStringArray = {};
        try {
            // getDir returns, and creates if needed, a private directory for this app named
            // savePath, so the mkdirs below only matters if it is still missing.
            ContextWrapper cw = new ContextWrapper(context);
            File path = cw.getDir(savePath, Context.MODE_PRIVATE);
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, filename);

            // A missing file returns here, before FileReader could throw FileNotFoundException.
            if (!file.exists()) {
                return returnStringArray;
            }

            FileReader fileReader = new FileReader(file);


            //Now that fileReader is ready, make a bufferedReader:
            BufferedReader br = new BufferedReader(fileReader);

            String line=null;
            while ( (line = br.readLine()) != null) {
                returnStringArray=Export.insertStringArray(returnStringArray, returnStringArray.length, line);
            }

            br.close();
            fileReader.close();
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnStringArray;
    } // end ContextLoadStringArray


// context VERify:
    static boolean ContextVerifyStringArrayFile(Context context, String savePath, String filename){
            // Only tests whether the file exists in the private directory. As a side effect it may
            // create the directory, never the file.
            ContextWrapper cw = new ContextWrapper(context);
            File path = cw.getDir(savePath, Context.MODE_PRIVATE);
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, filename);

            if (!file.exists()) {
                return false;
            }
        return true;
    }

// séma context kiírás:
    static void ContextSaveStringArray(Context context, String savePath, String filename, String[] sorok){
        // Writes the lines the same way as semmisaveStringArray, but into the private directory
        // and without toasts. Failures are only printed, so a caller cannot tell whether the write
        // succeeded.
        try {

            ContextWrapper cw = new ContextWrapper(context);
            File path = cw.getDir(savePath, Context.MODE_PRIVATE);

            if( !path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, filename);

            // FileWriter without the append flag truncates, so the file ends up holding exactly
            // the given lines, each ended by '\n'.
            FileWriter fw = new FileWriter(file);
            for (String s : sorok) {
                fw.append(s+"\n");
            }
            fw.flush();
            fw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores valasz under key kerdes in the default shared preferences. apply writes
     * asynchronously and returns at once.
     */
    public void savepreferenc(String kerdes, String valasz){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(kerdes, valasz);
        editor.apply();
    } // savepreferenc

    /**
     * Gives the view with this ID a two-colour gradient background, plus border and corners scaled
     * by the whole-number part of screen density, and sets its text colour. szorient indexes the
     * four orientations 0 to 3.
     */
    public void szepitButtont(int ID, int color1, int color2, int szegv, int szegvszin, int szegvrad, int szorient, int betuszin){

        int pixels = (int) getApplicationContext().getResources().getDisplayMetrics().density;

        GradientDrawable.Orientation gtomb_orient[] = new GradientDrawable.Orientation[4];
        gtomb_orient[0] = GradientDrawable.Orientation.LEFT_RIGHT;
        gtomb_orient[1] = GradientDrawable.Orientation.TOP_BOTTOM;
        gtomb_orient[2] = GradientDrawable.Orientation.TL_BR;
        gtomb_orient[3] = GradientDrawable.Orientation.BL_TR;

        GradientDrawable gd = new GradientDrawable();

        gd.setOrientation(gtomb_orient[szorient]);
        gd.setColors(new int[]{color1, color2});
        gd.setStroke(szegv*pixels, szegvszin);
        gd.setCornerRadius(szegvrad*pixels);

        View btn = findViewById(ID);
        btn.setBackground(gd);
        if (btn instanceof TextView) {  //ha TextView
            ((TextView) btn).setTextColor(betuszin);
        }
        if (btn instanceof Button) {  //ha Button
            ((Button) btn).setTextColor(betuszin);
        }
    } // szepitButtont

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getSupportActionBar().hide(); // hide the title bar
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main5);
        // The activity is kept in context for the static helpers called from the delayed Runnable.
        context=this;

        // Pale-to-strong red top-to-bottom gradient with a black border; both buttons get the same
        // style.
        int bkszin1 = Color.parseColor("#FFcccc");
        int bkszin2 = Color.parseColor("#ff3333");
        int bkszegv=1;
        int bkszegvszin2=Color.BLACK; //fekete
        int bkszegvrad=5;
        int szorient=1;
        int betuszin=Color.WHITE; // fehér

        // gombok:
        szepitButtont(R.id.lthbutton1, bkszin1, bkszin2, bkszegv, bkszegvszin2, bkszegvrad, szorient, betuszin);
        szepitButtont(R.id.lthbutton2, bkszin1, bkszin2, bkszegv, bkszegvszin2, bkszegvrad, szorient, betuszin);

        tv1 = findViewById(R.id.lth3);
        sst="Státusz: ";
        tv2 = findViewById(R.id.lth4);

        // a mentett útvonal ellenőrzése kis késleltetéssel
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Runnable runs on the main thread after 500 ms, so it may update views
                // directly. It loads from the private directory named "" and the same varga.txt
                // that ment1 writes.
                sorok = ContextLoadStringArray(context, "", "varga.txt");
                sorokszama=sorok.length;
                // Fewer than 50 lines, including an empty or missing file, counts as too little
                // data. The name preference is cleared, and the save button is hidden while still
                // taking up layout space.
                if (sorokszama < 50) { // ha nem tűnik elég adatnak
                    sst = sst + "Az útvonal nem tűnik megfelelőnek, nem tartalmaz elég adatot. \n";
                    tv1.setText(sst);
                    savepreferenc("kekgombneve", "");
                    findViewById(R.id.lthbutton1).setVisibility(View.INVISIBLE);
                    // lthbutton2 is set to GONE in both branches, so this screen never shows it.
                    findViewById(R.id.lthbutton2).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.lthbutton1).setVisibility(View.VISIBLE);
                    findViewById(R.id.lthbutton2).setVisibility(View.GONE);
                    tv1.setText("Státusz: ok.");
                    tv2.setText("A mentett útvonal a kék gombon lesz elérhető. Próbáld ki hogy működik-e, ha jónak tűnik, akkor a kék gomb hosszan nyomásával küldheted el nekem. Ha jónak találom, akkor feldolgozás után frissítem a programot.");
                }

            }
        }, 500);

    } // oncreate

    /**
     * Click handler for saving. An empty name only shows a message. When sorok is empty, nothing
     * is written and the screen stays open.
     */
    public void ment1(View view) {

        EditText nev1= findViewById(R.id.editTextTextPersonName);
        String utvonalneve=nev1.getText().toString();

        if (utvonalneve.equals("")) {
            sst = "Az útvonal neve nincs megadva. \n";
            tv1.setText("Az útvonal neve nincs megadva. \n");
        }else {
            sst = "";
            tv1.setText(sst);

            if (sorok.length >= 1) {

                // az útvonal neve ':' jellel az első sorba kerül
                if (sorok[0].charAt(0) == ':') {  // ha elején már egy ':'
                    sorok[0] = ":" + utvonalneve;
                } else {
                    sorok = Export.insertStringArray(sorok, 0, ":" + utvonalneve);
                }
                savepreferenc("kekgombneve", utvonalneve);
                ContextSaveStringArray(context, "", "varga.txt", sorok);

                // finish runs only after the write, so the activity closes only when a name was
                // given and there were lines to save.
                finish();
            }
        }

    }

}
