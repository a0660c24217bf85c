/*
 * Keeps the Home channel list in memory for the whole app through one instance. loadHomeTagList
 * requests the tag list API, parses the answer into HomeTagListBean, stores it in the DataHelper
 * and signals the given handler. The UI should read getHomeTagList after that message arrives. A
 * failed, unparsable or empty answer keeps the earlier list and sends no message.
 */
package com.aldatro.bus.sns.manager;

import android.os.Handler;

import com.aldatro.bus.sns.bean.HomeTagListBean;
import com.evvenix.support.component.volley.NetClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

/**
 * Holds the Home channels (the home tag list) loaded from the server.
 */
public class HomeDataManager {
    public static final String TAG_LIST_API = "sns.home.tag.list";
    private static final HomeDataManager INSTANCE = new HomeDataManager();

    private final DataHelper dataHelper = new DataHelper();

    public static HomeDataManager getInstance() {
        return INSTANCE;
    }

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    /**
     * A static nested class, so it holds no link to the manager; the app reaches its single
     * instance through getDataHelper.
     */
    public static class DataHelper {
        private HomeTagListBean homeTagList;

        /** The last loaded channels, null before the first load. */
        public HomeTagListBean getHomeTagList() {
            return homeTagList;
        }

        /**
         * Loads the channels; when they arrive, keeps them and sends an empty message to handler.
         */
        public void loadHomeTagList(final Handler handler) {
            HashMap<String, String> params = new HashMap<>();
            params.put("api", TAG_LIST_API);
            // The API name also serves as the request tag.
            NetClient.requestApi(params, TAG_LIST_API, new Response.Listener<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(String response) {
                    HomeTagListBean bean = BaseDao.parseJsonOtherObject(response, HomeTagListBean.class);
                    // An answer that does not parse or lacks data is dropped, so the handler hears
                    // only of a usable list.
                    if (bean != null && bean.getData() != null) {
                        homeTagList = bean;
                        // The list is stored before the message goes out, so code the handler runs
                        // for message 0 sees the new list.
                        handler.sendEmptyMessage(0);
                    }
                }
            }, new Response.ErrorListener() {
                // The handler gets no message on error, so getHomeTagList keeps its earlier value,
                // or null before any load.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }
}
