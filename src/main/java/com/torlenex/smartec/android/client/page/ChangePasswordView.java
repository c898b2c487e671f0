/*
 * Reads the new password from a text field, refuses an empty one with an alert, and hands it to
 * the Dialer together with a callback. The current premises is fetched, given the password and
 * written back through CurrentProfile only when that callback runs. The back button just closes
 * the screen.
 */
package com.torlenex.smartec.android.client.page;

import android.widget.Button;
import android.widget.EditText;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.dao.CurrentProfile;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.logic.Dialer;
import com.torlenex.smartec.android.client.system.base.MyActivity;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.Callback;
import com.torlenex.smartec.android.client.util.lang.f;
import com.torlenex.smartec.android.client.util.ut;

import roboguice.inject.InjectView;

/**
 * Sends the panel a new password. The current premises keeps it once the panel's number took the
 * message.
 */
public class ChangePasswordView extends MyActivity {

	@InjectView(R.id.newPassword)
	EditText newPassword;

	@InjectView(R.id.sendBtn)
	Button sendBtn;

	@InjectView(R.id.backBtn)
	Button backBtn;

	@Inject
	Dialer dialer;

	@Inject
	CurrentProfile currentProfile;

	@Override
	public int getLayoutId() {
		return R.layout.change_password_view;
	}

	@Override
	protected void myInit() {
		super.myInit();

		AU.addClickHandler(sendBtn, new f() {
			@Override
			public void run() {
				// The text is read once at click time and captured as final, so the callback
				// stores the password as it was sent, even if the field is edited before the
				// Dialer answers.
				final String password = newPassword.getText().toString();
				if (ut.empty(password)) {
					AU.showAlert("Password missing", "Please enter the panel's new password", THIS);
					return;
				}
				dialer.changePw(password, new Callback() {
					@Override
					public void run() {
						// The premises is fetched inside the callback rather than before sending,
						// so the update starts from whatever profile is current when the answer
						// comes.
						Premises p = currentProfile.getProfile(ChangePasswordView.this);
						p.setPassword(password);
						currentProfile.updatePremises(p, ChangePasswordView.this);
					}
				});
			}
		});

		AU.addClickHandler(backBtn, new f() {
			@Override
			public void run() {
				finish();
			}
		});
	}
}
