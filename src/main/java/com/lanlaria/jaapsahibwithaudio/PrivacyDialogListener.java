/*
 * Dismisses the dialog whose button it handles; IndexActivity sets it as the privacy dialog's OK
 * button.
 */
package com.lanlaria.jaapsahibwithaudio;

import android.content.DialogInterface;

public final class PrivacyDialogListener implements DialogInterface.OnClickListener {
    // closes the privacy dialog
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
