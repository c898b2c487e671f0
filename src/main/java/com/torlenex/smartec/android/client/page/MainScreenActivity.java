/*
 * Builds a three-tab screen for setup, system control and inquire, where each tab launches its own
 * activity and shows an inflated indicator with a title and an icon. A click handler on the tab
 * host keeps the user on the setup tab until the current profile has a password, a country, a
 * phone number and at least one of eight phone slots. If a field is missing, it shows an alert and
 * switches back to tab 0. Otherwise it repaints the tab backgrounds so that only the current tab
 * shows the selected drawable.
 */
package com.torlenex.smartec.android.client.page;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.dao.CurrentProfile;
import com.torlenex.smartec.android.client.system.alertHelp.AlertHelper;
import com.torlenex.smartec.android.client.system.base.MyTabActivity;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f;
import com.torlenex.smartec.android.client.util.ut;

public class MainScreenActivity extends MyTabActivity {

	@Inject
	CurrentProfile currentProfile;
	@Inject
	AlertHelper alert;
	@Override
	public int getLayoutId() {
		return R.layout.tab_container;
	}

	@Override
	protected void myInit() {
		super.myInit();
		final Resources res = getResources();
		final TabHost tabHost = getTabHost();
		/** Create an Intent to launch an Activity for the tab  */
		Intent intent = new Intent(this, SetupView.class);

		// The tab widget is passed as parent so the indicator gets correct layout params, and
		// attach is false because addTab inserts the view itself.
		View tabview = LayoutInflater.from(this).inflate(R.layout.tab_indicator,getTabWidget(), false);
		TextView title = (TextView) tabview.findViewById(R.id.title);
		title.setText(res.getString(R.string.setup));
		ImageView icon = (ImageView) tabview.findViewById(R.id.icon);
		icon.setImageResource(R.drawable.icon_setup2);

		// The order of addTab calls fixes the indices: setup is 0, system control 1 and inquire 2.
		// The validation and the background loops rely on these indices.
		TabHost.TabSpec spec = tabHost.newTabSpec("setup").setIndicator(tabview).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, SystemControl.class);

		tabview = LayoutInflater.from(this).inflate(R.layout.tab_indicator,getTabWidget(), false);
		title = (TextView) tabview.findViewById(R.id.title);
		title.setText(R.string.system_control);
		icon = (ImageView) tabview.findViewById(R.id.icon);
		icon.setImageResource(R.drawable.icon_system2);

		spec = tabHost.newTabSpec("systemControl").setIndicator(tabview).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, InquireView.class);

		tabview = LayoutInflater.from(this).inflate(R.layout.tab_indicator,getTabWidget(), false);
		title = (TextView) tabview.findViewById(R.id.title);
		title.setText(R.string.inquire);
		icon = (ImageView) tabview.findViewById(R.id.icon);
		icon.setImageResource(R.drawable.icon_inquire2);

		spec = tabHost.newTabSpec("inquire").setIndicator(tabview).setContent(intent);
		tabHost.addTab(spec);

		// The bound of 3 matches the three tabs added above. A fourth tab would need this bound
		// and the one in the click handler raised, or it would keep its default background.
		for (int i = 0; i < 3; i++) {
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.zonebar);
			TextView textView = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title);
			textView.setTextSize(7.0f);
		}

		// The handler reads getCurrentTab() each time it runs, so it always checks the tab that is
		// current at that moment.
		AU.addClickHandler(tabHost,  new f() {
			@Override
			public void run() {
				// Tab 0 is never checked, so the user can always go back to setup to fill in
				// missing fields.
				if (tabHost.getCurrentTab() != 0) {
					// The checks run in order and return at the first gap, so only one alert
					// appears at a time. For example, with both password and country empty, only
					// the password message is shown.
					if (ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPassword())) {
						alert.showAlert(getString(R.string.required_field_missing), getString(R.string.please_input_the_gsm_smart_control_security_password), THIS);
						tabHost.setCurrentTab(0);
						return;
					} else if (ut.empty(currentProfile.getProfile(MainScreenActivity.this).getCountry())) {
						alert.showAlert(getString(R.string.required_field_missing), getString(R.string.please_select_the_gsm_smart_control_country), THIS);
						tabHost.setCurrentTab(0);
						return;						
					} else if (ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPhoneNo())) {
						alert.showAlert(getString(R.string.required_field_missing), getString(R.string.please_input_the_gsm_smart_control_phone_number), THIS);
						tabHost.setCurrentTab(0);
						return;						
					} else if (ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPhone1())
							&& ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPhone2())
							&& ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPhone3())
							&& ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPhone4())
							&& ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPhone5())
							&& ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPhone6())
							&& ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPhone7())
							&& ut.empty(currentProfile.getProfile(MainScreenActivity.this).getPhone8())) {
						// The phone check passes if any one of the eight slots is filled. For
						// example, a profile with only phone 5 set is accepted.
						alert.showAlert(getString(R.string.required_field_missing), "Must enter at least one phone number", THIS);
						tabHost.setCurrentTab(0);
						return;						
					}
				}

				// Every tab is reset first, so a previously selected tab loses its highlight
				// before the current one is marked.
				for (int i = 0; i < 3; i++) {
					tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.zonebar);
				}

				tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.drawable.zonebar_selected);
			}
		});

		// init
		tabHost.setCurrentTab(0);
		// Tab 0 is highlighted directly so that the setup tab appears selected from the start.
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.drawable.zonebar_selected);		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
