package com.ralnebex.model;

/**
 * A classic problem type: its type3 number and its text.
 */
public class ClassicForm_Type {
	/**
	 * type3 is the classic_type key that problem rows refer to.
	 */
	private int type3;
	private String typeInfo;

	public ClassicForm_Type(int type3, String typeInfo) {
		this.type3 = type3;
		this.typeInfo = typeInfo;
	}

	public int getType3() { return type3; }
	public String getTypeInfo() { return typeInfo; }
}
