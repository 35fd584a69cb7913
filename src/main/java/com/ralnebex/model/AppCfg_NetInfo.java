/*
 * Holds the app settings parsed from a config file: seventeen text fields that Gson sets directly
 * and that the app reads back through getters, with no setters or logic.
 */
package com.ralnebex.model;

/**
 * The app config of a type-1001 file; Gson fills the fields by their names.
 */
public class AppCfg_NetInfo {
	/**
	 * Field names must match the JSON keys exactly, case and underscores included, because Gson
	 * maps keys to fields by name; a renamed field silently stays null.
	 */
	private String prev_exam_rpt;
	private String customSupQQnum;
	private String customSupTelnum;
	private String ruankao_time;
	private String ruankao_time_next;
	private String webaddr_ruankao;
	private String webaddr_query;
	private String webaddr_baoming;
	private String mind_img_item;
	private String pm_exam_message;
	private String famous_subject_ad;
	private String famous_hall_addr;
	private String app_list_addr;
	private String hello_world_pm_white;
	private String hello_world_pm_black;
	private String tb_shop_addr;
	private String wx_shop_addr;

	/**
	 * Any getter returns null when the file had no such key, so callers must handle null.
	 */
	public String getPrev_exam_rpt() { return prev_exam_rpt; }
	public String getCustomSupQQnum() { return customSupQQnum; }
	public String getCustomSupTelnum() { return customSupTelnum; }
	public String getRuankao_time() { return ruankao_time; }
	public String getRuankao_time_next() { return ruankao_time_next; }
	public String getWebaddr_ruankao() { return webaddr_ruankao; }
	public String getWebaddr_query() { return webaddr_query; }
	public String getWebaddr_baoming() { return webaddr_baoming; }
	public String getMind_img_item() { return mind_img_item; }
	public String getPm_exam_message() { return pm_exam_message; }
	public String getFamous_subject_ad() { return famous_subject_ad; }
	public String getFamous_hall_addr() { return famous_hall_addr; }
	public String getApp_list_addr() { return app_list_addr; }
	public String getHello_world_pm_white() { return hello_world_pm_white; }
	public String getHello_world_pm_black() { return hello_world_pm_black; }
	public String getTb_shop_addr() { return tb_shop_addr; }
	public String getWx_shop_addr() { return wx_shop_addr; }
}
