package com.zenritia.billing.util;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

/**
 * Gold offer: lists what the upgrade brings, with a button to the full version's store page.
 */
public class GoGold extends TrackedActivity {
    String[] messageParts = {"Go Gold", "No more ads", "Ask your trainers as often as you like"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gogold);
        ListView list = (ListView) findViewById(R.id.messageList);
        list.setAdapter(new GoGoldAdapter(this, this, R.layout.gopro_inflater));
    }

    public void fullversion_clicked(View v) {
        GoPro.launchTransferVersion(this);
    }
}
