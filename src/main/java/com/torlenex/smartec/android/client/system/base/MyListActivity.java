package com.torlenex.smartec.android.client.system.base;

public abstract class MyListActivity extends MyActivity {
}
