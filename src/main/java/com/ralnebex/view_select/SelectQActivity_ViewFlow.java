package com.ralnebex.view_select;

import android.os.Bundle;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestModeInfoPar;

/**
 * Lists the selection problems of the mock exam it is opened for under MODE_KEY.
 */
public class SelectQActivity_ViewFlow extends BaseActivity {
	public static final String MODE_KEY = "MODE_KEY_SELECT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TestModeInfoPar testModePar = getIntent().getParcelableExtra(MODE_KEY);
		initListView(testModePar.getStrSimuYear(), new ProblemService(this)
				.getSimuProblemList(testModePar.getStrSimuYear(), testModePar.getTestType()));
	}
}
