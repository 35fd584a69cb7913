package com.ralnebex.model;

/**
 * An app of a type-1003 list; Gson fills the fields by their names.
 */
public class AppUrlInfo {
	/**
	 * Field names are the JSON keys. Values go into app_url in the order pack_name, qq_group_num,
	 * qq_joinkey.
	 */
	private String packName;
	private String qq_group_num;
	private String qq_joinkey;

	public String getPackName() { return packName; }
	public String getQq_group_num() { return qq_group_num; }
	public String getQq_joinkey() { return qq_joinkey; }
}
