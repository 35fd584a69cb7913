package com.ralnebex.view_select;

import android.os.Bundle;

import com.ralnebex.mainview.BaseActivity;

/**
 * Lists the selection problems of the mock exam it is opened for under MODE_KEY.
 */
public class SelectQActivity_ViewFlow extends BaseActivity {
	/**
	 * The key callers must put the TestModeInfoPar under.
	 */
	public static final String MODE_KEY = "MODE_KEY_SELECT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSimuListView(MODE_KEY);
	}
}
