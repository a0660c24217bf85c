/*
 * Drives the bottom bar of a post detail screen: a compact bar with like and comment counts, and a
 * full-size comment input overlay that replaces it inside a host FrameLayout given by attachTo.
 * Clicks go through one shared listener that branches on view id, and comment and like actions
 * first pass checkLogin; after a deferred login, handleLoginResult replays the action. Comments
 * are sent through CommentDao as request 108 and likes through DynamicDao as request 111, and both
 * DAOs report back to this view through onRequestStart, onSuccess and onError. The draft text is
 * kept in pendingComment between showing and hiding the input, and the post's counts and like
 * state live in the bound data bean.
 */
package com.aldatro.bus.sns.builder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.base.AppManager;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.input.KeyboardUtils;
import com.evvenix.decouple.user.UserLoginManager;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.utils.IntentUtils;
import com.evvenix.utils.StringUtils;
import com.evvenix.utils.ShareUtils;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.bean.FirstCommentBean;
import com.aldatro.bus.sns.bean.SendCommentBean;
import com.aldatro.bus.sns.bean.SendCommentDetailBean;
import com.aldatro.bus.sns.dao.DynamicDao;
import com.aldatro.bus.sns.dao.CommentDao;
import com.aldatro.bus.sns.helper.CommentLimiter;
import com.aldatro.bus.sns.ui.view.pullToRefresh.ItemWarpperView;
import com.aldatro.bus.sns.ui.view.pullToRefresh.PullRefreshItemView;

import java.util.HashMap;

/**
 * The outer wrapper only forwards its three constructors to ItemWarpperView; all of the behaviour
 * is in the nested BottomInputView.
 */
public class BottomInputWarpperView extends ItemWarpperView {

    public BottomInputWarpperView(Context context) {
        super(context);

    }

    public BottomInputWarpperView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @RequiresApi(api = 21) public BottomInputWarpperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Owns both bottom views and the request callbacks. attachTo must be called before onShow,
     * showCommentInput or showBottomBar, because each of them uses parentLayout without a null
     * check.
     */
    public static class BottomInputView extends PullRefreshItemView implements IRequestStatusListener {

        private FrameLayout parentLayout;

        private View container;

        private TextView commentCountView;

        private View sendLayout;

        private EditText editText;

        private TextView sendButton;

        private ProgressBar loadingView;
        /**
         * Draft text kept while the input is hidden. It is written back into the edit box on the
         * next showCommentInput, and after a successful send it becomes the content of the local
         * comment bean.
         */
        private String pendingComment;
        /**
         * True only while the input overlay is in parentLayout; the touch listener and
         * saveDraftAndHide act only when it is set.
         */
        private boolean inputShown;

        private DynamicListBean.DataBean dataBean;

        private DynamicDao dynamicDao;
        private CommentDao commentDao;
        /**
         * Passed with every DAO request and to onDestroy, so this view's requests can be released
         * together.
         */
        private String tag = "BottomInputView";

        private Context context;

        /**
         * Base for the like request code: 0 + 111 gives the 111 that onSuccess and onError branch
         * on.
         */
        private final int requestType = 0;

        private TextView bottomEditView;
        private ImageView likeButton;
        private TextView likeCountView;

        /**
         * initListeners must run before initView, because initView attaches clickListener to the
         * bar's views and would otherwise register null.
         */
        public BottomInputView(Context context) {
            this.context = context;
            initListeners();
            dynamicDao = new DynamicDao();
            dynamicDao.setListener(this);

            commentDao = new CommentDao();
            commentDao.setListener(this);
            initView(context);
        }

        private OnCommentSentListener listener;

        public void setListener(OnCommentSentListener listener) {
            this.listener = listener;
        }

        private void initView(Context context) {

            // Inflated without a parent; it is only added to parentLayout in onShow or
            // showBottomBar.
            container = LayoutInflater.from(context).inflate(R.layout.dynamic_bottom_edit, null);

            bottomEditView = (TextView) container.findViewById(R.id.comment_bottom_edit);

            // Posted so the height is read after the first layout pass, when it is no longer 0.
            // That height is handed to the wrapper as the bottom reserve.
            container.post(new Runnable() {
                @Override
                public void run() {
                    getWarpperView().setBottomHeight(container.getHeight());
                }
            });

            likeButton = (ImageView) container.findViewById(R.id.dynamic_bottom_good);
            likeCountView = (TextView) container.findViewById(R.id.dynamic_bottom_count);
            commentCountView = (TextView) container.findViewById(R.id.dynamic_comment_count);

            bottomEditView.setOnClickListener(clickListener);
            likeButton.setOnClickListener(clickListener);

            container.findViewById(R.id.comment_count_layout).setOnClickListener(clickListener);

        }

        @Override
        public void setData(BaseBean data) {
            // Only stores the bean; the views are filled from it later, in onShow via bindData.
            this.dataBean = (DynamicListBean.DataBean) data;
        }

        private View.OnClickListener clickListener;
        private View.OnTouchListener touchListener;
        private TextWatcher textWatcher;

        private void initListeners() {
            clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // Opening the input requires login. If the user is not logged in, the input
                    // opens after a successful login through handleLoginResult.
                    if (id == R.id.comment_bottom_edit) {
                        if (checkLogin(REQUEST_COMMENT_SEND)) {
                            showCommentInput();
                        }
                    } else if (id == R.id.comment_send) {
                        // The rate limit is checked before sending; a successful send records
                        // itself with CommentLimiter in onSuccess.
                        if (CommentLimiter.getInstance().canPublish()) {
                            pendingComment = editText.getEditableText().toString();
                            sendComment();
                        } else {
                            ShareUtils.showToast(context, context.getString(R.string.publish_too_often));
                        }
                    } else if (id == R.id.comment_cancel) {
                        // Cancel keeps the typed text as a draft instead of discarding it.
                        if (editText.getEditableText() != null) {
                            pendingComment = editText.getEditableText().toString();
                        }
                        showBottomBar();
                    } else if (id == R.id.comment_btn) {
                        if (checkLogin(REQUEST_COMMENT_SEND)) {
                            showCommentInput();
                        }
                    } else if (id == R.id.dynamic_bottom_good) {
                        // Only a post with user_action -1 can be liked from here. The count and
                        // icon change before the request is sent.
                        if (dataBean.getUser_action() == -1) {
                            if (checkLogin(REQUEST_USER_LIKE)) {
                                likeDynamic();
                                requestLike();
                            }
                        }
                    } else if (id == R.id.comment_count_layout) {
                        getWarpperView().scrollToPosition(1);
                    }
                }
            };

            textWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Send button state follows the text. Empty or whitespace-only text disables
                    // it. Over 800 characters also disables it and shows the overshoot as a
                    // negative number, so 805 characters show -5 in place of the label.
                    if (TextUtils.isEmpty(s)) {
                        sendButton.setText("发表");
                        sendButton.setTextColor(context.getResources().getColor(R.color.half_t_7));
                        sendButton.setEnabled(false);
                    } else {
                        int num = s.length();
                        if (num > 800) {
                            sendButton.setText(String.valueOf(800 - num));
                            sendButton.setTextColor(ThemeUtil.getAttrColor(context, R.attr.t_7));
                            sendButton.setEnabled(false);
                        } else if (TextUtils.isEmpty(s.toString().trim())) {
                            sendButton.setText("发表");
                            sendButton.setTextColor(context.getResources().getColor(R.color.half_t_7));
                            sendButton.setEnabled(false);
                        } else {
                            sendButton.setEnabled(true);
                            sendButton.setText("发表");
                            sendButton.setTextColor(ThemeUtil.getAttrColor(context, R.attr.t_7));
                        }
                    }
                }
            };

            touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches that the overlay's child views do not consume land here. They save
                    // the draft, collapse back to the bar and return true so the event stops.
                    if (sendLayout != null && inputShown) {
                        if (editText.getEditableText() != null) {
                            pendingComment = editText.getEditableText().toString();
                        }
                        showBottomBar();
                        return true;
                    }
                    return false;
                }
            };
        }

        /**
         * Replays the action that checkLogin blocked, keyed by the same request code passed to
         * startToLogin. A failed login does nothing.
         */
        private void handleLoginResult(int requestCode) {
            switch (requestCode) {
                case REQUEST_COMMENT_SEND:
                    showCommentInput();
                    break;
                case REQUEST_USER_LIKE:
                    likeDynamic();
                    requestLike();
                    break;
                case REQUEST_USER_UNLIKE:
                    unlikeDynamic();
                    requestUnlike();
                    break;
                default:
                    break;
            }
        }

        /**
         * The post id is checked first. The content is passed through StringUtils.filterContent,
         * and the filtered text replaces pendingComment, so the local comment built in onSuccess
         * shows the filtered text. Request type 108 ties the result to the comment branches of the
         * callbacks.
         */
        private void sendComment() {
            String id = dataBean.getId();
            if (TextUtils.isEmpty(id)) {
                ShareUtils.showToast(context, "该动态已不存在");
            } else {
                pendingComment = StringUtils.filterContent(pendingComment);
                commentDao.sendComment(108, tag, id, "0", "0", "0", pendingComment, true,
                        false);
            }
        }

        private static final int REQUEST_COMMENT_SEND = 1001;
        private static final int REQUEST_USER_LIKE = 1003;
        private static final int REQUEST_USER_UNLIKE = 1004;

        /**
         * Returns true at once when the user is logged in. Otherwise it starts login from context,
         * which must be an Activity, and returns false so the caller skips the action for now; the
         * callback replays it later.
         */
        private boolean checkLogin(int requestCode) {
            if (AppManager.getInstance().getUserManager().isLogin()) {
                return true;
            } else {
                UserLoginManager.INSTANCE.
                        startToLogin(
                                (Activity) context,
                                requestCode,
                                new UserLoginManager.LoginCallback() {
                                    @Override
                                    public void onLoginFailed(int requestCode) {

                                    }

                                    @Override
                                    public void onLoginSuccess(int requestCode) {
                                        handleLoginResult(requestCode);
                                    }
                                });
                return false;
            }
        }

        /**
         * Local like: raises like_count on the bean, sets user_action to 1 and disables the
         * button, so the post cannot be liked again while the request is out.
         */
        private void likeDynamic() {
            int count = dataBean.getLike_count();
            count += 1;
            dataBean.setLike_count(count);
            likeCountView.setText(StringUtils.formatCount(count));
            commentCountView.setText(StringUtils.formatCount(dataBean.getPost_count()));
            dataBean.setUser_action(1);
            likeButton.setSelected(true);
            likeCountView.setTextColor(ThemeUtil.getAttrColor(context, R.attr.t_7));
            likeButton.setClickable(false);
        }

        /**
         * Marks the bean with user_action 0, the state bindData shows unselected in the t_19
         * colour with the button not clickable.
         */
        private void unlikeDynamic() {
            likeCountView.setTextColor(ThemeUtil.getAttrColor(context, R.attr.t_19));
            likeCountView.setText(StringUtils.formatCount(dataBean.getLike_count()));
            dataBean.setUser_action(0);
            likeButton.setClickable(false);
        }

        /**
         * Sends likeType 1 for the post with targetType 1. The result comes back as request type
         * 111, which onSuccess ignores and onError checks only for code 821.
         */
        private void requestLike() {
            String id = dataBean.getId();
            if (TextUtils.isEmpty(id)) {
                ShareUtils.showToast(context, "该动态已不存在");
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("likeType", "1");
                params.put("targetId", dataBean.getId());
                params.put("targetType", "1");
                dynamicDao.userActionDynamic(params, requestType + 111, false, tag);
            }
        }

        /**
         * Same DAO call as requestLike, with likeType 0 and the same request type 111.
         */
        private void requestUnlike() {
            String id = dataBean.getId();
            if (TextUtils.isEmpty(id)) {
                ShareUtils.showToast(context, "该动态已不存在");
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("likeType", "0");
                params.put("target_id", dataBean.getId());
                params.put("target_type", "1");
                dynamicDao.userActionDynamic(params, requestType + 111, false, tag);
            }
        }

        /**
         * The overlay layout is inflated and wired only on first use and is reused after that. The
         * send button starts disabled until the text watcher sees valid text.
         */
        public void showCommentInput() {
            if (sendLayout == null) {
                sendLayout = LayoutInflater.from(context).inflate(R.layout.comment_send_layout, null);
                editText = (EditText) sendLayout.findViewById(R.id.comment_edit);
                sendButton = (TextView) sendLayout.findViewById(R.id.comment_send);
                loadingView = (ProgressBar) sendLayout.findViewById(R.id.comment_loading);
                editText.addTextChangedListener(textWatcher);

                sendButton.setTextColor(context.getResources().getColor(R.color.half_t_7));
                sendButton.setEnabled(false);

                sendButton.setOnClickListener(clickListener);
                sendLayout.findViewById(R.id.comment_cancel).setOnClickListener(clickListener);
                sendLayout.setOnTouchListener(touchListener);

            }
            // Restores the saved draft; an empty draft leaves whatever the reused edit box already
            // holds.
            if (!TextUtils.isEmpty(pendingComment)) {
                editText.setText(pendingComment);
            }
            // parentLayout is stretched to fill its parent, so the overlay and its touch listener
            // cover that area; showBottomBar shrinks it back to wrap the bar at the bottom.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            parentLayout.setLayoutParams(p);
            parentLayout.removeAllViews();
            parentLayout.addView(sendLayout);
            KeyboardUtils.showKeyboard(editText);
            inputShown = true;
        }

        /**
         * Does nothing unless the input is currently shown; otherwise it keeps the typed text as
         * the draft before collapsing.
         */
        public void saveDraftAndHide() {
            if (sendLayout != null && inputShown) {
                if (editText.getEditableText() != null) {
                    pendingComment = editText.getEditableText().toString();
                }
                showBottomBar();
            }
        }

        /**
         * Swaps the input back for the bar. It hides the keyboard, which needs context to be an
         * Activity, and resizes parentLayout to wrap_content at the bottom. The null branch runs
         * only if container was never inflated, since initView sets it in the constructor.
         */
        public void showBottomBar() {
            if (container == null) {
                container = LayoutInflater.from(context).inflate(R.layout.comment_bottom_edit, null);
                bottomEditView = (TextView) container.findViewById(R.id.comment_bottom_edit);
                bottomEditView.setOnClickListener(clickListener);
            }

            KeyboardUtils.hideKeyboard((Activity) context);
            parentLayout.removeAllViews();
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.BOTTOM;
            parentLayout.setLayoutParams(p);
            parentLayout.addView(container);
            inputShown = false;
        }

        /**
         * Clears the host so that only views added by this class remain in it.
         */
        public void attachTo(FrameLayout frameLayout) {

            this.parentLayout = frameLayout;

            this.parentLayout.removeAllViews();

        }

        @Override
        public void onShow() {
            // The bean stored by setData is bound here, when the bar is about to appear.
            if(dataBean != null) {
                bindData(dataBean);
            }
            // Adds the bar without removing existing children; the host was cleared in attachTo.
            parentLayout.addView(container);
        }

        @Override
        public void onDestroy() {
            // Releases the requests carrying this view's tag on both DAOs.
            if (dynamicDao != null) {
                dynamicDao.onDestroy(tag);
            }

            if (commentDao != null) {
                commentDao.onDestroy(tag);
            }

        }

        /**
         * Fills the counts and the like state; a null argument keeps the previous bean.
         * user_action -1 leaves the button clickable, 1 shows it selected, and 0 shows it
         * unselected in the t_19 colour. Any other value keeps the unselected, non-clickable
         * defaults set just above.
         */
        public void bindData(DynamicListBean.DataBean dataBean) {
            if(dataBean != null){
                this.dataBean = dataBean;
                int count = this.dataBean.getLike_count();
                likeCountView.setText(StringUtils.formatCount(count));
                commentCountView.setText(StringUtils.formatCount(this.dataBean.getPost_count()));
                likeButton.setSelected(false);
                likeCountView.setTextColor(ThemeUtil.getAttrColor(context, R.attr.t_1));
                likeButton.setClickable(false);
                if (this.dataBean.getUser_action() == -1) {
                    likeCountView.setTextColor(ThemeUtil.getAttrColor(context, R.attr.t_1));
                    likeButton.setSelected(false);
                    likeButton.setClickable(true);
                } else if (this.dataBean.getUser_action() == 1) {
                    likeButton.setSelected(true);
                    likeCountView.setTextColor(ThemeUtil.getAttrColor(context, R.attr.t_7));
                    likeButton.setClickable(false);
                } else if (this.dataBean.getUser_action() == 0) {
                    likeButton.setSelected(false);
                    likeCountView.setTextColor(ThemeUtil.getAttrColor(context, R.attr.t_19));
                    likeButton.setClickable(false);
                }
            }

        }

        @Override
        public void onSuccess(int requestType, BaseBean baseBean) {
            switch (requestType) {
                // Comment sent: restores the send button and edit box that onRequestStart
                // disabled, records the publish and collapses the input. If the response has no
                // bean, no data or no id, only the draft is cleared and the listener is not told.
                case 108:
                    ShareUtils.showToast(context, context.getString(R.string.comment_send_success));
                    CommentLimiter.getInstance().recordPublish(1);
                    sendButton.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    editText.setEnabled(true);
                    showBottomBar();
                    if (baseBean == null) {
                        pendingComment = "";
                        editText.setText("");
                        break;
                    }
                    SendCommentBean sendCommentBean = (SendCommentBean) baseBean;
                    SendCommentDetailBean detailBean = sendCommentBean.getData();
                    if (detailBean == null) {
                        pendingComment = "";
                        editText.setText("");
                        break;
                    }
                    String id = detailBean.getId();
                    if (TextUtils.isEmpty(id)) {
                        pendingComment = "";
                        editText.setText("");
                        break;
                    }
                    // The local comment is built from the current user's profile and
                    // pendingComment. pendingComment must still hold the sent text here; it is
                    // cleared only at the end of this branch.
                    FirstCommentBean bean = new FirstCommentBean();
                    bean.setAvatar(AppManager.getInstance().getUserManager().getAvatar());
                    bean.setContent(pendingComment);
                    bean.setCreate_time(System.currentTimeMillis());
                    bean.setId(id);
                    String userid = AppManager.getInstance().getUserManager().getUserId();
                    // is_lz is set to 1 when the sender's user id matches the post's user_id.
                    if (userid != null && userid.equals(dataBean.getUser_id())) {
                        bean.setIs_lz(1);
                    }
                    bean.setType(0);
                    bean.setNickname(AppManager.getInstance().getUserManager().getNickname());
                    bean.setMixture_id(dataBean.getId());
                    bean.setUser_id(userid);
                    bean.setShow_latest(true);
                    if (listener != null) {
                        listener.onCommentSent(bean, sendCommentBean);
                    }
                    // The comment count is raised by one locally instead of being reloaded.
                    int count = dataBean.getPost_count();
                    count++;
                    dataBean.setPost_count(count);
                    commentCountView.setText(StringUtils.formatCount(count));
                    pendingComment = "";
                    editText.setText("");
                    break;
                case 111:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestStart(int requestType) {
            // For a comment send, the spinner replaces the button and the edit box is locked until
            // onSuccess or onError restores them.
            switch (requestType) {
                case 108:
                    sendButton.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    editText.setEnabled(false);
                    break;
                case 111:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(VolleyError error, int requestType) {
            // Code 603 is handled before the request type: for any request it shows a toast and
            // closes the host activity.
            if (error != null && "603".equals(error.getmErrorCode())) {
                ShareUtils.showToast(context, context.getString(R.string.dynamic_not_exist));
                IntentUtils.closeActivity((Activity) context);
                return;
            }
            switch (requestType) {
                case 108:

                    // Codes 720 and 821 show the server's message, and any other failure shows a
                    // generic one. Either way the draft is kept and the input stays open.
                    if (error != null&&("720".equals(error.getmErrorCode())||"821".equals(error.getmErrorCode()))) {
                        ShareUtils.showToast(context, error.getmErrorMsg());
                    } else {
                        ShareUtils.showToast(context, context.getString(R.string.comment_send_failed));
                    }
                    sendButton.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    editText.setEnabled(true);

                    break;
                case 111:
                    // Like and unlike failures are silent except for code 821.
                    if (error != null && "821".equals(error.getmErrorCode())) {
                        ShareUtils.showToast(context, error.getmErrorMsg());
                    }
                    break;
                default:
                    break;
            }

        }

        /**
         * Called after a successful send with the locally built comment and the raw response.
         */
        public interface OnCommentSentListener {

            public void onCommentSent(FirstCommentBean bean, SendCommentBean sendCommentBean);
        }
    }

}
