/*
 * Fetches the data for the fun-center sections from three sources: a paged book list over HTTP, a
 * live feed from the partner SDK read with an offset cursor, and a third-party token from an API
 * call. Book and live results are wrapped in a FunItemBean and passed to the listener set by
 * addRequestListener. Token results go to mIRequestStatusListener, inherited from BaseDao. Each
 * result carries its REQUEST_* code so one listener can tell requests apart. Two fields persist
 * between calls: page moves forward after each non-empty book response, and mOffsetId carries the
 * feed cursor, which getFirstLiveData resets.
 */
package com.evvenix.funcenter.dao;

import android.text.TextUtils;
import android.util.Log;

import com.evvenix.funcenter.bean.FunBookBean;
import com.evvenix.funcenter.bean.FunItemBean;
import com.evvenix.funcenter.bean.ItemImageBean;
import com.evvenix.funcenter.bean.ThirdTokenBean;
import com.evvenix.funcenter.bean.UCMFunCenterBean;
import com.evvenix.support.component.volley.IOtherRequestListener;
import com.evvenix.support.component.volley.NetClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;
import com.google.gson.Gson;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjdata.bean.FocusData;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.shell.HJSDK;
import com.aldatro.bus.base.ApiConstants;
import com.aldatro.bus.base.UcmConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FunDaoImpl extends BaseDao implements FunDao {
    /**
     * Request codes passed back with each callback so a shared listener can tell which request
     * finished.
     */
    public static final int REQUEST_BOOK = 12345;
    public static final int REQUEST_LIVE = 12346;
    public static final int REQUEST_THIRD_TOKEN = 14446;
    /**
     * Tags every Volley request made here, so onDestroy can cancel them as a group.
     */
    public static final String TAG = "fundaotag";
    public static final String KINGREADER_URL = "http://mapi.kingreader.com/v1/book/?cv=glxs&op=GetClassBook&tgid=122254";
    /**
     * Cursor for the live feed. "0" starts from the beginning, and each response that has an
     * offset replaces it.
     */
    private String mOffsetId = "0";
    private int page=1;//小说默认page
    private int perSize=8;//小说请求一下子请求多少个
    /**
     * Receives the book and live results. Its onStart and onError calls are not null-checked, so
     * it must be set before either request starts.
     */
    private IOtherRequestListener<FunItemBean> otherRequestListener;

    @Override
    public void addRequestListener(IOtherRequestListener<FunItemBean> requestListener) {
        this.otherRequestListener = requestListener;
    }

    @Override
    public void getBookData(int pageNum) {
        // Passing -1 continues from the stored page. For example, getBookData(3) requests index=3,
        // a non-empty reply moves page to 4, and a following getBookData(-1) requests index=4.
        if (pageNum != -1) {
            page = pageNum;
        }
        NetClient.requestUrl(KINGREADER_URL+"&index="+page+"&size="+perSize, TAG, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleBookResponse(response);
            }

            public void handleBookResponse(String body) {
                // An empty body skips both parsing and the page advance, so the same page is
                // requested again next time.
                if (!TextUtils.isEmpty(body)) {
                    FunBookBean funBookBean = BaseDao.parseJsonOtherObject(body,
                            FunBookBean.class);
                    if (funBookBean != null && otherRequestListener != null) {
                        List<ItemImageBean> itemImageBeans = new ArrayList<>();
                        // Each book becomes a tile with its cover and name, an empty subtitle, its
                        // id as a string and no bundle.
                        for (FunBookBean.DtBean dtBean : funBookBean.getDt()) {
                            itemImageBeans.add(new ItemImageBean(dtBean.getFm(), dtBean.getBn(), "", "" + dtBean
                                    .getBid(),
                                    null));
                        }
                        FunItemBean funItemBean = new FunItemBean("", "热门小说", itemImageBeans, "更多小说",
                                FunItemBean
                                        .TYPE_BOOK, false);
                        otherRequestListener.onSuccess(REQUEST_BOOK, funItemBean);
                    }
                    // Runs for any non-empty body, even if parsing gave null or no listener is
                    // set.
                    page++;
                }
                Log.d("aaa", body);
            }

            @Override
            public void onStart() {
                otherRequestListener.onStart(REQUEST_BOOK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                otherRequestListener.onError(volleyError, REQUEST_BOOK);
            }
        });
    }

    @Override
    public void getLiveData() {
        // Asks for 18 items tagged "live", starting at the stored cursor.
        HJSDK.Square.getTagFeeds("live", true, 18, mOffsetId, new PartnerResultCallback<FocusData>() {
            @Override
            public void onSuccess(FocusData focusData) {
                handleFocusData(focusData);
            }

            public void handleFocusData(FocusData focusData) {
                // An empty offset keeps the previous cursor.
                if (!TextUtils.isEmpty(focusData.offset)) {
                    mOffsetId = focusData.offset;
                }
                List<ItemImageBean> itemImageBeans = new ArrayList<>();
                // Each feed item becomes a tile with the feed image, the author's nickname and the
                // watch count followed by a fixed suffix (120 watches gives "120观众"), with an
                // empty id and the item's content bundle.
                for (FocusInfo focusInfo : focusData.feeds) {
                    itemImageBeans.add(new ItemImageBean(focusInfo.feed.image,
                            focusInfo.author.nickname,
                            focusInfo.feed.watches + "观众", "", focusInfo.getContentBundle
                            ()));
                }
                // The section header and footer text come from the UCM config key "g_lytx_pz";
                // only its first entry is used. Without it the section has no header or footer.
                List<UCMFunCenterBean> config = new Gson().fromJson(UcmConfigManager.getInstance()
                        .getConfig("g_lytx_pz"), new com.google.gson.reflect.TypeToken<List<UCMFunCenterBean>>() {
                }.getType());
                UCMFunCenterBean texts = config == null || config.isEmpty() ? new UCMFunCenterBean() : config.get(0);
                FunItemBean liveItem = new FunItemBean("", texts.getSectionHeader(), itemImageBeans, texts.getSectionFooter(), FunItemBean.TYPE_LIVE, false);
                otherRequestListener.onSuccess(REQUEST_LIVE, liveItem);

            }

            @Override
            public void onFailure(int code, String error) {
                Log.d("aaaaa", error);
                // The SDK gives a code and a message, not a VolleyError, so the listener receives
                // null here.
                otherRequestListener.onError(null, REQUEST_LIVE);
            }
        });

    }

    @Override
    public void onDestroy(String tag) {
        // Cancels by this class's TAG; the tag argument is not used.
        NetClient.cancelAll(TAG);
    }

    @Override
    public void getThirdToken() {
        HashMap<String, String> params = new HashMap<>();
        // The API name is the only parameter sent.
        params.put("api", ApiConstants.API_THIRD_TOKEN);
        NetClient.requestApi(params, TAG, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleTokenResponse(response);
            }

            public void handleTokenResponse(String body) {
                if (!TextUtils.isEmpty(body)) {
                    ThirdTokenBean thirdTokenBean = BaseDao.parseJsonOtherObject(body,
                            ThirdTokenBean.class);
                    // This listener is the one set through setListener. FunDataManager routes it
                    // only to its token callbacks.
                    if (thirdTokenBean != null && mIRequestStatusListener != null) {
                        mIRequestStatusListener.onSuccess(REQUEST_THIRD_TOKEN, thirdTokenBean);
                    }
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(REQUEST_THIRD_TOKEN);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mIRequestStatusListener.onError(volleyError, REQUEST_THIRD_TOKEN);
            }
        });
    }

    @Override
    public void getFirstLiveData() {
        // Resets the cursor so the feed is read from the start and not from the last stored
        // offset.
        mOffsetId = "0";
        getLiveData();
    }


}
