/*
 * Keeps the premises list field and the ListView in step: showPremises rebuilds the field from
 * ProfileReader, primary first and then the rest, and sets a new adapter of their names, so list
 * position n is premises.get(n). Adding and removing each write through ProfileWriter first and
 * then call showPremises, so the positions match the stored rows again. Choosing an item switches
 * CurrentProfile and closes the screen.
 */
package com.torlenex.smartec.android.client.page;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.dao.CurrentProfile;
import com.torlenex.smartec.android.client.dao.ProfileReader;
import com.torlenex.smartec.android.client.dao.ProfileWriter;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.system.base.MyListActivity;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f;
import com.torlenex.smartec.android.client.util.ut;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Lists the premises, the primary first. A tap makes one the current premises and returns; a long
 * press removes one other than the primary; a typed name is added as a new premises.
 */
public class ChangePremisesView extends MyListActivity {

	@InjectView(R.id.premisesList)
	ListView premisesList;

	@InjectView(R.id.newPremisesName)
	EditText newPremisesName;

	@InjectView(R.id.addBtn)
	Button addBtn;

	@InjectView(R.id.backBtn)
	Button backBtn;

	@Inject
	ProfileReader profileReader;

	@Inject
	ProfileWriter profileWriter;

	@Inject
	CurrentProfile currentProfile;

	/**
	 * The listed premises, in the order shown.
	 */
	private List<Premises> premises;

	@Override
	public int getLayoutId() {
		return R.layout.change_premises_view;
	}

	@Override
	protected void myInit() {
		super.myInit();

		premisesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the premises field directly; this holds because the adapter
				// was built from that same list in the same order.
				currentProfile.switchProfile(premises.get(position));
				finish();
			}
		});

		premisesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The first one is the primary, which stays.
				if (position > 0) {
					removePremises(premises.get(position));
				}
				// Returning true marks the long press as handled, for the primary too, so no
				// ordinary item click follows it.
				return true;
			}
		});

		AU.addClickHandler(addBtn, new f() {
			@Override
			public void run() {
				String name = newPremisesName.getText().toString();
				if (ut.empty(name)) {
					AU.showAlert("Premises name missing", "Please enter a name for the new premises", THIS);
					return;
				}
				// A new Premises has id 0, firstEnter true and every other value empty; only the
				// name is set before the save.
				Premises p = new Premises();
				p.setProfileName(name);
				profileWriter.savePremises(p);
				// The field is cleared and the list rebuilt, so the new premises shows up at once
				// and the field is ready for another name.
				newPremisesName.setText("");
				showPremises();
			}
		});

		AU.addClickHandler(backBtn, new f() {
			@Override
			public void run() {
				finish();
			}
		});

		showPremises();
	}

	private void removePremises(Premises p) {
		profileWriter.removePremises(p);
		// The primary takes the removed one's place, so that no later save writes it back.
		if (p.getId().equals(currentProfile.getProfile(this).getId())) {
			// The premises field still holds the list from before the removal; index 0 is the
			// primary, which a long press never removes.
			currentProfile.switchProfile(premises.get(0));
		}
		showPremises();
	}

	private void showPremises() {
		// The list is rebuilt from storage on every change rather than edited in place, so it
		// shows exactly what ProfileReader now returns.
		premises = new ArrayList<Premises>();
		premises.add(profileReader.getPrimaryPremises());
		premises.addAll(profileReader.getAllPremisesWithoutPrimary());

		List<String> names = new ArrayList<String>();
		for (Premises p : premises) {
			names.add(p.getProfileName());
		}
		premisesList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
