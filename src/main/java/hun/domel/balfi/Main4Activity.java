/*
 * Shows a long description text read line by line from the asset leiras.txt, with three single
 * characters at fixed offsets drawn 1.8 times larger. The text view is filled in the finally
 * block, so it runs whatever the outcome of the read.
 */
package hun.domel.balfi;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Main4Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getSupportActionBar().hide(); // hide the title bar
        super.onCreate(savedInstanceState);

        // reszponzív képernyő
        int currentOrientation = this.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.activity_main4);

        // beolvassuk az assets-ben lévő txt-t
        StringBuilder buf=new StringBuilder();

        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(getAssets().open("leiras.txt")));
            String str="";
            // readLine strips line endings, so '\n' is added back to keep the original line breaks
            // in the shown text.
            while ((str=in.readLine()) != null) {
                buf.append(str+'\n');
            }
        } catch (IOException e) {
            // On a read failure the buffer keeps whatever lines were read before it, and that
            // partial text is still displayed below.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }

            Spannable spannable = new SpannableString(buf);
            // Each span covers exactly one character, since end is start plus one. setSpan throws
            // IndexOutOfBoundsException if the text is shorter than 1548 characters, so these
            // offsets have to be changed together with leiras.txt.
            spannable.setSpan(new RelativeSizeSpan(1.8f), 15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.8f), 1209, 1210, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.8f), 1547, 1548, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView texttv = findViewById(R.id.leirastext1);
            texttv.setText(spannable);
        }

    } // onCreate

}
