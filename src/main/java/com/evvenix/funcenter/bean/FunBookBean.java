/*
 * Holds one page of books as a list of DtBean entries. The setters let the bean be filled either
 * by parsing or by hand.
 */
package com.evvenix.funcenter.bean;

import java.util.List;

/**
 * One page of the book list: each entry's cover (fm), name (bn) and id (bid).
 */
public class FunBookBean {
    /**
     * Null when the page carries no list.
     */
    private List<DtBean> dt;

    public List<DtBean> getDt() {
        return dt;
    }

    public void setDt(List<DtBean> dt) {
        this.dt = dt;
    }

    public static class DtBean {
        /**
         * A long, so ids beyond the int range survive.
         */
        private long bid;
        private String bn;
        private String fm;

        public long getBid() {
            return bid;
        }

        public void setBid(long bid) {
            this.bid = bid;
        }

        public String getBn() {
            return bn;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public String getFm() {
            return fm;
        }

        public void setFm(String fm) {
            this.fm = fm;
        }
    }
}
