/*
 * Holds a logistics state code, a tra_name and a list of LogisticsData steps, each pairing a
 * station text with a time string. All values pass through the getters and setters unchanged.
 * toString nests each step's own toString inside the list output.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

public class SureWaybil {

    /**
     * logistics_state : 0
     * tra_name : str
     * logistics_data : [{"station":"广东省广州市白云区已揽件","time":"2013-01-20 08:45:56"}]
     */

    private int logistics_state;
    private String tra_name;
    /**
     * Null until set; each list entry in the sample is one step with a station and a time.
     */
    private List<LogisticsData> logistics_data;

    public List<LogisticsData> getLogistics_data() {
        return logistics_data;
    }

    public void setLogistics_data(List<LogisticsData> logistics_data) {
        this.logistics_data = logistics_data;
    }

    public int getLogistics_state() {
        return logistics_state;
    }

    public void setLogistics_state(int logistics_state) {
        this.logistics_state = logistics_state;
    }

    public String getTra_name() {
        return tra_name;
    }

    public void setTra_name(String tra_name) {
        this.tra_name = tra_name;
    }

    @Override
    public String toString() {
        return "SureWaybil{" +
                "logistics_state=" + logistics_state +
                ", tra_name='" + tra_name + '\'' +
                ", logistics_data=" + logistics_data +
                '}';
    }

    public static class LogisticsData {
        /**
         * station : 广东省广州市白云区已揽件
         * time : 2013-01-20 08:45:56
         */

        private String station;
        /**
         * time is kept as text in the sample's "yyyy-MM-dd HH:mm:ss" shape and is never parsed
         * here, so callers that sort or compare times must parse it themselves.
         */
        private String time;

        @Override
        public String toString() {
            return "LogisticsData{" +
                    "station='" + station + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }

        /**
         * This is the only constructor and it needs both values; the class declares no no-argument
         * constructor.
         */
        public LogisticsData(String station, String time) {
            this.station = station;
            this.time = time;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
