/*
 * Builds one page of the expression grid from a numbered range of drawable resources looked up by
 * name through reflection, then pads it with blank cells and a trailing delete cell. init fills
 * the inherited listItems with maps holding a resource id and name, binds only the id to the cell
 * image through a SimpleAdapter, and on a click passes that cell's name and id to the listener it
 * was given. The list the adapter shows is the same one the click handler indexes, so a cell's
 * position maps straight back to its entry.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.expression.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.youku.live.dago.widgetlib.R;
import com.youku.laifeng.baselib.commonwidget.expression.ExpressionDict;
import com.youku.laifeng.baselib.commonwidget.expression.listener.IExpressionSelectListener;
import com.youku.laifeng.baselib.commonwidget.expression.widget.PagerExpression;
import com.youku.laifeng.baseutil.widget.NoScrollGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Expression page showing the ordinary expression images.
 */
public class PagerExpressionNormal extends PagerExpression {

    public PagerExpressionNormal(Context context) {
        super(context);
    }

    public PagerExpressionNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(int start, int end, IExpressionSelectListener l) {
        mGridview = (NoScrollGridView) findViewById(R.id.expression_gridview);
        mListener = l;
        listItems = new ArrayList<Map<String, Object>>();
        // Indices run from start inclusive to end exclusive; each becomes a field name on
        // R.drawable made of the dictionary prefix and the index padded to three digits.
        for (int i = start; i < end; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            int resourceId = 0;
            Field f = null;
            String fxx = ExpressionDict.getPrefix();
            try {
                if (i < 10) {
                    // For example i = 5 looks up prefix + "005", i = 42 gives prefix + "042" and i
                    // = 123 gives prefix + "123"; the three branches cover every int, so f is
                    // always assigned.
                    f = R.drawable.class.getDeclaredField(fxx + "00" + i);
                    listItem.put("RESOURCE_NAME", fxx + "00" + i);
                } else if (i >= 10 && i < 100) {
                    f = R.drawable.class.getDeclaredField(fxx + "0" + i);
                    listItem.put("RESOURCE_NAME", fxx + "0" + i);
                } else if (i >= 100) {
                    f = R.drawable.class.getDeclaredField(fxx + i);
                    listItem.put("RESOURCE_NAME", fxx + i);
                }

                // R.drawable fields are static ints, so get(null) reads the value without an
                // instance and the string round trip turns it back into the resource id.
                resourceId = Integer.parseInt(f.get(null).toString());
                listItem.put("RESOURCE_ID", resourceId);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                // An index with no matching drawable is skipped rather than added, so the page can
                // hold fewer expressions than end - start.
                continue;
            }catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }catch (IllegalAccessException e) {
                e.printStackTrace();
                continue;
            }catch(IllegalArgumentException e) {
                e.printStackTrace();
                continue;
            }
            listItems.add(listItem);
        }
        // The padding count comes from the requested range, not from how many entries were
        // actually added above.
        final int spaceRemind = end - start;
        // Pad the page with blank cells, then append the delete button
        try {
            int resourceId = Integer.parseInt(R.drawable.class.getDeclaredField("lf_blank").get(null).toString());
            // With start 0 and end 20 this adds 3 blanks and then the delete cell, giving 24
            // cells, which is three full rows of 8; when the range is 23 or more no blanks are
            // added.
            for (int j = 0; j < 23 - spaceRemind; j++) {
                Map<String, Object> listItem = new HashMap<String, Object>();
                listItem.put("RESOURCE_ID", resourceId);
                listItem.put("RESOURCE_NAME", "lf_blank");
                listItems.add(listItem);
            }
            int resourceIdDelete = Integer.parseInt(R.drawable.class.getDeclaredField("lf_delete").get(null).toString());
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("RESOURCE_ID", resourceIdDelete);
            listItem.put("RESOURCE_NAME", "lf_delete");
            listItems.add(listItem);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(),
                listItems,                        // Data source for the grid
                R.layout.dago_pgc_item_grid_cell,              // Grid cell XML layout
                // Map keys and the views they are bound to
                new String[] { "RESOURCE_ID" },
                new int[] { R.id.image   });
        mGridview.setAdapter(simpleAdapter);
        mGridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridview.setNumColumns(8);

        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blank and delete cells are reported too, as "lf_blank" and "lf_delete", so the
                // listener must tell them apart from expressions by name.
                Map<String, Object> item = listItems.get(position);
                mListener.onExpressionClick((String)item.get("RESOURCE_NAME"), (Integer)item.get("RESOURCE_ID"));
            }
        });
    }
}
