/*
 * Posts one purchase's JSON string to the server's submitpurchasestate_v1.php endpoint on a
 * background thread. Back on the UI thread, the response body is handed to the service's
 * storePurchase unless the body is exactly "error". A network or read failure is logged and yields
 * whatever text was read before it, often an empty string, and that text is stored as well.
 */
package com.zenritia.billing.util;

import android.os.AsyncTask;

import com.zenritia.trial.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

class PurchaseStateSubmitTask extends AsyncTask {
    final ExistingProductService service;

    PurchaseStateSubmitTask(ExistingProductService service) {
        super();
        this.service = service;
    }

    protected void handleProgress(Void... progress) {
    }

    /**
     * Only data[0] is sent, so execute must be given at least one string holding the JSON text;
     * any further strings are ignored.
     */
    protected String submitPurchaseState(String... data) {
        String url = service.getString(R.string.serverul) + "emailintelligence/submitpurchasestate_v1.php";
        // Set HTTP parameters
        org.apache.http.params.HttpParams httpParameters = new org.apache.http.params.BasicHttpParams();
        // Both the connect and the socket timeouts are 5000 ms, so a server that does not respond
        // ends the request after about five seconds.
        org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
        org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParameters, 5000);
        org.apache.http.client.HttpClient httpclient = new org.apache.http.impl.client.DefaultHttpClient(httpParameters);
        StringBuilder builder = new StringBuilder();
        try {
            // Setup the request:
            org.apache.http.client.methods.HttpPost httpPost = new org.apache.http.client.methods.HttpPost(url);
            httpPost.addHeader("Content-type", "application/json");
            org.apache.http.entity.StringEntity entity = new org.apache.http.entity.StringEntity(data[0]);
            entity.setContentType(new org.apache.http.message.BasicHeader("Content-Type", "application/json"));
            httpPost.setEntity(entity);
            org.apache.http.HttpResponse response = httpclient.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            String line;
            // Lines are joined with no separator, so any newlines in the response body are dropped
            // before the result is compared or stored.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            service.logError("sendPurchaseDetailsToServer " + e.toString());
        }
        return builder.toString();
    }

    @Override
    protected Object doInBackground(Object[] data) {
        return submitPurchaseState((String[]) data);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Object result) {
        onServerResponse((String) result);
    }

    @Override
    protected void onProgressUpdate(Object[] progress) {
        handleProgress((Void[]) progress);
    }

    protected void onServerResponse(final String result) {
        // contentEquals matches only the whole body, so "error" with extra whitespace or text
        // around it is not filtered and goes on to storePurchase.
        if (result.contentEquals("error")) {
            return;
        }
        service.logError("sendPurchaseDetailsToServer result=" + result);
        service.storePurchase(result);
    }
}
