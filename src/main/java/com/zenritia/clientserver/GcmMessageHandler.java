/*
 * Handles each pushed intent on a worker thread. A registration_id extra is saved through
 * ClientServerPrefs, and when the message type is gcm the message text is parsed. A handshake:
 * message stores the text after the prefix and checks for new messages for indices 0, 1 and 2. A
 * trainer: message broadcasts a new-message intent and posts a notification for that index. The
 * method ends by releasing the wake lock through GcmBroadcastReceiver.
 */
package com.zenritia.clientserver;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.b.a_2;
import com.zenritia.billing.util.TrialExpired;
import com.zenritia.billing.util.TrialManager;
import com.zenritia.feedback.QueryResponseHistory;
import com.zenritia.store.AffiliateCountry;
import com.zenritia.trial.R;

public class GcmMessageHandler extends IntentService {

    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }
	public static void showNotification(Context context, int trainerIndex){
		 NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		 String appName = context.getString(R.string.appName);
		 Resources res = context.getResources();
		 // trainerIndex indexes both the name array and the three-entry icons array below, so it
		 // must lie in 0 to 2 and within the names list.
		 String title = "New Message From " + res.getStringArray(R.array.trainerNameList)[trainerIndex];
		 int[] icons = new int[]{R.drawable.feedback_malissa,  R.drawable.feedback_nicole, R.drawable.feedback_johnson};
		 TrialManager trial = new TrialManager(context);
		 AffiliateCountry affcountry = new AffiliateCountry(context);
		 PendingIntent resultPendingIntent=null;
		 // When a country is set and the trial has expired while still locked, a tap opens
		 // TrialExpired. Otherwise the index is saved through
		 // QueryResponseHistory.saveTrainerIndex before that screen is targeted.
		 if (affcountry.isCountrySet() && trial.isTrialExpired() && !trial.isUnlocked()){
			Intent resultIntent = new Intent(context, TrialExpired.class);
			resultPendingIntent = PendingIntent.getActivity(
				    context,
				    0,
				    resultIntent,
				    0
				);
		 }else{
			Intent resultIntent = new Intent(context, QueryResponseHistory.class);
			QueryResponseHistory.saveTrainerIndex(context,trainerIndex);
			resultPendingIntent = PendingIntent.getActivity(
				    context,
				    0,
				    resultIntent,
				    0
				);		 
		 }
		 Notification.Builder mBuilder =
		        new Notification.Builder(context)
		        .setSmallIcon(icons[trainerIndex])
		        .setContentTitle(appName)
				.setStyle(new Notification.BigTextStyle()
				.bigText(title))
		        .setContentText(title);
		  mBuilder.setAutoCancel(true);
		  mBuilder.setContentIntent(resultPendingIntent);
		
		 // A fixed id means each new notification replaces the previous one rather than stacking.
		 mNotificationManager.notify(477273, mBuilder.build());
	}
    @Override
    public void onCreate() {
        super.onCreate();
        
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        a_2 gcm = a_2.a(this);
        String messageType = gcm.a(intent);

        if (!extras.isEmpty()) {
        	
        	if (extras.containsKey("registration_id")){
       
        		ClientServerPrefs prefs = new ClientServerPrefs();
        		prefs.saveGcmId(this, extras.getString("registration_id"));
    			Log.e("PUSHMESSAGE", "Intent regID received");
        	}
            // Only plain messages are handled; send errors and deleted messages are ignored.
            if ("send_error".equals(messageType)) {
            
            } else if ("deleted_messages".equals(messageType)) {
            
            } else if ("gcm".equals(messageType)){
            	try{
            	if (extras.containsKey("message")){
            		String message = extras.getString("message");
            		
            		if (message.contains("handshake:")){
            			// Keeps everything after the first ten characters, which is the prefix's
            			// length, so the prefix is expected at the start of the message.
            			String handshake = message.substring("handshake:".length());
            			ClientServerPrefs prefs = new ClientServerPrefs();
            			prefs.saveHandshake(this,handshake);
            			new QueryResponseController().checkNewMessages(this, 0);
            			new QueryResponseController().checkNewMessages(this, 1);
            			new QueryResponseController().checkNewMessages(this, 2);
            		}else if (message.contains("trainer:")){
                		String trainerIndex = message.substring("trainer:".length());
                		Intent newMessageIntent = new Intent("android.intent.action.NEWMESSAGE")
                        .putExtra("some_msg", "I will be sent!");
                		sendBroadcast(newMessageIntent);
                		// Example: trainer:2 leaves 2 and gives index 2. A non-numeric remainder
                		// throws here, after the broadcast has already been sent, and the catch
                		// below only logs the extras.
                		int index = Integer.valueOf(trainerIndex);
               
            			showNotification(getApplicationContext(),index);
            		
            		}
            	}
            	}catch(Exception e){
	    			Log.e("PUSHMESSAGE", "ReceivedError: "+ extras.toString() );
            	}
            }
        }
        // Reached after the try block whatever the message type, including when the extras held no
        // message.
        GcmBroadcastReceiver.releaseWakeLock(intent);
    }
	
}
