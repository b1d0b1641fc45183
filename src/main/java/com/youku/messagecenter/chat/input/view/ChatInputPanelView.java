/*
 * Drives the chat input bar: an edit box, a send button that doubles as a toggle for the plugin
 * panel, and a panel of album and camera entries. Tapping send either validates and sends the
 * typed text through the presenter or, in plugin mode, hides the keyboard and opens the panel. The
 * mode follows the text watcher, so an empty box shows the plugin button when image messages are
 * switched on by OrangeUtils. Showing and hiding the panel and scrolling the list run on a handler
 * with short delays. Plugin taps start the album or camera through a lazily created image manager,
 * and album results come back here and are sent as images.
 */
package com.youku.messagecenter.chat.input.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.input.plugins.IPluginAdapterListener;
import com.youku.messagecenter.chat.input.plugins.adapter.PluginAdapter;
import com.youku.messagecenter.chat.input.presenter.ChatInputPanelPresenter;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.manager.IImageResultListener;
import com.youku.messagecenter.chat.manager.MsgImageManager;
import com.youku.messagecenter.chat.vo.PluginInfoBean;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.OrangeUtils;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;

public class ChatInputPanelView  implements IChatInputPanelView, View.OnClickListener,
        View.OnFocusChangeListener, IInputEditTextListener, IPluginAdapterListener,
        IImageResultListener {

    /**
     * Uses the looper of the thread that constructs this view, and posts all delayed panel and
     * scroll work.
     */
    private Handler mDelayHandler = new Handler();

    private Context mContext;
    private ChatInputPanelPresenter mChatPresenter;
    private View mRenderView;
    private EditText mInputEdit;
    private ImageView btnSend;
    private ConstraintLayout mPluginContainer;
    private RecyclerView mPluginRecycleView;
    private PluginAdapter mPluginAdapter;
    private ArrayList<PluginInfoBean> mPluginList;
    /**
     * True when send transmits text, false when it opens the plugin panel; setSendMode picks the
     * button icon from it.
     */
    private boolean isSendTextMode;
    private InputTextWatcher mInputTextWatcher;


    private ClipboardManager mClipbordManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    private MsgImageManager mImageManager;
    private IChatFragmentListener chatFragmentListener;


    public ChatInputPanelView(Context context, ChatInputPanelPresenter chatPresenter, View rootView){
        this.mContext = context;
        this.mChatPresenter = chatPresenter;
        this.mRenderView = rootView;

        mInputEdit = rootView.findViewById(R.id.message_center_input_edit);
        btnSend = rootView.findViewById(R.id.btn_message_center_send);
        mPluginContainer = rootView.findViewById(R.id.message_center_plugin_container);
        mPluginRecycleView = rootView.findViewById(R.id.message_center_plugin_list);

        btnSend.setOnClickListener(this);
        mInputEdit.setOnClickListener(this);
        mInputEdit.setOnFocusChangeListener(this);
        mInputTextWatcher = new InputTextWatcher(mInputEdit, this);
        mInputEdit.addTextChangedListener(mInputTextWatcher);
        // With image messages on, the box starts empty, so the button starts as the plugin toggle.
        // With them off, text mode stays for good, because onTextChanged only switches modes while
        // the flag is on.
        if(OrangeUtils.isOpenImageMessage()){
            isSendTextMode = false;
        }else{
            isSendTextMode = true;
        }
        setSendMode(isSendTextMode);

    }

    @Override
    public void clearInputEdit() {
        mInputEdit.setText("");
    }

    @Override
    public void notifyInputEditEmpty() {

    }

    @Override
    public String getInputText() {
        return mInputEdit.getText().toString();
    }

    @Override
    public void hideSoftKeyBoard() {
        // Clearing focus fires onFocusChange with false, which does nothing. The keyboard is
        // hidden only when the input method manager reports itself active.
        mInputEdit.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) mInputEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputManager && inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(
                    mInputEdit.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onMsgListViewTouchUp() {
        hideSoftKeyBoard();
        hidePluginPanel();
    }

    @Override
    public void destroy() {
        Log.i("kaola_2", "ChatInputPanelView. destroy, be called");
        if(mImageManager != null){
            mImageManager.destroy();
        }
    }

    @Override
    public void setChatFragemntListener(IChatFragmentListener chatFragemntListener) {
        this.chatFragmentListener = chatFragemntListener;
    }


    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            if(isSendTextMode){
                String msgContent = getInputText();
                // Text mode checks the raw text first, then its trimmed form. All-space input gets
                // a tip and is cleared. More than 2000 characters after trimming is refused, but
                // the text stays in the box so it can be edited.
                if(TextUtils.isEmpty(msgContent)){
                    /** 输入框内容为空 做出toast 提示 **/
                    ToastUtil.showToast(mContext, "不能输入为空");
                } else {
                    msgContent = msgContent.trim();
                    if (TextUtils.isEmpty(msgContent)) {
                        /** 除去空格后还为空 做出toast 提示 并清空编辑框 **/
                        ToastUtil.showToast(mContext, mContext.getString(R.string.private_message_send_empty_tips));
                        clearInputEdit();
                    } else if(msgContent.length() > 2000){
                    /** 字数超过2000字 做出 toast 提示**/
                        ToastUtil.showToast(mContext, "字数超过限制，单条最多2000字");
                    } else {
                        // Sends the untrimmed box text; the trimmed copy served only for the
                        // checks. For example, " hi " passes as "hi" and is sent as " hi ".
                        mChatPresenter.sendText(getInputText());
                        clearInputEdit();
                    }
                }
            }else {
                // Plugin mode: the keyboard hides at once, the panel shows at 100 ms, and the
                // scroll runs at 350 ms, so on the same handler it follows the panel showing.
                hideSoftKeyBoard();
                delayShowPluginPanel(100);
                delayScrollBottom(350);
            }
        } else if (mInputEdit == v) {
            // Same click report as the focus path, but here the panel is hidden at once and the
            // scroll waits only 50 ms.
            utInputEditClick();
            hidePluginPanel();
            delayScrollBottom(50);

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.i("kaola_2", "onFocusChange, hasFocus = " + hasFocus);
        // Only gaining focus acts. The panel hides after 50 ms and the list scrolls at 200 ms.
        if(hasFocus){
            utInputEditClick();
            delayHidePluginPanel(50);
            delayScrollBottom(200);
        }
    }

    /**
     * The adapter and a horizontal layout manager are created on the first show only; later shows
     * just make the container visible again over the same list.
     */
    private void showPluginPanel(){
        ensurePluginList();
        if(mPluginAdapter == null){
            mPluginAdapter = new PluginAdapter(mContext, mPluginList, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mPluginRecycleView.setAdapter(mPluginAdapter);
            mPluginRecycleView.setLayoutManager(linearLayoutManager);
            mPluginAdapter.notifyDataSetChanged();
        }
        mPluginContainer.setVisibility(View.VISIBLE);
    }

    private void hidePluginPanel(){
        // A null container or one already hidden is left alone, so repeated calls from touch, tap
        // and focus events change nothing.
        if(mPluginContainer != null && mPluginContainer.getVisibility() == View.VISIBLE){
            mPluginContainer.setVisibility(View.GONE);
        }
    }

    private void ensurePluginList(){
        // Built once. An entry with icon 0 or an empty name is skipped, so the list holds at most
        // two entries: album, then camera.
        if(mPluginList == null){
            mPluginList = new ArrayList<>();
            PluginInfoBean pluginInfoBean = createPluginBean(ChatUtil.PLUGIN_SELECT_MULTI_PIC_ID, R.drawable.private_message_chat_input_panel_photo, "相册");
            if(pluginInfoBean != null){
                mPluginList.add(pluginInfoBean);
            }
            pluginInfoBean = createPluginBean(ChatUtil.PLUGIN_MAKE_CAMERA_ID_ID, R.drawable.private_message_chat_input_panel_camera, "拍照");
            if(pluginInfoBean != null){
                mPluginList.add(pluginInfoBean);
            }
        }

    }

    private PluginInfoBean createPluginBean(int id, int iconFontResource, String name ){
        // Returning null for a missing icon or empty name is what lets ensurePluginList skip that
        // entry.
        if(iconFontResource == 0 || TextUtils.isEmpty(name)){
            return null;
        }else{
            PluginInfoBean pluginInfoBean = new PluginInfoBean(id);
            pluginInfoBean.setIconFontResource(iconFontResource);
            pluginInfoBean.setName(name);
            return  pluginInfoBean;
        }
    }

    private void utInputEditClick(){
        IStaticsManager.UTClickReport("a2h09.13774456.func.input", "func", IStaticsManager.PAGE_NAME_MESSAGE_CHAT);
    }


    private void delayHidePluginPanel(int delayTime){
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hidePluginPanel();
            }
        }, delayTime);
    }

    private void delayShowPluginPanel(int delayTime){
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPluginPanel();
            }
        }, delayTime);
    }

    /**
     * Goes through the presenter, which drops the request until a message list presenter has been
     * set.
     */
    private void delayScrollBottom(int delayTime){
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("kaola_2", "delayScrollBottom11");
                mChatPresenter.scrollToBottom();

            }
        }, delayTime);
    }

    @Override
    public void onLineChanged(int lineCount) {
        /** 输入框行数变化时，列表滚动到底部 **/
        mChatPresenter.scrollToBottom();
    }

    @Override
    public void onTextChanged(String text) {
        // The mode tracks the text on every change. For example, typing "a" into an empty box
        // switches to text mode and the send icon, and deleting it switches back to the plugin
        // icon. Spaces alone count as non-empty here.
        if(OrangeUtils.isOpenImageMessage()){
            if(TextUtils.isEmpty(text)){
                isSendTextMode = false;
            }else{
                isSendTextMode = true;
            }
            setSendMode(isSendTextMode);
        }
    }

    private void setSendMode(boolean isSendTextMode){
        if(isSendTextMode){
            btnSend.setImageResource(R.drawable.message_center_send_button);
        }else{
            btnSend.setImageResource(R.drawable.message_center_send_more_button);
        }
    }


    /**
     * Re-registers this view as the result listener on every call, not only when the manager is
     * created.
     */
    private  void ensureImageManager(){
        if(mImageManager == null){
            mImageManager = new MsgImageManager(mContext);
        }
        mImageManager.setmIImageResultListener(this);
    }

    @Override
    public void onChannelSelected(PluginInfoBean pluginInfoBean) {
        if(pluginInfoBean != null){
            ensureImageManager();
            // Album: the picker starts and the fragment is told another activity is opening.
            // Camera: this runs only with a fragment listener and a non-null intent, and the
            // fragment starts it with request code 1 and the photo file.
            if (pluginInfoBean.getId() == ChatUtil.PLUGIN_SELECT_MULTI_PIC_ID) {
                mImageManager.albumPhoto();
                if(chatFragmentListener != null){
                    chatFragmentListener.onOpenNextActivity();
                }
            }else if(pluginInfoBean.getId() == ChatUtil.PLUGIN_MAKE_CAMERA_ID_ID){
                if(chatFragmentListener != null && mImageManager.getCameraPhotoIntent() != null){
                    chatFragmentListener.onStartActivityForResult(mImageManager.getCameraPhotoIntent(), 1, mImageManager.getPhotoFile() );
                }
            }
        }
    }

    @Override
    public void onAlbumResult(ArrayList<String> albumPhotoList) {
        // All selected images are sent in one call; a null or empty list sends nothing.
        if(!ChatUtil.isCollectEmpty(albumPhotoList)){
            Log.i("kaola_2", "onAlbumResult, list.size = " + albumPhotoList.size());
            Log.i("kaola_2", "onAlbumResult, select pic url = " + albumPhotoList.get(0));
            if(mChatPresenter != null){
                mChatPresenter.sendImage(albumPhotoList);
            }
        }
    }

    @Override
    public void onCameraResult(String localPhotoPath) {

    }
}
