/*
 * Launches MainActivity, prints the map's type, style text and camera target, then prints the view
 * tree under the content root depth-first. Each view gets one line with its class, resource entry
 * name and any text. Hidden views and their subtrees are left out, except the direct children of a
 * ViewFlipper: every page prints, labelled as shown or behind.
 */
package hun.domel.balfi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the app in Robolectric and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void mainScreen() {
        MainActivity activity = Inditas.launch().get();
        System.out.println("map: type " + activity.mMap1.getMapType() + ", style " + activity.mMap1.style.json.trim()
                + ", camera " + activity.mMap1.getCameraPosition().target.latitude
                + "," + activity.mMap1.getCameraPosition().target.longitude);
        print(activity.findViewById(android.R.id.content), "", false);
    }

    static void print(View view, String indent, boolean page) {
        // Only a ViewFlipper's direct children get page=true, so a hidden view nested inside a
        // page is still skipped.
        if (view.getVisibility() != View.VISIBLE && !page) return;
        // Views without a positive id print an empty name instead of being looked up.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Newlines become " / " so that each view stays on a single output line, e.g. "A\nB"
        // prints as "A / B".
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText().toString().replace("\n", " / ") + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group instanceof ViewFlipper) {
                    // Only the page whose index equals getDisplayedChild() is marked shown.
                    System.out.println(indent + "  page " + i + (i == ((ViewFlipper) group).getDisplayedChild() ? " (shown):" : " (behind the info button):"));
                }
                // Each level adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ", group instanceof ViewFlipper);
            }
        }
    }
}
