/*
 * A page of reviews. Each DataBean holds one review, the shop's replies to it, and follow-up
 * PreviousBean reviews that have their own reply list. The stored times stay as they arrive, and
 * only the getters scale them. So toString and clon work on the raw values.
 */
package com.melratix.shopping.net.bean;

import java.util.List;

/**
 * A page of reviews with the totals of all and of picture reviews. Times arrive in seconds and
 * the getters return milliseconds.
 */
public class GoodsComment {

    /**
     * allNum and figureNum count beyond the current page, so they can be larger than data.size().
     */
    private int allNum;
    private int figureNum;
    private List<DataBean> data;

    public int getAllNum() {
        return allNum;
    }

    public int getFigureNum() {
        return figureNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String user_portrait;
        private String user_phone;
        private String content_text;
        private long comment_time;
        /** image URLs separated by commas */
        private String comment_imgs;
        private List<ReplyCommentBean> reply_comment;
        /** follow-up reviews */
        private List<PreviousBean> previous;

        public String getUser_portrait() {
            return user_portrait;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getContent_text() {
            return content_text;
        }

        public long getComment_time() {
            // The multiplication is done in long, so a stored 1600000000 comes out as
            // 1600000000000 without overflow.
            return comment_time * 1000;
        }

        public String getComment_imgs() {
            return comment_imgs;
        }

        public List<ReplyCommentBean> getReply_comment() {
            return reply_comment;
        }

        public List<PreviousBean> getPrevious() {
            return previous;
        }

        /** The shop's reply. */
        public static class ReplyCommentBean {

            private String adminname;
            private String reply_content;
            private long reply_time;

            public String getAdminname() {
                return adminname;
            }

            public String getReply_content() {
                return reply_content;
            }

            public long getReply_time() {
                return reply_time * 1000;
            }

            /**
             * Prints reply_time as stored, not multiplied by 1000 the way getReply_time returns
             * it.
             */
            @Override
            public String toString() {
                return "ReplyCommentBean{adminname='" + adminname + "', reply_content='" + reply_content
                        + "', reply_time=" + reply_time + "}";
            }
        }

        /**
         * A follow-up has only text, a time and replies, with no portrait, phone or images of its
         * own.
         */
        public static class PreviousBean {

            private String content_text;
            private long comment_time;
            /**
             * Holds ReplyCommentBeanX items, which have the same fields as ReplyCommentBean
             * because they inherit them.
             */
            private List<ReplyCommentBeanX> reply_comment;

            public String getContent_text() {
                return content_text;
            }

            public long getComment_time() {
                return comment_time * 1000;
            }

            public List<ReplyCommentBeanX> getReply_comment() {
                return reply_comment;
            }

            /** A shallow copy. */
            public PreviousBean clon() {
                PreviousBean bean = new PreviousBean();
                bean.content_text = content_text;
                // Copies the raw value, so the clone's getComment_time returns the same
                // milliseconds as the original's.
                bean.comment_time = comment_time;
                // The list itself is shared, not copied, so adding to or removing from the clone's
                // reply list also changes the original's.
                bean.reply_comment = reply_comment;
                return bean;
            }

            /** The shop's reply to a follow-up. */
            public static class ReplyCommentBeanX extends ReplyCommentBean {
            }
        }
    }
}
