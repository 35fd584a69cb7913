/*
 * Exercises the network update service against the loopback ContentServer. Fixed answers per host
 * stand in for bad or missing files, and results are read back from ACache and the database. Each
 * test starts on the main address and clears its fixed answers afterwards.
 */
package com.ralnebex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ralnebex.ContentServer;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.userctrl.UserCtrlService;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetDataServiceTest {
	/**
	 * Each test relies on an empty cache and database at its start, for example the null check on
	 * the schedule value.
	 */
	private final Context cont = RuntimeEnvironment.getApplication();
	private final ACache cache = ACache.get(cont);
	private final SQLiteDatabase db = ProblemService.createSingleDB(cont).getReadableDatabase();
	private NetDataService service;

	/** The base address the service fetches from now. */
	private static String currentBase() {
		try {
			// Reads the private static field by name, so renaming it breaks every test here with
			// an AssertionError.
			Field field = NetDataService.class.getDeclaredField("mCurrNetCheckPathStr");
			field.setAccessible(true);
			return (String) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Before
	public void startOnMainAddress() throws Exception {
		ContentServer.start();
		service = new NetDataService(cont);
		// The base address is static, so an earlier test could leave it on backup; one switch
		// brings it back to main.
		if (!currentBase().equals(System.getProperty("itdb.net.main"))) {
			service.switchNetPath();
		}
	}

	@After
	public void clearAnswers() {
		// answers is static and shared, so a fixed answer would otherwise reach the next test.
		ContentServer.answers.clear();
	}

	@Test
	public void configUpdateRunsOnceADayAndKeepsKeysTheServerLeavesEmpty() throws Exception {
		// Preset so the test can show that a config file leaving this key empty does not overwrite
		// it.
		cache.put("CACHE_KEY_APP_LIST_URL", "appcfg/applist9.json");
		service.getAppCfgFromNetFile();
		ContentServer.waitFor(() -> cache.hasUpdateFromNetToday("DOWN_APP_CFG_INFO_DAY_KEY"));
		assertEquals("3", cache.getAsString("CACHE_KEY_APP_INFO_VERSION"));
		assertEquals("https://shop.example/wx", cache.getAsString("CACHE_KEY_APP_CFG_SHOP_ADDR_WX"));
		assertEquals("appcfg/applist9.json", cache.getAsString("CACHE_KEY_APP_LIST_URL"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "user_auth"));

		// Today's day key is already set, so the second call makes no request and needs no wait.
		int fetched = ContentServer.requests.size();
		service.getAppCfgFromNetFile();
		assertEquals(fetched, ContentServer.requests.size());
	}

	@Test
	public void configNotNewerOnlyMarksTheDay() throws Exception {
		// The stub file's version is also 3, and isNetFileVersionNew needs strictly greater (3 > 3
		// is false), so only the day key is written.
		cache.put("CACHE_KEY_APP_INFO_VERSION", "3");
		service.getAppCfgFromNetFile();
		ContentServer.waitFor(() -> cache.hasUpdateFromNetToday("DOWN_APP_CFG_INFO_DAY_KEY"));
		assertNull(cache.getAsString("CACHE_KEY_RUANKAO_TIME"));
	}

	@Test
	public void checkDateAfterTodayRecordsTheAuthState() throws Exception {
		// A check date far in the future makes NetTimeValid false; the test expects that outcome
		// to be recorded as state 2002 for item 1044.
		ContentServer.answers.put("main",
				"{\"code\":\"0\",\"version_num\":1,\"type\":1001,\"check_date\":\"2999-01-01\",\"msg\":[{}]}");
		service.getAppCfgFromNetFile();
		ContentServer.waitFor(() -> cache.hasUpdateFromNetToday("DOWN_APP_CFG_INFO_DAY_KEY"));
		assertEquals(2002, DatabaseUtils.longForQuery(db, "SELECT state FROM user_auth WHERE item = ?", new String[] {"1044"}));
	}

	@Test
	public void badFileOrFailedFetchSwitchesAddress() throws Exception {
		String main = System.getProperty("itdb.net.main"), backup = System.getProperty("itdb.net.backup");
		// A file with no code field is expected to make the service move to the backup address.
		ContentServer.answers.put("main", "{\"version_num\":2,\"type\":1002}");
		service.getMessageFromNetFile();
		ContentServer.waitFor(() -> currentBase().equals(backup));

		// An empty answer is a 404, which is expected to move the service back to main.
		ContentServer.answers.put("backup", "");
		service.getMessageFromNetFile();
		ContentServer.waitFor(() -> currentBase().equals(main));

		// Without a fixed answer, main serves the stub message file, which holds two messages.
		ContentServer.answers.remove("main");
		service.getMessageFromNetFile();
		ContentServer.waitFor(() -> cache.hasUpdateFromNetToday("MESSAGE_KEY_DAY_GET"));
		assertEquals(2, DatabaseUtils.queryNumEntries(db, "message"));
	}

	@Test
	public void cacheVersionAndServerDateRules() {
		// Nothing stored counts as new, and equal versions (5 and 5) are not new, while 6 is.
		assertTrue(cache.isNetFileVersionNew("CACHE_KEY_APP_INFO_VERSION", 1));
		cache.put("CACHE_KEY_APP_INFO_VERSION", "5");
		assertFalse(cache.isNetFileVersionNew("CACHE_KEY_APP_INFO_VERSION", 5));
		assertTrue(cache.isNetFileVersionNew("CACHE_KEY_APP_INFO_VERSION", 6));
		// A null value is stored as an empty string, not removed.
		cache.put("CACHE_KEY_APP_INFO_VERSION", null);
		assertEquals("", cache.getAsString("CACHE_KEY_APP_INFO_VERSION"));

		assertFalse(cache.hasUpdateFromNetToday("MESSAGE_KEY_DAY_GET"));
		cache.put("MESSAGE_KEY_DAY_GET", DateUtils.getCurrentDayStr());
		assertTrue(cache.hasUpdateFromNetToday("MESSAGE_KEY_DAY_GET"));

		// Today parses to midnight, and the current time is not before it, so the result is true;
		// empty or non-date text fails to parse and gives false.
		assertTrue(UserCtrlService.NetTimeValid(DateUtils.getCurrentDayStr()));
		assertFalse(UserCtrlService.NetTimeValid("2999-01-01"));
		assertFalse(UserCtrlService.NetTimeValid(""));
		assertFalse(UserCtrlService.NetTimeValid("下半年"));
	}
}
