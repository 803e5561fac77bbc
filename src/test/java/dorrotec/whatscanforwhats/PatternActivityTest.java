/*
 * Checks that PatternActivity is declared in the manifest and that its layout holds the message
 * view.
 */
package dorrotec.whatscanforwhats;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatternActivityTest {

    @Test
    public void declaredPatternScreenOpensWithItsMessageView() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the manifest does not declare the
        // activity, which fails the test before the activity is built.
        app.getPackageManager().getActivityInfo(new ComponentName(app, PatternActivity.class), 0);
        // setup runs create, start and resume, so the layout is inflated by the time it is
        // searched.
        PatternActivity activity = Robolectric.buildActivity(PatternActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.ctxtPatternMessage) instanceof TextView);
    }
}
