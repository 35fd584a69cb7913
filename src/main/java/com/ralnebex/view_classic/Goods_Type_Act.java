package com.ralnebex.view_classic;

import android.os.Bundle;

import com.ralnebex.db.ProblemService;
import com.ralnebex.mainview.BaseActivity;

/**
 * Lists the explanation types; a tap opens Classic_Detail_ViewFlow for the type.
 */
public class Goods_Type_Act extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Seeded, this lists 范围管理说明 and 质量管理说明.
		initTypeListView("说明题", ProblemService.KIND_EXP);
	}
}
