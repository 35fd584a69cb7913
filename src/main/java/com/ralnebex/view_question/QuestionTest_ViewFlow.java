package com.ralnebex.view_question;

import android.os.Bundle;

import com.ralnebex.mainview.BaseActivity;

/**
 * Lists the question-series problems of the mock exam it is opened for under MODE_KEY.
 */
public class QuestionTest_ViewFlow extends BaseActivity {
	/**
	 * The key callers must put the TestModeInfoPar under.
	 */
	public static final String MODE_KEY = "MODE_KEY_QUESTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSimuListView(MODE_KEY);
	}
}
