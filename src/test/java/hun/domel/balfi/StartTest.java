package hun.domel.balfi;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void start() {
        MainActivity a = Inditas.launch().get();
        Button b = a.findViewById(R.id.button1);
        assertEquals("1", b.getText().toString());
    }
}
