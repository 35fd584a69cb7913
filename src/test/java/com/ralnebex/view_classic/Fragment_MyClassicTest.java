/*
 * Robolectric tests for the home screen's classic-exam entries: how the app list position set
 * through AppInitCfg hides or shows them, and which screen each one opens. The class also holds
 * the list lookup that the type-list tests share. Each visibility check runs on a home screen
 * started after the position is set. The click test reads the intent each entry starts, builds the
 * target activity from it and checks that it lists more than one row. It then counts the analytics
 * events that the stubbed tracker writes to the log.
 */
package com.ralnebex.view_classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.ContentServer;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Fragment_MyClassicTest {
	/** The list under the goods_list_head header of a screen built by Form_Type3_Act.initLayoutView. */
	static ListView list(Activity screen) {
		// The content frame's first child is the inflated layout root.
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		// The list is the root's second child, after the header, so a layout that reorders them
		// makes this cast throw ClassCastException.
		return (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
	}

	private static void assertVisibility(Activity activity, int visibility, int... ids) {
		for (int id : ids) {
			assertEquals(visibility, activity.findViewById(id).getVisibility());
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void appListPositionShowsAndHidesEntries() throws Exception {
		// The position is set before the home screen starts. Each later block sets a new position
		// and starts a fresh instance, so no check reads a screen built under an older position.
		AppInitCfg.setAppListPos(2);
		MainActivity home = ContentServer.startMain();
		assertVisibility(home, View.GONE, R.id.exam_classic_calcu, R.id.exam_classic_chart_imp);
		assertVisibility(home, View.VISIBLE, R.id.exam_classic_exp, R.id.classic_selexam4);

		AppInitCfg.setAppListPos(6);
		home = ContentServer.startMain();
		assertVisibility(home, View.GONE, R.id.exam_classic_exp, R.id.classic_selexam3, R.id.classic_selexam4,
				R.id.classic_eqexam3, R.id.classic_eqexam4);
		assertVisibility(home, View.VISIBLE, R.id.exam_classic_chart_count, R.id.classic_selexam2, R.id.classic_eqexam2);

		AppInitCfg.setAppListPos(7);
		home = ContentServer.startMain();
		assertEquals("考前模拟题2", text(home, R.id.classic_selexam_text2));
		assertVisibility(home, View.GONE, R.id.classic_selexam4, R.id.classic_eqexam4);
		assertVisibility(home, View.VISIBLE, R.id.classic_selexam3, R.id.classic_eqexam3);

		AppInitCfg.setAppListPos(8);
		home = ContentServer.startMain();
		assertVisibility(home, View.GONE, R.id.classic_selexam2, R.id.classic_eqexam2, R.id.classic_eqexam4);
		assertVisibility(home, View.VISIBLE, R.id.classic_selexam1, R.id.classic_eqexam1);

		AppInitCfg.setAppListPos(9);
		home = ContentServer.startMain();
		// At position 9 the section title changes and the eq section's title is hidden along with
		// its first entry.
		assertEquals("考前冲刺_高频题模拟测试", text(home, R.id.classic_seltitle));
		assertVisibility(home, View.GONE, R.id.classic_eqtitle, R.id.classic_eqexam1, R.id.classic_selexam3,
				R.id.exam_classic_exp);
		assertVisibility(home, View.VISIBLE, R.id.exam_classic_calcu, R.id.exam_classic_chart_imp, R.id.classic_selexam2);
		// Clicking the first sim entry starts a screen whose mode parcel carries this position's
		// sim label.
		home.findViewById(R.id.classic_selexam1).performClick();
		TestModeInfoPar testModePar = shadowOf(home).getNextStartedActivity().getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY);
		assertEquals("模拟题1", testModePar.getStrSimuYear());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachEntryOpensItsScreenWithRows() throws Exception {
		MainActivity home = ContentServer.startMain();
		int[] entries = {R.id.exam_classic_calcu, R.id.exam_classic_chart_imp, R.id.exam_classic_exp,
				R.id.exam_classic_chart_count, R.id.classic_selexam1, R.id.classic_selexam2, R.id.classic_selexam3,
				R.id.classic_selexam4, R.id.classic_eqexam1, R.id.classic_eqexam2, R.id.classic_eqexam3,
				R.id.classic_eqexam4};
		Class<?>[] screens = {Form_Type3_Act.class, Chart_Type2_Act.class, Goods_Type_Act.class,
				Classis_TypeCount_PageMain.class};
		// Earlier log lines are cleared so the final count sees only events from these twelve
		// clicks.
		ShadowLog.clear();
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			// The first four entries map in order to the screens array. Entries 4 to 7 open the
			// question-selection flow and entries 8 to 11 open the question-test flow.
			Class<?> screen = i < 4 ? screens[i] : i < 8 ? SelectQActivity_ViewFlow.class : QuestionTest_ViewFlow.class;
			assertEquals(screen.getName(), intent.getComponent().getClassName());
			// Only the exam entries carry a mode parcel. Its type and mode both equal 20 for
			// selection and 26 for test, and the sim suffix cycles from 1 to 4. For example, i=9
			// gives 26 and a suffix of 9%4+1=2.
			if (i >= 4) {
				TestModeInfoPar testModePar = intent.getParcelableExtra(i < 8 ? SelectQActivity_ViewFlow.MODE_KEY
						: QuestionTest_ViewFlow.MODE_KEY);
				int testType = i < 8 ? 20 : 26;
				assertEquals(testType, testModePar.getTestType());
				assertEquals(testType, testModePar.getTestMode());
				assertEquals("2021上半年_模拟题" + (i % 4 + 1), testModePar.getStrSimuYear());
			}
			// The unchecked cast lets buildActivity accept the Class<?> chosen above, and it is
			// the reason the method suppresses unchecked warnings.
			Activity opened = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
			// The screen name is the failure message, so a failing entry names its target.
			assertTrue(screen.getName(), list(opened).getCount() > 1);
		}
		// The stubbed tracker logs each onEvent under this tag, and exactly four of the twelve
		// clicks must record a classic_simuTest event.
		assertEquals(4, ShadowLog.getLogsForTag("MobclickAgent").stream()
				.filter(log -> log.msg.startsWith("onEvent classic_simuTest")).count());
	}
}
