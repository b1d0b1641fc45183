/*
 * Builds a popup dialog from the passport_dialog layout with a title, OK and cancel buttons, and a
 * body that is either a text message or a clickable list of strings. Both constructors run
 * initViews, which finds the child views and fixes the body mode once. The public setters then
 * change text, visibility and listeners on those views. List mode must be chosen at construction
 * for setListItems to have any effect, and setMessage and setListItems each set the divider, so
 * whichever runs last decides whether it shows.
 */
package com.youku.usercenter.passport.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.usercenter.passport.R;

import java.util.ArrayList;

public class PopupDialog extends Dialog {

    private TextView okButton;
    private TextView cancelButton;
    private TextView titleView;
    private ImageView iconView;
    private TextView messageView;
    private View buttonSplitLine;
    private View dividerView;
    private ListView listView;
    private PopupListAdapter listAdapter;

    /**
     * The theme argument never reaches the Dialog superclass, which always gets
     * passport_popup_dialog. Here it only chooses message mode (0) or list mode (any other value).
     */
    public PopupDialog(Context context, int theme) {
        super(context, R.style.passport_popup_dialog);

        initViews(context, theme);
    }

    /**
     * Same as passing theme 0, so the dialog shows a message and never creates a list adapter.
     */
    public PopupDialog(Context context) {
        super(context, R.style.passport_popup_dialog);

        initViews(context, 0);
    }

    private void initViews(Context context, int theme) {
        // The views below come from this layout, so it must be set before any findViewById call.
        // Each cast assumes the id has that widget type.
        setContentView(R.layout.passport_dialog);

        okButton = (TextView)findViewById(R.id.passport_button_ok);
        cancelButton = (TextView)findViewById(R.id.passport_button_cancel);
        buttonSplitLine = findViewById(R.id.passport_button_split_line);
        titleView = (TextView)findViewById(R.id.passport_dialog_title);
        iconView = (ImageView)findViewById(R.id.passport_dialog_icon);
        dividerView = findViewById(R.id.passport_dialog_divider);
        messageView = (TextView)findViewById(R.id.passport_dialog_message);
        listView = (ListView)findViewById(R.id.passport_dialog_list);

        // style 0 shows a plain message, any other style shows a list
        if(theme == 0) {
            messageView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // The adapter is created only in list mode. In message mode listAdapter stays null and
            // setListItems does nothing.
            listAdapter = new PopupListAdapter(context);
            listView.setAdapter(listAdapter);
        }

        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * A null or empty title hides the title view. The icon is hidden on every call, whatever the
     * title.
     */
    public void setTitle(String title) {
        if(TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        iconView.setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Shows the divider that setListItems hides.
        dividerView.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter keeps this same list object, so later edits to it appear after the next
     * notifyDataSetChanged.
     */
    public void setListItems(ArrayList<String> listText) {
        if(listAdapter != null) {
            listAdapter.setContent(listText);
            listAdapter.notifyDataSetChanged();

            dividerView.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if(listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    public void setOkText(String text) {
        okButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /**
     * True hides cancel and the split line and gives OK a single-button background. False restores
     * both, so calls can switch back and forth.
     */
    public void setOneButtonStyle(boolean oneButtonStyle) {
        if(oneButtonStyle) {
            cancelButton.setVisibility(View.GONE);
            buttonSplitLine.setVisibility(View.GONE);
            okButton.setBackgroundResource(R.drawable.passport_dialog_sb_selector);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            buttonSplitLine.setVisibility(View.VISIBLE);
            okButton.setBackgroundResource(R.drawable.passport_dialog_lb_selector);
        }
    }

    /**
     * The listener is attached directly to the button. Nothing here dismisses the dialog on click.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
