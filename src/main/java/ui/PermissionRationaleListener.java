/*
 * Routes the OK of the rationale dialog back to IndexActivity, which asks for READ_PHONE_STATE
 * again. The button index in which is ignored, so any button given this listener re-requests.
 */
package ui;

import android.content.DialogInterface;

import com.lanlaria.jaapsahibwithaudio.IndexActivity;

/**
 * OK of the rationale dialog shown after READ_PHONE_STATE is denied: it asks for it again.
 */
public final class PermissionRationaleListener implements DialogInterface.OnClickListener {

    public final IndexActivity activity;

    public PermissionRationaleListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPhoneStatePermission();
    }
}
