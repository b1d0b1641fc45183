/*
 * Fills one page of an expression picker grid with icons for a range of indices, pads it to a
 * fixed size, ends it with a delete key and reports clicks to a listener. init reads drawable ids
 * from R.drawable by reflection and stores a name and id for each cell in listItems. It binds
 * these to an 8-column grid through SimpleAdapter and passes the clicked cell's name and id to
 * mListener.
 */
package com.youku.laifeng.baselib.commonwidget.expression.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.expression.ExpressionDict;
import com.youku.laifeng.baselib.commonwidget.expression.listener.IExpressionSelectListener;
import com.youku.laifeng.baseutil.widget.NoScrollGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PagerExpressionNormal extends PagerExpression {


	public PagerExpressionNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerExpressionNormal(Context context) {
		super(context);
	}



	/**
	 * The grid is found by id here, so the layout holding expression_gridview must already be
	 * inflated.
	 */
	@Override
	public void init(int startIndex, int endIndex, IExpressionSelectListener listener) {

		mGridview = (NoScrollGridView) findViewById(R.id.expression_gridview);
		mListener = listener;
		Field field = null;
		listItems = new ArrayList<Map<String, Object>>();
		// Indices are zero-padded to three digits after the prefix: 7 gives prefix+"007", 42 gives
		// prefix+"042" and 105 gives prefix+"105". An index with no matching field is logged and
		// skipped, so the page then holds fewer icons.
		for (int loop = startIndex; loop < endIndex; loop++) {

			Map<String, Object> listItem = new HashMap<String, Object>();
			String prefix = ExpressionDict.getPrefix();
			try {
				if (loop < 10) {
					field = R.drawable.class.getDeclaredField(prefix + "00" + loop);

					listItem.put("RESOURCE_NAME", prefix + "00" + loop);
				} else if (loop >= 10 && loop < 100) {
					field = R.drawable.class.getDeclaredField(prefix + "0" + loop);
					listItem.put("RESOURCE_NAME", prefix + "0" + loop);
				} else if (loop >= 100) {
					field = R.drawable.class.getDeclaredField(prefix + loop);
					listItem.put("RESOURCE_NAME", prefix + loop);
				}

				// get(null) returns the boxed int of the static field, so parsing its text yields
				// the drawable id.
				int resId = Integer.parseInt(field.get(null).toString());
				listItem.put("RESOURCE_ID", resId);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				continue;
			} catch (NumberFormatException e) {
				e.printStackTrace();
				continue;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				continue;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				continue;
			}
			listItems.add(listItem);
		}
		// Counted from the requested range, not from the icons actually added.
		int spaceRemind = endIndex - startIndex;
		try {
			// Pad the page with blank cells, then append the delete key
			int blankResourceId = Integer.parseInt(R.drawable.class.getDeclaredField("lf_blank").get(null).toString());
			// Pads to 23 cells before the delete key, which gives 24 cells, 3 rows of 8, when
			// every icon exists; e.g. range 92..100 adds 8 icons, 15 blanks and the delete key. A
			// range of 23 or more adds no blanks.
			for (int loop = 0; loop < 23 - spaceRemind; loop++) {
				Map<String, Object> listItem = new HashMap<String, Object>();
				listItem.put("RESOURCE_ID", blankResourceId);
				listItem.put("RESOURCE_NAME", "lf_blank");
				listItems.add(listItem);
			}
			int resourceId = Integer.parseInt(R.drawable.class.getDeclaredField("lf_delete").get(null).toString());

			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("RESOURCE_ID", resourceId);
			listItem.put("RESOURCE_NAME", "lf_delete");
			listItems.add(listItem);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), listItems, R.layout.lf_item_grid_cell, new String[] { "RESOURCE_ID" }, new int[] { R.id.image });
		mGridview.setAdapter(simpleAdapter); 
		mGridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridview.setNumColumns(8);
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Blank and delete cells are reported too, under the names lf_blank and lf_delete,
				// so the listener tells them apart by name.
				Map<String, Object> item = listItems.get(position);
				mListener.onExpressionClick((String) item.get("RESOURCE_NAME"), (Integer) item.get("RESOURCE_ID"));
			}
		});
	}
}
