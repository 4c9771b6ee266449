/*
 * Builds an intent for the system image capture action and starts it for a result from an
 * activity, a framework fragment or an AndroidX fragment. Each start path wraps the caller in a
 * ResultDelegator and passes the same permission set, preview permissions plus fine location, to
 * the shared ImgLyIntent start logic.
 */
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import ly.img.android.IMGLY;
import ly.img.android.pesdk.ui.utils.PermissionRequest;

public class ExternalImageCaptureBuilder extends ImgLyIntent {

    @Override
    public void startActivityForResult(Activity activity, int requestCode) {
        startActivityForResult(
                new ImgLyIntent.ResultDelegator(activity),
                requestCode,
                PermissionRequest.NEEDED_PREVIEW_PERMISSIONS_AND_FINE_LOCATION);
    }

    @Override
    public void startActivityForResult(Fragment fragment, int requestCode) {
        startActivityForResult(
                new ImgLyIntent.ResultDelegator(fragment),
                requestCode,
                PermissionRequest.NEEDED_PREVIEW_PERMISSIONS_AND_FINE_LOCATION);
    }

    public void startActivityForResult(androidx.fragment.app.Fragment fragment, int requestCode) {
        startActivityForResult(
                new ImgLyIntent.ResultDelegator(fragment),
                requestCode,
                PermissionRequest.NEEDED_PREVIEW_PERMISSIONS_AND_FINE_LOCATION);
    }

    public ExternalImageCaptureBuilder() {
        super(getImageCaptureIntent());
    }

    public static Intent getImageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The intent is kept only when the device reports a camera; otherwise the constructor
        // fails with IllegalArgumentException before the superclass gets an intent.
        if (!IMGLY.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            throw new IllegalArgumentException();
        }
        return intent;
    }
}
