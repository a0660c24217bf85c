/*
 * Adds the advert list, reached as data.list, on top of the code and msg envelope. Nothing here
 * fills defaults, so either level may be null.
 */
package com.evvenix.bean;

import java.util.List;

/**
 * The answer to an advert list request.
 */
public class AdvertDataBean extends BaseBean {
    private AdvertListBean data;

    public AdvertListBean getData() {
        return data;
    }

    public static class AdvertListBean {
        private List<AdvertBean> list;

        public List<AdvertBean> getList() {
            return list;
        }
    }
}
