package com.ralnebex.model;

/**
 * A message of a type-1002 file; Gson fills the fields by their names.
 */
public class Message_NetInfo {
	/**
	 * Field names are the JSON keys. Values are stored in message as title, content.
	 */
	private String title;
	private String content;

	public String getTitle() { return title; }
	public String getContent() { return content; }
}
