/*
 * Drives the comment and like bar of DynamicDetailActivity for content 1001 against ApiServer,
 * logged in as user 42. openDetail waits until the loaded title mentions the id. send opens the
 * input box when needed, then types and taps send, and count reads a number label. The tests cover
 * a sent, a refused, a muted and a rate-limited comment, then a like and a 603 error that closes
 * the page.
 */
package com.aldatro.bus.sns.builder;

import com.aldatro.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldatro.TestUtil;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.helper.CommentLimiter;
import com.aldatro.bus.sns.ui.activity.DynamicDetailActivity;
import com.evvenix.base.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class BottomInputViewTest extends ServerTest {
    private DynamicDetailActivity openDetail() {
        AppManager.getInstance().getUserManager().login("42", "tok", "小明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("content_id", "1001").putExtra("list_position", 3);
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        assertTrue(TestUtil.idleUntil(() -> activity.getTitle().toString().contains("1001")));
        return activity;
    }

    private static void send(DynamicDetailActivity activity, String text) {
        // The edit box is absent until the bottom bar is tapped. After that it stays, so later
        // sends skip the tap.
        if (activity.findViewById(R.id.comment_edit) == null) {
            activity.findViewById(R.id.comment_bottom_edit).performClick();
        }
        ((EditText) activity.findViewById(R.id.comment_edit)).setText(text);
        activity.findViewById(R.id.comment_send).performClick();
    }

    private static int count(TextView view) {
        // The label must hold a plain integer, or parsing throws.
        return Integer.parseInt(view.getText().toString());
    }

    @Test
    public void commentRaisesTheCountAndRefusedOrFailedSendsKeepTheDraft() {
        DynamicDetailActivity activity = openDetail();
        TextView commentCount = activity.findViewById(R.id.dynamic_comment_count);
        int comments = count(commentCount);

        send(activity, "好文章");
        assertTrue(TestUtil.idleUntil(() -> count(commentCount) == comments + 1));
        assertEquals(activity.getString(R.string.comment_send_success), ShadowToast.getTextOfLatestToast());

        send(activity, "有违禁词");
        assertTrue(TestUtil.idleUntil(() -> "内容含有敏感词".equals(ShadowToast.getTextOfLatestToast())));
        // A server refusal keeps the typed text in the box.
        assertEquals("有违禁词", ((EditText) activity.findViewById(R.id.comment_edit)).getText().toString());

        // Mutes user 42 on the server for one send, then clears the mute so later sends are not
        // refused.
        server.users.muted.add("42");
        send(activity, "再来一条");
        assertTrue(TestUtil.idleUntil(() -> "你已被禁言".equals(ShadowToast.getTextOfLatestToast())));
        server.users.muted.clear();

        // The limiter refuses locally: the toast shows without any looper run and no request goes
        // out, so the server saw exactly three sends.
        CommentLimiter.getInstance().recordPublish(5);
        send(activity, "太快了");
        assertEquals(activity.getString(R.string.publish_too_often), ShadowToast.getTextOfLatestToast());
        assertEquals("太快了", ((EditText) activity.findViewById(R.id.comment_edit)).getText().toString());
        assertEquals(3, server.count("comment.send"));
    }

    @Test
    public void likeRaisesTheCountOnceAndAGoneDynamicClosesThePage() {
        DynamicDetailActivity activity = openDetail();
        TextView likeCount = activity.findViewById(R.id.dynamic_bottom_count);
        int likes = count(likeCount);
        activity.findViewById(R.id.dynamic_bottom_good).performClick();
        // The count rises at once, before the server request is even counted.
        assertEquals(likes + 1, count(likeCount));
        assertTrue(activity.findViewById(R.id.dynamic_bottom_good).isSelected());
        // The button is selected and no longer clickable, so a second tap cannot like twice.
        assertFalse(activity.findViewById(R.id.dynamic_bottom_good).isClickable());
        assertTrue(TestUtil.idleUntil(() -> server.count("sns.user.action") == 1));

        BottomInputWarpperView.BottomInputView bar = new BottomInputWarpperView.BottomInputView(activity);
        // A fresh bar on the same page handles the error, and code 603 closes the activity.
        bar.onError(new com.evvenix.support.component.volley.VolleyError("603", "该动态已不存在"), 108);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.dynamic_not_exist), ShadowToast.getTextOfLatestToast());
        // the list is told to remove the row
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("list_position", -1));
        assertNull(shadowOf(activity).getResultIntent().getSerializableExtra("content_info"));
    }
}
