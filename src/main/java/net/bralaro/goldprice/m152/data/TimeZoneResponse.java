/*
 * Gson model of the time zone list response, holding two lists of entries. Each entry keeps its
 * zone id private and exposes it only as a java.util.TimeZone.
 */
package net.bralaro.goldprice.m152.data;

import java.util.List;
import java.util.TimeZone;

public class TimeZoneResponse {

    public List<TimeZoneData> data;
    public List<TimeZoneData> data1;


    public static class TimeZoneData {
        public String name;
        private String zone;

        public String diff;

        public TimeZone getTimeZone() {
            // For an id it does not recognise, TimeZone.getTimeZone returns GMT rather than
            // failing.
            return TimeZone.getTimeZone(zone);
        }

        public TimeZoneData() {
        }

        public TimeZoneData(String name, String zone, String diff) {
            this.name = name;
            this.zone = zone;
            this.diff = diff;
        }
    }
}
