/*
 * Receives Firebase Cloud Messaging events and turns each incoming message into a system
 * notification that opens MainActivity. onNewToken hands a new registration token to Utility;
 * onMessageReceived first fills instance fields from either the notification part or a JSON
 * customPayload data entry, then builds a PendingIntent carrying those fields as extras and posts
 * the notification. The fields live on the service instance and are not reset, so a value one
 * message does not overwrite keeps what an earlier message on the same instance set.
 */
package com.mivavik.arcprint.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.Utility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Fallback channel id for when Utility.isDataNotNull rejects OrderID.
   */
  private static final String CHANNEL_ID = "admin_channel";
  /**
   * Parsed message state shared by the parsing half and the posting half of onMessageReceived;
   * OrderID starts at "0", so a first message without an id still parses to notification id 0.
   */
  private String productName = "ARC App", messageBody = "", OrderID = "0", RequestType = "", OrderType = "", OrderSource = "", isWelcome ="";
 
  @Override
  public void onNewToken(String s) {
    super.onNewToken(s);
    Utility.setDeviceToken(getApplicationContext(), s);
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    try {
      // With no data map only the notification's title and body are taken; if the notification
      // part is also absent, getNotification returns null and the outer catch swallows the
      // exception, so the earlier values are used.
      if(remoteMessage.getData().size() == 0) {

        productName = remoteMessage.getNotification().getTitle();
        messageBody = remoteMessage.getNotification().getBody();

      } else {

        try {

          // All routing comes from the JSON string under customPayload; malformed JSON lands in
          // the inner catch and leaves the fields as they were.
          JSONObject custonpayload = new JSONObject(remoteMessage.getData().get("customPayload"));
          Boolean hasSource = custonpayload.has("Source");
          OrderSource = hasSource ? custonpayload.getString("Source") : "";
          isWelcome = custonpayload.has("is_welcome") ? custonpayload.getString("is_welcome") : "";

          if(OrderSource.equals("MPS")){

            OrderID = custonpayload.has("OrderID") ? custonpayload.getString("OrderID") : "";
            RequestType = custonpayload.has("RequestType") ? custonpayload.getString("RequestType") : "";

            // Scanning the entries sets messageBody only when a body key exists, so a missing body
            // keeps the previous text instead of becoming null.
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
              if (entry.getKey().equals("body")) {
                messageBody = entry.getValue().toString();
              }
            }

          }else if(OrderSource.equals("Newsletter")){

            // Clearing OrderID makes parseInt fail below, so the notification id falls back to 0.
            OrderID = "";
            RequestType = "";

            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
              if (entry.getKey().equals("body")) {
                messageBody = entry.getValue().toString();
              }
            }

          } else {

            try {
              OrderID = custonpayload.has("OrderID") ? custonpayload.getString("OrderID") : "";
              RequestType = custonpayload.has("RequestType") ? custonpayload.getString("RequestType") : "";
              OrderType = custonpayload.has("OrderType") ? custonpayload.getString("OrderType") : "";

              // With a body key, OrderType replaces RequestType, so MainActivity receives the
              // order type as its request type; otherwise title and body come from the messageBody
              // and productName data keys, which may be null.
              if (remoteMessage.getData().containsKey("body")) {
                messageBody = remoteMessage.getData().get("body");
                RequestType = OrderType;
              } else {
                messageBody = remoteMessage.getData().get("messageBody");
                productName = remoteMessage.getData().get("productName");
              }

            } catch (JSONException e) {
              e.printStackTrace();
            }

          }


        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // The id serves both as the PendingIntent request code and as the notify id: OrderID "1042"
      // gives 1042, so a later message for that order replaces its notification, while an empty or
      // non-numeric id gives 0 and all such messages share one slot.
      int notificationId = 0;
      try {
        notificationId = Integer.parseInt(OrderID);
      } catch (Exception e){
        e.printStackTrace();
      }

      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtra("OrderID", OrderID);
      intent.putExtra("RequestType", RequestType);
      intent.putExtra("OrderSource", OrderSource);
      intent.putExtra("isWelcome", isWelcome);
      intent.putExtra("notificationId", notificationId);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

      // FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with the same
      // request code, so an older notification sharing that id opens with the newest extras.
      PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
      NotificationCompat.Builder notificationBuilder;

      // From API 26 a notification shows only through a channel, so this branch creates one before
      // notifying; below that the else branch posts directly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        // The builder's channel is the OrderID itself when present, so each order gets its own
        // channel; the text falls back to a status-change sentence built from OrderID when
        // messageBody is rejected.
        notificationBuilder = new NotificationCompat.Builder(this, Utility.isDataNotNull(OrderID) ? OrderID : CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_stat_arc_logo)
            .setLargeIcon(icon)
            .setContentTitle(Utility.isDataNotNull(productName) ? productName : "ARC App")
            .setContentText(Utility.isDataNotNull(messageBody) ? messageBody : "Your OrderID #" + OrderID + " status has been changed")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
            .addAction(R.drawable.ic_show, getString(R.string.view_order), contentIntent);

        // The manager is stored in Utility's static field and overwritten on each message.
        Utility.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 this channel importance decides how the alert appears; the builder's
        // PRIORITY_DEFAULT counts only on older versions.
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // The channel must match the id the builder posts to
        String channelId = Utility.isDataNotNull(OrderID) ? OrderID : CHANNEL_ID;
        // Android keeps the settings of a channel that already exists, so the lights and vibration
        // set here take effect only the first time an id is used.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, importance);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        // Values alternate wait and vibrate durations in milliseconds, starting with a 100 ms
        // wait.
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationBuilder.setChannelId(channelId);
        Utility.notificationManager.createNotificationChannel(notificationChannel);
        Utility.notificationManager.notify(notificationId, notificationBuilder.build());

      } else {

        // Below API 26 the channel id given to the builder is ignored, and DEFAULT_ALL supplies
        // the default sound, vibration and lights.
        notificationBuilder = new NotificationCompat.Builder(this, Utility.isDataNotNull(OrderID) ? OrderID : CHANNEL_ID)
          .setSmallIcon(R.mipmap.ic_stat_arc_logo)
          .setLargeIcon(icon)
          .setContentTitle(Utility.isDataNotNull(productName) ? productName : "ARC App")
          .setContentText(Utility.isDataNotNull(messageBody) ? messageBody : "Your OrderID #" + OrderID + " status has been changed")
          .setPriority(NotificationCompat.PRIORITY_DEFAULT)
          .setContentIntent(contentIntent)
          .setAutoCancel(true)
          .setDefaults(Notification.DEFAULT_ALL)
          .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
          .addAction(R.drawable.ic_show, getString(R.string.view_order), contentIntent);
        Utility.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Utility.notificationManager.notify(notificationId, notificationBuilder.build());

      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
