package com.lanlaria.jaapsahibwithaudio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import e.h_2;

import f4.y_2;

import i4.i_2;
import i4.l_2;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import k2.n;

import o2.e_2;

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

/**
 * Launcher list screen. It shows a banner ad, may show a rate prompt, lists the index, compares a
 * remote version code with the installed one, and asks for the phone state permission.
 */
public class IndexActivity extends h_2 {

    /**
     * This is set to 1 once the rationale dialog has been built. A later denial in the same
     * activity instance then only shows the toast. The field starts at 0 again when the activity
     * is recreated.
     */
    public int permissionWarningShown = 0;

    public f_2 mFirebaseRemoteConfig;

    public static final int ZERO = 0;

    /**
     * setContentView must run before any findViewById. The launch counter is written before the
     * rate check reads it back.
     */
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_index);

        //Ad Showed here.
        AdView mAdView = findViewById(R.id.adViewInd);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.a(this, new AdInitListener());

        // Create an ad request and load it.
        e_2 adRequest = new e_2(new e_2.a_2());
        mAdView.a(adRequest);

        // Configure rate
        z5.a_2 config = z5.a_2.b(this);
        // install date threshold
        config.c = 0;
        // minimum number of launches before the prompt
        config.d = 1;
        // remind interval threshold
        config.e = 2;

        // Monitor the app launch times
        if (config.a.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor installEditor = z5.e_2.a(config.a);
            installEditor.putLong("android_rate_install_date", new Date().getTime());
            installEditor.apply();
        }
        Context rateContext = config.a;
        // Every onCreate counts as a launch, including recreation after a configuration change.
        // Because the count is raised before the check, d = 1 lets the prompt appear on the very
        // first launch.
        int launchTimes = rateContext.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = z5.e_2.a(rateContext);
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();

        // Decide whether or not to show the prompt
        z5.a_2 rateInstance = z5.a_2.f;
        // All four must hold: the agree flag (true when absent), launch count at least d, and both
        // stored timestamps passing z5.a_2.a against c and e.
        if (rateInstance.a.getSharedPreferences("android_rate_pref_file", 0)
                .getBoolean("android_rate_is_agree_show_dialog", true)
                && rateInstance.a.getSharedPreferences("android_rate_pref_file", 0)
                .getInt("android_rate_launch_times", 0) >= rateInstance.d
                && z5.a_2.a(rateInstance.a.getSharedPreferences("android_rate_pref_file", 0)
                .getLong("android_rate_install_date", 0L), rateInstance.c)
                && z5.a_2.a(rateInstance.a.getSharedPreferences("android_rate_pref_file", 0)
                .getLong("android_rate_remind_interval", 0L), rateInstance.e)) {
            z5.a_2 shownInstance = z5.a_2.f;
            // A dialog shown on an activity that is already finishing can fail to attach to a
            // window, so the prompt is skipped in that case.
            if (!isFinishing()) {
                y_2 dialogOptions = shownInstance.b;
                int sdkVersion = Build.VERSION.SDK_INT;
                // Lollipop devices get a dedicated dialog style
                AlertDialog.Builder rateBuilder = new AlertDialog.Builder(this,
                        sdkVersion == 21 || sdkVersion == 22 ? R.style.CustomLollipopDialogStyle : 0);
                rateBuilder.setMessage(getString(R.string.rate_dialog_message));
                rateBuilder.setTitle(getString(R.string.rate_dialog_title));
                // Not cancelable, so the prompt closes only through one of its three buttons.
                rateBuilder.setCancelable(false);
                rateBuilder.setPositiveButton(getString(R.string.rate_dialog_ok), new z5.b_2(dialogOptions, this));
                rateBuilder.setNeutralButton(getString(R.string.rate_dialog_cancel), new z5.c_2(this));
                rateBuilder.setNegativeButton(getString(R.string.rate_dialog_no), new z5.d_2(this));
                rateBuilder.create().show();
            }
        }
        // This runs on every launch, whether or not the prompt was shown.
        z5.e_2.b(z5.a_2.b(this).a, true);

        RecyclerView recyclerView = findViewById(R.id.recyclerListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new IndexListAdapter(this));

        int versionCode = getVersionCode();

        Map<String, String> firebaseDefaults = new HashMap<>();

        // The default is the installed version code. If no remote value arrives, the comparison
        // below is equal rather than greater, and no update dialog appears.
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
        l_2.c(remoteConfig.b, new v5.e_2(remoteConfig, configSettings));

        // default values, converted to strings
        Map<String, String> defaultsAsStrings = new HashMap<>();
        // Every default is stored as a string. A byte array value would be decoded with the
        // platform default charset.
        for (Map.Entry<String, String> entry : firebaseDefaults.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof byte[]) {
                defaultsAsStrings.put(key, new String((byte[]) value));
                continue;
            }
            defaultsAsStrings.put(key, value.toString());
        }
        // This stays null if building the JSON throws. Defaults are then not set, but the fetch
        // below still runs.
        g_2 defaultsContainer = null;
        try {
            JSONArray abtExperiments = new JSONArray();
            JSONObject personalizationMetadata = new JSONObject();
            JSONObject configsJson = new JSONObject(defaultsAsStrings);
            defaultsContainer = new g_2(configsJson, g_2.g, abtExperiments, personalizationMetadata, 0L);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            l_2.e(null);
        }
        if (defaultsContainer != null) {
            mFirebaseRemoteConfig.e.c(defaultsContainer).p(v_2.INSTANCE, l4.g_2.r);
        }

        // fetch and activate the remote values
        f_2 fetchConfig = mFirebaseRemoteConfig;
        ConfigFetchHandler fetchHandler = fetchConfig.f;
        // Uses the stored minimum fetch interval, or ConfigFetchHandler.i_3 when none was stored.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.i_3);
        // Copied so that adding the fetch type header leaves the handler's own header map
        // unchanged.
        Map<String, String> fetchHeaders = new HashMap<>(fetchHandler.h);
        fetchHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        fetchHandler.e.b().i(fetchHandler.c, new n(fetchHandler, minimumFetchInterval, fetchHeaders))
                .p(v_2.INSTANCE, l4.h_2.r)
                .p(fetchConfig.b, new v5.d_2(fetchConfig))
                .b(IndexActivity.this, new i4.d_2<Boolean>() {
                    @Override
                    public void o(i_2<Boolean> task) {
                        // Only a successful task continues, so a failed fetch means no update
                        // check on this launch.
                        if (task.n()) {
                            w5.l_2 parameterHandler = mFirebaseRemoteConfig.g;
                            String val;
                            // Lookup order is activated values first, then defaults. A key missing
                            // from both ends up as an empty string.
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
                            if (val != null) {
                                g_2 activatedContainer = w5.l_2.a(parameterHandler.c);
                                if (activatedContainer != null) {
                                    // The listener set is iterated under its own lock, and each
                                    // listener is handed to parameterHandler.b to run.
                                    synchronized (parameterHandler.a) {
                                        for (s3.b_2 listener : (HashSet<s3.b_2>) parameterHandler.a) {
                                            parameterHandler.b.execute(new w5.k_2(listener, activatedContainer));
                                        }
                                    }
                                }
                            } else {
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
                                builder.a.f = "\u0A28\u0A35\u0A3E\u0A02 \u0A05\u0A2A\u0A21\u0A47\u0A1F" + " \u0A09\u0A2A\u0A32\u0A2C\u0A27 \u0A39\u0A48, \u0A15\u0A4D\u0A30\u0A3F\u0A2A\u0A3E" + " \u0A15\u0A30\u0A15\u0A47 \u0A24\u0A3E\u0A1C\u0A3C\u0A3E" + " \u0A38\u0A70\u0A38\u0A15\u0A30\u0A23 \u0A24\u0A47" + " \u0A05\u0A2A\u0A21\u0A47\u0A1F \u0A15\u0A30\u0A4B, " + "\u0A07\u0A39 \u0A38\u0A70\u0A38\u0A15\u0A30\u0A23 " + "\u0A2A\u0A41\u0A30\u0A3E\u0A23\u0A3E \u0A39\u0A48\n\nNew Update is " + "Available, Please Update to Latest Version, This Version " + "is obsolete\n\n\u0928\u092f\u093e \u0905\u092a\u0921\u0947\u091f \u0909\u092a\u0932\u092c\u094d\u0927 \u0939\u0948, " + "\u0915\u0943\u092a\u092f\u093e \u0928\u0935\u0940\u0928\u0924\u092e \u0938\u0902\u0938\u094d\u0915\u0930\u0923 \u092e\u0947\u0902 \u0905\u092a\u0921\u0947\u091f " + "\u0915\u0930\u0947\u0902, \u092f\u0939 \u0938\u0902\u0938\u094d\u0915\u0930\u0923 \u0905\u092a\u094d\u0930\u091a\u0932\u093f\u0924 \u0939\u0948";
                                builder.b("UPDATE", null);
                                builder.a.d = "UPDATE";
                                androidx.appcompat.app.AlertDialog dialog = builder.c();
                                // Not cancelable, so the update dialog can't be dismissed with
                                // back or an outside tap.
                                dialog.setCancelable(false);
                                // UpdateButtonListener is attached after c() builds the dialog, so
                                // it is not the listener that was passed to builder.b.
                                dialog.u.i.setOnClickListener(new UpdateButtonListener(IndexActivity.this));
                            }
                        }
                    }
                });

        // Asked on every onCreate. The request code 200 matches the case handled in
        // onRequestPermissionsResult.
        requestPhoneStatePermission();
    }

    /**
     * Requests READ_PHONE_STATE only when it isn't granted yet. MainActivity registers its
     * call-state callback on API 31+ only when this permission is held.
     */
    public void requestPhoneStatePermission() {
        if (z.a_2.a(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            y.b_2.c(this,new String[]{Manifest.permission.READ_PHONE_STATE},200);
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
     * grantResults can be empty when the request is interrupted, so its length is checked before
     * index 0 is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && 200 == requestCode) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this,"Waheguru!",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this,"Permission Denied!",Toast.LENGTH_SHORT).show();

                        if(permissionWarningShown == 0) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(IndexActivity.this);
                            builder.a.d = "Why call managing permission is required?";
                            builder.a.f = "This permission is required for playing path audio without intrupting your running phone call. So, its requested please grand this permission for the app to run smoothly on your device. Thankyou!";
                            builder.b("OK", new PermissionRationaleListener(this));
                            builder.c();
                            permissionWarningShown = 1;
                        }
                    }
                }
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // request for Intent from Available Menu
        Intent intent;

        androidx.appcompat.app.AlertDialog.Builder builder;

        // Each case handles one menu id. The super call below still runs for every item
        // afterwards.
        switch (item.getItemId()) {
            case R.id.share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "My Recommendation");
                String shareMessage = "https://play.google.com/store/apps/details?id=com.example.jaapsahibwithaudio";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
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
                builder.a.f = builder.a.a.getText(R.string.aboutText);
                DialogInterface.OnClickListener onClickListener = new AboutDialogListener();
                builder.b("OK", onClickListener);
                builder.c();
                break;

            case R.id.contactUs:
                // constructing Mail Intent to Mail Us.
                intent = new Intent(Intent.ACTION_SEND);
                String[] addeess = {"contact@jaapsahib.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, addeess);
                // The message/rfc822 type limits the chooser to apps that handle email.
                intent.setType("message/rfc822");
                intent = Intent.createChooser(intent, "Mail-Us");
                startActivity(intent);
                break;

            case R.id.privacy:
                // creating privacy dialog with only ok Button
                builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.a.f = builder.a.a.getText(R.string.privacy);
                DialogInterface.OnClickListener clickListener = new PrivacyDialogListener();
                builder.b("OK", clickListener);
                builder.c();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the installed package's versionCode. Flags 0 request no extra package details. The
     * result is used both as the remote default and in the update comparison.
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
