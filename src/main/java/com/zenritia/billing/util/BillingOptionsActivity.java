package com.zenritia.billing.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing help: sends an unlock code with the buyer's email to the server through UnlockCodeTask.
 */
public class BillingOptionsActivity extends TrackedActivity {
    private EditText emailField;
    private EditText codeField;

    /**
     * Builds the request body for UnlockCodeTask. It is called from that task's background thread.
     */
    JSONObject buildRequestJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("countrycode", TrialManager.getCountryCode(context));
        json.put("email", emailField.getText().toString());
        json.put("upgradecode", codeField.getText().toString());
        return json;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billingoptions);
        emailField = (EditText) findViewById(R.id.emailEditText);
        codeField = (EditText) findViewById(R.id.codeEditText);
    }

    public void send_clicked(View view) {
        new UnlockCodeTask(this).execute(new String[]{""});
    }
}
