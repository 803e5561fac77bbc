/*
 * Wraps runtime permission checks and requests for INTERNET and ACCESS_NETWORK_STATE against one
 * Activity given at construction. The check methods return true only when ActivityCompat reports
 * PERMISSION_GRANTED. The request methods ask the system through ActivityCompat. The answer
 * arrives in that activity's onRequestPermissionsResult, tagged with the matching code constant.
 */
package dorrotec.whatscanforwhats.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/* This MarshMallowPermission  class is designed to seek android >6 api for android permissions*/

public class MarshMallowPermission {

    /**
     * Request codes let the activity's result callback tell the two requests apart, so 11 and 12
     * must stay distinct.
     */
    public static final int INTERNET_PERMISSION_CODE=11;
    public static final int ACCESS_NETWORK_STATE_PERMISSION_CODE=12;
    /**
     * Used both as the context for permission checks and as the target that receives request
     * results.
     */
    Activity activity;

    // define the application instance on activity and pass it to constructor

    public MarshMallowPermission(Activity activity){
        this.activity=activity;
    }

    public boolean checkPermissionForInternet(){

        // checkSelfPermission yields either the granted or the denied constant; anything but
        // granted returns false.
        int result = ActivityCompat.checkSelfPermission(activity, Manifest.permission.INTERNET);
        if (result == PackageManager.PERMISSION_GRANTED){

            return true;
        } else {
            return false;
        }
    }
    public boolean checkPermissionForNetworkState(){

        int result = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE);
        if (result == PackageManager.PERMISSION_GRANTED){

            return true;
        } else {
            return false;
        }
    }

    public void requestPermissionForInternet(){

        // Both branches send the same request, so whether a rationale should be shown does not
        // change what happens.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.INTERNET)){
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.INTERNET}, MarshMallowPermission.INTERNET_PERMISSION_CODE);

        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.INTERNET}, MarshMallowPermission.INTERNET_PERMISSION_CODE);
        }

    }

    public void requestPermissionForNetworkState(){

        // As with the internet request, both branches send an identical request, here tagged with
        // code 12.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_NETWORK_STATE)){
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, MarshMallowPermission.ACCESS_NETWORK_STATE_PERMISSION_CODE);

        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, MarshMallowPermission.ACCESS_NETWORK_STATE_PERMISSION_CODE);
        }

    }
}
