/*
 * Receives Firebase push messages, turns their data payload into a NotificationListData and shows
 * it as a system notification that opens MainActivity with that object attached. A refreshed
 * device token is handed to Singleton for storage. Messages tagged text get a plain notification.
 * Messages tagged image have their image list parsed, with the first image downloaded before it is
 * shown as a big picture. The notify_id value serves as both the notification id and the
 * PendingIntent request code.
 */
package com.alvator.milcos.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alvator.milcos.R;
import com.alvator.milcos.model.notificationmodel.NotificationListData;
import com.alvator.milcos.utils.Singleton;
import com.alvator.milcos.view.activity.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set only when a message carries images and kept on the instance between calls, so a text
     * notification uses whatever an earlier image message stored here, or null.
     */
    Uri defaultSoundUri ;
    private static final String TAG = "MyFirebaseMsgService";
    private static final String CHANNEL_ID = "notifications";
    Bitmap image;
    NotificationCompat.Builder notificationBuilder;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Log.i(TAG, "onNewToken: "+s );
        Singleton.getInstance().saveToken(this,s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i(TAG, "onMessageReceived: "+remoteMessage.getData());

        // Only the data payload is read, and tag must be present, since a missing key makes get
        // return null and equalsIgnoreCase throw. "text" matches in any case, "image" only
        // exactly, and any other tag shows nothing.
        if (remoteMessage.getData().get("tag").equalsIgnoreCase("text")) {
            NotificationListData notify_data =new NotificationListData();
            notify_data.setSubject(remoteMessage.getData().get("title"));
            notify_data.setId(remoteMessage.getData().get("notify_id"));
            notify_data.setMsg(remoteMessage.getData().get("message"));
            // An empty list marks the message as text-only; sendNotification tests it through
            // getFilename().size().
            List<String> imagesList=new ArrayList<String>();
            notify_data.setFilename(imagesList);
           sendNotification(notify_data);

        }
        else if(remoteMessage.getData().get("tag").equals("image")){
            NotificationListData notify_data =new NotificationListData();
            notify_data.setSubject(remoteMessage.getData().get("title"));
            notify_data.setId(remoteMessage.getData().get("notify_id"));
            notify_data.setMsg(remoteMessage.getData().get("message"));
            // "icon" holds a bracketed, comma-separated list of image URLs
            String imageFileName = remoteMessage.getData().get("icon");
            String charRemoveImageFileName = imageFileName.replace("[", "");
            System.out.println( charRemoveImageFileName );
            String charsAfterRemoveImageFileName = charRemoveImageFileName.replace("]", "");
            System.out.println( charsAfterRemoveImageFileName );
            // For example, an icon of ["a b.jpg","c.jpg"] becomes "a b.jpg" and "c.jpg" with their
            // quotes still on, and getBitmapfromUrl strips those quotes later.
            String[] item = charsAfterRemoveImageFileName.split(",");
            List<String> listImage = new ArrayList<String>(Arrays.asList(item));
            Log.d(TAG, "onMessageReceived: "+listImage.get(0));

            System.out.println( listImage.toString() );

            notify_data.setFilename(listImage);

            sendNotification(notify_data);
        }

    }

    private void sendNotification(NotificationListData notify_data) {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("intent_notification_data", notify_data);
        // notify_id must be a decimal integer, otherwise parseInt throws NumberFormatException and
        // nothing is shown; a repeated id replaces the earlier notification.
        int notificationID = Integer.parseInt(notify_data.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code keeps PendingIntents for different ids apart, and FLAG_UPDATE_CURRENT
        // gives a repeated id the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationID /* Request code */, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        if (notify_data.getFilename().size()>0)
        {
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        if(notify_data.getFilename().size()>0)
        {
            Log.i(TAG, "sendNotification3: "+notify_data.getMsg());
            // Only the first image is fetched, and the download runs to completion before the
            // notification is built.
            image = getBitmapfromUrl(notify_data.getFilename().get(0));
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(notify_data.getSubject())
                .setContentText(notify_data.getMsg())
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        }
        else {
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(notify_data.getSubject())
                .setContentText(notify_data.getMsg())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later drop a notification whose channel does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps the user's settings for it, so this can
            // run on every notification.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }

        notificationManager.notify(notificationID /* ID of notification */, notificationBuilder.build());
    }


    /**
     * Returns null on any exception, such as a malformed URL or a network error; decodeStream also
     * yields null for a body it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            Log.i(TAG, "getBitmapfromUrl: "+imageUrl );
            // Strips the quotes and backslashes left over from the payload list and turns spaces
            // into %20, so "a b.jpg" becomes a%20b.jpg; no other characters are encoded.
            imageUrl = imageUrl.replace("\"", "");
            imageUrl = imageUrl.replace("\\", "");
            imageUrl = imageUrl.replaceAll(" ","%20");

            URL url=new URL(imageUrl);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The stream is closed and the connection released on success and on error alike.
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();

                return bitmap;
            } finally {
                connection.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

}
