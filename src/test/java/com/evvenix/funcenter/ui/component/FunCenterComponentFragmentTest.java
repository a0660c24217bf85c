/*
 * Exercises the fun tab of MainActivity against the shared test server and the HJSDK partner
 * login. openFunTab builds MainActivity, taps tab_fun and idles the main looper; sections and
 * sectionCount then reach the section list inside the container view. await is the public polling
 * helper that HJDetailActivityTest also uses. The server, the app's user manager and HJSDK.Login
 * keep state across tests, so setUp logs the SDK out first, and every test that makes the server
 * fail or drops a config puts it back in a finally block.
 */
package com.evvenix.funcenter.ui.component;

import com.aldatro.ServerTest;
import com.aldatro.TestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldatro.R;
import com.aldatro.activity.MainActivity;
import com.aldatro.bus.base.event.LoginEvent;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.shell.HJSDK;
import com.evvenix.base.AppManager;
import com.evvenix.funcenter.ui.activity.HJDetailActivity;
import com.evvenix.support.lib.ucm.UcmManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.FunApis;

@RunWith(RobolectricTestRunner.class)
public class FunCenterComponentFragmentTest extends ServerTest {
    @Before
    public void setUp() {
        // HJSDK.Login keeps static state (its partnerLoginCallback is read with get(null) below),
        // so a login left by an earlier test would otherwise carry over.
        HJSDK.Login.logout();
    }

    /**
     * Returns nothing: the result of TestUtil.idleUntil is dropped, so callers assert the
     * condition again after waiting.
     */
    public static void await(BooleanSupplier done) {
        TestUtil.idleUntil(done);
    }

    private static MainActivity openFunTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_fun).performClick();
        // Runs the work queued by the tab click, so the fun tab's views can be looked up by the
        // caller.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView sections(MainActivity activity) {
        // Looks for recycler_view only inside the container view, so a view with the same id
        // elsewhere in MainActivity is not picked.
        return (RecyclerView) activity.findViewById(R.id.container).findViewById(R.id.recycler_view);
    }

    private static int sectionCount(MainActivity activity) {
        RecyclerView list = sections(activity);
        // Gives 0 while the list is not inflated or has no adapter yet, so await conditions can
        // poll this before the tab is ready.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void funTabShowsLiveSectionThenTheCachedOneAtNextStart() throws Exception {
        final MainActivity activity = openFunTab();
        await(() -> sectionCount(activity) == 1);
        assertEquals(1, sectionCount(activity));
        View section = sections(activity).getChildAt(0);
        assertEquals("热门直播", ((TextView) section.findViewById(R.id.fun_section_title)).getText().toString());
        RecyclerView grid = (RecyclerView) section.findViewById(R.id.fun_section_grid);
        assertEquals(18, grid.getAdapter().getItemCount());
        // The section's tap opens the live grid.
        section.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HJDetailActivity.class.getName(), next.getComponent().getClassName());

        // Next start: the feeds fail, the cached section shows at once.
        server.setFailing("live.square.feeds", true);
        try {
            // Counting feed calls before the second start lets the check below show that the
            // section appeared without any further live.square.feeds call counted by the server.
            int feeds = server.count("live.square.feeds");
            MainActivity again = openFunTab();
            // No await here: the section has to be present right after openFunTab, which idles the
            // looper only once.
            assertEquals(1, sectionCount(again));
            assertEquals(feeds, server.count("live.square.feeds"));
        } finally {
            // Restored even when an assertion fails, since the server is shared with later tests.
            server.setFailing("live.square.feeds", false);
        }
    }

    @Test
    public void loggedInUserLinksThePartnerLoginAndLogoutClearsIt() throws Exception {
        AppManager.getInstance().getUserManager().login("u1", "t1", "小明");
        final FunApis fun = FunApis.of(server);
        // Tokens issued so far; linking is expected to add exactly one, which then sits at index
        // tokens.
        int tokens = fun.tokens.size();
        final MainActivity activity = openFunTab();
        // Waits for both the SDK login and the server having stored the app user's nickname for
        // u1.
        await(() -> HJSDK.Login.isLogin() && "小明".equals(fun.nicknameOf("u1")));
        assertEquals(tokens + 1, fun.tokens.size());
        Map<String, String> login = lastPartnerLogin();
        assertEquals("u1", login.get("partner_id"));
        // The token sent to live.partner.login is the one just issued, the list entry at the old
        // size.
        assertEquals(fun.tokens.get(tokens), login.get("partner_token"));
        assertEquals("小明", fun.nicknameOf("u1"));

        // The SDK asks again: the partner getters answer with the same credentials.
        HJSDK.Login.logout();
        int logins = server.count("live.partner.login");
        HJSDK.Login.requestLogin(activity);
        await(HJSDK.Login::isLogin);
        assertEquals(logins + 1, server.count("live.partner.login"));
        assertEquals(login.get("partner_token"), lastPartnerLogin().get("partner_token"));
        // Still only one new token: the second SDK login reused the credentials already linked.
        assertEquals(tokens + 1, fun.tokens.size());

        // After the app's logout the getters are empty: the SDK's request shows the login dialog.
        AppManager.getInstance().getUserManager().logout();
        // Posting LoginEvent lets the app's subscribers react to the logout before the SDK asks
        // again.
        EventBus.getDefault().post(new LoginEvent());
        HJSDK.Login.logout();
        HJSDK.Login.requestLogin(activity);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ThirdLoginDialog") != null);
        assertFalse(HJSDK.Login.isLogin());
        // Still the count from before: with empty getters no partner login call reached the
        // server.
        assertEquals(logins + 1, server.count("live.partner.login"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ThirdLoginDialog"));
    }

    @Test
    public void liveSectionAndItsGridOpenWithoutTheHeaderConfig() throws Exception {
        // Waits until the config is loaded first, so that the removal and the reload below are
        // what empty it.
        await(() -> !UcmManager.getInstance().getConfig("g_lytx_pz").isEmpty());
        String texts = server.config.remove("g_lytx_pz");
        try {
            UcmManager.getInstance().load();
            await(() -> UcmManager.getInstance().getConfig("g_lytx_pz").isEmpty());
            final MainActivity activity = openFunTab();
            await(() -> sectionCount(activity) == 1);
            View section = sections(activity).getChildAt(0);
            assertEquals(18, ((RecyclerView) section.findViewById(R.id.fun_section_grid)).getAdapter().getItemCount());
            section.performClick();
            // Passes if building the detail screen from the started intent does not throw while
            // the config is empty.
            Robolectric.buildActivity(HJDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        } finally {
            server.config.put("g_lytx_pz", texts);
        }
    }

    @Test
    public void sdkLoginRequestIsAnsweredOnceThenANewTokenLogsTheSdkInDirectly() throws Exception {
        AppManager.getInstance().getUserManager().logout();
        MainActivity activity = openFunTab();
        // partnerLoginCallback is a private static field, so it is read through reflection with
        // get(null), and the test then calls it as the SDK would.
        Field field = HJSDK.Login.class.getDeclaredField("partnerLoginCallback");
        field.setAccessible(true);
        final List<Boolean> answers = new ArrayList<>();
        ((PartnerLoginCallback) field.get(null)).onPartnerLoginRequest(activity, new PartnerResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                answers.add(result);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        FunCenterComponentFragment fragment = null;
        // The fun fragment is a child of a tab fragment, so each top-level fragment's child
        // manager is searched; if none matches, fragment stays null and the call below throws.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                if (child instanceof FunCenterComponentFragment) {
                    fragment = (FunCenterComponentFragment) child;
                }
            }
        }
        // Delivering credentials while the SDK's request is pending answers that request once.
        fragment.onPartnerLogin("u1", "first");
        assertEquals(1, answers.size());

        FunApis.of(server).tokens.add("second");
        int logins = server.count("live.partner.login");
        fragment.onPartnerLogin("u1", "second");
        await(HJSDK.Login::isLogin);
        // Still one answer, since the request was already answered; the new token instead logs the
        // SDK in through one more live.partner.login call.
        assertEquals(1, answers.size());
        assertEquals(logins + 1, server.count("live.partner.login"));
    }

    private static Map<String, String> lastPartnerLogin() {
        // Walks the whole call log and keeps the last match, so after repeated logins it gives the
        // newest; it gives null when the server saw none, and the callers would then throw a
        // NullPointerException.
        Map<String, String> last = null;
        for (Map<String, String> call : server.calls) {
            if ("live.partner.login".equals(call.get("api"))) {
                last = call;
            }
        }
        return last;
    }
}
