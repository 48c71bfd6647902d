/*
 * Holds a message payload: a top-level joinNumber and type, plus a list of MessageDataBean entries
 * that each carry their own content, count, joinNumber, sn and type. Both the outer class and its
 * nested entry type are plain field holders with get/set pairs and no logic. Both implement
 * Serializable, so a whole MessageBean, list included, can go through Java serialization.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {
    /**
     * Stays null unless set, so callers must check it before iterating. The setter stores the list
     * object it is given rather than a copy, so later changes to that list show up here.
     */
    private List<MessageDataBean> dataBeans;
    private String joinNumber;
    private String type;

    public static class MessageDataBean implements Serializable {
        private String content;
        /**
         * Defaults to 0 when never set, so an unset count cannot be told apart from a real zero.
         */
        private int count;
        private String joinNumber;
        private String sn;
        private String type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getJoinNumber() {
            return joinNumber;
        }

        public void setJoinNumber(String joinNumber) {
            this.joinNumber = joinNumber;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public List<MessageDataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<MessageDataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public String getJoinNumber() {
        return joinNumber;
    }

    public void setJoinNumber(String joinNumber) {
        this.joinNumber = joinNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
