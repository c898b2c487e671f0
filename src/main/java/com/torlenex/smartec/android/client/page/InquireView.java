/*
 * A page whose image button logs an analytics event, unregisters any receiver kept from an earlier
 * click, and then asks the injected dialer to send an inquiry. Pausing the page also unregisters
 * that receiver. The title and info text come from string resources and are placed in the shared
 * header by PremisesBtnActivity.
 */
package com.torlenex.smartec.android.client.page;

import android.content.BroadcastReceiver;
import android.widget.ImageButton;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.logic.Dialer;
import com.torlenex.smartec.android.client.system.alertHelp.AlertHelper;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f;
import com.umeng.analytics.MobclickAgent;

import roboguice.inject.InjectView;

public class InquireView extends PremisesBtnActivity {
	@InjectView(R.id.imageBtn)
	ImageButton imageButton;
	@Inject
	AlertHelper alert;
	@Inject
	Dialer dialer;
	static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	String RECEIVE_SMS = "RECEIVE_SMS";
	private BroadcastReceiver lastReceiver;
	@Override
	public int getLayoutId() {
		return R.layout.inquire_view;
	}

	@Override
	protected void myInit() {
		super.myInit();

		AU.addClickHandler(imageButton, new f() {
			public void run() {
				MobclickAgent.onEvent(InquireView.this, "Check_Setup");
				
				// Any receiver left from an earlier inquiry is dropped before the new inquiry
				// starts.
				clearRegister();
				dialer.inquire();
			}
		});
	}


	/**
	 * Nulling the field after unregistering stops a later click or pause from unregistering the
	 * same receiver twice, which Android rejects with an exception.
	 */
	private void clearRegister() {
		if (lastReceiver != null) {
			unregisterReceiver(lastReceiver);
			lastReceiver = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// The receiver is released whenever the page leaves the foreground, so it does not stay
		// registered while hidden.
		clearRegister();
	}
	
	@Override
	protected String getInfoText() {
		return getString(R.string.inquire_about_info);
	}

	@Override
	protected String getHeaderTitleStr() {
		return getString(R.string.inquire);
	}
}
