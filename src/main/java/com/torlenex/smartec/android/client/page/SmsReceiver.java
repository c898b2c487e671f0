/*
 * Handles the platform's incoming-SMS broadcast and reacts to replies that start with "PXAX" or
 * "PXXS". It rebuilds the message from its PDUs and reads the three-letter code that follows the
 * four-letter prefix. A known code posts a "… Successfully" notification. Any other reply under
 * those prefixes is shown whole in an alert dialog. Both paths use MyActivity.topActivity as their
 * context.
 */
package com.torlenex.smartec.android.client.page;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsMessage;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.dao.CurrentProfile;
import com.torlenex.smartec.android.client.system.base.MyActivity;
import com.torlenex.smartec.android.client.system.log.Alogger;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f;

/**
 * sms receiver 
 */
public class SmsReceiver extends BroadcastReceiver
{
	Alogger log = AU.getLog(SmsReceiver.class);
	@Inject
	CurrentProfile currentProfile;
	/**
	 * Action of the platform's incoming-SMS broadcast; intents with other actions are only logged.
	 */
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Action of the broadcast that the success notification sends when tapped.
	 */
	String SENDEDNOTIFICATION = "received notifications";

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onReceive(Context context, Intent intent)
	{
		this.log.info("Receive  sms action %s", intent.getAction());

		if (intent.getAction().equals(SMS_RECEIVED))
		{
			// Each element of the "pdus" extra is the raw byte array of one part of the message.
			Object[] pdus = (Object[]) intent.getExtras().get("pdus");
			SmsMessage[] messages = new SmsMessage[pdus.length];

			for (int i = 0; i < pdus.length; i++)
			{
				messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
			}

			// a long reply arrives in several parts, joined here in order
			String sms_body = "";
			for (SmsMessage message : messages)
				sms_body += message.getMessageBody();
			final String tempSmsBody = sms_body;
			this.log.info("Receive  sms text %s ", sms_body);
			// the method code follows the four-letter prefix; shorter messages carry none
			String methodStr = sms_body.length() >= 7 ? sms_body.substring(4, 7) : "";
			this.log.info("Receive  sms method str %s", methodStr);
			// Replies without either prefix are dropped after logging.
			if ((sms_body.startsWith("PXAX")) || (sms_body.startsWith("PXXS")))
			{
				String methodName = "";
				boolean specialSms = true;

				// Recognised codes lead to a success notification; any other code under these
				// prefixes falls through to the dialog.
				if ("PWD".equals(methodStr))
				{
					methodName = "Init setting ";
				} else if ("RES".equals(methodStr))
				{
					methodName = "Reset setting ";
				} else if ("DIS".equals(methodStr))
				{
					methodName = "Disarm ";
				} else if ("ARM".equals(methodStr))
				{
					methodName = "Arm ";
				} else if ("HOM".equals(methodStr))
				{
					methodName = "Home ";
				} else if ("ALE".equals(methodStr))
				{
					methodName = "Alert ";
				} else if ("PAN".equals(methodStr))
				{
					methodName = "Panic ";
				} else
				{
					specialSms = false;
				}

				long when = System.currentTimeMillis();
				Intent notificationIntent;
				PendingIntent contentIntent;
				Notification notification;
				if (specialSms)
				{
					notificationIntent = new Intent(this.SENDEDNOTIFICATION);
					// The broadcast is built from the top activity, so a MyActivity must be on top
					// when the reply arrives.
					contentIntent = PendingIntent.getBroadcast(
							MyActivity.topActivity, 0, notificationIntent, 0);

					Notification.Builder builder = new Notification.Builder(
							context);
					builder.setSmallIcon(R.drawable.logo)
							.setTicker("GSM config successfully")
							.setWhen(when);

					// For code "ARM" the title is "Arm  Successfully", with two spaces: the one at
					// the end of methodName and the one at the start of this text.
					String notifyTitle = methodName + " Successfully";
					builder.setContentTitle(notifyTitle).setContentText("")
							.setContentIntent(contentIntent);
					notification = builder.build();

					NotificationManager nManager = (NotificationManager) MyActivity.topActivity
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// myNotifyId stays 1, so each success notification replaces the one before it.
					nManager.notify(myNotifyId, notification);
				} else
				{
					// The dialog is built inside a callback passed to AU.uiRun with the top
					// activity, not directly in onReceive.
					f c = new f()
					{
						public void run()
						{
							AlertDialog.Builder alert = new AlertDialog.Builder(
									MyActivity.topActivity);

							alert.setTitle("Inquire response")
									.setMessage(SmsReceiver.this.formatted(tempSmsBody))
									.setNeutralButton("Ok",
											new DialogInterface.OnClickListener()
											{
												// Ok only closes the dialog.
												public void onClick(
														DialogInterface dialog,
														int which)
												{
												}
											});
							alert.show();
						}
					};
					AU.uiRun(c, MyActivity.topActivity);
				}
			}
		}
	}

	/**
	 * Puts the full reply under a "Gsm reply :" line, for example "Gsm reply :" followed by
	 * "PXAXxyz" on the next line.
	 */
	private String formatted(String body)
	{
		return "Gsm reply :\n" + body;
	}

	public static int myNotifyId = 1;
}
