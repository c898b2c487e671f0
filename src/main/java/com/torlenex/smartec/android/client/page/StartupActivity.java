/*
 * Shows the startup layout for three seconds, then opens AccessCodeView with CLEAR_TOP and
 * finishes itself. The delay runs on a static single-thread scheduler shared by every instance,
 * and the pending task kept in opening is cancelled when the activity is destroyed.
 */
package com.torlenex.smartec.android.client.page;

import android.content.Intent;

import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.system.base.MyActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StartupActivity extends MyActivity {
	/**
	 * Static, so one worker thread serves every instance; the scheduled task runs on that thread,
	 * not on the UI thread.
	 */
	private static final ScheduledExecutorService worker = Executors
			.newSingleThreadScheduledExecutor();
	/**
	 * Set in myInit; onDestroy cancels it, which does not interrupt a task already running.
	 */
	private ScheduledFuture<?> opening;

	@Override
	protected void myInit() {
		super.myInit();
				opening = worker.schedule(new Runnable() {
					public void run() {
						Intent i = new Intent(StartupActivity.this,
								AccessCodeView.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						StartupActivity.this.startActivity(i);

						StartupActivity.this.finish();
					}
				}, 3, TimeUnit.SECONDS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Back or a rotation during the splash ends this instance, and its opening with it.
		opening.cancel(false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.startup2_view;
	}

}
