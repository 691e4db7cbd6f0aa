/*
 * Starts an ACTION_VIEW intent for the app's store page on every tap of the update dialog's UPDATE
 * button. Nothing here dismisses the dialog, so it stays shown after each tap.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanlaria.jaapsahibwithaudio.IndexActivity;

/**
 * UPDATE button of the update dialog: it opens the app's store page and leaves the dialog open.
 */
public final class UpdateButtonListener implements View.OnClickListener {

    public final IndexActivity activity;

    public UpdateButtonListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The link is a literal and must match IndexActivityTest.STORE_LINK.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.jaapsahibwithaudio")));
    }
}
