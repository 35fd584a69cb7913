package com.ralnebex.mainview;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.view_classic.FormAdapter;
import com.ralnebex.view_classic.Form_Type3_Act;

import java.util.List;

public class BaseActivity extends FragmentActivity {
	/** Binds the goods_list_head back control to finish(). */
	protected void initPubView() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Lays the screen out as Form_Type3_Act does: the header with the title over a list. A toast
	 * tells when the list is empty.
	 */
	protected ListView initListView(String title, ListAdapter adapter) {
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = Form_Type3_Act.initLayoutView(this, true);
		setContentView(layout);
		// Needs the content set first, so that btn_back can be found.
		initPubView();
		((TextView) findViewById(R.id.activity_title)).setText(title);

		ListView listView = new ListView(this);
		// The list is added under the header.
		layout.addView(listView);
		listView.setAdapter(adapter);
		// Counted after setAdapter. A null-list FormAdapter gives 0 and shows the toast.
		if (adapter.getCount() <= 0)
			WarnUtils.toast(this, "没有记录");
		return listView;
	}

	protected ListView initListView(String title, List<String> rows) {
		return initListView(title, new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	/** Lists the problems of the mock exam and test type that the screen is opened for under modeKey. */
	protected void initSimuListView(String modeKey) {
		TestModeInfoPar testModePar = getIntent().getParcelableExtra(modeKey);
		// The caller must put a TestModeInfoPar under modeKey. Without it testModePar is null and
		// this line throws.
		initListView(testModePar.getStrSimuYear(), new ProblemService(this)
				.getSimuProblemList(testModePar.getStrSimuYear(), testModePar.getTestType()));
	}

	/** Lists the classic types of one kind; a tap opens the type's problems as in Form_Type3_Act. */
	protected void initTypeListView(String title, int kind) {
		// Final so the listener can index it. Positions match because FormAdapter shows this same
		// list.
		final List<ClassicForm_Type> typeList = new ProblemService(this).getClassicTypeList(kind);
		initListView(title, new FormAdapter(this, typeList)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Form_Type3_Act.toDetail(BaseActivity.this, typeList.get(position));
			}
		});
	}
}
