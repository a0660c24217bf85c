/*
 * Checks NickNameDialog and SexualDialog on a plain FragmentActivity, with user "42" logged in
 * under the nickname "旧名". Each dialog is shown, the test waits for its view to exist, and then it
 * taps the view with id dialog_action_layout to submit. The test reads the local rule toasts, the
 * server's record for user 42, and the user manager afterwards. submitNick sets the text and taps
 * submit in one step.
 */
package com.aldatro.bus.sns.ui.dialog;

import com.aldatro.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.aldatro.TestUtil;
import com.aldatro.bus.sns.R;
import com.evvenix.base.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ProfileDialogsTest extends ServerTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Runs before each test, so each dialog has a logged-in user and a known old nickname to
        // compare against.
        AppManager.getInstance().getUserManager().login("42", "tok", "旧名");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void submitNick(NickNameDialog dialog, String text) {
        ((EditText) dialog.getView().findViewById(R.id.dialog_edit)).setText(text);
        dialog.getView().findViewById(R.id.dialog_action_layout).performClick();
    }

    @Test
    public void nickNameRulesTakenNameAndSave() {
        NickNameDialog dialog = new NickNameDialog();
        dialog.show(activity.getSupportFragmentManager(), "nick");
        // The dialog's view exists only after the fragment transaction runs on the looper.
        TestUtil.idleUntil(() -> dialog.getView() != null);
        // the layout's width, which inflating with no parent would lose
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.bus_dialog_width),
                dialog.getDialog().getWindow().getAttributes().width);

        submitNick(dialog, "   ");
        assertEquals(activity.getString(R.string.user_nick_empty), ShadowToast.getTextOfLatestToast());
        submitNick(dialog, "a");
        assertEquals(activity.getString(R.string.user_nick_short), ShadowToast.getTextOfLatestToast());
        submitNick(dialog, "ab@c");
        assertEquals(activity.getString(R.string.user_nick_symbols), ShadowToast.getTextOfLatestToast());
        // None of the three rejected names reached the server.
        assertEquals(0, server.count("user.update.nickname"));

        // The server refuses this name, so the remind view shows and the local nickname stays the
        // old one.
        submitNick(dialog, "路人甲");
        View remind = dialog.getView().findViewById(R.id.dialog_remind);
        // The wait is needed because the server's answer comes back asynchronously.
        assertTrue(TestUtil.idleUntil(() -> remind.getVisibility() == View.VISIBLE));
        assertEquals("旧名", AppManager.getInstance().getUserManager().getNickName());

        // All spaces are dropped, " 小 明 " becoming "小明", and the remind view is hidden as soon as
        // the name is submitted.
        submitNick(dialog, " 小 明 ");
        assertEquals(View.GONE, remind.getVisibility());
        // A successful save dismisses the dialog, so getDialog returns null.
        assertTrue(TestUtil.idleUntil(() -> dialog.getDialog() == null));
        assertEquals("小明", server.users.nicknames.get("42"));
        assertEquals("小明", AppManager.getInstance().getUserManager().getNickName());
    }

    @Test
    public void sexSelectionIsSubmittedAndUnknownValueSelectsFemale() {
        SexualDialog dialog = new SexualDialog();
        // A value that is not recognised maps to "2", and the dialog then shows female as
        // selected.
        dialog.setValue("abc");
        assertEquals("2", dialog.getValue());
        dialog.show(activity.getSupportFragmentManager(), "sex");
        TestUtil.idleUntil(() -> dialog.getView() != null);
        assertTrue(dialog.getView().findViewById(R.id.user_sexual_female).isSelected());

        // Tapping male clears female, and submitting sends "1" for user 42.
        dialog.getView().findViewById(R.id.user_sexual_male).performClick();
        assertFalse(dialog.getView().findViewById(R.id.user_sexual_female).isSelected());
        dialog.getView().findViewById(R.id.dialog_action_layout).performClick();
        assertTrue(TestUtil.idleUntil(() -> dialog.getDialog() == null));
        assertEquals("1", server.users.sexes.get("42"));
        assertEquals("1", AppManager.getInstance().getUserManager().getSex());
    }
}
