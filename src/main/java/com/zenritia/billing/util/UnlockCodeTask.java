/*
 * Sends the activity's upgrade-code request JSON to the insertupgradecode_v1.php endpoint in the
 * background and reads the "result" field of the JSON reply. The reply is handled on the UI
 * thread. A "code_valid" reply sets the code-unlock flag that TrialManager.isUnlocked reads. Each
 * rejection shows its own message and finishes the activity, while a network or parse failure
 * shows a server-error message and leaves the activity open.
 */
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

    /**
     * The string arguments are ignored, and the request body comes from activity.buildRequestJson.
     * The initial "err" is always overwritten: success stores the server's value, and any
     * exception stores "server_exception".
     */
    protected String requestUpgradeCode(final String... strings) {
        String result = "err";
        String urlString = activity.getString(R.string.serverul) + "referralprogram/insertupgradecode_v1.php";
        // Set HTTP parameters
        org.apache.http.params.HttpParams httpParameters = new org.apache.http.params.BasicHttpParams();
        // Connect and read timeouts of 5000 ms each bound how long the background thread waits on
        // the server.
        org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
        org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParameters, 5000);
        org.apache.http.client.HttpClient httpclient = new org.apache.http.impl.client.DefaultHttpClient(httpParameters);
        String resultJSON;
        StringBuilder builder = new StringBuilder();
        try {
            // Setup the request:
            org.apache.http.client.methods.HttpPost httpPost = new org.apache.http.client.methods.HttpPost(urlString);
            httpPost.addHeader("Content-type", "application/json");
            final JSONObject object = activity.buildRequestJson(activity);
            org.apache.http.entity.StringEntity entity = new org.apache.http.entity.StringEntity(object.toString());
            entity.setContentType(new org.apache.http.message.BasicHeader("Content-Type", "application/json"));
            httpPost.setEntity(entity);
            org.apache.http.HttpResponse response = httpclient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            resultJSON = builder.toString();
            // The raw reply is logged at error level under the BillingOptionsActivity tag, before
            // it is parsed.
            Log.e("BillingOptionsActivity", "resultJSON=" + resultJSON);
            JSONTokener tokener = new JSONTokener(resultJSON);
            JSONObject wholeJSON = new JSONObject(tokener);
            // String.valueOf turns any JSON type into text, so a numeric result 1 becomes "1". A
            // missing "result" key throws a JSONException, which is reported as server_exception.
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
        // The comparisons ignore case. A result that matches no branch, such as an unrecognised
        // word, shows nothing and leaves the activity open.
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
            // setCodeNuLocked commits the flag before finish runs, so the unlock is stored by the
            // time the activity closes.
            trialManager.setCodeNuLocked(true);
            activity.finish();
        } else if (result.equalsIgnoreCase("server_exception")) {
            // This is the only handled case that does not call finish.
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
