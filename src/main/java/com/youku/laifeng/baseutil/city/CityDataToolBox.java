/*
 * Finds a city code in the two-dimensional CityData.C_ID table and maps its row and column to the
 * name at the same position in CityData.CITIES.
 */
package com.youku.laifeng.baseutil.city;

public class CityDataToolBox {
    public static int[] findPosionByValue(long citycode) {
        int[] arrayres = {-1, -1};
        int x, y;
        boolean bfind = false;

        // Both loops stop at the first match, so a duplicate code resolves to its earliest row,
        // then column; with no match both entries stay -1.
        for (x = 0; x < CityData.C_ID.length; x++) {
            int[] city = CityData.C_ID[x];
            for (y = 0; y < city.length; y++) {
                if (city[y] == citycode) {
                    bfind = true;
                    break;
                }
            }
            if (bfind) {
                arrayres[0] = x;
                arrayres[1] = y;
                break;
            }
        }
        return arrayres;
    }

    public static String findCityByValue(long citycode) {
        String cityname = "";
        int[] arrayres = CityDataToolBox.findPosionByValue(citycode);
        // Checking the row alone is enough because the row and column are always set together.
        if (arrayres[0] != -1) {
            cityname = CityData.CITIES[arrayres[0]][arrayres[1]];
        }
        return cityname;
    }
}
