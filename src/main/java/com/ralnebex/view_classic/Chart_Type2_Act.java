package com.ralnebex.view_classic;

import android.os.Bundle;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;

/**
 * Lists the chart types; a tap opens Classic_Detail_ViewFlow for the type.
 */
public class Chart_Type2_Act extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Seeded, this lists 网络图 and 甘特图.
		initTypeListView("图表题", ProblemService.KIND_CHART);
	}
}
