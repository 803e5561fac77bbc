/*
 * Checks MarshMallowPermission against Robolectric's permission state for the internet and
 * network-state permissions. Each check must mirror what has been granted, independently of the
 * other. Each request must ask for exactly one permission with its fixed request code.
 */
package dorrotec.whatscanforwhats.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MarshMallowPermissionTest {

    /**
     * JUnit builds a new instance per test, so each test gets a fresh activity with no permissions
     * granted.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MarshMallowPermission permission = new MarshMallowPermission(activity);

    @Test
    public void checksAnswerAsEachPermissionStands() {
        // Nothing is granted at first, so both checks start false.
        assertFalse(permission.checkPermissionForInternet());
        assertFalse(permission.checkPermissionForNetworkState());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(permission.checkPermissionForInternet());
        // Granting INTERNET must not make the network-state check pass.
        assertFalse(permission.checkPermissionForNetworkState());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertTrue(permission.checkPermissionForNetworkState());
    }

    @Test
    public void requestsAskForTheirDeclaredPermissionWithItsCode() throws Exception {
        // GET_PERMISSIONS fills requestedPermissions from the manifest, so the test fails if
        // either permission is not declared there.
        List<String> declared = Arrays.asList(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.containsAll(Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)));

        // Whether a rationale is advised or not, each asks for its permission with its code.
        for (boolean rationale : new boolean[]{false, true}) {
            // Both flags are set before either request, so both requests in a round see the same
            // setting.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.INTERNET, rationale);
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_NETWORK_STATE, rationale);
            permission.requestPermissionForInternet();
            assertRequested(Manifest.permission.INTERNET, 11);
            permission.requestPermissionForNetworkState();
            assertRequested(Manifest.permission.ACCESS_NETWORK_STATE, 12);
        }
    }

    private void assertRequested(String name, int code) {
        // Only the most recent request is recorded for reading, so this must run right after the
        // request it checks; the codes are 11 for INTERNET and 12 for network state.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        // The array must hold only this permission, so a request that bundles both fails.
        assertArrayEquals(new String[]{name}, request.requestedPermissions);
    }
}
