package com.ralnebex.view_classic;

import android.os.Bundle;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;

/**
 * Lists each classic type with the number of its problems.
 */
public class Classis_TypeCount_PageMain extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One line per type, including types with no problems.
		initListView("题型统计", new ProblemService(this).getClassicTypeCountList());
	}
}
