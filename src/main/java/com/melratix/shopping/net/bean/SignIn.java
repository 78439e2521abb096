/*
 * Holds a sign-in flag, a running integralSum and a list of record entries, each with a time, an
 * integral amount, a type and a type_name. The flag getter turns the stored int into a boolean,
 * and each record's time getter scales the stored value by 1000. For both, the value a getter
 * returns differs from what the setter stored.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * 签到
 */
public class SignIn {

    /**
     * record_data : [{"sign_time":1479795671,"integral":1,"type":0,"type_name":""}]
     */

    private int is_sign;
    /**
     * integralSum is a long that is not in the class comment's sample, so it stays 0 unless it is
     * set.
     */
    private long integralSum;
    private List<RecordDataBean> record_data;

    public long getIntegralSum() {
        return integralSum;
    }

    public void setIntegralSum(long integralSum) {
        this.integralSum = integralSum;
    }

    /**
     * Returns true only when is_sign equals 1.
     */
    public boolean getIs_sign() {
        return is_sign == 1;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public List<RecordDataBean> getRecord_data() {
        return record_data;
    }

    public void setRecord_data(List<RecordDataBean> record_data) {
        this.record_data = record_data;
    }

    @Override
    public String toString() {
        return "SignIn{" +
                "is_sign=" + is_sign +
                ", integralSum=" + integralSum +
                ", record_data=" + record_data +
                '}';
    }

    public static class RecordDataBean {
        /**
         * sign_time : 1479795671
         * integral : 1
         * type : 0
         * type_name :
         */

        private long sign_time;
        private int integral;
        private int type;
        private String type_name;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        /**
         * Returns the stored value times 1000, so the sample 1479795671 yields 1479795671000. The
         * setter and toString both work with the unscaled value.
         */
        public long getSign_time() {
            return sign_time * 1000L;
        }

        public void setSign_time(long sign_time) {
            this.sign_time = sign_time;
        }

        @Override
        public String toString() {
            return "RecordDataBean{" +
                    "sign_time=" + sign_time +
                    ", integral=" + integral +
                    ", type=" + type +
                    ", type_name='" + type_name + '\'' +
                    '}';
        }
    }
}
