/*
 * Downloads remote JSON files (app configuration, messages, an app share list) from one of two
 * base URLs and applies their contents to the local ACache and the ProblemService database. Each
 * public fetch method skips work when its per-day key says today's download is done, builds a URL
 * with a millisecond timestamp query, and hands it to getMyNetJsonInfo. That method loads the file
 * asynchronously through Ion and dispatches on the file's "type" field to one of three update
 * methods. Failed loads and responses without "code" toggle the static base URL between main and
 * backup, so the next fetch tries the other host. The context and base-URL state are static and
 * shared by every instance.
 */
package com.ralnebex.service;

import android.content.Context;

import com.ralnebex.AppInitCfg;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.AppCfg_NetInfo;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDataService {
	/**
	 * Static, so each new instance's constructor replaces the context that all instances use.
	 */
	private static Context mCont;
	private ProblemService proDBService = null;
	private ACache mCache = null;

	/**
	 * Main base URL, taken from the system property itdb.net.main when set; the default applies
	 * otherwise.
	 */
	private static String NET_PATH_TIM_MAIN_URL	= System.getProperty("itdb.net.main", "https://content-main.example/raw/master/");	//网络路径主目标地址
	private static String NET_PATH_BACKUP_MAIN_URL = System.getProperty("itdb.net.backup", "https://content-backup.example/raw/master/");
	/**
	 * Path type meaning the main URL is current; switchNetPath compares mCurrPathType against this
	 * value.
	 */
	private final static int NET_PATH_CODING	= 1001;
	
	/**
	 * Both the type and the base string start on the main URL, and because they are static a
	 * switch made by one instance affects all of them.
	 */
	private static int mCurrPathType = NET_PATH_CODING;
	private static String mCurrNetCheckPathStr = NET_PATH_TIM_MAIN_URL;
	private final static int NET_PATH_BACKUP	= 1002;
	
	private String mMessageAddr = "";
	private String mAppUrlAddr = "";
	
	/**
	 * Matched against the "type" field inside a downloaded file, not against the requested URL;
	 * the numbers coincide with the path type codes, but the two sets are never compared with each
	 * other.
	 */
	private final int FILE_TYPE_APP_CFG_ADDR = 1001;
	private final int FILE_TYPE_MESSAGE_ADDR = 1002;
	private final int FILE_TYPE_APPLIST_ADDR = 1003;
	
	/**
	 * Relative path appended to the current base URL when no app list address has been cached.
	 */
	private static String APP_LIST_URL = "appcfg/applist8.json";
	
	
    /**
     * Opens the ProblemService database and the ACache used by the update methods.
     */
    public NetDataService(Context cont) 
    {
        mCont   = cont;
    	proDBService = ProblemService.createSingleDB(mCont);		
		if (mCache == null) {
			mCache = ACache.get(cont.getApplicationContext());
		}
    }

 
    /**
     * Chooses a config file from markers in the version name and the app list position. For
     * example, a version name containing "MI" with position 9 gives examcfgpmp2.json, and with any
     * other position gives examcfg10mi.json. The markers are tested in the order HW, MI, UC, BD,
     * so a name containing both "HW" and "MI" takes the HW branch.
     */
    public void getAppCfgFromNetFile()
    {
    	if (mCache == null ) {
    		mCache = ACache.get(mCont.getApplicationContext());
    	}
    	
    	if (true == mCache.hasUpdateFromNetToday("DOWN_APP_CFG_INFO_DAY_KEY")) {
    		return;
    	}
		
		String appCfgAddr;
		String strVerName = ToolUtils.getVersionNameFromXml	(mCont);
		if (strVerName.contains("HW")) {
			if (9 == AppInitCfg.getAppListPos()) {
				appCfgAddr = "appcfg/examcfgpmp2.json";				
			} else {
				appCfgAddr = "appcfg/examcfg10hw.json";				
			}
		} else if (strVerName.contains("MI")) {
			if (9 == AppInitCfg.getAppListPos()) {
				appCfgAddr = "appcfg/examcfgpmp2.json";				
			} else {
				appCfgAddr = "appcfg/examcfg10mi.json";				
			}
		} else if (strVerName.contains("UC")) {
			if (9 == AppInitCfg.getAppListPos()) {
				appCfgAddr = "appcfg/examcfgpmp2.json";				
			} else {
				appCfgAddr = "appcfg/examcfg10uc.json";				
			}
		} else if (strVerName.contains("BD")) {
			if (9 == AppInitCfg.getAppListPos()) {
				appCfgAddr = "appcfg/examcfgpmp2.json";				
			} else {
				appCfgAddr = "appcfg/examcfg10bd.json";				
			}
		} else {
			if (9 == AppInitCfg.getAppListPos()) {
				appCfgAddr = "appcfg/examcfgpmp2.json";				
			} else {
				appCfgAddr = "appcfg/examcfg10tim.json";				
			}
		}
		// The "?=<current millis>" suffix makes every request URL distinct.
		appCfgAddr = getNetPathMainUrl() + appCfgAddr + "?=" + String.valueOf(new Date().getTime());
    	getMyNetJsonInfo(appCfgAddr);
    }
    
    /**
     * Returns the shared base that switchNetPath toggles, so a fetch started after a failure uses
     * the other host.
     */
    private String getNetPathMainUrl() {
    	return mCurrNetCheckPathStr;
    }
        
	/**
	 * Uses the custom address under CACHE_KEY_CUSTOM_MESSAGE, which updateAppCfgInfo fills from
	 * the config's pm_exam_message. It falls back to base + message/message2.json when that value
	 * is null or blank, so the config fetch must run first for a custom address to apply.
	 */
	public void getMessageFromNetFile()
	{
    	if (mCache == null ) {
    		mCache = ACache.get(mCont.getApplicationContext());
    	}
    	if (true == mCache.hasUpdateFromNetToday("MESSAGE_KEY_DAY_GET")) {
    		return;
    	}
    	
    	//get user custom message addr
    	mMessageAddr = mCache.getAsString("CACHE_KEY_CUSTOM_MESSAGE");
    	if (null == mMessageAddr || mMessageAddr.trim().equals("")) {
        	mMessageAddr = getNetPathMainUrl() + "message/message2.json";
    	}
    	mMessageAddr = mMessageAddr + "?=" + String.valueOf(new Date().getTime());
    	getMyNetJsonInfo(mMessageAddr);
	}

	/**
	 * Prefers CACHE_KEY_APP_LIST_URL, which updateAppCfgInfo writes only when the config carries a
	 * non-empty app_list_addr; otherwise it uses the current base plus APP_LIST_URL.
	 */
	public void getAllAppShareListFromNetFile()
	{	
		if (mCache == null ) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		if (true == mCache.hasUpdateFromNetToday("DOWN_APP_URL_LIST_INFO_DAY_KEY")) {
			return;
		}
		
		mAppUrlAddr = mCache.getAsString("CACHE_KEY_APP_LIST_URL");
		if (!StringUtil.isNotEmpty(mAppUrlAddr)) {
			mAppUrlAddr = getNetPathMainUrl() + APP_LIST_URL;			
		}
		
		mAppUrlAddr = mAppUrlAddr + "?=" + String.valueOf(new Date().getTime());
		getMyNetJsonInfo(mAppUrlAddr);
	}

	
	/**
	 * Parses a raw response string with org.json; it handles only type 1001, which is the app
	 * config. In org.json, getString throws JSONException for a missing key, so a file without
	 * "code" ends in the outer catch rather than switching the path.
	 */
	private void parseJSONWithJSONObject(String jsonData) {
		try {
			//网络文件数据合法性检查
			JSONObject jsonObject = new JSONObject(jsonData);
			if (jsonObject == null || jsonObject.getString("code") == null) {
				switchNetPath();
				return;
			}
			
			//参数检查
			int ver_num, res_type;   
			try {
				String strJsonVal = jsonObject.getString("version_num");
				if (!StringUtil.isNotEmpty(strJsonVal)) {
					return;				
				}				
				ver_num = jsonObject.getInt("version_num");
				if (!StringUtil.isNotEmpty(jsonObject.getString("type"))) {
					return;				
				}							
				res_type = jsonObject.getInt("type");
			} catch (Exception e) {
				WarnUtils.toast(mCont, "访问网络信息异常！！！");
				return;
			} catch (Error e) {
				WarnUtils.toast(mCont, "访问网络信息异常！！！");
				return;
			}
			
			switch (res_type) {
				case FILE_TYPE_APP_CFG_ADDR:
					Boolean isValid = UserCtrlService.NetTimeValid(jsonObject.getString("check_date"));
					if (false == isValid) {
						proDBService.updateUserAuthVipX(1044, 2002);
					}
					
					JSONObject msgList = jsonObject.getJSONObject("msg");
					String webAddr = msgList.getString("webaddr_ruankao");
					break;
				default:
					WarnUtils.toast(mCont, "无法识别有效信息类型！！！");
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String m_reqUrl;
	/**
	 * Performs a blocking OkHttp call on a new thread, using m_reqUrl as it stands when the thread
	 * runs, then passes the body text to parseJSONWithJSONObject.
	 */
	private void sendRequestWithOkHttp() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OkHttpClient client = new OkHttpClient();
					Request request = new Request.Builder()
							.url(m_reqUrl)
							.build();
					Response response = client.newCall(request).execute();
					String responseData = response.body().string();
					parseJSONWithJSONObject(responseData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
    
    /**
     * Stores the URL in m_reqUrl and starts an Ion load with a 3000 ms timeout; the result arrives
     * later in onCompleted. The surrounding try covers only setting up the request, not the
     * callback.
     */
    private void getMyNetJsonInfo(String fileUrl)
	{	
    	m_reqUrl = fileUrl;
    	try {
	        Ion.with(mCont)
	        .load(fileUrl)
	        .setTimeout(3000)
	        .asJsonObject()
	        .setCallback(
        		new FutureCallback<JsonObject>() {
					@Override
					public void onCompleted(Exception e, JsonObject result) {        				        		
						if (e != null){
							String strErr = e.getMessage();								              		
							// A host-resolution failure means the phone is offline, so the dialog
							// is shown and the base URL is kept; any other error switches to the
							// other host.
							if (StringUtil.isNotEmpty(strErr) && strErr.contains("Unable to resolve host")) {
								ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "无法访问网络服务空间，请确保手机联网！", mCont);
								return;
							} else {
								switchNetPath();
								return;				                						
							}
						} else if (result == null || result.get("code") == null || result.get("error") != null) {
							switchNetPath();
							return;
						}				
		        		
						//网络文件数据合法性检查
						int ver_num, res_type;   
						try {
							// If "version_num" or "type" is absent, get() returns null and the
							// call throws, which the catch turns into a toast. For example,
							// {"code":0,"version_num":"5","type":"1002","msg":[...]} yields
							// ver_num 5 and routes to updateMessageInfo, because Gson's getAsInt
							// also parses numeric strings.
							String strJsonVal = result.get("version_num").getAsString();
							if (!StringUtil.isNotEmpty(strJsonVal)) {
								return;				
							}
							
							ver_num = result.get("version_num").getAsInt();
							if (!StringUtil.isNotEmpty(result.get("type").getAsString())) {
								return;				
							}							
							res_type = result.get("type").getAsInt();
						} catch (Exception e1) {
							WarnUtils.toast(mCont, "访问网络信息异常！！！");
							return;
						} catch (Error e1) {
							WarnUtils.toast(mCont, "访问网络信息异常！！！");
							return;
						}
						
						// The server file itself decides which update path runs, not the URL that
						// was requested.
						switch (res_type) {
							case FILE_TYPE_APP_CFG_ADDR:
								// Only config files carry check_date; when NetTimeValid returns
								// false, the database user record is updated before the config is
								// stored.
								Boolean isValid = UserCtrlService.NetTimeValid(result.get("check_date").getAsString());
								if (false == isValid) {
									proDBService.updateUserAuthVipX(1044, 2002);
								}
								
								updateAppCfgInfo(result, ver_num);		
								break;
								
							case FILE_TYPE_MESSAGE_ADDR:
								updateMessageInfo(result, ver_num);
								break;
								
							case FILE_TYPE_APPLIST_ADDR:
								updateAppShareListCfgInfo(result, ver_num);
								break;
								
							default:
								WarnUtils.toast(mCont, "无法识别有效信息类型！！！");
								break;
						}
		        	}
	            }  	
	        );
    	}
    	catch(NullPointerException e) {    		
    		e.printStackTrace();
    	} catch(OutOfMemoryError e1) {
    		e1.printStackTrace();
    	} catch(Exception e2) {
    		e2.printStackTrace();
    	} catch(Error e2) {
    		e2.printStackTrace();
    	}
	}

	/**
	 * Flips between the two hosts, main to backup or backup to main. It does not retry the current
	 * request; only the next URL built from getNetPathMainUrl changes.
	 */
	protected void switchNetPath() {
		if (NET_PATH_CODING == mCurrPathType) {
			mCurrPathType = NET_PATH_BACKUP;
			mCurrNetCheckPathStr = NET_PATH_BACKUP_MAIN_URL;
		} else {
			mCurrPathType = NET_PATH_CODING;
			mCurrNetCheckPathStr = NET_PATH_TIM_MAIN_URL;		
		}
	}
	
	
	
	
	
	
	
	/**
	 * When the version is not newer, it records only the day key, which stops refetching for the
	 * rest of the day. An empty or null list returns without recording the day key, so another
	 * call that day fetches again.
	 */
	protected void updateAppShareListCfgInfo(JsonObject result, int net_ver_num) {
    	if (mCache == null ) {
    		mCache = ACache.get(mCont.getApplicationContext());
    	}
    	
		if (false == mCache.isNetFileVersionNew("CACHE_KEY_APP_URL_INFO_VERSION", net_ver_num)) {
    		mCache.put("DOWN_APP_URL_LIST_INFO_DAY_KEY", DateUtils.getCurrentDayStr());			
			return;
		}
    			
		Type type = new TypeToken<List<AppUrlInfo>>(){}.getType();
		Gson gson=new Gson();
    	List<AppUrlInfo> msg_sections = gson.fromJson(result.get("msg"), type);

    	if ((null == msg_sections || msg_sections.size() <= 0)) {
    		return;
    	}
    	
		proDBService.UpdateAppUrlInfo(msg_sections);
		
		String packName = mCont.getPackageName().trim();
		AppUrlInfo appInfo;
		// Finds the entry whose package name equals this app's package name and caches that
		// entry's group number and join key; the loop stops at the first match.
		for (int i = 0; i < msg_sections.size(); i ++) {								
			appInfo = msg_sections.get(i);
			if (appInfo.getPackName().equals(packName)) {
				mCache.put("CACHE_KEY_QQ_GROUP_NUM", appInfo.getQq_group_num());
				mCache.put("CACHE_KEY_QQ_GROUP_JOIN_KEY", appInfo.getQq_joinkey());
				break;
			}
		}
		
    	// The version and the day are written last, so if an earlier step throws, the next fetch
    	// still sees the old version.
    	mCache.put("CACHE_KEY_APP_URL_INFO_VERSION", String.valueOf(net_ver_num));
		mCache.put("DOWN_APP_URL_LIST_INFO_DAY_KEY", DateUtils.getCurrentDayStr());
	}
	
    
	/**
	 * Only the first list entry is used. The fields from CACHE_KEY_PREV_EXAM_RPT through
	 * CACHE_KEY_SUBJECT_AD_URL are always overwritten, while the guarded fields below keep their
	 * earlier values when the new value is empty.
	 */
	protected void updateAppCfgInfo(JsonObject result, int net_ver_num) {
    	if (mCache == null ) {
    		mCache = ACache.get(mCont.getApplicationContext());
    	}
    	
		if (false == mCache.isNetFileVersionNew("CACHE_KEY_APP_INFO_VERSION", net_ver_num)) {
			mCache.put("DOWN_APP_CFG_INFO_DAY_KEY", DateUtils.getCurrentDayStr());
			return;
		}
    			
		Type type = new TypeToken<List<AppCfg_NetInfo>>(){}.getType();
    	Gson gson=new Gson();
    	List<AppCfg_NetInfo> msg_sections = gson.fromJson(result.get("msg"), type);

    	if ((null == msg_sections || msg_sections.size() <= 0)) {
    		return;
    	}
		
		AppCfg_NetInfo appCfgInfo = msg_sections.get(0);
		///////////////set appcfg into mCache, default day update
		mCache.put("CACHE_KEY_PREV_EXAM_RPT", appCfgInfo.getPrev_exam_rpt());
		mCache.put("CACHE_KEY_customSupQQnum", appCfgInfo.getCustomSupQQnum());
		mCache.put("CACHE_KEY_customSupTelnum", appCfgInfo.getCustomSupTelnum());		
		mCache.put("CACHE_KEY_RUANKAO_TIME", appCfgInfo.getRuankao_time());
		mCache.put("CACHE_KEY_RUANKAO_TIME_NEXT", appCfgInfo.getRuankao_time_next());
		mCache.put("CACHE_KEY_WEBVIEW_RUANKAO", appCfgInfo.getWebaddr_ruankao());
		mCache.put("CACHE_KEY_WEBVIEW_QUERY", appCfgInfo.getWebaddr_query());
		mCache.put("CACHE_KEY_WEBVIEW_BAOMING", appCfgInfo.getWebaddr_baoming());
		mCache.put("CACHE_KEY_MIND_FILE", appCfgInfo.getMind_img_item());
		mCache.put("CACHE_KEY_CUSTOM_MESSAGE", appCfgInfo.getPm_exam_message());
		mCache.put("CACHE_KEY_SUBJECT_AD_URL", appCfgInfo.getFamous_subject_ad());
		
    	if (StringUtil.isNotEmpty(appCfgInfo.getFamous_hall_addr())) {   	
    		mCache.put("CACHE_KEY_FAMOUS_HALL_URL", appCfgInfo.getFamous_hall_addr());
    	}
		if (StringUtil.isNotEmpty(appCfgInfo.getApp_list_addr())) {   	
			mCache.put("CACHE_KEY_APP_LIST_URL", appCfgInfo.getApp_list_addr());
		}
		
    	if (StringUtil.isNotEmpty(appCfgInfo.getHello_world_pm_white())) {
    		mCache.put("CACHE_KEY_CUSTOM_WHITE", appCfgInfo.getHello_world_pm_white());
    	}
    	if (StringUtil.isNotEmpty(appCfgInfo.getHello_world_pm_black())) {
    		mCache.put("CACHE_KEY_CUSTOM_BLACK", appCfgInfo.getHello_world_pm_black());
    	}
    	
    	if (StringUtil.isNotEmpty(appCfgInfo.getTb_shop_addr())) {
    		mCache.put("CACHE_KEY_APP_CFG_TB_SHOP_ADDR", appCfgInfo.getTb_shop_addr());
    	}
    	if (StringUtil.isNotEmpty(appCfgInfo.getWx_shop_addr())) {
    		mCache.put("CACHE_KEY_APP_CFG_SHOP_ADDR_WX", appCfgInfo.getWx_shop_addr());
    	}
    		
		mCache.put("DOWN_APP_CFG_INFO_DAY_KEY", DateUtils.getCurrentDayStr());
		mCache.put("CACHE_KEY_APP_INFO_VERSION", String.valueOf(net_ver_num));
	}

	/**
	 * Unlike the other two update methods, this one checks no list size: whatever Gson yields,
	 * null included, goes to updateMessageRec, and then the version and day keys are saved.
	 */
	protected void updateMessageInfo(JsonObject result, int net_ver_num) {
    	if (mCache == null ) {
    		mCache = ACache.get(mCont.getApplicationContext());
    	}
    	
		if (false == mCache.isNetFileVersionNew("MESSAGE_KEY_VERSION", net_ver_num)) {
	    	mCache.put("MESSAGE_KEY_DAY_GET", DateUtils.getCurrentDayStr());
			return;
		}
    			
		Type type = new TypeToken<List<Message_NetInfo>>(){}.getType();
    	Gson gson=new Gson();
    	List<Message_NetInfo> msg_sections = gson.fromJson(result.get("msg"), type);

    	proDBService.updateMessageRec(msg_sections);

    	mCache.put("MESSAGE_KEY_VERSION", String.valueOf(net_ver_num));
		mCache.put("MESSAGE_KEY_DAY_GET", DateUtils.getCurrentDayStr());
	}
	
	
}
