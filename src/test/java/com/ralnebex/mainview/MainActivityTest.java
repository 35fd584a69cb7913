/*
 * Launches MainActivity through ContentServer.startMain, which serves the stub files over loopback
 * and waits until all three daily updates are marked done. The test then checks the home tab's
 * texts, the calculation section's visibility, two cached config values and the row counts of the
 * message and app tables.
 */
package com.ralnebex.mainview;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.ralnebex.ContentServer;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startShowsHomeTabAndStoresTheUpdates() throws Exception {
		MainActivity activity = ContentServer.startMain();

		// The expected texts come from the seeded exam prefix and the home fragment's layout.
		assertEquals("2021上半年 _考前模拟题1", ((TextView) activity.findViewById(R.id.classic_selexam_text1)).getText().toString());
		assertEquals("2021上半年 _考前模拟题4", ((TextView) activity.findViewById(R.id.classic_eqexam_text4)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.exam_classic_calcu).getVisibility());

		ACache cache = ACache.get(activity);
		// The expected values come from the stub content files the server returns.
		assertEquals("2027-05-22", cache.getAsString("CACHE_KEY_RUANKAO_TIME"));
		assertEquals("512345678", cache.getAsString("CACHE_KEY_QQ_GROUP_NUM"));
		// Passing the activity returns the same instance the app used, since its application
		// context matches.
		SQLiteDatabase db = ProblemService.createSingleDB(activity).getReadableDatabase();
		assertEquals(2, DatabaseUtils.queryNumEntries(db, "message"));
		assertEquals(2, DatabaseUtils.queryNumEntries(db, "app_url"));
	}
}
