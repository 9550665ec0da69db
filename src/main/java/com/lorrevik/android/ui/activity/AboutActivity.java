/*
 * Screen that loads the about layout, fills its version label from the package manager, and starts
 * outside apps for the site and an e-mail; the view binding lives from onCreate to onDestroy.
 */
package com.lorrevik.android.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrevik.android.R;

/**
 * AboutActivity
 *
 * Shows the build version; opens the site and writes an e-mail to the team.
 */
public class AboutActivity extends AppCompatActivity {

    TextView buildVersionView;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView so the layout's views exist; it fills
        // buildVersionView, which is used just below.
        unbinder = ButterKnife.bind(this);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            buildVersionView.setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of its own package fails, the failure is only logged and the label
            // keeps the layout's text.
            timber.log.Timber.e("exception = %s", e);
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    void openWebPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_site))));
    }

    void sendEmail() {
        // ACTION_SENDTO with a mailto: URI limits the choice to e-mail apps.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.about_contact_email))));
    }
}
