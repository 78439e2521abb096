package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * Answers of the customer-service bot.
 */
public class LabourBean {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "LabourBean{msg=" + msg + "}";
    }

    /**
     * One chat line. type 1 is sent by the user, others are received. keywords are follow-up
     * questions separated by commas or newlines, shown under relate_title.
     */
    public static class MsgBean {

        private int type;
        private String keywords;
        private String relate_title;
        private String content;

        public MsgBean(int type, String keywords, String relate_title, String content) {
            this.type = type;
            this.keywords = keywords;
            this.relate_title = relate_title;
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getRelate_title() {
            return relate_title;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "MsgBean{type=" + type + ", keywords='" + keywords + "', relate_title='" + relate_title
                    + "', content='" + content + "'}";
        }
    }
}
