/*
 * A control screen whose seven image buttons each log a named MobclickAgent analytics event and
 * then send one command through the injected Dialer. myInit wires the buttons and fills the
 * version label. The overridden getters give the base class the tip view, header title, empty info
 * text and layout id.
 */
package com.torlenex.smartec.android.client.page;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.logic.Dialer;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f;
import com.umeng.analytics.MobclickAgent;

import roboguice.inject.InjectView;

public class SystemControl extends PremisesBtnActivity {

    @InjectView(R.id.callbackBtn)
    ImageButton callbackBtn;

    @InjectView(R.id.armBtn)
    ImageButton armBtn;

    @InjectView(R.id.homeBtn)
    ImageButton homeBtn;

    @InjectView(R.id.disarmBtn)
    ImageButton disarmBtn;

    @InjectView(R.id.panicBtn)
    ImageButton panicBtn;

    @InjectView(R.id.resetBtn)
    ImageButton resetBtn;

    @InjectView(R.id.alertBtn)
    ImageButton alertBtn;

    @InjectView(R.id.versionNumber)
    TextView version;

    @Inject
    Dialer dialer;

    @Override
    protected void myInit() {
        // Runs the inherited setup first, because the @InjectView buttons are only filled once a
        // content view exists and every line below uses them.
        super.myInit();
        // Each handler logs its event before calling the dialer, so a press is counted even if the
        // dialer call then throws.
        AU.addClickHandler(armBtn, new f() {
            @Override
            public void run() {
                MobclickAgent.onEvent(SystemControl.this, "ARM");
                dialer.arm();
            }
        });
        AU.addClickHandler(homeBtn, new f() {
            @Override
            public void run() {
                MobclickAgent.onEvent(SystemControl.this, "HOME");
                dialer.home();
            }
        });
        AU.addClickHandler(alertBtn, new f() {
            @Override
            public void run() {
                MobclickAgent.onEvent(SystemControl.this, "ALERT");
                dialer.alert();
            }
        });
        AU.addClickHandler(disarmBtn, new f() {
            @Override
            public void run() {
                MobclickAgent.onEvent(SystemControl.this, "DISARM");
                dialer.disarm();
            }
        });
        AU.addClickHandler(callbackBtn, new f() {
            @Override
            public void run() {
                MobclickAgent.onEvent(SystemControl.this, "CALL_BACK");
                dialer.callback();
            }
        });
        AU.addClickHandler(panicBtn, new f() {
            @Override
            public void run() {
                MobclickAgent.onEvent(SystemControl.this, "PANIC");
                dialer.panic();
            }
        });
        AU.addClickHandler(resetBtn, new f() {
            @Override
            public void run() {
                MobclickAgent.onEvent(SystemControl.this, "RESET");
                dialer.reset();
            }
        });
        version.setText("v1.3");
    }

    @Override
    protected View getContentSubView() {
        // Inflated with a null parent, so the layout params on the root of system_control_tip are
        // ignored until the base class attaches the view somewhere.
        return THIS.getLayoutInflater().inflate(R.layout.system_control_tip, null);
    }

    @Override
    protected String getHeaderTitleStr() {
        return getString(R.string.system_control);
    }

    @Override
    protected String getInfoText() {
        // Empty string: this screen gives the base class no info text.
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_control;
    }
}
