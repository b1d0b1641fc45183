/*
 * Shows a list of menu entries in a wrap-content PopupWindow placed near an anchor view or at a
 * touch point. The constructor inflates the layout and binds a CommonPopupListAdapter to the given
 * list. It also wires item taps to close the window and then pass the tapped entry to the
 * ActionListener. Each show call refreshes the adapter, sends exposure events for the entries, and
 * measures the content. It then positions the window in screen coordinates computed by one of the
 * two calculatePopWindowPos overloads.
 */
package com.youku.messagecenter.widget.CommonPopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.youku.messagecenter.R;

import java.util.List;

public class CommonPopupWindow extends PopupWindow {
    /**
     * 上下文
     */
    private Context mContext;
    private View mPopupWindowView;
    private ListView mListView;
    private CommonPopupListAdapter mAdapter;

    /**
     * In the constructor anchorView only supplies the Context. The same list reference feeds the
     * adapter and the click handler, so a tapped position indexes the list that is on screen.
     */
    public CommonPopupWindow(final View anchorView, final List<CommonPopupVO> list, final ActionListener actionListener) {
        super(anchorView.getContext());
        mContext = anchorView.getContext();

        //设置pop尺寸
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        mPopupWindowView = LayoutInflater.from(mContext).inflate(R.layout.message_center_common_popup_window_layout, null);

        //设置背景，使返回键生效及点击Popupwindow外部Popupwindow消失
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        mListView = (ListView) mPopupWindowView.findViewById(R.id.popup_list_view);

        // This same content view is measured later by calculatePopWindowPos to size and place the
        // window.
        this.setContentView(mPopupWindowView);

        mAdapter = new CommonPopupListAdapter(mContext, list);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long lg) {
                //点击后消失
                dismiss();

                // The window is dismissed before the callback runs. With a null listener, a tap
                // only closes the popup.
                if (actionListener != null) {
                    actionListener.onPopupActionClick(v, position, list.get(position));
                }
            }
        });
    }

    /**
     * Both position helpers compare against this pixel size, taken from the context's display
     * metrics.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Refreshing and reporting happen on every call, so showing the same popup twice sends its
     * exposure events twice.
     */
    public void show(View v) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.UTPushExposeCustom();
        }


        final int[] window_pos = calculatePopWindowPos(v, mPopupWindowView);
        // START|TOP makes the two offsets the window's top-left corner in screen coordinates.
        showAtLocation(v, Gravity.START | Gravity.TOP, window_pos[0], window_pos[1]);
    }

    public void show(View v, MotionEvent motion) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.UTPushExposeCustom();
        }

        final int[] window_pos = calculatePopWindowPos(v, mPopupWindowView, motion);
        showAtLocation(v, Gravity.START | Gravity.TOP, window_pos[0], window_pos[1]);
    }

    /**
     * 计算出来的位置，y方向就在anchorView的上面或下面显示，x方向在屏幕中居中显示
     *
     * @param anchorView  呼出window的view
     * @param contentView window的内容布局
     * @return window显示的左上角的xOff, yOff坐标
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];

        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // Measuring with UNSPECIFIED gives the content's natural size before display, which
        // matches the wrap-content window size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();

        // The check asks whether the space below the anchor is too short. Example: screen 2000,
        // anchor top 1800, height 100, content 300 leaves 100 < 300, so the window goes above at y
        // = 1800 - 300 - 150 = 1350.
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < contentHeight);

        if (isNeedShowUp) {
            windowPos[0] = (screenWidth - contentWidth) / 2;
            windowPos[1] = anchorLoc[1] - contentHeight - contentHeight / 2;
        } else {
            windowPos[0] = (screenWidth - contentWidth) / 2;
            // Below the anchor, y starts at its vertical middle, e.g. anchor top 500 and height
            // 100 give 550, so the window covers the anchor's lower half. With screen width 1080
            // and content width 400, x is 340 in either branch.
            windowPos[1] = anchorLoc[1] + anchorHeight / 2;
        }
        return windowPos;
    }

    /**
     * 计算出来的位置为触摸点在屏幕上的坐标
     *
     * @param anchorView  呼出window的view
     * @param contentView window的内容布局
     * @param motion      触摸事件
     * @return window显示的左上角的xOff, yOff坐标
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView, final MotionEvent motion) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];

        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();

        final boolean isNeedShowUp = (screenHeight - motion.getRawY() < contentHeight);

        if (isNeedShowUp) {
            // The window's top-left corner goes at the raw touch point, truncated to int, e.g. a
            // touch at (300.7, 900.2) gives (300, 900).
            windowPos[0] = (int) motion.getRawX();
            windowPos[1] = (int) motion.getRawY();
        } else {
            windowPos[0] = (int) motion.getRawX();
            windowPos[1] = (int) motion.getRawY();
        }
        return windowPos;
    }

    /**
     * Receives the tapped row view, its position and the entry at that position in the
     * constructor's list.
     */
    public interface ActionListener {
        void onPopupActionClick(View v, int position, CommonPopupVO obj);
    }
}
