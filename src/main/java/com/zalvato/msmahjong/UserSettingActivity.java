package com.zalvato.msmahjong;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The preference screen that the menu's Settings button opens. Its keys are the ones that
 * Settings.getSettings() reads, and leaving it hands the new values on.
 */
public class UserSettingActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Settings.getSettings();
    }
}
