/*
 * Feeds classic types to a list view, one simple_list_item_1 row each, and keeps the list so a tap
 * position maps back to its ClassicForm_Type.
 */
package com.ralnebex.view_classic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnebex.model.ClassicForm_Type;

import java.util.ArrayList;
import java.util.List;

/**
 * A row a classic type, showing its type text. A null list is empty.
 */
public class FormAdapter extends ArrayAdapter<ClassicForm_Type> {
	public FormAdapter(Context cont, List<ClassicForm_Type> typeList) {
		super(cont, android.R.layout.simple_list_item_1,
				typeList != null ? typeList : new ArrayList<ClassicForm_Type>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates or reuses the row, whose root is a TextView; the type text then
		// replaces the default toString text.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getTypeInfo());
		return view;
	}
}
