/*
 * Loads the picker's folder list and image grid from MediaStore in background RxJava streams and
 * delivers them on the main thread to an IMultiSelectView. loadFolderData scans the image paths,
 * groups them by parent directory into batches and caches the finished result for later calls.
 * loadFirstPage chooses between paged MediaStore queries (loadBigFile, continued by loadNextPage)
 * and a direct directory listing (loadSmallFile). The fields mCurrentPage, mHaveNextPage, mLoadDir
 * and isLoading carry paging state between those calls. destory disposes both streams and clears
 * the directory set.
 */
package com.ali.music.multiimageselector;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ali.music.multiimageselector.bean.Camera;
import com.ali.music.multiimageselector.bean.Folder;
import com.ali.music.multiimageselector.bean.Image;
import com.ali.music.multiimageselector.utils.CompratorByLastModified;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MultiSelectorPresenter {

    /**
     * Holds whichever image stream ran last, from loadBigFile or loadSmallFile, so stopLoadImage
     * can dispose it before another folder loads.
     */
    Disposable mImageSubscription = null ;
    // 控制加载各子文件夹的图片
    private boolean isLoading = false;
    /**
     * Zero-based page index fed to the LIMIT/OFFSET query; loadFirstPage resets it and
     * loadNextPage raises it before each paged load.
     */
    private int mCurrentPage = 0 ;
    /**
     * Set by getImagesCursor from the row count of the last page; loadNextPage returns at once
     * while it is false.
     */
    private boolean mHaveNextPage = false ;
    /**
     * Static, so it is shared by every presenter: each new one resets it to 500, plus 3 when built
     * with showCamera.
     */
    public static int page_size = 500 ;
    /**
     * Threshold compared with new File(dir).length() to choose between listing the directory
     * directly and querying MediaStore page by page.
     */
    private static final int MAX_FILE = 1000 ;
    /**
     * Polled inside loadBigFile's row loop; once true, the remaining rows are passed over and a
     * shorter list is returned.
     */
    private boolean mStopImageLoading ;
    private final boolean mIsShowGif ;
    private final IMultiSelectView mIMultiSelectView ;
    private final boolean mShowCamera ;


    /**
     * Subscription of the folder scan, disposed by destoryFolderLoader.
     */
    Disposable mFolderSubscription = null ;

    private boolean isFolderLoading = false ; // 控制加载各个文件夹
    /**
     * True after a scan finished without being stopped; the next subscription then replays
     * mSuccessFolders instead of querying again.
     */
    private boolean isLoadSuccess = false ;
    // 当第一次加载各个文件夹完成后，再点击文件夹，就直接显示
    private ArrayList<Folder> mSuccessFolders = new ArrayList<>();
    /**
     * Set by destoryFolderLoader and checked by the scan loop before each row.
     */
    private boolean mStopFolderLoading ;

    public MultiSelectorPresenter(IMultiSelectView iMultiSelectView , boolean isShowGif ,
            boolean showCamera){
        mIMultiSelectView = iMultiSelectView ;
        mIsShowGif = isShowGif ;
        mShowCamera = showCamera ;
        // Reset on every construction, because the static value keeps whatever an earlier
        // presenter left.
        page_size = 500 ;
        if(mShowCamera){
            page_size += 3 ;
        }
    }

    // 当前加载的文件夹路径
    private String mLoadDir = null ;

    /**
     * Flags the running row loop to stop and disposes the current image stream; a caller that
     * starts a new load must clear mStopImageLoading afterwards.
     */
    private void stopLoadImage(){
        mStopImageLoading = true ;
        if(mImageSubscription != null && !mImageSubscription.isDisposed()) {
            mImageSubscription.dispose();
        }
    }

    /**
     * Stops both loaders and empties dirPaths; mSuccessFolders and isLoadSuccess are left as they
     * are.
     */
    public void destory(){
        stopLoadImage();
        destoryFolderLoader();
        dirPaths.clear();
    }

    /**
     * 停止文件夹加载，并取消订阅。
     */
    public void destoryFolderLoader(){
        mStopFolderLoading = true ;
        if(mFolderSubscription!= null){
            mFolderSubscription.dispose();
        }
    }

    // ===================== 文件夹相关 =========================
    // 输出参数
    final String[] mFoloderSelect = {MediaStore.Files.FileColumns.DATA};
    /**
     * Queries only the DATA column of every external image, newest DATE_TAKEN first, so the first
     * path met for a directory is its newest image and becomes its cover.
     */
    private Cursor getFolderCursor(){
        Cursor cursor = mIMultiSelectView.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mFoloderSelect, null, null, MediaStore.Images.Media.DATE_TAKEN +" DESC ");
        return cursor ;
    }
    // 加载文件夹列表
    public void loadFolderData(){

        // Only the error handler or a stopped scan resets this to false. After a completed load the completion
        // action leaves it true, so later calls return here.
        if(isFolderLoading){
            return ;
        }

        // Cleared before subscribing so that a scan stopped earlier can run again.
        mStopFolderLoading = false;

        mFolderSubscription = Observable.create(new ObservableOnSubscribe<List<Folder>>() {
                @Override
                public void subscribe(ObservableEmitter<List<Folder>> subscriber) {
                    if(isLoadSuccess){
                        subscriber.onNext(mSuccessFolders);
                        subscriber.onComplete();
                    }else{
                        // Set on the background thread as the scan begins, so a second
                        // loadFolderData call made meanwhile returns early.
                        isFolderLoading = true ;
                        // A fresh scan rebuilds both the cached folder list and the set of
                        // directories already seen.
                        mSuccessFolders.clear();
                        dirPaths.clear();
                        Cursor data = getFolderCursor() ;
                        if (data == null) {
                            // The error reaches the error consumer below, which clears
                            // isFolderLoading.
                            subscriber.onError(new RuntimeException("the folder cursor is null"));
                        }else {
                            Folder allFolder = null;
                            ArrayList<Folder> folders = new ArrayList<Folder>(20);
                            boolean loop = data.moveToNext();
                            // destoryFolderLoader can end this loop early. The folders gathered so
                            // far are then not marked as loaded below.
                            while (loop && !mStopFolderLoading) {
                                String imagePath = data.getString(data.getColumnIndex(mFoloderSelect[0]));
                                File parentFile = new File(imagePath).getParentFile();
                                if (parentFile == null) {
                                    loop = data.moveToNext();
                                    continue;
                                }

                                String parentDir = parentFile.getAbsolutePath();
                                // Only the first image of each directory creates a Folder; three
                                // images in one directory give one entry whose cover is the newest
                                // of them.
                                if (dirPaths.contains(parentDir)) {
                                    loop = data.moveToNext();
                                    continue;
                                }
                                dirPaths.add(parentDir);

                                Folder folder = new Folder();
                                folders.add(folder);
                                folder.mCover = imagePath;
                                // The name labels the folder's row; the path is what loadFirstPage
                                // loads when the row is picked.
                                folder.mPath = parentDir;
                                folder.mName = parentFile.getName();

                                // Folders are emitted in groups of 20. The first full group gets
                                // the 所有文件 entry at index 0, so it holds 21 items; with fewer than
                                // 20 directories the last group gets it.
                                if (folders.size() == 20) {
                                    if (allFolder == null) {
                                        Folder firstFolder = folders.get(0);
                                        allFolder = new Folder();
                                        allFolder.mPath = null;
                                        allFolder.mName = "所有文件";
                                        allFolder.mCover = firstFolder.mCover;
                                        // The count is the cursor's total row count, that is every
                                        // image found, not the number of folders.
                                        allFolder.mCount = data.getCount();
                                        folders.add(0, allFolder);
                                    }
                                    mSuccessFolders.addAll(folders);
                                    subscriber.onNext(folders);
                                    folders = new ArrayList<Folder>(20);
                                }
                                loop = data.moveToNext();
                            }
                            // Emits the leftover partial group; for example 45 directories give
                            // groups of 21, 20 and 5.
                            if(!folders.isEmpty()) {
                                if (allFolder == null) {
                                    allFolder = new Folder();
                                    allFolder.mName = "所有文件";
                                    allFolder.mCover = folders.get(0).mCover;
                                    allFolder.mCount = data.getCount();
                                    folders.add(0, allFolder);
                                }
                                mSuccessFolders.addAll(folders);
                                subscriber.onNext(folders);
                            }
                            isLoadSuccess = !mStopFolderLoading ;
                            isFolderLoading = isLoadSuccess ;
                            data.close();
                            subscriber.onComplete();
                        }
                    }
                }
        }).buffer(50, TimeUnit.MILLISECONDS)
          .map(new Function<List<List<Folder>>, List<Folder>>() {
                // Groups that arrive within one 50 ms window are concatenated, so the view
                // receives fewer, larger updates.
                @Override
                public List<Folder> apply(List<List<Folder>> lists) {
                    ArrayList<Folder> folders =  new ArrayList<>() ;
                    for(List<Folder> foList : lists){
                        folders.addAll(foList);
                    }
                    return folders;
                }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetFolderConsumer(), new Consumer<Throwable>() {
                            // On a failed scan the view gets an empty image append and the guard
                            // is cleared so loadFolderData can run again.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mIMultiSelectView.appendData(new ArrayList<>());
                                isFolderLoading = false ;
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                isFolderLoading = true;
                            }
                        });

    }

    /**
     * A new instance is made for each loadFolderData call, so within one scan the first batch
     * replaces the view's folder list and every later batch is appended.
     */
    private class SetFolderConsumer implements Consumer<List<Folder>>{

        boolean isFirst = true ;
        @Override
        public void accept(List<Folder> folders) throws Exception {
            if(isFirst){
                mIMultiSelectView.setFolder(folders);
                isFirst = false ;
            }else{
                mIMultiSelectView.appendFolder(folders);
            }
        }
    }

    // ========================== 图片加载相关 =========================
    HashSet<String> dirPaths = new HashSet<>();
    // 输出参数
    final String[] mImageProjection = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Images.Media.DATE_TAKEN
    };
    /**
     * Built with the page index, so mPageSize zero means the first page: it replaces the grid and,
     * with showCamera and a nonempty page, puts a Camera entry first. Any other page is appended.
     */
    private final class ImageLoadConsumer implements Consumer<List<Image>> {

        int mPageSize = 0 ;
        public ImageLoadConsumer(int pageSize) {
            mPageSize = pageSize;
        }

        @Override
        public void accept(List<Image> images) throws Exception {
            if(mPageSize == 0){
                if(mShowCamera && !images.isEmpty()){
                    images.add(0, new Camera()) ;
                }
                mIMultiSelectView.setDate(images);
            }else{
                mIMultiSelectView.appendData(images);
            }
        }
    }


    /**
     * Returns null when there is no context or the page has no rows; loadBigFile then reports an
     * error. With a dir, only rows whose DATA lies directly in dir are selected.
     */
    private Cursor getImagesCursor(int currentPage , String dir){

        Cursor cursor = null ;

        Context context = mIMultiSelectView.getContext() ;
        if(context != null) {
            String selection = null ;
            String[] selectionArgs = null ;
            if (!TextUtils.isEmpty(dir)) {
                // With dir /sdcard/DCIM, /sdcard/DCIM/a.jpg matches the first pattern, while
                // /sdcard/DCIM/x/b.jpg also matches the second and is rejected.
                selection = mImageProjection[0] + " like ? and " + mImageProjection[0] + " not like ? ";
                selectionArgs = new String[]{dir + "/%", dir + "/%/%"};
            }

            // LIMIT and OFFSET are appended to the sort order; with page_size 503 and page 2 the
            // query skips 1006 rows and returns up to 503.
            Cursor data = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mImageProjection,
                    selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC "
                            + " limit " + page_size + " offset " + (page_size * currentPage));

            int size = data.getCount();
            if(size == 0){
                data.close();
                mHaveNextPage = false;
            }else{
                // A full page means more may follow; if exactly page_size rows remained, the next
                // request comes back empty. An empty page clears it.
                mHaveNextPage = size >= page_size;
                cursor = data;
            }
        }

        return cursor;
    }

    /**
     * Each paged MediaStore load advances mCurrentPage. isLoading is cleared only by the handlers in
     * loadBigFile.
     */
    public void loadNextPage(){

        if(!mHaveNextPage || isLoading  ) {
            return ;
        }

        isLoading = true;
        // With no directory, meaning all images, the next MediaStore page is requested.
        if (TextUtils.isEmpty(mLoadDir)) {
            ++mCurrentPage ;
            loadBigFile(mCurrentPage, mLoadDir);
        } else {
            File file = new File(mLoadDir);
            // Uses the same length test as loadFirstPage; the listing branch reloads the whole
            // directory and replaces the grid instead of adding a page.
            if (file.length() > MAX_FILE) {
                loadSmallFile(mLoadDir);
            } else {
                loadBigFile(++mCurrentPage, mLoadDir);
            }
        }
    }

    /**
     * Starts a fresh load for dir, or for all images when dir is null or empty. The previous
     * stream is stopped first and mStopImageLoading is cleared afterwards; without that reset the
     * new row loop would pass over every row.
     */
    public void loadFirstPage( String dir){

        isLoading = true ;
        stopLoadImage();
        mStopImageLoading = false ;
        mCurrentPage = 0 ;
        mLoadDir = dir;
        if (TextUtils.isEmpty(dir)) {
            loadBigFile(mCurrentPage, dir);
        } else {
            File file = new File(dir);
            // Above MAX_FILE the directory is listed directly; otherwise MediaStore is queried
            // page by page.
            if (file.length() > MAX_FILE) {
                loadSmallFile(dir);
            } else {
               loadBigFile(mCurrentPage, dir);
            }

        }
    }

    /**
     * Reads the directory itself: no paging, no Camera entry, newest-first order via
     * CompratorByLastModified. Its subscription is stored, so stopLoadImage disposes
     * it.
     */
    private void loadSmallFile(final String dir){
        Observable<List<Image>> observable = Observable.create(new ObservableOnSubscribe<List<Image>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Image>> subscriber) {
                // An empty list here ends in loadFail through the consumer below.
                if( TextUtils.isEmpty(dir)){
                    subscriber.onNext(new ArrayList<Image>());
                    subscriber.onComplete();
                }else {
                    File dirFile = new File(dir);

                    File[] list = dirFile.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            // Case-sensitive: ".gif" passes only when mIsShowGif is set, and ".GIF"
                            // never does.
                            return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg") || (mIsShowGif && filename.endsWith(".gif"))
                                    || filename.endsWith(".JPG") || filename.endsWith(".PNG") || filename.endsWith(".JPEG");
                        }
                    });

                    // With no matching files the stream errors, so the error consumer reports
                    // loadFail.
                    if (list == null || list.length == 0) {
                        subscriber.onError(new RuntimeException());
                        subscriber.onNext(new ArrayList<Image>());
                    } else {
                        Arrays.sort(list, new CompratorByLastModified());
                        List<Image> images = new ArrayList<Image>(list.length);
                        for (File path : list) {
                            // Files that vanished or cannot be read are dropped, so the result may
                            // be shorter than the listing.
                            if (path.exists() && path.canRead()) {
                                Image imaeg = new Image(path.getAbsolutePath(),
                                        path.lastModified());
                                images.add(imaeg);
                            }
                        }
                        subscriber.onNext(images);
                    }
                    subscriber.onComplete();
                }
            }
        });
        mImageSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Image>>() {
                    @Override
                    public void accept(List<Image> images ) throws Exception {
                        // An empty result after filtering also counts as a failure.
                        if (images == null || images.isEmpty()) {
                            mIMultiSelectView.loadFail();
                        } else {
                            mIMultiSelectView.setDate(images);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mIMultiSelectView.loadFail();
                    }
                });

    }

    /**
     * Queries one page on the io scheduler, turns its rows into Images and hands them to
     * ImageLoadConsumer on the main thread.
     */
    private void loadBigFile(final int currentPage , final String dir){
        mImageSubscription =  Observable.create(new ObservableOnSubscribe<Cursor>() {
            @Override
            public void subscribe(ObservableEmitter<Cursor> loadImageSubscriber) {

                Cursor cursor = getImagesCursor(currentPage , dir);
                if (cursor == null) {
                    loadImageSubscriber.onError(new RuntimeException("the cursor is null"));
                } else if (loadImageSubscriber.isDisposed()) {
                    cursor.close();
                } else {
                    loadImageSubscriber.onNext(cursor);
                    loadImageSubscriber.onComplete();
                }

            }
        }).map(new Function<Cursor, List<Image>>() {
            @Override
            public List<Image> apply(Cursor cursor) {
                List<Image> imageAll = new ArrayList<>();

                // getImagesCursor returns a cursor only when it has rows, so moveToFirst lands on
                // a row and the do-while reads it.
                cursor.moveToFirst();
                do {
                    // A continue in a do-while still evaluates moveToNext, so after a stop the
                    // loop just runs through the remaining rows without adding them.
                    if(mStopImageLoading){
                        continue ;
                    }
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(mImageProjection[0]));
                    File file = new File(path);
                    // Rows whose file is missing or unreadable are dropped, and gifs are excluded
                    // by a lower-case suffix test unless mIsShowGif is set.
                    if (!file.exists() || !file.canRead() || TextUtils.isEmpty(path)
                            || (!mIsShowGif && path.endsWith(".gif"))) {
                        continue;
                    }

                    long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(mImageProjection[1]));
                    imageAll.add(new Image(path, dateTime));
                } while (cursor.moveToNext());

                // Closed here because the mapped cursor is not used after its rows are read.
                cursor.close();
                return imageAll;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageLoadConsumer(currentPage), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both the error and completion handlers clear isLoading so that
                        // loadNextPage can run again. A later page that fails keeps the grid.
                        isLoading = false ;
                        if (currentPage == 0) {
                            mIMultiSelectView.loadFail();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        isLoading = false ;
                    }
                });
    }
}
