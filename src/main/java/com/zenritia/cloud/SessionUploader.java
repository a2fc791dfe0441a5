/*
 * Uploads stored sessions that have not yet been synced, posting each one as JSON to the server
 * and recording progress in an int preference. uploadSessions reads the saved
 * lastSynchronizedSessionID, asks DatabaseManager for the sessions from that id, and sends them in
 * list order through uploadSession. Each request body is the session's own JSON plus a "header"
 * object from buildHeader, holding the account email, platform, app version, flavour and crud
 * operation. The preference moves forward only after a 200 response, so a failure leaves it at the
 * last confirmed session and the next run starts from there.
 */
package com.zenritia.cloud;

import android.content.Context;
import android.util.Log;

import com.zenritia.clientserver.ClientServerPrefs;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Session;
import com.zenritia.trial.R;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class SessionUploader {
    private Context context;

    public SessionUploader(Context context){
        this.context = context;
    }

    /**
     * Reads the saved sync position and queries from it; uploadSession writes the same key after
     * each success.
     */
    private List getUnsyncedSessions(Context context) {
        DatabaseManager manager = new DatabaseManager(context);
        int lastId = getLastSyncedId(context);

        return manager.getSessionsFrom(lastId);
    }

    private int getLastSyncedId(Context context) {
        return DatabaseManager.getIntPref(context,"lastSynchronizedSessionID");
    }
    /**
     * Any exception while filling the object is logged and makes the result null instead of being
     * thrown.
     */
    private JSONObject buildHeader() {
        JSONObject header = new JSONObject();

        ClientServerPrefs prefs = new ClientServerPrefs();
        try {
            header.put("email", ClientServerPrefs.getAccountEmail(context));
            header.put("os", "android");
            header.put("appversion", prefs.getAppVersion(context));
            header.put("flavour", "musclebuilder");

            //tell it what crud operation is happening.
            header.put("crud", "insert");
            
        } catch(Exception e) {
            Log.e(getClass().getName(), ("getHeader failed "+e.toString()));
            header = null;
        }

        return header;
    }

    /**
     * Sends the sessions in order, stops at the first failure and returns how many were sent. For
     * example, three sessions where the second fails give 1, and the preference stays at the first
     * session's id plus one.
     */
    public int uploadSessions() {

        List uploadSessionList = getUnsyncedSessions(this.context);

        Log.e("","uploadSessionList="+uploadSessionList.size());

        int uploadCount=0;
        for (int restIndex=0;restIndex<uploadSessionList.size();restIndex++)
        {
            Session session = (Session) uploadSessionList.get(restIndex);
            boolean success = uploadSession(session);
            if (!success)
                break; //stop trying to send if one send is not successful.
            uploadCount++;
        }

        return uploadCount;
    }

    /**
     * Returns false when building the JSON throws, when the POST throws, or when the status is
     * anything but 200.
     */
    public boolean uploadSession(Session session){

        boolean success = false;

        JSONObject sessionJSON = null;
        try {
            sessionJSON = session.toJson(context);
            JSONObject headerJSON =  this.buildHeader();
            sessionJSON.put("header", headerJSON);
        } catch (Exception e) {
            Log.e(
                    getClass().getName(),
                    "uploadSessionToServer sessionJSONCreate "+e.toString()
            );
            return success;
        }
        Log.e(getClass().getName(),"JSON+ "+sessionJSON.toString());
        //POST the session JSON to the server.
        String urlStr = context.getString(R.string.serverul2)
        +"userdata/insertsession";
        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = 10000;
        // Both timeouts are 10000 ms, so a stalled connect or read fails after about ten seconds
        // and counts as a failed upload.
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 10000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        DefaultHttpClient client = new DefaultHttpClient(httpParameters);

        try {

                HttpPost post = new HttpPost(urlStr);
                StringEntity se;
                post.setHeader("Content-type", "application/json");

                se = new StringEntity(sessionJSON.toString());

                se.setContentType(new BasicHeader(
org.apache.http.protocol.HTTP.CONTENT_TYPE,"application/json"));
                post.setEntity(se);

                HttpResponse response = client.execute(post);
                // On success it stores the id after this session as the next start position; for
                // example, id 41 stores 42.
                if (response.getStatusLine().getStatusCode() == 200){
                    //store the id following the uploaded session
                    DatabaseManager.savePreferenceInt(context, "lastSynchronizedSessionID", session.getId()+1);
                    success = true;
                }

        } catch (Exception e) {
            Log.e(
                    getClass().getName(),
                    "uploadSessionToServer failed "+e.toString()
            );
        }
        // Runs after a success, a non-200 status or a caught exception alike; a new client is
        // built for each session.
        client.getConnectionManager().shutdown();




        return success;
    }

}
