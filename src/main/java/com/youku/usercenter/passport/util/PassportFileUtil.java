/*
 * Reads and writes small text files and bundled assets with the platform default charset, and
 * builds the region list from the "region.dat" asset. The read helpers size a buffer from
 * available() and fill it with a single read(). Errors are logged and turned into an empty string
 * (readAsset), null (readFile) or false (writeFile) instead of being thrown. loadRegions chains
 * readAsset with JSON parsing and returns whatever regions it reached.
 */
package com.youku.usercenter.passport.util;

import android.content.Context;
import android.support.annotation.WorkerThread;

import com.youku.usercenter.passport.fragment.RegionListFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PassportFileUtil {

    public static String readAsset(final Context context, String name) {
        // An empty string comes back when the asset can't be opened, which loadRegions then fails
        // to parse as JSON and returns no regions.
        String result = "";
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            if(is != null) {
                // The buffer is sized by available() and filled by one read() call.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                result = new String(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @WorkerThread
    public static boolean writeFile(File file, String data) {
        boolean result = false;
        if(file == null || data == null) {
            return false;
        }

        FileOutputStream output = null;
        OutputStreamWriter writer = null;
        try {
            // Parent directories are not created; if one is missing, createNewFile throws, the
            // error is logged and false is returned.
            if(!file.exists()) {
                if(!file.createNewFile()) {
                    return false;
                }
            }

            // Opened without append, so any existing content is replaced by exactly data.
            output = new FileOutputStream(file);
            writer = new OutputStreamWriter(output);
            writer.write(data);
            writer.flush();
            // True only once the flush succeeds; later close errors are printed and do not change
            // the result.
            result = true;
        }catch (Throwable t) {
            PassportLogger.logException(t);
        }finally {
            if(writer != null) {
                try {
                    writer.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the writer also closes output; this second close covers the case where the
            // writer was never created.
            if(output != null) {
                try {
                    output.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @WorkerThread
    public static String readFile(final File file) {
        if(file == null || !file.exists()) {
            return null;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            // An empty file gives a zero-length buffer, so read() returns 0 and the method returns
            // null, not an empty string.
            if(inputStream.read(buffer) > 0) {
                return new String(buffer);
            }
        }catch (Throwable t) {
            PassportLogger.logException(t);
        }finally {
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Each top-level element needs a "countries" array, and each country needs name, code and
     * region. A bad entry ends parsing but keeps earlier ones; a missing "code" in the third
     * country returns the first two.
     */
    public static List<RegionListFragment.RegionModel> loadRegions(final Context context) {
        List<RegionListFragment.RegionModel> regions = new ArrayList<>();
        String regionJson = readAsset(context, "region.dat");
        try {
            JSONArray jsonArray = new JSONArray(regionJson);
            for(int i=0; i<jsonArray.length(); i++) {
                JSONArray countries = jsonArray.getJSONObject(i).getJSONArray("countries");
                for(int j=0; j<countries.length(); j++) {
                    JSONObject country = countries.getJSONObject(j);
                    RegionListFragment.RegionModel model = new RegionListFragment.RegionModel();
                    model.name = country.getString("name");
                    model.code = country.getString("code");
                    model.region = country.getString("region");
                    regions.add(model);
                }
            }
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
        return regions;
    }
}
