/*
 * Holds a sign-in flag and a list of records, each with a time and an integral value. Both getters
 * that matter convert what is stored, so raw and returned values differ.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * 签到bean
 */
public class SignDataBean {

    /**
     * is_sign : 0
     * dataList : [{"sign_time":1498099201,"integral":1}]
     */

    private int is_sign;
    private List<DataListBean> dataList;

    /**
     * Only a stored value of 1 reads as true; 0, 2 or any other number reads as false.
     */
    public boolean getIs_sign() {
        return is_sign == 1;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "SignDataBean{" +
                "is_sign=" + is_sign +
                ", dataList=" + dataList +
                '}';
    }

    public static class DataListBean {
        /**
         * sign_time : 1498099201
         * integral : 1
         */

        private long sign_time;
        private int integral;

        @Override
        public String toString() {
            return "DataListBean{" +
                    "sign_time=" + sign_time +
                    ", integral=" + integral +
                    '}';
        }

        /**
         * Returns the stored value times 1000, so the sample 1498099201 gives 1498099201000. The
         * setter stores its argument unscaled, so passing this getter's result back would multiply
         * it by 1000 again. toString shows the raw value.
         */
        public long getSign_time() {
            return sign_time * 1000L;
        }

        public void setSign_time(long sign_time) {
            this.sign_time = sign_time;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
