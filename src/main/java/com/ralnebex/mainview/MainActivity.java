package com.ralnebex.mainview;

import android.os.Bundle;

import com.ralnebex.service.NetDataService;
import com.ralnebex.view_classic.Fragment_MyClassic;

/**
 * The launcher: hosts the classic home tab and starts the config, message and app-list updates.
 */
public class MainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation. After a restore the fragment manager brings the fragment back,
		// and adding it again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new Fragment_MyClassic()).commit();
		}

		// Started on every create, restores included.
		NetDataService netDataService = new NetDataService(this);
		netDataService.getAppCfgFromNetFile();
		netDataService.getMessageFromNetFile();
		netDataService.getAllAppShareListFromNetFile();
	}
}
