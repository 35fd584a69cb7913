/*
 * Robolectric tests for the calculation type list and the detail screen its rows open, run as real
 * activities over the app's problem database. The private helper taps a row, checks the intent
 * that the tap starts, then builds the detail activity from that intent, so each test can check
 * the list on both sides of the tap. The second test deletes the calculation kind from the
 * classic_type table and checks that only activities built after the delete come up empty.
 */
package com.ralnebex.view_classic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.TestModeInfoPar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Form_Type3_ActTest {
	/** Taps a row of a type list and opens the detail screen it starts. */
	private static Activity tapRow(Activity typeList, int position) {
		ListView listView = Fragment_MyClassicTest.list(typeList);
		// No row view is passed, and the row id simply repeats the position.
		listView.performItemClick(null, position, position);
		// This consumes the next intent from the shadow's queue of started activities, so each tap
		// is paired with exactly one read.
		Intent intent = shadowOf(typeList).getNextStartedActivity();
		assertEquals(Classic_Detail_ViewFlow.class.getName(), intent.getComponent().getClassName());
		TestModeInfoPar testModePar = intent.getParcelableExtra(Classic_Detail_ViewFlow.MODE_KEY_CLASSIC_PUB);
		assertEquals(8, testModePar.getTestMode());
		// setup() takes the detail through create, start and resume with that intent, so its title
		// and list are filled before it returns.
		return Robolectric.buildActivity(Classic_Detail_ViewFlow.class, intent).setup().get();
	}

	@Test
	public void calculationRowOpensItsProblems() {
		Form_Type3_Act calcu = Robolectric.buildActivity(Form_Type3_Act.class).setup().get();
		// Two rows are listed, so position 1 below is the last one.
		assertEquals(2, Fragment_MyClassicTest.list(calcu).getCount());

		Activity detail = tapRow(calcu, 1);
		assertEquals("关键路径计算", ((TextView) detail.findViewById(R.id.activity_title)).getText().toString());
		assertEquals("关键路径计算 练习题1", Fragment_MyClassicTest.list(detail).getItemAtPosition(0));

		detail = tapRow(Robolectric.buildActivity(Chart_Type2_Act.class).setup().get(), 0);
		assertEquals("网络图 练习题2", Fragment_MyClassicTest.list(detail).getItemAtPosition(1));
	}

	@Test
	public void emptyCalculationListShowsItsToast() {
		Form_Type3_Act earlier = Robolectric.buildActivity(Form_Type3_Act.class).setup().get();
		new ProblemService(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("DELETE FROM classic_type WHERE kind = ?", new Object[] {ProblemService.KIND_CALCU});
		// This activity is built after the delete, so it loads no calculation rows and reaches the
		// branch that shows the empty-list toast.
		Form_Type3_Act calcu = Robolectric.buildActivity(Form_Type3_Act.class).setup().get();
		assertEquals(0, Fragment_MyClassicTest.list(calcu).getCount());
		assertEquals("没有收藏记录，赶快去做练习测试吧", ShadowToast.getTextOfLatestToast());
		// The earlier screen still opens the row it shows.
		Activity detail = tapRow(earlier, 1);
		assertEquals("关键路径计算", ((TextView) detail.findViewById(R.id.activity_title)).getText().toString());
	}
}
