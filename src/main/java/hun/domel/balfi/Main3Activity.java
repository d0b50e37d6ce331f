/*
 * Shows an information screen, locked to portrait, whose text explains in Hungarian that the app
 * finds the current bus stop from GPS and shows bus arrivals online. Its single styled button
 * opens the store listing of another app. onCreate sets the layout first, because both
 * szepitButtont and the click wiring need the views that setContentView creates.
 */
package hun.domel.balfi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Main3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide(); // hide the title bar
        super.onCreate(savedInstanceState);

        // reszponzív képernyő
        int currentOrientation = this.getResources().getConfiguration().orientation;
        // Both branches request sensor portrait, so the screen is held in portrait whichever
        // orientation it starts in.
        if (Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.activity_main3);

        // Dark-to-light red gradient with a 1-unit white border, radius 5 and orientation index 1
        // (top to bottom), all scaled by screen density inside szepitButtont.
        int bkszin1 = Color.parseColor("#a00000");
        int bkszin2 = Color.parseColor("#ff0000");
        int bkszegv=1;
        int bkszegvszin2=Color.WHITE;
        int bkszegvrad=5;
        int szorient=1;
        int betuszin=Color.WHITE; // fehér

        // gombok:
        szepitButtont(R.id.zaxxonbutton, bkszin1, bkszin2, bkszegv, bkszegvszin2, bkszegvrad, szorient, betuszin);

        String mosthol="";
        mosthol += "A program GPS alapján tudja hogy melyik megállóban vagy, és írja (online) hogy oda mikor érkezik busz. ";
        mosthol += "A program különlegessége pont ez, semmit nem kell vele csinálni elindítás után, csak megvárod amíg megjön a GPS és a program teszi a dolgát.";
        mosthol += " A program csak Soproni és Sopron környéki buszmegállókban működik!";

        // The three sentences are joined into one paragraph and shown in a single TextView.
        TextView tv1 = findViewById(R.id.zaxxontext1);
        tv1.setText(mosthol);

        Button zaxxonbutton = findViewById(R.id.zaxxonbutton);
        zaxxonbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme opens the store app directly. When no installed activity
                    // handles it, startActivity throws ActivityNotFoundException and the same
                    // listing is opened as a web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=hun.domel.zaxxon")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=hun.domel.zaxxon")));
                }
            }
        });

    }

    /**
     * Gives the view with this ID a two-colour GradientDrawable background with border and rounded
     * corners, and sets its text colour. szorient must be 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void szepitButtont(int ID, int color1, int color2, int szegv, int szegvszin, int szegvrad, int szorient, int betuszin){

        // Density is truncated to a whole number. For example, 2.75 gives 2, so a border width of
        // 1 becomes 2 px. A density below 1 gives 0, which leaves no border and square corners.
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

        // The ID must exist in the current layout, or btn is null and setBackground throws.
        View btn = findViewById(ID);
        btn.setBackground(gd);
        if (btn instanceof TextView) {  //ha TextView
            ((TextView) btn).setTextColor(betuszin);
        }
        if (btn instanceof Button) {  //ha Button
            ((Button) btn).setTextColor(betuszin);
        }
    } // szepitButtont

}
