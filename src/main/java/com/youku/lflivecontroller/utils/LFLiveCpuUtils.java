/*
 * Reads Linux proc and sysfs files to estimate CPU load as the ratio of current to maximum core
 * frequency. getAvailableCore turns the process's Cpus_allowed mask into core ids, and
 * getTotalCore numbers cores 0 to n-1, where n is the count of cpuN entries in the cpu directory.
 * getAvailableCoreFreq reads each listed core's current and maximum scaling frequency into two
 * lists supplied by the caller. The two ratio methods average current over maximum across those
 * cores and return 0 when the lists are empty or of different lengths.
 */
package com.youku.lflivecontroller.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.math.BigInteger;
import java.util.ArrayList;

public class LFLiveCpuUtils {

    /**
     * Accepts "cpu" followed only by digits, such as cpu0 or cpu12, and rejects names like cpufreq
     * or cpuidle.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    public static ArrayList<Integer> getAvailableCore() {
        ArrayList<Integer> availableList = new ArrayList<Integer>();


        String pid = " ";
        try {
            pid = "" + android.os.Process.myPid();
            FileReader fr = new FileReader("/proc/" + pid + "/status");
            BufferedReader br = new BufferedReader(fr);
            String text = "";

            while ((text = br.readLine()) != null) {
                if (text.contains("Cpus_allowed")) { // 这个就是寻找的目标行
                    break;
                }
            }
            br.close();
            if (text == null) {
                return availableList;
            }
            text = text.trim();
            // A line such as "Cpus_allowed:\tff" splits into the label and the hex mask at index
            // 1.
            String[] ss = text.split("\\t");

            if (ss.length > 1) {

                // hex affinity mask; each set bit is an allowed core id
                String str = new BigInteger(ss[1].replace(",", ""), 16).toString(2);
                // Bit k counted from the right is core k. For example, mask "f0" becomes
                // "11110000", and the '1's at i = 0 to 3 give core ids 7, 6, 5 and 4.
                for (int i = str.length() - 1; i >= 0; i--) {
                    if (str.charAt(i) == '1') {
                        int coreid = str.length() - i - 1;
                        availableList.add(coreid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableList;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    public static int getNumberOfCPUCores() {
        // API level 10 and below always reports one core without reading sysfs.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int cores;
        try {
            // listFiles returns null when the directory cannot be read; the resulting exception is
            // caught and the count falls back to 1.
            cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (Exception e) {
            cores = 1;
            e.printStackTrace();
        }
        return cores;
    }

    /**
     * Assumes core ids run contiguously from 0.
     */
    public static ArrayList<Integer> getTotalCore() {

        ArrayList<Integer> coreList = new ArrayList<Integer>();
        int total = getNumberOfCPUCores();
        for (int index = 0; index < total; index++) {
            coreList.add(index);
        }

        return coreList;

    }


    /**
     * Appends to the caller's lists rather than replacing them. A core whose current frequency
     * cannot be read adds nothing. If only its maximum frequency fails, curFreq gets one more
     * entry than maxFreq.
     */
    public static void getAvailableCoreFreq(ArrayList<Integer> coreList, ArrayList<Integer> curFreq, ArrayList<Integer> maxFreq) {
        String result = " ";
        for (Integer core : coreList) {
            try {
                FileReader fr = new FileReader("/sys/devices/system/cpu/cpu" + core + "/cpufreq/scaling_cur_freq");
                BufferedReader br = new BufferedReader(fr);
                try {
                    result = br.readLine().trim();
                } finally {
                    br.close();
                }
                curFreq.add(Integer.valueOf(result));


                fr = new FileReader("/sys/devices/system/cpu/cpu" + core + "/cpufreq/scaling_max_freq");
                br = new BufferedReader(fr);
                try {
                    result = br.readLine().trim();
                } finally {
                    br.close();
                }
                maxFreq.add(Integer.valueOf(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // average current/max frequency ratio over the cores this process may run on
    public static float getAppCpuRatio() {

        ArrayList<Integer> coreList = getAvailableCore();
        ArrayList<Integer> curFreq = new ArrayList<Integer>();
        ArrayList<Integer> maxFreq = new ArrayList<Integer>();
        getAvailableCoreFreq(coreList, curFreq, maxFreq);

        float ratio = 0.0f;
        // Unequal sizes mean some core was read only partly, so 0 is returned. For two cores at
        // 1000/2000 and 2000/2000, the weight is 0.5 and the result is 0.25 + 0.5 = 0.75.
        if (!curFreq.isEmpty() && !maxFreq.isEmpty() && curFreq.size() == maxFreq.size()) {
            float weight = 1.0f / curFreq.size();

            for (int i = 0; i < curFreq.size(); i++) {

                // Multiplying by the float weight first makes the division a float division, so it
                // does not truncate to 0.
                ratio += weight * curFreq.get(i) / maxFreq.get(i);
            }
        }

        return ratio;

    }

    // average current/max frequency ratio over all cores
    public static float getTotalCpuRatio() {

        // Same as getAppCpuRatio, but it covers every counted core instead of only the cores this
        // process may use.
        ArrayList<Integer> coreList = getTotalCore();
        ArrayList<Integer> curFreq = new ArrayList<Integer>();
        ArrayList<Integer> maxFreq = new ArrayList<Integer>();
        getAvailableCoreFreq(coreList, curFreq, maxFreq);

        float ratio = 0.0f;
        if (!curFreq.isEmpty() && !maxFreq.isEmpty() && curFreq.size() == maxFreq.size()) {
            float weight = 1.0f / curFreq.size();

            for (int i = 0; i < curFreq.size(); i++) {

                ratio += weight * curFreq.get(i) / maxFreq.get(i);
            }
        }

        return ratio;

    }


}
