/*
 * Shows a confirmation page for family relations passed in as a parcelable "content" argument, and
 * lets the user confirm a sync or back out. applyBottomBackground wires the title bar and views,
 * then calls fillRelations, which turns the argument into one list: bound relations first, then a
 * FAQ header with the unbound relations, then a FAQ header with the unauthorized ones. The
 * isSynced flag set while filling the list then decides what the confirm button does: it either
 * starts a bind through RelationManager or just closes the page. The back button and system back
 * both cancel the add-relation flow in RelationManager before closing.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.passport.family.Relation;
import com.youku.passport.family.RelationList;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.RelationManager;
import com.youku.usercenter.passport.family.RelationAdapter;
import com.youku.usercenter.passport.family.RelationItem;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.util.ImageLoader2;
import com.youku.usercenter.passport.view.LoadingButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 亲情关系页面<br>
 */

public class FamilyRelationFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backButton;
    private TextView accountText;
    private LoadingButton syncButton;
    private ListView relationListView;

    /**
     * True only when the argument held at least one bound relation; it stays false when arguments
     * or content are missing. It controls the footer's auth section and whether the confirm tap
     * binds or dismisses.
     */
    private boolean isSynced;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return createContentView(inflater, container, R.layout.passport_relation);
    }

    @Override
    protected void applyBottomBackground() {
        // The title bar shows only the title and a back button; the other title bar actions are
        // hidden.
        TextView title = (TextView) layout.findViewById(R.id.passport_titlebar_title);
        title.setText(R.string.passport_add_relation);
        layout.findViewById(R.id.passport_titlebar_other).setVisibility(View.GONE);
        layout.findViewById(R.id.passport_titlebar_close).setVisibility(View.GONE);
        backButton = (ImageView) layout.findViewById(R.id.passport_titlebar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.passport_back);
        backButton.setOnClickListener(this);

        accountText = (TextView) layout.findViewById(R.id.passport_family_account);
        relationListView = (ListView) layout.findViewById(R.id.passport_partner_relation_list);
        syncButton = (LoadingButton) layout.findViewById(R.id.passport_sync_partner_relation);
        syncButton.setOnClickListener(this);
        // Must run after the view fields above are assigned, because fillRelations writes to
        // accountText, syncButton and relationListView.
        fillRelations();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page exposure is tracked on every start, tagged with the entry source held by
        // RelationManager.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", RelationManager.getInstance().getFrom());
        UTTracker.trackPageAppear(getActivity(), "page_AddRelationConfirm", "a2h21.11121509", map);
    }

    private void fillRelations() {
        Bundle args = getArguments();
        if (args != null) {
            RelationList relationList = args.getParcelable("content");
            if (relationList != null) {
                // A null or empty nickname falls back to a default account label, which is then
                // formatted into the account line.
                String nickname = "";
                if (!TextUtils.isEmpty(relationList.nickname)) {
                    nickname = relationList.nickname;
                } else {
                    nickname = getString(R.string.passport_you_tb_account);
                }
                accountText.setText(getString(R.string.passport_family_account, nickname));

                // Items keep the order bound, unbound, unauthorized. For example, 2 bound, 1
                // unbound and 0 unauthorized give 4 items: 2 relations, 1 FAQ header and 1 unbound
                // relation.
                ArrayList<RelationItem> relationItems = new ArrayList<>();
                ArrayList<Relation> rs = relationList.relations;
                if (rs != null && rs.size() > 0) {
                    isSynced = true;
                    for (Relation r : rs) {
                        relationItems.add(new RelationItem(r));
                    }
                } else {
                    isSynced = false;
                    syncButton.setDefaultText(getString(R.string.passport_dialog_i_known));
                }
                rs = relationList.unboundRelations;
                if (rs != null && rs.size() > 0) {
                    // A header carrying the FAQ text goes before the unbound entries, which are
                    // marked with 1; unauthorized entries below are marked with 2.
                    relationItems.add(new RelationItem(R.string.passport_faq_1, relationList.faqBind));
                    for (Relation r : rs) {
                        relationItems.add(new RelationItem(r, 1));
                    }
                }
                rs = relationList.unauthorizedRelations;
                if (rs != null && rs.size() > 0) {
                    relationItems.add(new RelationItem(R.string.passport_faq_2, relationList.faqAuth));
                    for (Relation r : rs) {
                        relationItems.add(new RelationItem(r, 2));
                    }
                }
                // The adapter is set only when there is at least one item; an empty result leaves
                // the list without an adapter.
                if (relationItems.size() > 0) {
                    RelationAdapter adapter = new RelationAdapter(getActivity().getApplicationContext(), relationItems);
                    relationListView.setAdapter(adapter);
                }
                // The footer is added whether or not an adapter was set. Its auth section becomes
                // visible only when relations were bound and the list asks for the auth page.
                View footer = LayoutInflater.from(getActivity()).inflate(R.layout.passport_relation_auth, relationListView, false);
                relationListView.addFooterView(footer);
                if (isSynced && relationList.showAuthPage) {
                    footer.findViewById(R.id.passport_auth_content).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view identity against the stored back and sync buttons.
        if (backButton == view) {
            RelationManager.getInstance().cancelAddRelation();
            dismiss();
        } else if (syncButton == view) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("from", RelationManager.getInstance().getFrom());
            map.put("isSync", String.valueOf(isSynced));
            UTTracker.trackClick("page_AddRelationConfirm", "page_AddRelationConfirmClickConfirm", "a2h21.11121509.1.1", map);
            if (isSynced) {
                // The loading check stops repeated taps from starting a second bind while one is
                // in progress.
                if (!syncButton.isLoading()) {
                    syncButton.startLoading();
                    RelationManager.getInstance().bindSite("taobao");
                }
            } else {
                // Not synced means the button reads as a plain acknowledgement, so the page simply
                // closes without binding.
                dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending add-relation flow before the default back handling, matching the
        // title bar back button.
        RelationManager.getInstance().cancelAddRelation();
        super.onBackPressed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the shared image loader's resources when the fragment leaves its activity.
        ImageLoader2.recycle();
    }
}
