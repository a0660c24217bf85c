/*
 * Lets the user pick a gender in a dialog from two mutually exclusive text views and submits the
 * choice through UserInfoDao. A single isMale flag is the whole state: setValue sets it, taps flip
 * it, and getValue and the submit step turn it into code 1 or 2. onCreate builds the listeners
 * before onViewCreated attaches them. The request callbacks act only on request id 100, the id
 * used for the submit.
 */
package com.aldatro.bus.sns.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 修改性别对话框
 */
public class SexualDialog extends BusBaseDialog {
    private TextView maleView;
    private TextView femaleView;
    private FrameLayout actionLayout;
    private TextView actionView;
    private ProgressBar progressBar;

    /**
     * These codes are what getValue returns, what setValue expects, and what is sent to the
     * server.
     */
    private final int MALE_VALUE = 1;//男性值
    private final int FEMALE_VALUE = 2;//女性值

    /**
     * Defaults to male when setValue is never called.
     */
    private boolean isMale = true;
    private View.OnClickListener sexClickListener;
    private RequestStatusListener requestListener;
    private UserInfoDao sexDao;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
        sexDao = new UserInfoDao();
        sexDao.setListener(requestListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_check_sexual, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        maleView = (TextView) view.findViewById(R.id.user_sexual_male);
        femaleView = (TextView) view.findViewById(R.id.user_sexual_female);
        actionLayout = (FrameLayout) view.findViewById(R.id.dialog_action_layout);
        actionView = (TextView) view.findViewById(R.id.dialog_action);
        progressBar = (ProgressBar) view.findViewById(R.id.dialog_action_progress);

        // Applies whatever state setValue stored before the views existed.
        maleView.setSelected(isMale);
        femaleView.setSelected(!isMale);

        maleView.setOnClickListener(sexClickListener);
        femaleView.setOnClickListener(sexClickListener);
        actionLayout.setOnClickListener(sexClickListener);

        // The close button shares the same listener, which tells the views apart by id.
        view.findViewById(R.id.close_dialog).setOnClickListener(sexClickListener);
    }

    @Override
    public String getValue() {
        // For example, isMale false gives "2" and true gives "1".
        return !isMale ? String.valueOf(FEMALE_VALUE) : String.valueOf(MALE_VALUE);
    }

    @Override
    public void setValue(String sexValue) {
        // Only "1" selects male. An unparseable value, including null, leaves sex at 0, and 0, "2"
        // or any other number all select female.
        int sex = 0;
        try {
            sex = Integer.valueOf(sexValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.isMale = sex == MALE_VALUE;
        // Views are updated only after they exist; the male view stands in as the check for both.
        if (maleView != null) {
            maleView.setSelected(isMale);
            femaleView.setSelected(!isMale);
        }
    }

    private void submitSex() {
        // When offline, only a toast is shown and nothing is sent.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showToast(context, "网络连接已断开，请稍候重试");
        } else {
            int sex = !isMale ? FEMALE_VALUE : MALE_VALUE;
            sexDao.updateSex(100, "SexualDialog", sex, false);
        }
    }

    private void initListeners() {
        sexClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Tapping an option only changes the selection and flag; nothing is sent until the
                // action button is tapped.
                if (id == R.id.user_sexual_male) {
                    maleView.setSelected(true);
                    femaleView.setSelected(false);
                    isMale = true;

                } else if (id == R.id.user_sexual_female) {
                    maleView.setSelected(false);
                    femaleView.setSelected(true);
                    isMale = false;

                } else if (id == R.id.dialog_action_layout) {
                    submitSex();

                } else if (id == R.id.close_dialog) {
                    // Closing hides the keyboard and dismisses directly, without notifying
                    // dialogListener.
                    KeyboardUtils.hideKeyboard(context);
                    dismiss();
                }
            }
        };

        requestListener = new RequestStatusListener() {
            @Override
            public void onSuccess(int requestId, BaseBean returnData) {
                // isAlive skips the UI work when the dialog is gone by the time the response
                // arrives; only the submit's id 100 is handled.
                if (isAlive()) {
                    switch (requestId) {
                        case 100:
                            ToastUtil.showToast(context, "修改成功");
                            if (dialogListener == null) {
                                dismiss();
                            } else {
                                dialogListener.onSuccess(dialogTag);
                            }
                            break;

                        default:
                            break;
                    }
                }

            }

            @Override
            public void onStart(int requestId) {
                switch (requestId) {
                    case 100:
                        // The action button is disabled while the request runs and is enabled
                        // again only by the error path.
                        actionLayout.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onError(VolleyError error, int requestId) {
                // On failure the button is re-enabled, the progress bar is hidden and the server's
                // message is toasted so the user can retry.
                if (isAlive()) {
                    switch (requestId) {
                        case 100:
                            actionLayout.setEnabled(true);
                            ToastUtil.showToast(context, error.getmErrorMsg());
                            progressBar.setVisibility(View.GONE);
                            break;

                        default:
                            break;
                    }
                }
            }

        };
    }

}
