/*
 * Lets the user edit a nickname in a dialog: typing is capped at 12 characters, the action button
 * validates the text, and a valid name is sent through UserInfoDao. onCreate builds the listeners
 * and hands the request listener to the DAO before onViewCreated attaches the other listeners to
 * the views. The nickName field carries the starting value from setValue, then the cleaned text
 * that is submitted and returned by getValue. Request callbacks toggle the progress bar, show an
 * inline reminder for one error code, and close or report success through dialogListener.
 */
package com.aldatro.bus.sns.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.bean.BaseBean;
import com.evvenix.common.KeyboardUtils;
import com.evvenix.support.component.volley.RequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.utils.NetworkUtils;
import com.evvenix.utils.ToastUtil;
import com.aldatro.bus.base.dialog.BusBaseDialog;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.dao.UserInfoDao;

import java.util.regex.Pattern;

/**
 * 修改昵称对话框
 */
public class NickNameDialog extends BusBaseDialog {
    private EditText nickInput;
    private TextView remindView;
    private TextView actionView;
    private FrameLayout actionLayout;
    private ProgressBar progressBar;

    /**
     * Starts as the value given to setValue; after validation it holds the cleaned name that is
     * sent.
     */
    private String nickName;//昵称

    private TextWatcher textWatcher;
    private View.OnClickListener clickListener;
    private RequestStatusListener requestListener;
    private UserInfoDao nickDao;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are built here because onViewCreated attaches them and the DAO below needs
        // requestListener to exist first.
        initListeners();
        nickDao = new UserInfoDao();
        nickDao.setListener(requestListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_nick, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nickInput = (EditText) view.findViewById(R.id.dialog_edit);
        remindView = (TextView) view.findViewById(R.id.dialog_remind);
        actionView = (TextView) view.findViewById(R.id.dialog_action);
        actionLayout = (FrameLayout) view.findViewById(R.id.dialog_action_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.dialog_action_progress);

        // The length filter caps typed and pasted text at 12 characters.
        nickInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});//设置限制只能输入12个字

        // At view creation the current name appears only as a hint. A setValue call after the view
        // exists puts it in as real text instead.
        if (!TextUtils.isEmpty(nickName)) {
            nickInput.setHint(nickName);
        }

        nickInput.addTextChangedListener(textWatcher);
        actionLayout.setOnClickListener(clickListener);
        // The close button shares the click listener, which tells it apart by view id.
        view.findViewById(R.id.close_dialog).setOnClickListener(clickListener);

        view.findViewById(R.id.back_dialog).setVisibility(View.GONE);

        KeyboardUtils.showKeyboard(nickInput);
    }


    /**
     * 检查用户昵称是否合法
     *
     */
    private boolean checkNickName() {
        boolean isLegal = false;//nickName是否合法,是否满足条件
        // Checks run in order, and the first failure shows a toast and leaves the result false.
        // The order is: empty raw text, then the cleaned text is empty, shorter than 2, longer
        // than 12, or contains a listed symbol.
        if (TextUtils.isEmpty(nickInput.getText())) {
            ToastUtil.showToast(context, getString(R.string.user_nick_empty));
        } else {
            nickName = nickInput.getText().toString().trim();
            // Removes every space and line break anywhere in the text, not just at the ends. For
            // example, " a b " trims to "a b", becomes "ab" with length 2, and passes the minimum
            // length.
            nickName = nickName.replaceAll("\r\n|\r|\n|\n\r| ", "");
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.showToast(context, getString(R.string.user_nick_empty));
            } else if (nickName.length() < 2) {
                ToastUtil.showToast(context, getString(R.string.user_nick_short));
            } else if (nickName.length() > 12) {
                ToastUtil.showToast(context, getString(R.string.user_nick_long));
            } else if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(nickName).find()) {
                ToastUtil.showToast(context, getString(R.string.user_nick_symbols));
            } else {
                isLegal = true;
            }
        }
        return isLegal;
    }

    @Override
    public String getValue() {
        return nickName;
    }

    @Override
    public void setValue(String nickName) {
        this.nickName = nickName;
        if (nickInput != null && !TextUtils.isEmpty(nickName)) {
            nickInput.setText(nickName);
        }
    }

    private void submitNickName() {
        // When offline, only a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showToast(context, "网络连接已断开，请稍候重试");
        } else {
            // Sends the validated name with request id 100; the request listener below does not
            // check the id.
            nickDao.updateNickName(100, "NickNameDialog", nickName, false);
        }
    }

    private void initListeners() {
        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.dialog_action_layout) {
                    // Hides any reminder left from a previous failed attempt before validating
                    // again.
                    remindView.setVisibility(View.GONE);
                    if (checkNickName()) {
                        submitNickName();
                    }

                } else if (id == R.id.close_dialog) {
                    // Closing is handed entirely to dialogListener with the dialog's tag; with no
                    // listener this branch does nothing.
                    if (dialogListener != null) {
                        dialogListener.onClose(dialogTag);
                    }
                }
            }
        };

        requestListener = new RequestStatusListener() {
            @Override
            public void onSuccess(int requestId, BaseBean returnData) {
                // isAlive guards against touching the dialog after it is gone when the response
                // arrives late. On success the dialog dismisses itself only when no listener takes
                // over.
                if (isAlive()) {
                    ToastUtil.showToast(context, "修改成功");
                    if (dialogListener == null) {
                        dismiss();
                    } else {
                        dialogListener.onSuccess(dialogTag);
                    }
                }

            }

            @Override
            public void onStart(int requestId) {
                // The progress bar is shown here and hidden only on error; on success the dialog
                // is dismissed or handed to the listener.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(VolleyError error, int requestId) {
                progressBar.setVisibility(View.GONE);
                // Error code "717" shows the inline reminder view instead of a toast; every other
                // error toasts the server's message.
                if ("717".equals(error.getmErrorCode())) {
                    remindView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(context, error.getmErrorMsg());
                }
            }

        };
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
