package com.ralnebex.view_question;

import android.os.Bundle;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestModeInfoPar;

/**
 * Lists the question-series problems of the mock exam it is opened for under MODE_KEY.
 */
public class QuestionTest_ViewFlow extends BaseActivity {
	public static final String MODE_KEY = "MODE_KEY_QUESTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TestModeInfoPar testModePar = getIntent().getParcelableExtra(MODE_KEY);
		initListView(testModePar.getStrSimuYear(), new ProblemService(this)
				.getSimuProblemList(testModePar.getStrSimuYear(), testModePar.getTestType()));
	}
}
