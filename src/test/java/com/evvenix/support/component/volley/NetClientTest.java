/*
 * Sends requests through RequestClient to the shared test server and checks what reaches the
 * callbacks. configure registers two apis once per class: t.echo answers its params[name] value
 * under name, and t.taken throws ApiException 717. send stores the listener's body in body[0] and
 * any VolleyError in error[0]. Each test waits with TestUtil.idleUntil and asserts the boolean it
 * returns.
 */
package com.evvenix.support.component.volley;

import com.aldatro.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aldatro.TestUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.dao.BaseDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest extends ServerTest {
    /**
     * BaseDao.parseJsonObject fills the private data field, and the test reads that field
     * directly, which Java allows from the enclosing class.
     */
    public static class NameBean extends BaseBean {
        private Map<String, String> data;
    }

    @BeforeClass
    public static void configure() {
        server.on("t.echo", params -> Collections.singletonMap("name", params.get("params[name]")));
        server.on("t.taken", params -> {
            throw new ApiServer.ApiException(717, "昵称已被占用");
        });
    }

    /**
     * JUnit makes a new test instance for each test, so both slots start empty in every test.
     */
    private final String[] body = new String[1];
    private final VolleyError[] error = new VolleyError[1];

    private void send(String api, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("api", api);
        params.put("params[name]", "小明");
        RequestClient.request(params, tag, new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                body[0] = response;
            }
        }, e -> error[0] = e, false);
    }

    @Test
    public void successEnvelopeReachesListenerAndParsesIntoBean() {
        send("t.echo", "a");
        assertTrue(TestUtil.idleUntil(() -> body[0] != null));
        NameBean bean = (NameBean) BaseDao.parseJsonObject(body[0], NameBean.class);
        assertEquals(0, bean.getCode());
        assertEquals("小明", bean.data.get("name"));
        assertNull(error[0]);
    }

    @Test
    public void errorEnvelopeAndServerFailureBecomeVolleyErrors() {
        send("t.taken", "b");
        assertTrue(TestUtil.idleUntil(() -> error[0] != null));
        assertEquals("717", error[0].getmErrorCode());
        assertEquals("昵称已被占用", error[0].getmErrorMsg());

        // Cleared so that the wait below only sees the error of the failing t.echo call.
        error[0] = null;
        server.setFailing("t.echo", true);
        send("t.echo", "c");
        assertTrue(TestUtil.idleUntil(() -> error[0] != null));
        // Restored before asserting, so a failed check cannot leave t.echo failing for other tests
        // on the shared server.
        server.setFailing("t.echo", false);
        assertEquals(VolleyError.NETWORK_ERROR_CODE, error[0].getmErrorCode());
        assertNull(body[0]);
    }

    @Test
    public void cancelByTagDropsTheAnswer() {
        send("t.echo", "screen");
        // Cancelled before the looper runs, so idleUntil must give false because neither callback
        // ever fires.
        RequestClient.cancel("screen");
        assertFalse(TestUtil.idleUntil(() -> body[0] != null || error[0] != null));
    }
}
