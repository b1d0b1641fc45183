/*
 * Shows the folder list in a ListView backed by FolderAdapter and forwards a row click, with the
 * clicked Folder, to the listener set by setOnItemClickListener. A click on the empty area asks
 * the hide listener to close it. Data can arrive before the view exists: update stores the list in
 * mFolders and onViewCreated hands it to the adapter again, while apppendData passes batches only
 * to the adapter.
 */
package com.ali.music.multiimageselector;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ali.music.multiimageselector.adapter.FolderAdapter;
import com.ali.music.multiimageselector.bean.Folder;

import java.util.List;

public class SelectorPhotoFolderFragment extends Fragment{

    private FolderAdapter mFolderAdapter;
    private List<Folder> mFolders ;
    private  SelectorPhotoFolderItemChooseListener mOnItemClickListener ;
    private SelectorPhotoFolderHideListener mSelectorPhotoFolderHideListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate rather than onCreateView, so update and apppendData work before the
        // view exists and the adapter's selected index outlives a recreated view.
        mFolderAdapter = new FolderAdapter(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_fragment_selector_folder,container,false) ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelectorPhotoFolderHideListener != null){
                    mSelectorPhotoFolderHideListener.onFolderHide();
                }
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.listview) ;
        listView.setAdapter(mFolderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the chosen row before the listener runs;
                // mOnItemClickListener has to be set by then.
                mFolderAdapter.setSelectIndex(position);
                mOnItemClickListener.onListItemClick(view , position , mFolderAdapter.getItem(position) , id);
            }
        });
        int index = mFolderAdapter.getSelectIndex() ;
        if(mFolders != null && mFolders.size() > 0) {
            mFolderAdapter.setData(mFolders) ;
        }

        // Scrolls so the row above the selected one shows as well; selected index 5 gives
        // setSelection(4), and 0 stays 0.
        if(index != 0){
            index -- ;
        }

        listView.setSelection(index);
    }

    public void update( List<Folder> folders){
        mFolders = folders ;
        mFolderAdapter.setData(mFolders) ;
    }

    /**
     * Appended folders go only to the adapter; mFolders is not changed.
     */
    public void apppendData( List<Folder> folders){
        mFolderAdapter.appendData(folders);
    }

    public void setOnItemClickListener(SelectorPhotoFolderItemChooseListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    public void setFolderHideListener(SelectorPhotoFolderHideListener selectorPhotoFolderHideListener) {
        mSelectorPhotoFolderHideListener = selectorPhotoFolderHideListener;
    }

    interface SelectorPhotoFolderItemChooseListener{
        void onListItemClick(View v , int position , Folder folder , long id) ;
    }

    /**
     * Called when the empty area is clicked and the fragment should be hidden
     */
    interface SelectorPhotoFolderHideListener{
        void onFolderHide() ;
    }

}
