/*
 * Dismisses the dialog whose button it handles; IndexActivity sets it as the about dialog's OK
 * button.
 */
package com.lanlaria.jaapsahibwithaudio;

import android.content.DialogInterface;

public final class AboutDialogListener implements DialogInterface.OnClickListener {
    // closes the about dialog
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
