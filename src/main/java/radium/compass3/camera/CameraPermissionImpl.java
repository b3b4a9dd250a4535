/*
 * Obtains the CAMERA runtime permission for an Activity. getIt asks the platform whether a
 * rationale should be shown. If it should, a yes/no dialog explains the need and Yes sends the
 * request; otherwise the request is sent at once. The injected Context must be an Activity,
 * because both the rationale check and the request cast it to one.
 */
package radium.compass3.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import javax.inject.Inject;

import radium.compass3.R;

public class CameraPermissionImpl implements CameraPermission {
    private Context context;

    @Inject
    public CameraPermissionImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getIt() {
        boolean shouldExplain = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                android.Manifest.permission.CAMERA);
        showDialogOrRequestPermission(shouldExplain);
    }

    private void showDialogOrRequestPermission(boolean shouldExplain) {
        if (shouldExplain) {
            showDialogPermission();
        } else {
            requestPermission();
        }
    }

    @Override
    public void showDialogPermission() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    requestPermission();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // No leaves the permission unrequested, and the dialog simply closes.
                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.alert_text_need_cam_permission) + "")
                .setPositiveButton(context.getResources().getString(R.string.yes_text) + "", dialogClickListener)
                .setNegativeButton(context.getResources().getString(R.string.no_text) + "", dialogClickListener)
                .show();
    }

    @Override
    public void requestPermission() {
        // Uses request code 1; the grant result comes back to that Activity's
        // onRequestPermissionsResult with this code.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{android.Manifest.permission.CAMERA},
                1);
    }
}
