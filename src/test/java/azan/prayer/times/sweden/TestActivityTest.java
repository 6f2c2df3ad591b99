/*
 * Robolectric test of TestActivity: each click on the view holding the info image flips that image
 * between VISIBLE and INVISIBLE.
 */
package azan.prayer.times.sweden;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void tapOnScreenTogglesInfoButton() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        View info = activity.findViewById(R.id.imageinfo);
        // Takes the direct parent of imageinfo as the tappable screen, so the test depends on that
        // nesting in the layout.
        View screen = (View) info.getParent();
        assertEquals(View.VISIBLE, info.getVisibility());

        screen.performClick();
        assertEquals(View.INVISIBLE, info.getVisibility());
        screen.performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
    }
}
