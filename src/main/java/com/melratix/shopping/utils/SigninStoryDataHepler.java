/*
 * Keeps sign-in records in one static list that all callers share. setSignIn loads the list from a
 * SignDataBean, or creates an empty one. addSignDay appends a locally built record, so it needs
 * setSignIn to have run first. getSingData scans the list for the record that falls on a given
 * year, month and day.
 */
package com.melratix.shopping.utils;

import com.melratix.shopping.net.bean.SignDataBean;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SigninStoryDataHepler {
    private static final String TAG = "SigninStoryDataHepler";
    private static List<SignDataBean.DataListBean> recordDataBeanList;

    /**
     * A null bean keeps whatever list is already held. A bean whose list is null leaves an empty
     * list behind.
     */
    public static void setSignIn(SignDataBean signIn) {

        if (signIn != null) {
            recordDataBeanList = signIn.getDataList();
        }
        if (recordDataBeanList == null) {
            recordDataBeanList = new ArrayList<>();
        }
    }

    public static void addSignDay(long dayTimeMill,int grad) {
        SignDataBean.DataListBean dataListBean = new SignDataBean.DataListBean();
        // The time is stored in seconds, using integer division, so 5,999 ms becomes 5.
        dataListBean.setSign_time(dayTimeMill / 1000);
        dataListBean.setIntegral(grad);
        recordDataBeanList.add(dataListBean);

    }

    /**
     * Returns the first record, in list order, that TimeUtil.isSamllDay accepts for this year,
     * moth and day. Returns null when the list is missing, empty, or has no match.
     */
    public static SignDataBean.DataListBean getSingData(int year, int moth, int day) {
        if (recordDataBeanList == null || recordDataBeanList.isEmpty()) {
            return null;
        }
        for (SignDataBean.DataListBean dataListBean : recordDataBeanList) {
            long recordTime = dataListBean.getSign_time();
            if (TimeUtil.isSamllDay(year, moth, day, recordTime)) {
                return dataListBean;
            }
        }
        LogUtil.d(TAG, "====================");
        return null;
    }
}
