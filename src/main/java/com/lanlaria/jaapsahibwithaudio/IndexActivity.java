/*
 * List screen opened by the splash: onCreate loads a banner ad, checks the rating prompt, fills
 * the RecyclerView through IndexListAdapter, starts a Firebase Remote Config fetch of
 * jaap_latest_version_code and asks for phone-state permission. The installed versionCode from
 * getVersionCode is both the local default for that key and what the fetched value is compared
 * with, so the update dialog appears only when the published code is higher. The fetch finishes
 * after onCreate returns, in a listener tied to this activity. Permission answers arrive in
 * onRequestPermissionsResult under request code 200; onOptionsItemSelected serves the share, rate,
 * about, contact and privacy entries.
 */
package com.lanlaria.jaapsahibwithaudio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import hotchemi.android.rate.AppRate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import k2.n;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t4.v_2;

import ui.IndexListAdapter;
import ui.PermissionRationaleListener;
import ui.UpdateButtonListener;

import v5.f_2;
import v5.k_2;
import v5.o_2;

import w5.g_2;

public class IndexActivity extends AppCompatActivity {

    /**
     * Stays 0 until the denial rationale dialog has been shown, then becomes 1, so a later denial
     * in the same activity instance only toasts; a recreated activity starts again at 0.
     */
    public int permissionWarningShown = 0;

    /**
     * Set in onCreate and read again by the fetch callback, which runs after onCreate has
     * returned.
     */
    public f_2 mFirebaseRemoteConfig;

    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_index);

        //Ad Showed here.
        AdView mAdView = findViewById(R.id.adViewInd);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new MobileAdsInitListener());

        // Create an ad request and load it.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is loaded right after initialize is called, without waiting for
        // initialization to complete.
        mAdView.loadAd(adRequest);

        // Configure rate
        // install date threshold, minimum number of launches before the prompt, remind interval
        // threshold.
        // Monitor the app launch times
        // Every onCreate counts as a launch, including recreation after a configuration change.
        // Because the count is raised before the check, 1 lets the prompt appear on the very
        // first launch.
        AppRate.with(this).setInstallDays(0).setLaunchTimes(1).setRemindInterval(2).monitor();

        // Decide whether or not to show the prompt
        AppRate.showRateDialogIfMeetsConditions(this);
        AppRate.with(this).clearAgreeShowDialog();

        RecyclerView recyclerView = findViewById(R.id.recyclerListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new IndexListAdapter(this));

        // Read once here for the default below; the fetch callback calls getVersionCode again for
        // its comparison.
        int versionCode = getVersionCode();

        Map<String, String> firebaseDefaults = new HashMap<>();

        // The default is the installed code as text, e.g. versionCode 12 gives "12"; if the
        // callback ends up reading this default, 12 > 12 is false and no update dialog appears.
        firebaseDefaults.put("jaap_latest_version_code", String.valueOf(versionCode));

        //Getting Instance of Firebase
        l4.e_2 firebaseApp = l4.e_2.b();
        firebaseApp.a();
        mFirebaseRemoteConfig = ((o_2) firebaseApp.d.a(o_2.class)).c();

        // remote config settings
        k_2.a_2 settings = new k_2.a_2();
        settings.a = 1L;
        k_2 configSettings = new k_2(settings);
        f_2 remoteConfig = mFirebaseRemoteConfig;
        // Tasks.call runs the callable on the executor in remoteConfig.b and returns a Task that
        // is not kept, so onCreate never waits for these settings to apply.
        Tasks.call(remoteConfig.b, new v5.e_2(remoteConfig, configSettings));

        // default values, converted to strings
        Map<String, String> defaultsAsStrings = new HashMap<>();
        // Rebuilds the defaults as a String-to-String map, the form that JSONObject(Map) takes
        // below.
        for (Map.Entry<String, String> entry : firebaseDefaults.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof byte[]) {
                defaultsAsStrings.put(key, new String((byte[]) value));
                continue;
            }
            // Non-byte[] values go through toString(), so a null value would throw here; the one
            // entry put above comes from String.valueOf and is never null.
            defaultsAsStrings.put(key, value.toString());
        }
        // Left null when building the JSON fails, which skips the step after the try.
        g_2 defaultsContainer = null;
        try {
            JSONArray abtExperiments = new JSONArray();
            JSONObject personalizationMetadata = new JSONObject();
            // JSONObject(Map) turns the string map into the configs object; an empty JSONArray and
            // an empty JSONObject fill the other JSON arguments.
            JSONObject configsJson = new JSONObject(defaultsAsStrings);
            defaultsContainer = new g_2(configsJson, g_2.g, abtExperiments, personalizationMetadata, 0L);
        } catch (JSONException e) {
            // Failure is only logged; onCreate continues with no defaults container and the fetch
            // below still runs.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        if (defaultsContainer != null) {
            // The returned Task is not awaited, so onCreate moves straight on to the fetch.
            mFirebaseRemoteConfig.e.c(defaultsContainer).onSuccessTask(v_2.INSTANCE, l4.g_2.r);
        }

        // fetch and activate the remote values
        f_2 fetchConfig = mFirebaseRemoteConfig;
        ConfigFetchHandler fetchHandler = fetchConfig.f;
        // Uses the stored minimum_fetch_interval_in_seconds if present, otherwise
        // ConfigFetchHandler.i_3, as the interval handed to the fetch step.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.i_3);
        // A copy of fetchHandler.h, so the fetch-type header is added for this request without
        // changing the handler's own map.
        Map<String, String> fetchHeaders = new HashMap<>(fetchHandler.h);
        fetchHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // Each onSuccessTask step runs only if the previous one succeeded; a failure at any stage
        // skips the rest and reaches the listener as an unsuccessful task.
        fetchHandler.e.b().continueWithTask(fetchHandler.c, new n(fetchHandler, minimumFetchInterval, fetchHeaders))
                .onSuccessTask(v_2.INSTANCE, l4.h_2.r)
                .onSuccessTask(fetchConfig.b, new v5.d_2(fetchConfig))
                .addOnCompleteListener(IndexActivity.this, new OnCompleteListener<Boolean>() {
                    // Runs on the main thread because the listener is registered with the
                    // activity, which also removes it when the activity stops, so a fetch
                    // finishing after that shows no dialog.
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // On a failed chain nothing is shown and no lookup of defaults happens.
                        if (task.isSuccessful()) {
                            w5.l_2 parameterHandler = mFirebaseRemoteConfig.g;
                            String val;
                            // Activated values first; a missing container or a missing key both
                            // leave val null.
                            g_2 activatedConfigs = w5.l_2.a(parameterHandler.c);
                            if (activatedConfigs != null) {
                                try {
                                    val = activatedConfigs.b.getString("jaap_latest_version_code");
                                } catch (JSONException e) {
                                    val = null;
                                }
                            } else {
                                val = null;
                            }
                            // Only this branch passes the activated container on to the entries of
                            // parameterHandler.a; the fallback branch below does not.
                            if (val != null) {
                                g_2 activatedContainer = w5.l_2.a(parameterHandler.c);
                                if (activatedContainer != null) {
                                    // The loop holds the set's own lock, so the set is not walked
                                    // while other code synchronizing on it changes it.
                                    synchronized (parameterHandler.a) {
                                        for (s3.b_2 listener : (HashSet<s3.b_2>) parameterHandler.a) {
                                            parameterHandler.b.execute(new w5.k_2(listener, activatedContainer));
                                        }
                                    }
                                }
                            } else {
                                // Nothing activated for the key: the same lookup is repeated on
                                // the container in parameterHandler.d.
                                g_2 defaultConfigs = w5.l_2.a(parameterHandler.d);
                                if (defaultConfigs != null) {
                                    try {
                                        val = defaultConfigs.b.getString("jaap_latest_version_code");
                                    } catch (JSONException e) {
                                        val = null;
                                    }
                                } else {
                                    val = null;
                                }
                                // Neither source has the key: a warning is logged and val becomes
                                // the empty string.
                                if (val == null) {
                                    Log.w("FirebaseRemoteConfig",
                                            String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                                            "jaap_latest_version_code"));
                                    val = "";
                                }
                            }
                            //if the Firebase latest version is newer than the current version show the update alert
                            if (Integer.parseInt(val) > getVersionCode()) {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(IndexActivity.this);
                                builder.setMessage("\u0A28\u0A35\u0A3E\u0A02 \u0A05\u0A2A\u0A21\u0A47\u0A1F" + " \u0A09\u0A2A\u0A32\u0A2C\u0A27 \u0A39\u0A48, \u0A15\u0A4D\u0A30\u0A3F\u0A2A\u0A3E" + " \u0A15\u0A30\u0A15\u0A47 \u0A24\u0A3E\u0A1C\u0A3C\u0A3E" + " \u0A38\u0A70\u0A38\u0A15\u0A30\u0A23 \u0A24\u0A47" + " \u0A05\u0A2A\u0A21\u0A47\u0A1F \u0A15\u0A30\u0A4B, " + "\u0A07\u0A39 \u0A38\u0A70\u0A38\u0A15\u0A30\u0A23 " + "\u0A2A\u0A41\u0A30\u0A3E\u0A23\u0A3E \u0A39\u0A48\n\nNew Update is " + "Available, Please Update to Latest Version, This Version " + "is obsolete\n\n\u0928\u092f\u093e \u0905\u092a\u0921\u0947\u091f \u0909\u092a\u0932\u092c\u094d\u0927 \u0939\u0948, " + "\u0915\u0943\u092a\u092f\u093e \u0928\u0935\u0940\u0928\u0924\u092e \u0938\u0902\u0938\u094d\u0915\u0930\u0923 \u092e\u0947\u0902 \u0905\u092a\u0921\u0947\u091f " + "\u0915\u0930\u0947\u0902, \u092f\u0939 \u0938\u0902\u0938\u094d\u0915\u0930\u0923 \u0905\u092a\u094d\u0930\u091a\u0932\u093f\u0924 \u0939\u0948");
                                builder.setPositiveButton("UPDATE", null);
                                builder.setTitle("UPDATE");
                                androidx.appcompat.app.AlertDialog dialog = builder.show();
                                // setCancelable(false) after show() keeps back presses and outside
                                // taps from closing it, so only the positive button handles it.
                                dialog.setCancelable(false);
                                // UpdateButtonListener is attached after show() builds the dialog, so
                                // it is not the listener that was passed to setPositiveButton.
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UpdateButtonListener(IndexActivity.this));
                            }
                        }
                    }
                });

        // Runs on every onCreate, including recreation; the request is only made while the
        // permission is missing.
        requestPhoneStatePermission();
    }

    /**
     * Requests READ_PHONE_STATE with request code 200, which must match the case in
     * onRequestPermissionsResult; if already granted it only shows a toast.
     */
    public void requestPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},200);
        } else {
            Toast.makeText(this, "Waheguru", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Handles request code 200 only; other codes do nothing beyond the superclass call, and an
     * empty grantResults, as when the request is cancelled, leaves everything unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && 200 == requestCode) {
                    // Only the first result is checked, since request code 200 asks for a single
                    // permission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this,"Waheguru!",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this,"Permission Denied!",Toast.LENGTH_SHORT).show();

                        if(permissionWarningShown == 0) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(IndexActivity.this);
                            builder.setTitle("Why call managing permission is required?");
                            builder.setMessage("This permission is required for playing path audio without intrupting your running phone call. So, its requested please grand this permission for the app to run smoothly on your device. Thankyou!");
                            builder.setPositiveButton("OK", new PermissionRationaleListener(this));
                            builder.show();
                            permissionWarningShown = 1;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each handled id starts an intent or shows a dialog, then the superclass result is returned
     * for every item, handled or not. The suppression is for switching on R.id values, which lint
     * flags as possibly non-constant.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // request for Intent from Available Menu
        Intent intent;

        androidx.appcompat.app.AlertDialog.Builder builder;

        switch (item.getItemId()) {
            case R.id.share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "My Recommendation");
                String shareMessage = "https://play.google.com/store/apps/details?id=com.example.jaapsahibwithaudio";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // createChooser shows the app picker every time instead of reusing a default share
                // target.
                intent = Intent.createChooser(intent, "ਜਾਪੁ ਸਾਹਿਬ");
                startActivity(intent);
                break;

            case R.id.rate:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.jaapsahibwithaudio"));
                startActivity(intent);
                break;

            case R.id.about:
                // about dialog with only an OK button
                builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage(builder.getContext().getText(R.string.aboutText));
                DialogInterface.OnClickListener onClickListener = new AboutDialogListener();
                builder.setPositiveButton("OK", onClickListener);
                builder.show();
                break;

            case R.id.contactUs:
                // constructing Mail Intent to Mail Us.
                intent = new Intent(Intent.ACTION_SEND);
                String[] addeess = {"contact@jaapsahib.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, addeess);
                // message/rfc822 narrows the chooser to apps that take email; only the recipient
                // is prefilled, with no subject or body.
                intent.setType("message/rfc822");
                intent = Intent.createChooser(intent, "Mail-Us");
                startActivity(intent);
                break;

            case R.id.privacy:
                // creating privacy dialog with only ok Button
                builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage(builder.getContext().getText(R.string.privacy));
                DialogInterface.OnClickListener clickListener = new PrivacyDialogListener();
                builder.setPositiveButton("OK", clickListener);
                builder.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads versionCode from this app's own PackageInfo with no flags; a NameNotFoundException is
     * only logged under the tag JaapPackageInfo. It is called twice per launch, once for the
     * default and once in the fetch callback.
     */
    public int getVersionCode() {
        PackageInfo packageInfo = null;
        PackageManager packageManager = getPackageManager();

        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            String exceptionMessage = "NameNotFound";
            String packageInfoLogMessage = exceptionMessage + e.getMessage();
            Log.i("JaapPackageInfo",packageInfoLogMessage);
        }
        return packageInfo.versionCode;
    }
}
