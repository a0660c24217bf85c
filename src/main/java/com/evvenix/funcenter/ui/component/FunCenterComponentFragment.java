/*
 * Shows the fun-center items as a pull-to-refresh list, acting as the view for a presenter that
 * loads the items and handles clicks. It also connects the app's own login to the SDK's partner
 * login. When the SDK asks for a login, the pending SDK callback is stored. The fragment then
 * either asks the presenter for a partner token, if the app user is already logged in, or first
 * shows a login dialog. The presenter hands the credentials back through onPartnerLogin, and a
 * logout event clears them.
 */
package com.evvenix.funcenter.ui.component;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evvenix.base.AppEngine;
import com.evvenix.funcenter.bean.FunItemBean;
import com.evvenix.funcenter.dao.FunDaoImpl;
import com.evvenix.funcenter.dao.FunDataManager;
import com.evvenix.funcenter.presenter.FunCenterContract;
import com.evvenix.funcenter.presenter.FunCenterPresenter;
import com.evvenix.funcenter.ui.adapter.FunCenterAdapter;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.shell.HJSDK;
import com.aldatro.bus.base.callback.LoginCallback;
import com.aldatro.bus.base.dialog.ThirdLoginDialog;
import com.aldatro.bus.base.event.LoginEvent;
import com.aldatro.bus.sns.ui.view.pullToRefresh.AbstractRecyclerViewFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunCenterComponentFragment extends AbstractRecyclerViewFragment implements FunCenterContract.View {


    private FunCenterAdapter adapter;

    private FunCenterContract.Presenter presenter;

    private ThirdLoginDialog loginDialog;
    /**
     * Holds at most one pending SDK login request. A new request overwrites it, and it is cleared
     * once answered in onPartnerLogin or failed by the dialog.
     */
    private PartnerResultCallback<Boolean> partnerCallback;
    /**
     * These are returned to the SDK through the callback's getters. They stay null until
     * onPartnerLogin runs and become null again after a logout event.
     */
    private String partnerId;
    private String partnerToken;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setPullMode(PtrFrameLayout.Mode.REFRESH);
        // a view created again replaces the last view's presenter
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = new FunCenterPresenter(this, new FunDataManager(new FunDaoImpl()));
        presenter.start();
        // Registered per view and unregistered in onDestroyView, so a recreated view never
        // registers twice, which EventBus rejects.
        EventBus.getDefault().register(this);
        // The anonymous callback reads and writes this fragment's fields, so the SDK sees
        // whichever credentials were stored last.
        HJSDK.Login.setPartnerLoginCallback(new PartnerLoginCallback() {
            @Override
            public void onPartnerLoginRequest(Activity activity, PartnerResultCallback<Boolean> callback) {
                partnerCallback = callback;
                // 555 is the request code that the dialog's success result must match before a
                // token is requested.
                showLoginDialog(555, activity);
            }

            @Override
            public void onPartnerLoginSuccess(String appuid, String token, String nickname) {
                Map<String, String> userInfo = new HashMap<>();
                // The nickname sent to the SDK comes from the app's user info, not from the
                // nickname argument given here.
                userInfo.put("nickname", AppEngine.getInstance().getUserInfoHelper().getNickname());
                HJSDK.User.modifyUserInfo(getActivity(), userInfo, new PartnerResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleAuthor((AuthorBean) o);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    public void handleAuthor(AuthorBean author) {
 
                    }

                });
            }

            @Override
            public void onPartnerLoginFail(String appUid, String token) {

            }

            @Override
            public String getPartnerId() {
                return partnerId;
            }

            @Override
            public String getPartnerToken() {
                return partnerToken;
            }
        });

        // With a user already logged in, the token answer reaches onPartnerLogin with no pending
        // callback, so the SDK is logged in directly.
        if(AppEngine.getInstance().getUserInfoHelper().isLogin()==true){
            presenter.requestPartnerToken();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onViewCreated also destroys the previous presenter, so each presenter built there gets
        // destroyed.
        presenter.destroy();
    }

    @Override
    protected void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is filled through showItems.
        adapter = new FunCenterAdapter(new ArrayList<FunItemBean>());
        adapter.setOnItemClickListener(new FunCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FunItemBean bean) {
                presenter.onItemClick(bean);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        showLoading();
    }


    @Override
    public void showItems(List<FunItemBean> list) {
        adapter.setData(list);
        onLoadComplete(true, true);
    }

    @Override
    protected void initListener() {
        refreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh asks the presenter with false, while a reload asks with true and
                // also shows the loading view.
                presenter.loadItems(false);
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onReload() {
                presenter.loadItems(true);
                showLoading();

            }

        };
    }



    @Override
    public void release() {
        loadingView.hide();
    }

    @Override
    public void refreshList() {
        onLoadFailed(true, true);
    }

    @Override
    public void loadMoreList() {
        onLoadFailed(true, false);
    }

    /**
     * Keeps the credentials for the SDK getters. If the SDK asked for a login, the pending
     * callback is answered once and dropped. Otherwise the SDK is logged in directly.
     */
    @Override
    public void onPartnerLogin(String appUserId, String token) {
        this.partnerToken = token;
        this.partnerId = appUserId;
        if (partnerCallback != null) {
            partnerCallback.onSuccess(true);
            partnerCallback = null;
        } else {
            HJSDK.Login.login(getActivity(), partnerId, partnerToken, new PartnerResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleLogin((Boolean) o);
                }

                @Override
                public void onFailure(int code, String msg) {
                    HJSDK.Login.logout();
                }


                public void handleLogin(Boolean result) {

                }
            });
        }
    }



    /**
     * A logged-in user skips the dialog. Otherwise a dialog already showing is dismissed and shown
     * again, and one that exists but is hidden is replaced by a new one. The login callback is
     * attached after show with the same request code.
     */
    private void showLoginDialog(final int requestCode, Activity activity) {
        if(AppEngine.getInstance().getUserInfoHelper().isLogin()==true){
            presenter.requestPartnerToken();
        }else {
            if (loginDialog!= null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            } else {
                loginDialog = new ThirdLoginDialog();
            }
            loginDialog.show((FragmentActivity) activity);

            loginDialog.setLoginCallback(new LoginCallback() {
                @Override
                public void onSuccess(int resultCode, String dialogString) {
                    // Other result codes do nothing here, which leaves partnerCallback pending.
                    if (resultCode == requestCode) {
                        presenter.requestPartnerToken();
                    }
                }

                @Override
                public void onFailure(int resultCode, String dialogString) {
                    // the SDK's pending request hears the failure
                    if (partnerCallback != null) {
                        partnerCallback.onFailure(resultCode, dialogString);
                        partnerCallback = null;
                    }
                }
            }, requestCode);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Only a logout clears the credentials, so the SDK getters return null. Any pending
        // partnerCallback is left as it is.
        if (!event.isLogined()) {
            partnerId = null;
            partnerToken = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
