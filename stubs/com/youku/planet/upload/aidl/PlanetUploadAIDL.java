// Stand-in for com.youku.planet.upload.aidl.PlanetUploadAIDL (fan-community upload service): the service's calls
package com.youku.planet.upload.aidl;

import android.os.RemoteException;

public interface PlanetUploadAIDL {
    void setUserId(long userId) throws RemoteException;

    void uploadImageAsync(String filePath, String uploadType, String userId, String sToken, UploadListener listener)
            throws RemoteException;

    void uploadVideoAsyncWithClientId(String filePath, String videoName, String description, int clientId,
            UploadListener listener) throws RemoteException;

    void cancel(String filePath) throws RemoteException;
}
