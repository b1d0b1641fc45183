/*
 * The view tracker's contract: views are tagged with statistics params per module, exposure data
 * is refreshed and committed, and commits go through a pluggable IDataCommit.
 */
package com.youku.android.ykgodviewtracker;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import com.youku.android.ykgodviewtracker.constants.ModuleConfig;
import com.youku.android.ykgodviewtracker.track.IDataCommit;
import java.util.Map;

/**
 * The view tracker: tags views with their statistics params for UT click and exposure tracking.
 */
public interface IYKTrackerManager {
    void init(Application context, boolean isDebug);

    void setModuleConfig(String moduleName, ModuleConfig config);

    void setTrackerTagParam(View view, Map<String, String> keyValues, String moduleName);

    /**
     * Any plugins added through addScanParamPlugin see, and may change, these params before the
     * view is tagged.
     */
    void setTrackerTagParamWithIndex(View view, String viewIndex, Map<String, String> params, String moduleName);

    boolean addToTrack(Activity context);

    void refreshExposureData();

    void refreshExposureData(String previousBlock);

    void refreshExposureDataByViewId(String previousBlock, String currentViewId);

    void setIgnoreTagForExposureView(View view);

    void clearIgnoreTagForExposureView(View view);

    void commitExposureData();

    void setCommitImmediatelyExposureBlock(String block);

    void addScanParamPlugin(IScanStaticsParamPlugin plugin);

    void removeScanParamPlugin(IScanStaticsParamPlugin plugin);

    /**
     * YKTrackDataCommitImpl is one such IDataCommit. It sends click events through
     * AnalyticsAgent.utControlClick with a copy of the params.
     */
    void setCommitImpl(IDataCommit imp);

    IDataCommit getCommitImpl();
}
