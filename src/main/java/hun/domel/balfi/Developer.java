/*
 * Switches developer mode: one call sets MainActivity's devMode flag to 1 or 0 and shows or hides
 * the sign1 view to match, so the two never disagree.
 */
package hun.domel.balfi;

import android.content.Context;
import android.view.View;

/**
 * Developer mode: while it is on, the signing-key line (sign1) shows.
 */
public class Developer {

    Context context;
    MainActivity mainActivity;
    /**
     * Empty at construction and not read anywhere in this class.
     */
    String[] devek = new String[0];

    public Developer(Context context, MainActivity mainActivity) {
        this.context = context;
        this.mainActivity = mainActivity;
    }

    public void HaEnVagyokADeveloper(boolean be) {
        mainActivity.devMode = be ? 1 : 0;
        mainActivity.findViewById(R.id.sign1).setVisibility(be ? View.VISIBLE : View.GONE);
    }
}
