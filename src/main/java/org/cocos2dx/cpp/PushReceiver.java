/*
 * Turns a fired alarm into a notification that carries the scheduled text under the app name and
 * opens AppActivity when tapped, clearing itself afterwards.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormelin.force.R;

/**
 * Posts the notification that pushMessage scheduled, when its alarm fires.
 */
public class PushReceiver extends BroadcastReceiver
{
	static final String TEXT = "text";
	static final String CHANNEL = "push";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String text = intent.getStringExtra(TEXT);
		String appName = context.getString(R.string.app_name);
		NotificationManager manager = context.getSystemService(NotificationManager.class);
		// Created on every delivery; creating a channel whose id already exists adds no second
		// channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, AppActivity.class), PendingIntent.FLAG_IMMUTABLE);
		// The id is the text's hash, so the same text posted again replaces the notification still
		// shown instead of stacking.
		manager.notify(text.hashCode(), new Notification.Builder(context, CHANNEL).setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(appName).setContentText(text).setContentIntent(open).setAutoCancel(true).build());
	}
}
