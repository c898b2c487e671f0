/*
 * Shows the accessory held by CurrentAccessory as a code, name, description and image. The fields
 * are refilled on every resume, and the back button just finishes the screen.
 */
package com.torlenex.smartec.android.client.page;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.dao.CurrentAccessory;
import com.torlenex.smartec.android.client.system.base.MyActivity;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.Callback;

import roboguice.inject.InjectView;

public class AccessDetailView extends MyActivity {

    @InjectView(R.id.headerTitle)
    TextView headerTitle;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.desc)
    TextView desc;

    @InjectView(R.id.desc2)
    TextView desc2;

    @InjectView(R.id.imageView1)
    ImageView imageView1;

    @InjectView(R.id.backBtn)
    Button backBtn;

    @Inject
    CurrentAccessory currentAccessory;

    @Override
    public int getLayoutId() {
        return R.layout.accessories_detail_view ;
    }

    @Override
    protected void myInit() {
        super.myInit();

        AU.addClickHandler(backBtn, new Callback() {
            @Override
            public void run() {
                AccessDetailView.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read in onResume rather than myInit, so returning to this screen shows whatever
        // CurrentAccessory holds now. The code fills both the header and the title.
        AccessInfo info = currentAccessory.getInfo();

        headerTitle.setText(info.code);
        title.setText(info.code);
        desc.setText(info.name);
        desc2.setText(info.desc);
        imageView1.setImageResource(info.imgId);
    }
}
