/*
 * Edits the dialer setup held in the current premises profile: the country, the dialer phone and
 * password, eight numbered phones with names, and a cycle value from 1 to 9 picked on a wheel
 * dialog. onResume copies the profile into the fields, and only on the first resume it attaches
 * the listeners. Name edits and onPause write the fields back through
 * currentProfile.updatePremises. The set button checks the required fields, saves them and passes
 * the phones, the cycle and the SMS-or-dial choice to the dialer, whose callback marks the profile
 * inited and reveals the password button. The cycle field opens dialog 0, and the wheel value
 * waits in tempCycleValue until Done copies it into the field.
 */
package com.torlenex.smartec.android.client.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.logic.CountryTable;
import com.torlenex.smartec.android.client.logic.Dialer;
import com.torlenex.smartec.android.client.system.alertHelp.AlertHelper;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f;
import com.torlenex.smartec.android.client.util.lang.f1;
import com.torlenex.smartec.android.client.util.ut;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import roboguice.inject.InjectView;

/**
 * currentProfile, log, THIS and nextState are not declared here, so they come from the
 * PremisesBtnActivity chain; the overrides below supply that superclass with the title, info text,
 * content sub-view and layout.
 */
public class SetupView extends PremisesBtnActivity {
	/**
	 * Its handler, registered in onResume, checks the form, saves it and hands the setup to the
	 * dialer.
	 */
	@InjectView(R.id.setBtn)
	ImageButton setBtn;

	/**
	 * Visible only while the profile reports getInited(); onResume applies that, and the set
	 * callback shows it once it has marked the profile inited.
	 */
	@InjectView(R.id.setPasswordBtn)
	ImageButton setPasswordBtn;
	/**
	 * Holds the cycle as text; touching or focusing it opens the wheel dialog, and Done writes the
	 * chosen value back here, which is the text later saves read.
	 */
	@InjectView(R.id.EditText12)
	EditText cycle;

	@InjectView(R.id.EditText3)
	EditText dialerPassword;
	/**
	 * Items are display names from countryTable; each save maps the selected name to a country
	 * value and that value to its prefix.
	 */
	@InjectView(R.id.EditText1)
	Spinner country;
	@InjectView(R.id.EditText2)
	EditText dialerPhone;
	/**
	 * All eight name fields share one TextWatcher, so each edit saves the profile at once through
	 * updateName.
	 */
	@InjectView(R.id.EditText21)
	EditText phoneNo1Name;
	@InjectView(R.id.EditText22)
	EditText phoneNo2Name;
	@InjectView(R.id.EditText23)
	EditText phoneNo3Name;
	@InjectView(R.id.EditText24)
	EditText phoneNo4Name;
	@InjectView(R.id.EditText25)
	EditText phoneNo5Name;
	@InjectView(R.id.EditText26)
	EditText phoneNo6Name;
	@InjectView(R.id.EditText27)
	EditText phoneNo7Name;
	@InjectView(R.id.EditText28)
	EditText phoneNo8Name;

	/**
	 * The phone fields are stored only on pause or by the set button, not on every keystroke.
	 */
	@InjectView(R.id.EditText4)
	EditText phoneNo1;
	@InjectView(R.id.EditText5)
	EditText phoneNo2;
	@InjectView(R.id.EditText6)
	EditText phoneNo3;
	@InjectView(R.id.EditText7)
	EditText phoneNo4;
	@InjectView(R.id.EditText8)
	EditText phoneNo5;
	@InjectView(R.id.EditText9)
	EditText phoneNo6;
	@InjectView(R.id.EditText10)
	EditText phoneNo7;
	@InjectView(R.id.EditText11)
	EditText phoneNo8;

	/**
	 * radio_1 is checked by default in myInit; the set button sends radio1.isChecked() as the sms
	 * flag, so choosing radio_2 sends false.
	 */
	@InjectView(R.id.radio_group)
	RadioGroup radio_group;

	@InjectView(R.id.radio_1)
	RadioButton radio1;

	@InjectView(R.id.radio_2)
	RadioButton radio2;

	@Inject
	CountryTable countryTable;
	@Inject
	Dialer dialer;
	@Inject
	AlertHelper alert;

	/**
	 * The wheel choice waiting for Done; it is seeded from the profile cycle when dialog 0 is
	 * built and replaced on every wheel change.
	 */
	private String tempCycleValue;
	/**
	 * Created in myInit and placed in dialog 0; its 1 to 9 adapter and its change listener are
	 * attached on the first onResume, before any showDialog(0) call can run.
	 */
	WheelView cycleView;

	@Override
	protected String getHeaderTitleStr() {
		return getString(R.string.setup);
	}

	@Override
	protected String getInfoText() {
		return "";
	}

	@Override
	protected View getContentSubView() {
		return THIS.getLayoutInflater().inflate(R.layout.setup_tip, null);
	}
	String BR = System.getProperty("line.separator");

	/**
	 * Builds dialog 0 as a vertical layout with the cycle wheel over a Done button; the id is not
	 * checked, and the only showDialog calls here pass 0.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog = new Dialog(THIS);
		LinearLayout parent = new LinearLayout(THIS);
		parent.setOrientation(LinearLayout.VERTICAL);

		Premises profile = this.currentProfile.getProfile(this);
		String cycleText = profile.getCycle();
		// An unset cycle falls back to 1, the wheel's first item; text that is not a number makes
		// parseInt throw NumberFormatException.
		if ("".equals(cycleText))
			cycleText = "1";
		tempCycleValue = cycleText;
		int cycleNo = Integer.parseInt(cycleText);
		// The wheel shows 1 to 9 at indexes 0 to 8, so a stored cycle of "4" selects index 3.
		this.cycleView.setCurrentItem(cycleNo - 1);

		// dip2px already applies the density and scale is that density again, so at density 2 the
		// width goes from 100 dip to 200 px and then to 400 px.
		int wheelWidth = dip2px(this, 100);
		parent.setLayoutParams(new ViewGroup.LayoutParams(
				(int) (scale * wheelWidth), LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.addView(cycleView, (int) (wheelWidth * scale),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		Button btn = new Button(THIS);
		btn.setBackgroundResource(R.drawable.btn_done);
		btn.setTextSize((int) (dip2px(this, 12) * scale));
		btn.setWidth((int) (dip2px(this, 70) * scale));
		btn.setTextColor(Color.parseColor("#ffffff"));
		btn.setHeight(dip2px(this,30));
		LinearLayout.LayoutParams paramButton = new LinearLayout.LayoutParams(
				dip2px(this, 70), dip2px(this, 30));
		paramButton.setMargins((int) (0 * scale), 0, 0, 0);
		parent.setGravity(Gravity.CENTER);
		btn.setLayoutParams(paramButton);

		AU.addClickHandler(btn, new f() {

			@Override
			public void run() {
				// Done closes the dialog and copies the pending value into the profile object and
				// the field. Saving is left to later calls such as onPause or the set button,
				// which read the field text.
				MobclickAgent.onEvent(SetupView.this, "Done");

				dialog.dismiss();
				Premises latestProfile = currentProfile
						.getProfile(SetupView.this);
				latestProfile.setCycle(tempCycleValue);
				cycle.setText(tempCycleValue);

			}
		});
		parent.addView(btn);
		dialog.setContentView(parent);

		return dialog;
	}

	/**
	 * Converts dip to pixels, rounding to the nearest pixel by adding 0.5 before the int cast: 70
	 * dip at density 1.5 gives 105.5, cast to 105; 12 dip at density 2 gives 24.5, cast to 24.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void myInit() {
		super.myInit();
		scale = getResources().getDisplayMetrics().density;
		cycleView = new WheelView(THIS);
		// These 140-dip params are replaced when onCreateDialog adds the wheel with its own width
		// and height.
		cycleView.setLayoutParams(new ViewGroup.LayoutParams(
				(int) (140 * scale), LinearLayout.LayoutParams.WRAP_CONTENT));

		ArrayAdapter adapter = new ArrayAdapter(this,
				R.layout.country_spinner_item, countryTable
						.getCountryDisplayArray());

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		this.country.setAdapter(adapter);
		// The box is checked before the listener is attached, so the default choice logs no
		// analytics event.
		this.radio1.setChecked(true);
		this.radio_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						String event = "";
						switch (checkedId) {
						case R.id.radio_1: {
							event = "Dial_SMS";
							break;
						}
						case R.id.radio_2: {
							event = "Dial";
							break;
						}
						default: {
							break;
						}
						}
						MobclickAgent.onEvent(SetupView.this, event);

					}
				});
	}

	/**
	 * Saves the profile after a name edit. It refreshes the country and prefix from the spinner,
	 * then finds the name field that owns s by identity, because afterTextChanged receives the
	 * same Editable that the field's getText returns. It stores only that name and then calls
	 * updatePremises.
	 */
	private void updateName(Editable s) {

		log.info("inside updateName s ");
		Premises p = this.currentProfile.getProfile(this);
		String cName = (String) this.country.getSelectedItem();
		String cv = this.countryTable.getCountryValue(cName);
		log.info("country name " + cName + " " + cv);
		p.setCountry(cv);
		String prefix = this.countryTable.getPrefixValue(cv);
		p.setCountryPrefix(prefix);

		if (s == this.phoneNo1Name.getText()) {
			p.setPhone1Name(this.phoneNo1Name.getText().toString());
		}
		if (s == this.phoneNo2Name.getText()) {
			p.setPhone2Name(this.phoneNo2Name.getText().toString());
		}
		if (s == this.phoneNo3Name.getText()) {
			p.setPhone3Name(this.phoneNo3Name.getText().toString());
		}
		if (s == this.phoneNo4Name.getText()) {
			p.setPhone4Name(this.phoneNo4Name.getText().toString());
		}
		if (s == this.phoneNo5Name.getText()) {
			p.setPhone5Name(this.phoneNo5Name.getText().toString());
		}
		if (s == this.phoneNo6Name.getText()) {
			p.setPhone6Name(this.phoneNo6Name.getText().toString());
		}
		if (s == this.phoneNo7Name.getText()) {
			p.setPhone7Name(this.phoneNo7Name.getText().toString());
		}
		if (s == this.phoneNo8Name.getText()) {
			p.setPhone8Name(this.phoneNo8Name.getText().toString());
		}
		this.currentProfile.updatePremises(p, this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.setup_view2;
	}

	/**
	 * Called by the set button when the country value, dialer phone, password or cycle is empty.
	 */
	protected void showWarning() {
		AU.showAlert(
				"Please enter the information required to complete the setup process.",
				"", THIS);
	}

	/**
	 * Display density, set in myInit and 0 before then; onCreateDialog multiplies sizes by it.
	 */
	float scale = 0;
	@Override
	public void onPause() {

		super.onPause();
		savePremisesNow();
	}

	private void savePremisesNow() {
		savePremises(false);
	}

	/**
	 * Copies the country and prefix, the dialer phone, the eight phones, the cycle and the eight
	 * names into the profile and saves it; the password is written only by the set button.
	 */
	private void savePremises(boolean isSet) {
		
		Premises p = this.currentProfile.getProfile(this);

		String cName = (String) this.country.getSelectedItem();
		String cv = this.countryTable.getCountryValue(cName);
		p.setCountry(cv);
		String prefix = this.countryTable.getPrefixValue(cv);
		p.setCountryPrefix(prefix);

		p.setPhoneNo(this.dialerPhone.getText().toString());

		p.setPhone1(this.phoneNo1.getText().toString());
		p.setPhone2(this.phoneNo2.getText().toString());
		p.setPhone3(this.phoneNo3.getText().toString());
		p.setPhone4(this.phoneNo4.getText().toString());
		p.setPhone5(this.phoneNo5.getText().toString());
		p.setPhone6(this.phoneNo6.getText().toString());
		p.setPhone7(this.phoneNo7.getText().toString());
		p.setPhone8(this.phoneNo8.getText().toString());
		p.setCycle(this.cycle.getText().toString());

		p.setPhone1Name(this.phoneNo1Name.getText().toString());
		p.setPhone2Name(this.phoneNo2Name.getText().toString());
		p.setPhone3Name(this.phoneNo3Name.getText().toString());
		p.setPhone4Name(this.phoneNo4Name.getText().toString());
		p.setPhone5Name(this.phoneNo5Name.getText().toString());
		p.setPhone6Name(this.phoneNo6Name.getText().toString());
		p.setPhone7Name(this.phoneNo7Name.getText().toString());
		p.setPhone8Name(this.phoneNo8Name.getText().toString());

		this.currentProfile.updatePremises(p, this);
	}

	/**
	 * The profile read at each resume; it is used only to fill the fields.
	 */
	private Premises lastProfile;

	@Override
	protected void onResume() {
		super.onResume();
		this.lastProfile = this.currentProfile.getProfile(this);
		log.info("setting premises %s", this.lastProfile.toString());

		String country = this.lastProfile.getCountry();
		// countryTable turns the stored country value back into a spinner position.
		this.country.setSelection(this.countryTable.getSelectionIndex(country));

		this.dialerPhone.setText(this.lastProfile.getPhoneNo(),
				TextView.BufferType.EDITABLE);
		this.dialerPassword.setText(this.lastProfile.getPassword(),
				TextView.BufferType.EDITABLE);

		this.phoneNo1.setText(this.lastProfile.getPhone1(),
				TextView.BufferType.EDITABLE);
		this.phoneNo2.setText(this.lastProfile.getPhone2(),
				TextView.BufferType.EDITABLE);
		this.phoneNo3.setText(this.lastProfile.getPhone3(),
				TextView.BufferType.EDITABLE);
		this.phoneNo4.setText(this.lastProfile.getPhone4(),
				TextView.BufferType.EDITABLE);
		this.phoneNo5.setText(this.lastProfile.getPhone5(),
				TextView.BufferType.EDITABLE);
		this.phoneNo6.setText(this.lastProfile.getPhone6(),
				TextView.BufferType.EDITABLE);
		this.phoneNo7.setText(this.lastProfile.getPhone7(),
				TextView.BufferType.EDITABLE);
		this.phoneNo8.setText(this.lastProfile.getPhone8(),
				TextView.BufferType.EDITABLE);

		// On the first resume the name watchers are not attached yet, so these loads save nothing;
		// on later resumes each setText fires afterTextChanged, and updateName saves the profile
		// once per name field.
		this.phoneNo1Name.setText(this.lastProfile.getPhone1Name(),
				TextView.BufferType.EDITABLE);
		String name2 = this.lastProfile.getPhone2Name();
		this.phoneNo2Name.setText(name2, TextView.BufferType.EDITABLE);
		String name3 = this.lastProfile.getPhone3Name();
		this.phoneNo3Name.setText(name3, TextView.BufferType.EDITABLE);
		this.phoneNo4Name.setText(this.lastProfile.getPhone4Name(),
				TextView.BufferType.EDITABLE);
		this.phoneNo5Name.setText(this.lastProfile.getPhone5Name(),
				TextView.BufferType.EDITABLE);
		this.phoneNo6Name.setText(this.lastProfile.getPhone6Name(),
				TextView.BufferType.EDITABLE);
		this.phoneNo7Name.setText(this.lastProfile.getPhone7Name(),
				TextView.BufferType.EDITABLE);
		this.phoneNo8Name.setText(this.lastProfile.getPhone8Name(),
				TextView.BufferType.EDITABLE);

		log.info("name 2 " + name2);
		log.info("name 3 " + name3);

		this.cycle.setText(this.lastProfile.getCycle(),
				TextView.BufferType.EDITABLE);

		if (lastProfile.getInited()) {
			AU.show(setPasswordBtn);
		} else {
			AU.hide(setPasswordBtn);
		}

		// The listeners last as long as this activity instance, so the flag keeps repeated resumes
		// from stacking duplicate watchers and handlers.
		if (!this.addedListener) {
			this.addedListener = true;

			TextWatcher tw = new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					SetupView.this.updateName(s);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			};
			this.phoneNo1Name.addTextChangedListener(tw);
			this.phoneNo2Name.addTextChangedListener(tw);
			this.phoneNo3Name.addTextChangedListener(tw);
			this.phoneNo4Name.addTextChangedListener(tw);
			this.phoneNo5Name.addTextChangedListener(tw);
			this.phoneNo6Name.addTextChangedListener(tw);
			this.phoneNo7Name.addTextChangedListener(tw);
			this.phoneNo8Name.addTextChangedListener(tw);

			this.cycle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					// Gaining focus opens the wheel dialog, and losing focus closes it.
					if (hasFocus) {
						showDialog(0);
					} else
						dismissDialog(0);
				}
			});

			// A tap on a field that already has focus brings no focus change, so on finger lift
			// this reopens the dialog; returning false lets the EditText handle the touch as
			// usual.
			View.OnTouchListener tl = new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						showDialog(0);
					}
					return false;
				}
			};
			OnWheelChangedListener listener = new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// Turns the wheel index into the cycle text: index 0 gives "1" and index 8
					// gives "9".
					int day = 1 + newValue;
					String result = day + "";
					tempCycleValue = result;
				}

			};

			this.cycle.setOnTouchListener(tl);
			// Items 1 to 9, matching the +1 in the wheel listener and the -1 in onCreateDialog.
			cycleView.setViewAdapter(new NumericWheelAdapter(this, 1, 9));
			cycleView.addChangingListener(listener);

			AU.addListener(this.dialerPassword, new f1<String>() {

				@Override
				public void run(String t) {
				}
			});

			AU.addClickHandler(this.setBtn, new f() {
				public void run() {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", "nums");
					map.put("mum", "3");
					MobclickAgent.onEvent(SetupView.this, "set",map);
					final Premises p = SetupView.this.currentProfile
							.getProfile(SetupView.this);
					String cName = (String) SetupView.this.country
							.getSelectedItem();
					String cv = SetupView.this.countryTable
							.getCountryValue(cName);
					p.setCountry(cv);
					String prefix = SetupView.this.countryTable
							.getPrefixValue(cv);
					p.setCountryPrefix(prefix);

					String phone = SetupView.this.dialerPhone.getText()
							.toString();
					String password = SetupView.this.dialerPassword.getText()
							.toString();
					String cycle = SetupView.this.cycle.getText().toString();

					// A missing required value stops the handler before any phone is written or
					// saved.
					if ((ut.empty(cv)) || (ut.empty(phone))
							|| (ut.empty(password)) || (ut.empty(cycle))) {
						SetupView.this.showWarning();
						return;
					}
					p.setPhoneNo(phone);
					p.setPassword(password);

					String phone1 = SetupView.this.phoneNo1.getText()
							.toString();
					p.setPhone1(phone1);
					String phone2 = SetupView.this.phoneNo2.getText()
							.toString();
					p.setPhone2(phone2);
					String phone3 = SetupView.this.phoneNo3.getText()
							.toString();
					p.setPhone3(phone3);
					String phone4 = SetupView.this.phoneNo4.getText()
							.toString();
					p.setPhone4(phone4);
					String phone5 = SetupView.this.phoneNo5.getText()
							.toString();
					p.setPhone5(phone5);
					String phone6 = SetupView.this.phoneNo6.getText()
							.toString();
					p.setPhone6(phone6);
					String phone7 = SetupView.this.phoneNo7.getText()
							.toString();
					p.setPhone7(phone7);
					String phone8 = SetupView.this.phoneNo8.getText()
							.toString();
					p.setPhone8(phone8);

					p.setPhone1Name(SetupView.this.phoneNo1Name.getText()
							.toString());
					p.setPhone2Name(SetupView.this.phoneNo2Name.getText()
							.toString());
					p.setPhone3Name(SetupView.this.phoneNo3Name.getText()
							.toString());
					p.setPhone4Name(SetupView.this.phoneNo4Name.getText()
							.toString());
					p.setPhone5Name(SetupView.this.phoneNo5Name.getText()
							.toString());
					p.setPhone6Name(SetupView.this.phoneNo6Name.getText()
							.toString());
					p.setPhone7Name(SetupView.this.phoneNo7Name.getText()
							.toString());
					p.setPhone8Name(SetupView.this.phoneNo8Name.getText()
							.toString());

					p.setCycle(cycle);
					
					SetupView.this.currentProfile
							.updatePremises(p, SetupView.this);

					// radio_1 selected means sms is true.
					boolean sms = SetupView.this.radio1.isChecked();
					// Callback for the dialer; when it runs it marks the profile inited, saves it
					// again and shows the password button, which later resumes keep visible.
					f cmd = new f() {
						public void run() {
							p.setInited(true);
							SetupView.this.currentProfile.updatePremises(p,
									SetupView.this);
							AU.show(SetupView.this.setPasswordBtn);
						}
					};
					// Phones go in slot order 1 to 8, followed by the cycle text and the callback.
					SetupView.this.dialer.setTel(sms, phone1, phone2,
							phone3, phone4, phone5, phone6, phone7, phone8,
							cycle, cmd);
				}
			});
			// Saves the current input first so typed values are kept, then moves to
			// ChangePasswordView.
			AU.addClickHandler(this.setPasswordBtn, new f() {
				public void run() {
					MobclickAgent.onEvent(SetupView.this, "Edit");
					SetupView.this.savePremisesNow();
					SetupView.this.nextState(ChangePasswordView.class);
				}
			});
		}
	}

	/**
	 * False until the first onResume registers the listeners.
	 */
	boolean addedListener = false;
}
