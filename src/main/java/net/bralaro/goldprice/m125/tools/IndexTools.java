/*
 * Sorts indicator offsets into categories by fixed ranges: 0 to 12 MASTER, 13 to 37 DEPUTY, 38 to
 * 46 VIP_M, 47 to 58 VIP_D, and anything else ERROR. The int overloads go through checkIndexType
 * to the enum overloads, and the int isIndexMaster also accepts 100.
 */
package net.bralaro.goldprice.m125.tools;

public class IndexTools {

    public static boolean isIndexDeputy(int index) {
        return isIndexDeputy(checkIndexType(index));
    }

    public static boolean isIndexMaster(int index) {
        return isIndexMaster(checkIndexType(index)) || index == 100;
    }

    public static boolean isIndexVIP(int index) {
        IndexTools.IndexType tempType = checkIndexType(index);
        return tempType == IndexTools.IndexType.VIP_M
                || tempType == IndexTools.IndexType.VIP_D;
    }

    public static boolean isIndexDeputy(IndexType type) {
        return type == IndexType.DEPUTY || type == IndexType.VIP_D;
    }

    public static boolean isIndexMaster(IndexType type) {
        return type == IndexType.MASTER || type == IndexType.VIP_M;
    }

    public enum IndexType {
        MASTER, DEPUTY, VIP_M, VIP_D, ERROR
    }

    public static int getIndexType(IndexType type) {
        // Returns the enum position, so MASTER is 0 and ERROR is 4; reordering the constants
        // changes these numbers.
        return type.ordinal();
    }

    public static IndexType checkIndexType(int index) {

        if (index < 0 || index >= 59) {

            return IndexType.ERROR;
        } else if (index < 13) {

            return IndexType.MASTER;
        } else if (index < 38) {

            return IndexType.DEPUTY;
        } else if (index < 47) {

            return IndexType.VIP_M;
        } else {

            return IndexType.VIP_D;
        }
    }
}
