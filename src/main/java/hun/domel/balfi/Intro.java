/*
 * Renders a sine-wave text scroller over a sideways-swaying picture with OpenGL ES 1.0 through
 * GLSurfaceView.Renderer. The constructor builds all bitmaps, one shared buffer of quads and
 * texture coordinates, and precomputed sine tables. onSurfaceCreated then uploads the bitmaps as
 * textures, so it must run before onDrawFrame. Each frame draws quad 0 with image kep_szama, then
 * moves the letter slots left and sends any slot that passes the left edge to the right end with
 * the next character of the text.
 */
package hun.domel.balfi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import androidx.core.content.res.ResourcesCompat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class Intro implements GLSurfaceView.Renderer {
    float hatter_lenges;
    /**
     * The first 10 texture slots come from these drawables; slot kep_szama (0) is the one drawn as
     * background.
     */
    private int imageFileIDs[] = {
            R.drawable.logo_3,
            R.drawable.semmi,
            R.drawable.semmi,
            R.drawable.semmi,
            R.drawable.semmi,
            R.drawable.semmi,
            R.drawable.semmi,
            R.drawable.semmi,
            R.drawable.semmi,
            R.drawable.semmi,
    };
    int stop = 0;
    /**
     * The character at position a gets texture slot a+10. The leading space therefore maps to slot
     * 10, which is also the fallback for characters not listed.
     */
    String karakterkeszlet =
            " abcdefghijklmnopqrstuvwxyzóüöúőűáéíABCDEFGHIJKLMNOPQRSTUVWXYZÓÜÖÚŐŰÁÉÍ!:,.-;@%()?123456789\"";

    int szovegindex=0;
    /**
     * Number of texture slots and quads: 10 images plus 110 glyph slots. Slots past the charset
     * keep the "c" placeholder glyph.
     */
    private int numbetumap = 120;
    /**
     * Rotation chosen so that (i+eltero)%lancszemek is slot i's left-to-right rank.
     */
    int eltero=0;
    /**
     * Wave phase offset into sinus_betuk, kept below sinuslen/4.
     */
    int futobolond=0;
    int hatter_futkoso= 0;

    int[] numbetumapIDs = new int[numbetumap];
    private Bitmap[] betumap = new Bitmap[numbetumap];
    /**
     * Sine-table step between neighbouring letters, so adjacent letters differ in phase by 4*0.03
     * rad.
     */
    int hullamvonalon = 4;
    double hullam_h = 2.2;// magassága
    double hullam_sebesseg = 0.03;
    String szoveg="Én buszsofőr vagyok, és hobbiprogramozó. Ez a program két hét alatt készült el munka mellett, és váltja le a korábbi \"PEPICA\" nevü programot, ami szintén ezt tudta, csak az egy bénácska akku-zabáló alkalmazás volt. Én programozok még Delphi alatt Pascal-ban, Delphi alatt Assemblerben, Android Java és Open Gl, kicsit PHP és Javascript, régen C64 Assemblerben. Van Android alatt még egy \"Zaxxon\" nevü buszos alkalmazásom a Play Áruházban, a többi munkám nem publikus.     Minta, Példafalu, Magyarország........               ";

    /**
     * Letter slots are spaced 0.2 apart from kezdox, so they span -1.8 to 3.8.
     */
    int lancszemek=28;
    float kezdox=-1.8f;
    float kezdoy=0.39f;
    float betuk_sebessége=0.015f;
    private float betu_kozelsege =3.5f;
    /**
     * How many text characters are preloaded into the rightmost slots before the first frame.
     */
    int betut_elore_behuzom = 10;

    private float hatter_kozelsege =-1.2f;

    int kep_szama=0;
    double hatter_hullam_sebesseg = 0.005;
    double hatter_hullam_w = 6;// magassága
    float hatter_x = -6.5f;
    float hatter_y = -0.26f;

    float[] lancolat = new float[lancszemek];
    int[] betulet = new int[lancszemek];
    float[] sinusszemek = new float[lancszemek];
    Typeface typeface;

    public Intro(Context contextX) {
        typeface=ResourcesCompat.getFont(contextX, R.font.font_monospace);
        // 12 floats per quad (four x,y,z vertices), 4 bytes per float.
        ByteBuffer bb = ByteBuffer.allocateDirect(numbetumap * 12 * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        for (int i = 0; i < numbetumap; i++) {
            if (i<10)
                try (InputStream kepfolyam = contextX.getResources().openRawResource(imageFileIDs[i])) {
                    betumap[i] = BitmapFactory.decodeStream(kepfolyam);
                } catch (IOException e) {
                }
            else
                betumap[i]= fromText("c");
            // Background quad: 15 wide and 5 tall, with its left edge at the origin.
            float[] quadCoord = {
                    15F, -2.5F, 0.0f,
                    0.0f, -2.5F, 0.0f,
                    15F, 2.5F, 0.0f,
                    0.0f, 2.5F, 0.0f
            };
            float[] quadCoord2 = {
                    0.3F, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f,
                    0.3F, 0.3F, 0.0f,
                    0.0f, 0.3F, 0.0f
            };
            // Quads 0-9 are large and 10-119 small; onDrawFrame draws only quad 0 (vertex 0) and
            // quad 10 (vertex 40).
            if (i < 10)
                vertexBuffer.put(quadCoord);
            else
                vertexBuffer.put(quadCoord2);
        }
        ((Buffer) vertexBuffer).position(0);

        float[] texCoord = {
                1f, 1f,
                0.0f, 1f,
                1f, 0.0f,
                0.0f, 0.0f
        };
        ByteBuffer tbb = ByteBuffer.allocateDirect(numbetumap * 8 * 4);
        tbb.order(ByteOrder.nativeOrder());
        texBuffer = tbb.asFloatBuffer();
        for (int i = 0; i < numbetumap; i++) {
            texBuffer.put(texCoord);
        }
        ((Buffer) texBuffer).position(0);
        // Slots start at -1.8, -1.6 … 3.6; vegex ends as -1.8+28*0.2 = 3.8, the re-entry x for
        // recycled slots.
        float x=kezdox;
        for (int y=0; y<lancszemek; y++){
            lancolat[y]=x;
            x+=0.2f;
        }
        vegex=x;
        // Overwrites slots 10 onward with one glyph per charset character; the earlier "c"
        // survives only in slots past the charset.
        for (int a=0; a<karakterkeszlet.length(); a++)
        betumap[a+10]=fromText(String.valueOf(karakterkeszlet.charAt(a)));

        // All slots start as space (slot 10), and every wave offset as 1 until the first frame
        // recomputes it.
        Arrays.fill(betulet, 10);
        Arrays.fill(sinusszemek, 1);
        double sk = 0;
        // 25.12 is about 8π, so step 0.03 gives 837 entries covering four periods. The length
        // check stops the floating-point loop from writing past the end.
        sinus_betuk = new float[(int) (25.12/hullam_sebesseg)];
        int ss=0;
        while (sk < 25.12) {//Sinus Betuk
            double ok = Math.sin(sk);
            // Amplitude hullam_h/2 = 1.1, truncated toward zero to three decimals: sin 0.5 ≈
            // 0.4794 gives 0.527.
            double ok2 = ((int) (ok * (hullam_h / 2.0) * 1000.00)) / 1000.0;
            sinus_betuk[ss]=(float) ok2;
            ss++;
            if (sinus_betuk.length==ss) break;
            sk += hullam_sebesseg;
        }
        // sinuslen/4 = 209 entries ≈ 6.27 rad, about one period, which is why the phase counters
        // wrap there.
        sinuslen=sinus_betuk.length;
        // Step 0.005 gives 5024 entries with amplitude 3; hatter_sinuslen/4 = 1256 entries is
        // about one period.
        sinus_hatter = new float[(int) (25.12/hatter_hullam_sebesseg)];
        ss = 0;
        sk = 0;
        while (sk < 25.12) {//Sinus Háttér
            double ok = Math.sin(sk);
            double ok2 = ((int) (ok * (hatter_hullam_w / 2.0) * 1000.00)) / 1000.0;
            sinus_hatter[ss]=(float) ok2;
            ss++;
            if (sinus_hatter.length==ss) break;
            sk += hatter_hullam_sebesseg;
        }
        hatter_sinuslen=sinus_hatter.length;

        // Loads the first 10 characters into slots 18 to 27 (x 1.8 to 3.6), so text is already
        // entering from the right at start.
        for (int d=0; d<betut_elore_behuzom; d++) {
            char c = szoveg.charAt(szovegindex);
            // unknown characters map to the space texture
            int ck = 10;
            for (int a = 0; a < karakterkeszlet.length(); a++)
                if (karakterkeszlet.charAt(a) == c) {
                    ck = a + 10;
                    break;
                }
            betulet[lancszemek-betut_elore_behuzom+d] = ck;
            szovegindex++;
            if (szovegindex >= szoveg.length()) szovegindex = 0;
        }

    }

    private FloatBuffer vertexBuffer;
    private FloatBuffer texBuffer;

    float vegex;

    public void onSurfaceCreated(GL10 h, EGLConfig eglConfig) {
        h.glClearColor(184f / 255f, 103f / 255f, 208f / 255f, 1.0f);
        // With LEQUAL depth testing, letters at z -6.5 draw over the background at -11.2 once the
        // frame's -10 base translation is applied.
        h.glEnable(GL10.GL_DEPTH_TEST);
        h.glDepthFunc(GL10.GL_LEQUAL);

        h.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        h.glShadeModel(GL10.GL_SMOOTH);

        h.glDisable(GL10.GL_DITHER);
        // Alpha blending lets the transparent parts of each glyph bitmap show the background.
        h.glEnable(GL10.GL_BLEND);
        h.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // Texture names are created here because a GL context exists only after surface creation;
        // numbetumapIDs[i] holds betumap[i].
        h.glGenTextures(numbetumap, numbetumapIDs, 0);
        for (int i = 0; i < numbetumap; i++) {
            h.glBindTexture(GL10.GL_TEXTURE_2D, numbetumapIDs[i]);
            h.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            h.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, betumap[i], 0);
        }
        h.glEnable(GL10.GL_TEXTURE_2D);   //Enable Texture Mapping
    }
    public void onSurfaceChanged(GL10 h, int w, int height) { // Call when Onscreen rotate
        // Replacing height 0 with 1 keeps the aspect ratio from dividing by zero.
        if (height == 0) height = 1;
        float ratio = (float) w / height;
        h.glViewport(0, 0, w, height);
        h.glMatrixMode(GL10.GL_PROJECTION);
        h.glLoadIdentity();
        GLU.gluPerspective(h, 25f, ratio, 0.1f, 100.0f);
        h.glMatrixMode(GL10.GL_MODELVIEW);
        h.glLoadIdentity();
    }
    public void szunet(){
        // 0 means letters move; 1 freezes their x while both waves keep advancing.
        stop=stop==0?1:0;
    }
    float[] sinus_betuk;
    float[] sinus_hatter;
    int sinuslen;
    int hatter_sinuslen;


    public void onDrawFrame(GL10 h) {
        h.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        h.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        h.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // Both pointers cover all 120 quads; glDrawArrays picks the quad by its first vertex.
        h.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        h.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);

        h.glLoadIdentity();
        h.glTranslatef(-1.0f, 0.25f, -10.0f);

        // Background x is -6.5 plus a sine of up to ±3, so it sways between -9.5 and -3.5 before
        // the frame's -1 offset.
        hatter_lenges=sinus_hatter[hatter_futkoso]+hatter_x;
        h.glPushMatrix();
        h.glRotatef(0, 0, 0, 1);
        h.glTranslatef(hatter_lenges, hatter_y, hatter_kozelsege);
        h.glBindTexture(GL10.GL_TEXTURE_2D, numbetumapIDs[kep_szama]);
        h.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        h.glPopMatrix();

        for (int i=0; i<lancszemek;i++){
            // A slot that has scrolled past kezdox jumps to vegex and takes the next text
            // character; the text wraps at its end.
            if (lancolat[i]<kezdox){
                lancolat[i]=vegex;
                char c= szoveg.charAt(szovegindex);
                // unknown characters map to the space texture
                int ck=10;
                for (int a=0; a<karakterkeszlet.length(); a++)
                    if (karakterkeszlet.charAt(a)==c) {
                        ck = a+10;
                        break;
                    }
                betulet[i]=ck;
                szovegindex++;
                if (szovegindex>=szoveg.length()) szovegindex=0;
                // Decrementing eltero makes the recycled slot rank highest and drops every other
                // rank by one. Adding hullamvonalon to futobolond offsets that drop, so the other
                // letters keep their height. For example, eltero going from 0 to 27 moves slot 0
                // from rank 0 to 27 and slot 1 from rank 1 to 0.
                eltero--;
                if (eltero==-1) eltero=lancszemek-1;
                futobolond+=hullamvonalon;
                if (futobolond>=sinuslen/4)        // visszatervés
                    futobolond-=(sinuslen/4);
            }
            // Phase is futobolond + rank*4; the largest index is 208 + 27*4 = 316, inside the
            // 837-entry table. Subtracting kezdoy raises letters by 0.39.
            int sinusIndex=futobolond+(((i+eltero)%lancszemek)*hullamvonalon);
            sinusszemek[i]= sinus_betuk[sinusIndex]-kezdoy;
                if (stop==0) lancolat[i] -= betuk_sebessége;
                h.glPushMatrix();
            h.glRotatef(0, 0, 0, 1);
            h.glTranslatef(lancolat[i], sinusszemek[i], betu_kozelsege);
            h.glBindTexture(GL10.GL_TEXTURE_2D, numbetumapIDs[betulet[i]]);
            // Vertex 40 starts quad 10, the shared 0.3 glyph quad; only the bound texture differs
            // per letter.
            h.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 40, 4);
            h.glPopMatrix();
        }
        // The wave advances one step per frame regardless of stop.
        futobolond++;        // visszatervés
        if (futobolond>=sinuslen/4)         // visszatervés
            futobolond=0;   // visszatervés
        hatter_futkoso++;        // visszatervés
        if (hatter_futkoso>=hatter_sinuslen/4)         // visszatervés
            hatter_futkoso=0;

        h.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        h.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
    public Bitmap fromText(String text) {
        Paint p=new Paint();
        p.setTypeface(typeface);
        p.setTextSize(80);
        p.setColor(Color.WHITE);
        // Putting the baseline at -ascent places the top of tall glyphs at the bitmap's top edge.
        float start = -p.ascent();
        float width = 100;
        float height = 100;
        // Each glyph is a fixed 100x100 bitmap holding size-80 text drawn from x 0.
        Bitmap image = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
        image.setHasAlpha(true);
        Canvas canvas = new Canvas(image);
        // Clearing to transparent leaves only the white glyph opaque, which the alpha blending
        // relies on.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawText(text, 0, start, p);
        return image;
    }
}
