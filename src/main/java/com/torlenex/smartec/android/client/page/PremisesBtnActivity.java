/*
 * Base class for pages with a shared header. It looks up an info button, a title and an optional
 * premises button inside the layout returned by getHeadHolder. The premises button opens
 * ChangePremisesView. The info button shows a popover holding the subclass's info text, or
 * getContentSubView when that text is empty, and tapping the content dismisses it. On resume, the
 * current profile's name is shown if the page has a PrimaryPremisesTextView. Subclasses supply the
 * title and may supply info text.
 */
package com.torlenex.smartec.android.client.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.dao.CurrentProfile;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.system.base.MyActivity;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f;
import com.torlenex.smartec.android.client.util.ut;
import com.torlenex.smartec.android.client.widget.popOver.ActionItem;
import com.torlenex.smartec.android.client.widget.popOver.QuickAction;
import com.umeng.analytics.MobclickAgent;

import java.util.logging.Logger;

import roboguice.inject.InjectView;

public abstract class PremisesBtnActivity extends MyActivity {
	@InjectView(R.id.cell3)
	RelativeLayout headerView;
	TextView titleView;
	Button premisesBtn;
	ImageButton infoBtn;

	@Inject
	CurrentProfile currentProfile;
	private static final int ID_OK = 6;

	@Override
	protected void myInit() {
		super.myInit();
		
		// The info button and the title must exist in the header. Unlike the premises button, they
		// are not null-checked, so a layout without them fails at view.toString().
		View view = getHeadHolder().findViewById(R.id.infoBtn);
		log.info(view.toString());
		infoBtn = (ImageButton) view;
		
		view = getHeadHolder().findViewById(R.id.headerTitle);
		log.info(view.toString());
		titleView = (TextView) view;

		view = getHeadHolder().findViewById(R.id.premisesBtn);
		// The premises button is optional, and headers without it get no handler.
		if (view != null) {
			log.info(view.toString());
			premisesBtn = (Button) view;
			AU.addClickHandler(premisesBtn,  new f() {
				@Override
				public void run() {
					MobclickAgent.onEvent(PremisesBtnActivity.this, "premisesBtn");
					premisesClicked();
				}
			});	
		}

		AU.addClickHandler(infoBtn, new f() {
			@Override
			public void run() {
				MobclickAgent.onEvent(PremisesBtnActivity.this, "infoBtn");
				 // The content view is built again on every click, so getInfoText is read at click
				 // time.
				 ActionItem okItem    = new ActionItem(ID_OK, "");
				 okItem.contentView = getContentView();

				 final QuickAction qAction = new QuickAction(THIS, 1);
				 qAction.addActionItem(okItem);
	
				 qAction.show(infoBtn);
				 // After the popover is shown, tapping its content closes it.
				 AU.addClickHandler(okItem.contentView, new f() {
					@Override
					public void run() {
						qAction.dismiss();
					}
				 });
			}
		});

		// Every subclass must supply a title through getHeaderTitleStr, which is applied once
		// during init.
		titleView.setText(getHeaderTitleStr());
	}

	/**
	 * Subclasses can override this to search a different header layout.
	 */
	protected View getHeadHolder() {
		return headerView;
	}

	protected void premisesClicked() {
		nextState(ChangePremisesView.class, THIS);
	}

	abstract protected String getHeaderTitleStr();

	protected String getInfoText() {
		return "";
	}
	/**
	 * For example, InquireView's non-empty info text becomes a TextView. The default empty string
	 * falls through to getContentSubView, which returns null unless a subclass overrides it.
	 */
	protected View getContentView() {
		if (ut.notEmpty(getInfoText())) {
			TextView textView = new TextView(THIS);
			textView.setText(getInfoText());
			return textView;
		}

		return getContentSubView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Premises cur = currentProfile.getProfile(this);
		log.info("setting premises %s", cur.toString());
	    // This view is searched in the whole activity, not only in the header.
	    TextView textView = (TextView) findViewById(R.id.PrimaryPremisesTextView);
	    if (textView != null) {
	    	textView.setText(cur.getProfileName());
	    } else {
	    	Logger.getLogger("PremisesBtnActivity").info("cannot find PrimaryPremisesTextView");
	    }
	}

	protected View getContentSubView() {
		return null;
	}
}
