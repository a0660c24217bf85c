/*
 * Tests how FunDataManager chooses between disk cache and network for the live and book sections.
 * A FakeDao stands in for FunDao, so the test plays success and error answers itself through the
 * captured request listener. Each manager event is recorded as a short string in a shared list
 * that the assertions read by index. The last test checks that ItemImageBean copies the live
 * fields of its bundle and gives no bundle when the live id is missing or empty.
 */
package com.evvenix.funcenter.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.aldatro.bus.base.cache.CacheCallback;
import com.aldatro.bus.base.cache.DiskCache;
import com.evvenix.AppConfig;
import com.evvenix.funcenter.bean.FunItemBean;
import com.evvenix.funcenter.bean.ItemImageBean;
import com.evvenix.support.component.volley.IOtherRequestListener;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FunDataManagerTest {
    /** A dao whose answers the test gives. */
    static class FakeDao implements FunDao {
        /**
         * Set when the manager registers itself. Tests call onSuccess and onError on it to play
         * the network's answers.
         */
        IOtherRequestListener<FunItemBean> listener;
        /**
         * Counts live-data requests, so the test can tell whether a cached load skipped the
         * network.
         */
        int liveCalls;

        public void setListener(IRequestStatusListener listener) {
        }

        public void addRequestListener(IOtherRequestListener<FunItemBean> requestListener) {
            listener = requestListener;
        }

        public void getBookData(int pageNum) {
        }

        public void getLiveData() {
            liveCalls++;
        }

        public void getFirstLiveData() {
        }

        public void getThirdToken() {
        }

        public void onDestroy(String tag) {
        }
    }

    private final FakeDao dao = new FakeDao();
    private final List<String> events = new ArrayList<>();
    private FunDataManager manager;

    @Before
    public void setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        // The dao is passed in, so every request the manager makes goes to the fake.
        manager = new FunDataManager(dao);
        manager.setOnDataFetched(new FunDataManager.OnDataFetchedListener() {
            @Override
            public void onDataLoaded(List<FunItemBean> list, boolean isCache) {
                // Only the first item's title is recorded, with "cache" or "fresh" appended.
                events.add(list.get(0).getItemTitle() + (isCache ? " cache" : " fresh"));
            }

            @Override
            public void onLoadFailed(boolean isFirst) {
                events.add("failed " + isFirst);
            }
        });
    }

    private static FunItemBean section(String title, int type) {
        // Empty strings and an empty image list fill every field except the title and the type.
        return new FunItemBean("", title, new ArrayList<ItemImageBean>(), "", type, false);
    }

    @Test
    public void firstLoadTakesTheLiveCacheOverTheBookOneAndSkipsTheNetwork() throws Exception {
        // With only the book section cached, the first load delivers it from cache.
        DiskCache.save(FunDataManager.KEY_BOOK, section("books", FunItemBean.TYPE_BOOK));
        manager.getData(true);
        assertEquals("books cache", events.get(0));

        // Once a live section is also cached, the first load delivers the live one instead.
        // Neither first load requests live data from the network.
        DiskCache.save(FunDataManager.KEY_LIVE, section("lives", FunItemBean.TYPE_LIVE));
        manager.getData(true);
        assertEquals("lives cache", events.get(1));
        assertEquals(0, dao.liveCalls);

        // A fetched section is delivered as fresh and replaces the cached one.
        manager.getData(false);
        // The live answer is delivered as fresh and is also written over the cached live section.
        dao.listener.onSuccess(FunDaoImpl.REQUEST_LIVE, section("new lives", FunItemBean.TYPE_LIVE));
        assertEquals("new lives fresh", events.get(2));
        final String[] cached = new String[1];
        // The assertion below relies on this callback running before load returns.
        DiskCache.load(FunDataManager.KEY_LIVE, FunItemBean.class, new CacheCallback<FunItemBean>() {
            @Override
            public void onLoaded(FunItemBean object) {
                cached[0] = object.getItemTitle();
            }

            @Override
            public void onError(Exception e) {
            }
        });
        assertEquals("new lives", cached[0]);
    }

    @Test
    public void firstLoadWithoutCacheFetchesAndEachFetchReportsOneFailure() {
        // With nothing cached, the first load requests live data from the network.
        manager.getData(true);
        assertEquals(1, dao.liveCalls);
        // Two errors follow within one fetch, a null one for live and a network one for book, yet
        // only one failure event is recorded. It is marked true for the first load and false for
        // the later one.
        dao.listener.onError(null, FunDaoImpl.REQUEST_LIVE);
        dao.listener.onError(new VolleyError(VolleyError.NETWORK_ERROR_CODE, ""), FunDaoImpl.REQUEST_BOOK);
        manager.getData(false);
        dao.listener.onError(null, FunDaoImpl.REQUEST_LIVE);
        assertEquals("[failed true, failed false]", events.toString());
    }

    @Test
    public void itemBundleKeepsTheLiveFieldsAndIsNullWithoutALiveId() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("liveId", "L7");
        bundle.putString("sn", "s7");
        bundle.putString("channel", "c");
        bundle.putString("background", "bg");
        // The copy holds the type and the four live strings.
        Bundle copy = new ItemImageBean("", "", "", "", bundle).getBundle();
        assertEquals(2, copy.getInt("type"));
        assertEquals("L7", copy.getString("liveId"));
        assertEquals("s7", copy.getString("sn"));
        assertEquals("c", copy.getString("channel"));
        assertEquals("bg", copy.getString("background"));
        // A null bundle gives a null result.
        assertNull(new ItemImageBean("", "", "", "1", null).getBundle());
        bundle.putString("liveId", "");
        // An empty live id also gives null, even though the other fields are set.
        assertNull(new ItemImageBean("", "", "", "", bundle).getBundle());
    }
}
