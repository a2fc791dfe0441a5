package com.zenritia.billing.util;

import android.os.Bundle;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

/**
 * Opened from a push message once the trial is over and the app is still locked.
 */
public class TrialExpired extends TrackedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trialexpired);
    }
}
