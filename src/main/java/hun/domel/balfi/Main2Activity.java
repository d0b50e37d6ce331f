/*
 * Shows a screen whose layout gets an OpenGL view drawn by an Intro renderer. onCreate inflates
 * the layout and posts a keslelteto runnable. That runnable sizes the GlProjektor container to the
 * display width divided by 1.8, adds the GLSurfaceView with Intro as its renderer, and then shows
 * the three views csik1, csik2 and domel.
 */
package hun.domel.balfi;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Main2Activity  extends AppCompatActivity {
    private GLSurfaceView glView;
    Context context;
    Handler handler = new Handler();
    Runnable runnable;
    Intro intro;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        glView.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ColorDrawable backgroundColord = new ColorDrawable();
        backgroundColord.setColor(0xffe3007b);

        getSupportActionBar().setBackgroundDrawable(backgroundColord);
        getSupportActionBar().setTitle("Developer Page");
        super.onCreate(savedInstanceState);
        // Portrait following the sensor is requested in both branches, whatever the current
        // orientation is.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        setContentView(R.layout.activity_main2);


        // Posting to the Handler runs the setup on a later pass of the UI loop, after onCreate has
        // returned with the layout set.
        runnable = new keslelteto(Main2Activity.this);
        handler.post(runnable);
    }

    public class keslelteto implements Runnable{
        Context context;
        public keslelteto(Context context) {this.context=context;}

        @Override
        public void run() {
            LinearLayout glproto = findViewById(R.id.GlProjektor);
            ViewGroup.LayoutParams layoutParams = glproto.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The GL area's height follows the display width: a 1080 px wide display gives
            // (int)(1080 / 1.8) = 600 px.
            layoutParams.height= (int) (size.x/1.8f);

            intro = new Intro(context);
            glView = new GLSurfaceView(context);
            glView.setRenderer(intro);
            glproto.addView(glView, layoutParams);
            findViewById(R.id.csik1).setVisibility(View.VISIBLE);
            findViewById(R.id.csik2).setVisibility(View.VISIBLE);
            findViewById(R.id.domel).setVisibility(View.VISIBLE);
        }
    }


}
