package com.zenritia.billing.util;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zenritia.trial.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Async Task class for activities trying to unlock code.
 */
class UnlockCodeTask extends AsyncTask {
    final BillingOptionsActivity activity;

    UnlockCodeTask(final BillingOptionsActivity activity) {
        super();
        this.activity = activity;
    }

    protected void handleProgress(final Void... progress) {
    }

    protected String requestUpgradeCode(final String... strings) {
        String result = "err";
        String urlString = activity.getString(R.string.serverul) + "referralprogram/insertupgradecode_v1.php";
        // Set HTTP parameters
        a.a.a.a.l.b_2 httpParameters = new a.a.a.a.l.b_2();
        a.a.a.a.l.c.c(httpParameters, 5000);
        a.a.a.a.l.c.a(httpParameters, 5000);
        a.a.a.a.b.j httpclient = new a.a.a.a.i.b.k(httpParameters);
        String resultJSON;
        StringBuilder builder = new StringBuilder();
        try {
            // Setup the request:
            a.a.a.a.b.c.j httpPost = new a.a.a.a.b.c.j(urlString);
            httpPost.b("Content-type", "application/json");
            final JSONObject object = activity.buildRequestJson(activity);
            a.a.a.a.g.g entity = new a.a.a.a.g.g(object.toString());
            entity.b(new a.a.a.a.k.b_2("Content-Type", "application/json"));
            httpPost.a(entity);
            a.a.a.a.s response = httpclient.a(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.b().f(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            resultJSON = builder.toString();
            Log.e("BillingOptionsActivity", "resultJSON=" + resultJSON);
            JSONTokener tokener = new JSONTokener(resultJSON);
            JSONObject wholeJSON = new JSONObject(tokener);
            result = String.valueOf(wholeJSON.get("result"));
        } catch (Exception e) {
            Log.e("BillingOptionsActivity", "sendUnlockCode error: " + e.toString());
            result = "server_exception";
        }
        return result;
    }

    @Override
    protected Object doInBackground(final Object[] data) {
        return requestUpgradeCode((String[]) data);
    }

    @Override
    protected void onPostExecute(Object result) {
        showUnlockResult((String) result);
    }

    protected void showUnlockResult(String result) {
        if (result.equalsIgnoreCase("code_notexist")) {
            Toast.makeText(activity, R.string.billingoptions_codenotexist, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (result.equalsIgnoreCase("code_used")) {
            Toast.makeText(activity, R.string.billingoptions_codenotvalid, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (result.equalsIgnoreCase("email_notauthorized")) {
            Toast.makeText(activity, R.string.billingoptions_emailnotauthorized, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (result.equalsIgnoreCase("code_valid")) {
            Toast.makeText(activity, R.string.billingoptions_codevalid, Toast.LENGTH_SHORT).show();
            TrialManager trialManager = new TrialManager(activity.getApplicationContext());
            trialManager.setCodeNuLocked(true);
            activity.finish();
        } else if (result.equalsIgnoreCase("server_exception")) {
            Toast.makeText(activity, R.string.billingoptions_serverexception, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(final Object[] progress) {
        handleProgress((Void[]) progress);
        return;
    }
}
