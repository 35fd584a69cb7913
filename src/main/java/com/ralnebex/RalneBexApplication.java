package com.ralnebex;

import android.app.Application;
import android.content.Context;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;

public class RalneBexApplication extends Application {
	private static RalneBexApplication mApp;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before anything calls getSingleDBInstance with a null context; until then
		// mApp is null.
		mApp = this;
		// Set at start so entries and config files are picked by this build's position.
		AppInitCfg.setAppListPos(getResources().getInteger(R.integer.app_list_pos));
	}

	/**
	 * Returns the one ProblemService; a null context (a fragment before onActivityCreated) uses
	 * the application.
	 */
	public static ProblemService getSingleDBInstance(Context cont) {
		return ProblemService.createSingleDB(cont != null ? cont : mApp);
	}
}
