/*
 * Robolectric checks of MainActivity's settings page, its popup menu, the developer, info and help
 * pages it opens, and developer mode. Each test starts the app through Inditas.launch, which
 * answers the permission request, then drives views by clicks and asserts on texts, map type,
 * started intents and GPS location requests. The settings test destroys and relaunches the
 * activity to show that choices persist, and the developer test feeds a result back to show that
 * returning restores GPS updates.
 */
package hun.domel.balfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void settingsStepWithinTheirRangesAndAreKeptForTheNextStart() {
        ActivityController<MainActivity> controller = Inditas.launch();
        MainActivity a = controller.get();
        // A one-element array so the anonymous AudioTrack subclass below can count writes from
        // inside its method.
        int[] clicks = {0};
        // Replaces the app's track with one whose write only counts calls, so each click sound
        // shows up as one increment.
        a.mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 1000, AudioTrack.MODE_STREAM) {
            @Override
            public int write(short[] data, int offset, int size) {
                clicks[0]++;
                return size;
            }
        };
        a.findViewById(R.id.infobutton).performClick();
        TextView beeps = a.findViewById(R.id.bia2);
        TextView mapType = a.findViewById(R.id.bia22);

        // bea2 lands on "Három sípolás" without writing to the track; four bea1 presses then end
        // at "KI" with three writes, as the next asserts expect.
        a.findViewById(R.id.bea2).performClick();
        assertEquals("Három sípolás", beeps.getText().toString());
        assertEquals(0, clicks[0]);
        for (int i = 0; i < 4; i++) a.findViewById(R.id.bea1).performClick();
        assertEquals("KI", beeps.getText().toString());
        assertEquals(3, clicks[0]);

        // bea12 at this point writes nothing; three bea22 presses reach satellite with two more
        // writes, five in all.
        a.findViewById(R.id.bea12).performClick();
        assertEquals(3, clicks[0]);
        for (int i = 0; i < 3; i++) a.findViewById(R.id.bea22).performClick();
        assertEquals("Műholdkép", mapType.getText().toString());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, a.mMap1.getMapType());
        assertEquals(5, clicks[0]);
        a.findViewById(R.id.bea12).performClick();
        assertEquals("Hibrid", mapType.getText().toString());
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, a.mMap1.getMapType());

        // Full teardown, then a fresh launch: the beep and map type choices must come back from
        // storage, and the map type must be applied to the new map.
        controller.pause().stop().destroy();
        MainActivity next = Inditas.launch().get();
        assertEquals("KI", ((TextView) next.findViewById(R.id.bia2)).getText().toString());
        assertEquals("Hibrid", ((TextView) next.findViewById(R.id.bia22)).getText().toString());
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, next.mMap1.getMapType());
    }

    @Test
    public void developerPageOpensWithGpsOffAndItsReturnLiftsTiltas() throws Exception {
        MainActivity a = Inditas.launch().get();
        Inditas.route(a, R.id.button1);
        Inditas.menu(a, R.id.developer1);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The page is started for a result with code 259; meanwhile tiltas is 1 and no GPS updates
        // are requested.
        assertEquals(259, started.requestCode);
        assertEquals(1, (int) a.tiltas);
        assertTrue(shadowOf(a.ggg.locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        Main2Activity page = Robolectric.buildActivity(Main2Activity.class, started.intent).setup().get();
        shadowOf(page.getMainLooper()).idle();
        assertEquals("Developer Page", page.getSupportActionBar().getTitle().toString());
        LinearLayout projector = page.findViewById(R.id.GlProjektor);
        assertTrue(projector.getChildAt(0) instanceof GLSurfaceView);
        assertTrue(page.intro != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.csik1).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.domel).getVisibility());

        // Even a cancelled result clears tiltas and brings back exactly one GPS location request.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, (int) a.tiltas);
        assertEquals(1, shadowOf(a.ggg.locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void infoPageOpensTheStoreOrTheWebListing() {
        MainActivity a = Inditas.launch().get();
        Inditas.menu(a, R.id.zaxxon1);
        Intent started = shadowOf(a).getNextStartedActivity();
        Main3Activity page = Robolectric.buildActivity(Main3Activity.class, started).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.zaxxontext1)).getText().toString().startsWith("A program GPS alapján"));

        page.findViewById(R.id.zaxxonbutton).performClick();
        assertEquals("market://details?id=hun.domel.zaxxon", shadowOf(page).getNextStartedActivity().getDataString());
        // No store app, only a browser.
        String web = "https://play.google.com/store/apps/details?id=hun.domel.zaxxon";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // From here only the browser resolves the web URL, so the market intent has no handler and
        // the page must fall back to the web listing.
        shadowOf(page.getApplication()).checkActivities(true);
        page.findViewById(R.id.zaxxonbutton).performClick();
        assertEquals(web, shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpPageShowsTheTextWithThreeEnlargedInitials() {
        MainActivity a = Inditas.launch().get();
        Inditas.menu(a, R.id.segitseg1);
        Main4Activity page = Robolectric.buildActivity(Main4Activity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Spanned text = (Spanned) ((TextView) page.findViewById(R.id.leirastext1)).getText();
        RelativeSizeSpan[] spans = text.getSpans(0, text.length(), RelativeSizeSpan.class);
        assertEquals(3, spans.length);
        for (RelativeSizeSpan span : spans) {
            int at = text.getSpanStart(span);
            // at - 1 requires that no span starts at index 0.
            assertEquals('\n', text.charAt(at - 1));
            assertTrue(Character.isUpperCase(text.charAt(at)));
        }
    }

    @Test
    public void longPressOnTheLogoTogglesDeveloperMode() {
        MainActivity a = Inditas.launch().get();
        View logo = a.findViewById(R.id.logo);
        logo.performLongClick();
        assertEquals(1, a.devMode);
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign1).getVisibility());
        logo.performLongClick();
        assertEquals(0, a.devMode);
        assertEquals(View.GONE, a.findViewById(R.id.sign1).getVisibility());
    }

    @Test
    public void popupsFifthItemIsTheDisabledVersionLine() {
        MainActivity a = Inditas.launch().get();
        MenuItem version = Inditas.menu(a, 0).getMenu().getItem(4);
        assertEquals("Verzió: 1.0", version.getTitle().toString());
        assertFalse(version.isEnabled());
    }
}
