/*
 * Reads the problem type number and its title from the intent extra, then shows that type's
 * problems in BaseActivity's header-over-list layout.
 */
package com.ralnebex.view_classic;

import android.os.Bundle;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestModeInfoPar;

/**
 * Lists the problems of the type it is opened for under MODE_KEY_CLASSIC_PUB.
 */
public class Classic_Detail_ViewFlow extends BaseActivity {
	public static final String MODE_KEY_CLASSIC_PUB = "MODE_KEY_CLASSIC_PUB";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be present: a missing one leaves testModePar null, and the next line
		// throws.
		TestModeInfoPar testModePar = getIntent().getParcelableExtra(MODE_KEY_CLASSIC_PUB);
		initListView(testModePar.getProbType_str(), new ProblemService(this).getProblemList(testModePar.getProbType()));
	}
}
