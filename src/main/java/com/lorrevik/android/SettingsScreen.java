/*
 * Settings screen whose title opens ChangePass with the values in firstValue and secondValue,
 * whose back image closes it, and which handles AuthCallback's confirmation result by running
 * SettingsResultError or SettingsResultOk on the UI thread. A Realm instance is held from onCreate
 * to onDestroy.
 */
package com.lorrevik.android;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevik.android.callbacks.AuthCallback;

public class SettingsScreen extends android.support.v7.app.AppCompatActivity implements AuthCallback
{
    TextView titleText;
    ImageView backImage;
    io.realm.Realm realm;
    Dialog dialog;
    EditText firstEdit, secondEdit;
    Button actionButton;
    String firstText, firstValue, secondValue;

    /**
     * Passes firstValue parsed as a long under "userId", so a non-numeric value throws
     * NumberFormatException, plus secondValue as "firstName" and a fixed "lastName". From API 21
     * the title text is a shared element named "firstValue" in the transition to ChangePass; older
     * versions start it plainly.
     */
    OnClickListener firstClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                titleText.setTransitionName("firstValue");
            Intent intent = new Intent(SettingsScreen.this, ChangePass.class);
            intent.putExtra("userId", Long.parseLong(firstValue));
            intent.putExtra("firstName", secondValue);
            intent.putExtra("lastName", "Changes");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SettingsScreen.this,
                        titleText, "firstValue").toBundle());
            }
            else
            {
                startActivity(intent);
            }
        }
    };

    OnClickListener secondClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        titleText.setOnClickListener(firstClickListener);
        backImage.setOnClickListener(secondClickListener);
        realm = io.realm.Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        realm.close();
    }

    /**
     * -1 runs SettingsResultError and 0 runs SettingsResultOk, both through runOnUiThread so they
     * reach the UI thread from whichever thread calls back; any other value is ignored.
     */
    @Override
    public final void onConfirmResult(int result)
    {
        if (result == -1)
            runOnUiThread(new SettingsResultError(this));
        else
        {
            if (result == 0)
            {
                runOnUiThread(new SettingsResultOk(this));
            }
        }
    }
}
