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

    protected String submitPurchaseState(String... data) {
        String url = service.getString(R.string.serverul) + "emailintelligence/submitpurchasestate_v1.php";
        // Set HTTP parameters
        a.a.a.a.l.b_2 httpParameters = new a.a.a.a.l.b_2();
        a.a.a.a.l.c.c(httpParameters, 5000);
        a.a.a.a.l.c.a(httpParameters, 5000);
        a.a.a.a.b.j httpclient = new a.a.a.a.i.b.k(httpParameters);
        StringBuilder builder = new StringBuilder();
        try {
            // Setup the request:
            a.a.a.a.b.c.j httpPost = new a.a.a.a.b.c.j(url);
            httpPost.b("Content-type", "application/json");
            a.a.a.a.g.g entity = new a.a.a.a.g.g(data[0]);
            entity.b(new a.a.a.a.k.b_2("Content-Type", "application/json"));
            httpPost.a(entity);
            a.a.a.a.s response = httpclient.a(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.b().f(), "UTF-8"));
            String line;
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
        if (result.contentEquals("error")) {
            return;
        }
        service.logError("sendPurchaseDetailsToServer result=" + result);
        service.storePurchase(result);
    }
}
