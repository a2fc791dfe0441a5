package com.zenritia.billing.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the upgrade offers.
 */
public class VersionNavigator {

    /**
     * Opens the pro offer, which sells the unlock in the app.
     */
    public void openTransferVersion(Activity activity) {
        activity.startActivity(new Intent(activity, GoPro.class));
    }

    /**
     * Opens the gold offer.
     */
    public void openGoGold(Activity activity) {
        activity.startActivity(new Intent(activity, GoGold.class));
    }
}
