package com.melratix.network.base;

/**
 * State of one reply beside its data: the server's code, where it came from and whether it
 * differs from the cached copy. VolleyService fills it in.
 */
public class NetResponse {

    public enum DataSource {
        NETWORK, CACHE
    }

    private int code;
    private String msg;
    private DataSource dataSource;
    private boolean updata;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setUpdata(boolean updata) {
        this.updata = updata;
    }
}
