/*
 * Receives push-service callbacks. For each incoming message it posts a status-bar notification,
 * and tapping that notification opens HomeActivity with the message text. On registration it sends
 * the new id to the server through NewsModel, then stores it locally through DBServersData.
 * HomeActivity reads that stored id at start-up to decide whether GCMRegister must register again.
 * So a registration whose server call fails, and is therefore never stored, is retried on the next
 * launch.
 */
package com.pelbevan.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.pelbevan.constants.UrlFactory;
import com.pelbevan.dao.DBServersData;
import com.pelbevan.dao.DataBaseConnectivity;
import com.pelbevan.model.NewsModel;
import com.google.android.gcm.GCMBaseIntentService;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * One fixed id means each new message replaces the previous notification rather than adding
	 * another one.
	 */
	private final int NOTIFICATION_ID = 1011;
	public GCMIntentService() {
		// The base class gets the same UrlFactory sender id that GCMRegister registers with.
		super(UrlFactory.GCM_SENDER_ID);
	}

	@Override
	protected void onError(Context context, String errorId) {
		System.out.println("on Error");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		System.out.println("hh on Message");
		// The "message" extra holds the whole payload, which is shown verbatim as the ticker, the
		// notification text and later the dialog body.
		String message = intent.getExtras().getString("message");
		System.out.println("hh on Message "+message);
		JSONObject messageJSON;
		String notifiedUserId;
		try {
			messageJSON = new JSONObject(message);
			notifiedUserId= messageJSON.optString("notifiedUserId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
         
		
        
		// displays a notification to the user
		System.out.println("Received Message : " + message);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 
        CharSequence tickerText = message;
        CharSequence contentTitle = "MPJansandesh";
        CharSequence contentText =message;
        long when = System.currentTimeMillis();
        int iconNotification=R.drawable.notification ; 
       
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already at the top, which then receives
        // this intent in onNewIntent instead of onCreate.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("isfromnotification", true);
        notificationIntent.putExtra("message", message);
        
        
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single pending intent whose extras are
        // overwritten by the latest message, so a tap shows the newest text.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA);
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(this);
        notification = notificationbuilder
               .setContentIntent(pendingNotificationIntent)
               .setSmallIcon(iconNotification)
               .setTicker(tickerText)
               .setWhen(when)
               .setAutoCancel(true)
               .setContentTitle(contentTitle)
               .setContentText(contentText)
              .build();

        notificationManager.notify(NOTIFICATION_ID, notification);
        refreshList(context);
		System.out.println("Notification Run Successfully");
		}

	@Override
	protected void onRegistered(Context context, String registerationId) {
		System.out.println("on Registered : "+registerationId);
		System.out.println("on Registered : "+registerationId);
		try {
			// The server call comes first; if it throws, insertDeviceID is skipped and the locally
			// stored id stays unset.
			NewsModel.registerDevice(registerationId);
			DataBaseConnectivity db = new DataBaseConnectivity(getApplicationContext());
			 DBServersData db1= new DBServersData(getApplicationContext(),"notification");
			 db1.insertDeviceID(registerationId);
			System.out.println("hh inside on registered exception");
		} catch (Exception e) {
			System.out.println("hh inside on registered exception");
			Toast.makeText(context, "Server not responding at the moment", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		
		}

	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		System.out.println("on unregistered");
	}
	
	public void refreshList(final Context context) {
	}

}
