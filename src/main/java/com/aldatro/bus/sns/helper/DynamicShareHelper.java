/*
 * Backs the share panel for one dynamic. It gives ShareHelper the title, content, URLs and images
 * to share, and turns the panel's favorite, delete, comment and platform clicks into DynamicDao
 * requests or base-class calls. The constructor and setDataBean both derive dynamicId,
 * coverImageUrl and shareUrl from the bean, then start a background download whose local file path
 * later feeds the Weibo share. One RequestStatusListener, registered with the DAO, reacts by
 * request id (100 collect, 101 uncollect, 102 delete) with toasts, delete-dialog updates and
 * shareDialogListener callbacks. Most panel actions first check the bean's status and go ahead
 * only when it is null or "1".
 */
package com.aldatro.bus.sns.helper;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.evvenix.GameConfig;
import com.evvenix.base.AppManager;
import com.evvenix.bean.BaseBean;
import com.evvenix.decouple.user.UserLoginManager;
import com.evvenix.glide.wrapper.core.ImageModelLoader;
import com.evvenix.model.ShareParams;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.volley.RequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.upload.UploadManager;
import com.evvenix.upload.VideoUploader;
import com.evvenix.utils.NetUtil;
import com.evvenix.utils.ShareUtils;
import com.bumptech.glide.Glide;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.dao.DynamicDao;
import com.aldatro.bus.sns.ui.dialog.DeleteDialog;
import com.aldatro.bus.sns.ui.listener.IShareDialogListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Description: 操作动态
 */

public class DynamicShareHelper extends ShareHelper {

    /**
     * Returned by isShareEnabled; it stays false until setShareEnabled(true) is called.
     */
    private boolean shareEnabled;
    /**
     * Returned by isDialogEnabled; it defaults to true.
     */
    private boolean dialogEnabled = true;

    /**
     * Kept so the request callbacks can switch it to its in-progress state on start and dismiss it
     * on success or error. showDeleteDialog replaces it when it is not showing.
     */
    private DeleteDialog deleteDialog;

    /**
     * Remote cover chosen by resolveCoverUrl and used as the image URL for WeChat and QQ shares;
     * when it is null or empty, the launcher icon bitmap is sent instead.
     */
    private String coverImageUrl;
    private String shareUrl;
    /**
     * Absolute path of the cover file that loadCoverImage downloads on a background thread. It
     * stays unset until that download finishes, and Weibo shares fall back to the launcher icon in
     * the meantime.
     */
    private String shareImagePath;

    protected DynamicListBean.DataBean dataBean;
    private String dynamicId;

    /**
     * Request tag passed with every DynamicDao call made here.
     */
    private final String tag = "DynamicShareHelper";

    private RequestStatusListener volleyListener;
    private DynamicDao dynamicDao;

    /**
     * Rejects a null bean before doing anything else. initListener runs before setListener, so the
     * DAO receives the built listener rather than null.
     */
    public DynamicShareHelper(FragmentActivity activity, DynamicListBean.DataBean dataBean) {
        super(activity);
        this.dataBean = dataBean;
        if (this.dataBean == null) {
            throw new IllegalArgumentException("Be shared object content can not be null!");
        }
        this.dynamicId = this.dataBean.getId();
        initShareTitle();
        initListener();
        dynamicDao=new DynamicDao();
        dynamicDao.setListener(volleyListener);

        //先猜一下在有无图的情况下的封面
        coverImageUrl=resolveCoverUrl();
        shareUrl     = this.dataBean.getmShareUrl();
//异步生成封面图本地路径
        loadCoverImage(coverImageUrl);
    }
    /**
     * Re-derives the same fields as the constructor for a new bean, but does not rebuild the
     * listener or the DAO. shareImagePath is not reset here, so it keeps its previous value until
     * the new download finishes.
     */
    public void setDataBean(DynamicListBean.DataBean dataBean) {
        this.dataBean = dataBean;
        if (this.dataBean == null) {
            throw new IllegalArgumentException("Be shared object content can not be null!");
        }
        this.dynamicId = this.dataBean.getId();
        coverImageUrl = resolveCoverUrl();
        shareUrl = this.dataBean.getmShareUrl();
        loadCoverImage(coverImageUrl);
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setDialogEnabled(boolean dialogEnabled) {
        this.dialogEnabled = dialogEnabled;
    }
    private void initListener() {
        volleyListener = new RequestStatusListener() {

            // Results that arrive after the activity is gone or finishing are ignored, so no toast
            // or dialog touches a dead window. The request ids match those passed to DynamicDao:
            // 100 from collectDynamic, 101 from cancelCollection and 102 from deleteDynamic.
            @Override
            public void onSuccess(int requestId, BaseBean baseBean) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                switch (requestId) {
                    case 100:
                        ShareUtils.showToast(activity, "收藏成功");
                        break;
                    case 101:
                        ShareUtils.showToast(activity, "取消收藏成功");
                        break;
                    case 102:
                        ShareUtils.showToast(activity, "动态删除成功");
                        // Closes the confirmation dialog, then reports the deletion to the
                        // listener twice: once through onDeleted and once as a CLICK_DELETE
                        // action.
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                        if(shareDialogListener!=null){
                            shareDialogListener.onDeleted(shareTag);
                            shareDialogListener.onAction(shareTag, IShareDialogListener.ShareDialogAction.CLICK_DELETE);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Only the delete request has a start hook; it switches a dialog that is showing into
            // its in-progress state.
            @Override
            public void onStart(int requestId) {
                switch (requestId) {
                    case 102:
                        notifyDeleteStart();
                        break;
                }
            }

            @Override
            public void onError(VolleyError volleyError, int requestId) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                switch (requestId) {
                    case 102:
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                        // Messages are chosen in this order: no network first, then the
                        // dynamic_not_exist string when the server error code is "603", and
                        // otherwise the server's own error message.
                        if (!NetUtil.isNetworkAvailable(activity)) {
                            ShareUtils.showToast(activity, "操作失败,请检查网络后重试");
                        } else if (volleyError != null && "603".equals(volleyError.getmErrorCode())) {
                            ShareUtils.showToast(activity, activity.getString(R.string.dynamic_not_exist));
                        } else {
                            ShareUtils.showToast(activity, volleyError.getmErrorMsg());
                        }
                        break;
                }
            }
        };
    }
    /**
     * 删除动态
     */
    private void deleteDynamic() {
        // An empty id only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(dynamicId)) {
            ShareUtils.showToast(activity, "动态已删除");
        } else {
            // A dynamic whose video is still uploading cannot be deleted. Otherwise, any uploader
            // entry for this id is removed before the delete request goes out.
            VideoUploader uploader = UploadManager.getInstance().getVideoUploader();
            if (uploader != null) {
                if (uploader.isUploading(dynamicId)) {
                    ShareUtils.showToast(activity, "视频正在上传中，无法删除");
                    return;
                } else {
                    uploader.remove(dynamicId);
                }
            }
            dynamicDao.deleteDynamic(102, tag, dynamicId, false);
        }
    }
    /**
     * 收藏或取消
     */
    private void toggleCollection() {
        // is_fav is flipped locally as soon as the request is issued, not when the response
        // arrives, so isCollected shows the new state at once; the listener is notified in the
        // same step.
        if (dataBean.getIs_fav() == 1) {
            cancelCollection();
            dataBean.setIs_fav(0);
        } else {
            collectDynamic();
            dataBean.setIs_fav(1);
        }
        if(shareDialogListener!=null){
            shareDialogListener.onCollectionToggled(shareTag);
            shareDialogListener.onAction(shareTag, IShareDialogListener.ShareDialogAction.CLICK_COLLECTION);
        }
    }

    /**
     * 收藏动态
     */
    private void collectDynamic() {
        if (TextUtils.isEmpty(dynamicId)) {
            ShareUtils.showToast(activity, "该资讯已不存在");
        } else {
            dynamicDao.collectDynamic(100, tag, dynamicId, false);
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        if (TextUtils.isEmpty(dynamicId)) {
            ShareUtils.showToast(activity, "该资讯已不存在");
        } else {
            dynamicDao.deleteCollectDynamic(101, tag, dynamicId, false);
        }
    }
    @Override
    protected String getShareWebUrl() {
        // Builds a relative web path: for example, alias "abc" and id "42" give
        // "space/abc#/detail/42".
        return "space/" + GameConfig.getGameAlias() + "#/detail/" + dynamicId;
    }

    @Override
    protected String getShareId() {
        return dynamicId;
    }

    @Override
    protected int getShareType() {
        return 1;
    }

    @Override
    protected String getShareTitle() {
        return dataBean.getTitle();
    }

    @Override
    protected String getShareContent() {
        // Falls back to the title when the content is null or empty.
        return TextUtils.isEmpty(dataBean.getContent()) ? dataBean.getTitle() : dataBean.getContent();
    }

    @Override
    protected String getShareUserId() {
        return dataBean.getUser_id();
    }

    @Override
    protected ShareParams buildShareParams(ShareEnum.PlatformType type) {
        // Starts from the base parameters and overrides only the image and target URL for the
        // listed platforms; any other platform gets the base result unchanged.
        ShareParams result = super.buildShareParams(type);
        switch (type) {
            case WX_FRIEND:
            case QQ:
            case Q_ZONE:
                if (TextUtils.isEmpty(coverImageUrl)) {
                    result.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
                } else {
                    result.setImageUrl(coverImageUrl);
                }
                // An empty shareUrl leaves whatever target URL the base set.
                if (!TextUtils.isEmpty(shareUrl)) {
                    result.setTargetUrl(shareUrl);
                }
                break;
            case WX_MOMENTS:
                if (TextUtils.isEmpty(coverImageUrl)) {
                    result.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
                } else {
                    result.setImageUrl(coverImageUrl);
                }
                if (!TextUtils.isEmpty(shareUrl)) {
                    result.setTargetUrl(shareUrl);
                }
                break;
            // Weibo takes a local file path rather than a URL, so it depends on loadCoverImage
            // having finished; until then the launcher icon is decoded instead.
            case SINA_WEIBO:
                if (TextUtils.isEmpty(shareImagePath)) {
                    result.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
                } else {
                    result.setImagePath(shareImagePath);
                }
                if (!TextUtils.isEmpty(shareUrl)) {
                    result.setTargetUrl(shareUrl);
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onShareAction(ShareEnum.ActionType action, ShareEnum.PlatformType platformType) {
        // START reports nothing, COMPLETE reports success, and every other action reports failure.
        switch (action) {
            case START:
                break;
            case COMPLETE:
                if (shareDialogListener != null) {
                    shareDialogListener.onResult(shareTag, true);
                }
                break;
            default:
                if (shareDialogListener != null) {
                    shareDialogListener.onResult(shareTag, false);
                }
                break;
        }
    }

    private void initShareTitle() {
        setDialogTitle(activity.getResources().getString(R.string.share_dynamic_title));
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected boolean isShareEnabled() {
        return shareEnabled;
    }

    @Override
    protected boolean isDialogEnabled() {
        return dialogEnabled;
    }

    @Override
    protected boolean isPlatformEnabled(String platformName) {
        return super.isPlatformEnabled(platformName);
    }

    @Override
    protected boolean isCollected() {
        // Any non-zero is_fav counts as collected, and a null bean counts as not collected.
        return dataBean != null && dataBean.getIs_fav() != 0;
    }

    @Override
    protected void onFavoriteClick(int sharePanel) {
        // Only a status of null or "1" allows collection. The base handler runs before the login
        // check. Collection is toggled here only when the user is already logged in; otherwise it
        // is toggled in checkLogin's success callback.
        if(dataBean.getStatus()==null||"1".equals(dataBean.getStatus())) {
            super.onFavoriteClick(sharePanel);
            if (checkLogin(2001)) {
                toggleCollection();
            }
        }else{
            ShareUtils.showToast(activity,"资讯处理中");
        }
    }
    @Override
    protected boolean checkLogin(int requestCode) {
        // When the user is not logged in, this starts the login flow and returns false. The
        // success callback toggles collection whatever the requestCode, so any successful login
        // started through this method flips is_fav.
        if (AppManager.getInstance().getUserManager().isLogin()) {
            return true;
        } else {
            UserLoginManager.INSTANCE.startToLogin(activity, requestCode, new UserLoginManager.LoginCallback() {
                @Override
                public void onLoginSuccess(int requestCode) {
                    toggleCollection();
                }

                @Override
                public void onLoginFailed(int requestCode) {

                }
            });
            return false;
        }
    }

    @Override
    protected void onDeleteClick(int sharePanel) {
        super.onDeleteClick(sharePanel);
        showDeleteDialog();
    }
    /**
     * 删除提示框
     */
    private void showDeleteDialog() {
        // A dialog that is showing is dismissed, then shown again with a fresh confirm listener. A
        // dialog that is not showing, or a missing one, is replaced by a new instance.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        } else {
            deleteDialog = new DeleteDialog();
        }
        deleteDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDynamic();
            }
        });
        deleteDialog.showDialog(activity);
    }

    /**
     * 删除请求开始时通知提示框
     */
    private void notifyDeleteStart() {
        // Does nothing if the dialog was closed before the request started.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.onDeleteStart();
        }
    }
    @Override
    protected void onCollectionChanged(boolean success) {
        super.onCollectionChanged(success);
        if (shareDialogListener != null) {
            shareDialogListener.onResult(shareTag, success);
        }
    }

    @Override
    protected void onCommentClick(int sharePanel) {
        if(dataBean.getStatus()==null||"1".equals(dataBean.getStatus())) {
            super.onCommentClick(sharePanel);
        }else{
            ShareUtils.showToast(activity,"资讯处理中");
        }
    }

    @Override
    protected void onActionResult(int result, String actionType) {
        super.onActionResult(result, actionType);
    }
    /**
     * Example: a single non-GIF image gives its source_url, while two images, or a single GIF,
     * give the first entry's url.
     */
    protected String resolveCoverUrl() {
        if (dataBean == null) {
            return null;
        }

        String coverUrl = null;

        // A video dynamic uses its video thumbnail. Any other dynamic uses the first image entry,
        // its source for a single still image; an empty list or null entry leaves the cover null.
        if (dataBean.isVideoBean()) {
            DynamicListBean.DataBean.VideoInfoBean videoInfo = dataBean.getVideo_info();
            if (videoInfo != null) {
                coverUrl = videoInfo.getImage_url();
            }
        } else {
            List<DynamicListBean.DataBean.ImgUrlsBean> imgUrls = dataBean.getImg_urls();

            if (imgUrls != null && imgUrls.size() != 0) {
                DynamicListBean.DataBean.ImgUrlsBean item = imgUrls.get(0);
                if (item != null) {
                    if (imgUrls.size() == 1 && !item.isGif()) {
                        coverUrl = item.getSource_url();
                    } else {
                        coverUrl = item.getUrl();
                    }
                }
            }
        }
        return coverUrl;
    }
    /**
     * 下载封面图片，保存本地路径
     */
    protected void loadCoverImage(final String url) {
        // An empty URL skips the download and leaves shareImagePath unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void[] params) {
                try {
                    // Blocks this background thread until Glide finishes the download;
                    // Integer.MIN_VALUE is Glide's marker for the original size.
                    File file = Glide.with(activity).using(new ImageModelLoader()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    // Only a readable, non-empty file becomes the Weibo share path; a failed
                    // download leaves the field unchanged.
                    if (file != null && file.exists() && file.length() > 0 && file.canRead()) {
                        shareImagePath = file.getAbsolutePath();
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }
    @Override
    protected void onWxFriendClick(int panel) {
        // Each platform click is blocked with a toast unless the status is null or "1", in the
        // same way as onFavoriteClick and onCommentClick.
        if(dataBean.getStatus()==null||"1".equals(dataBean.getStatus())) {
            super.onWxFriendClick(panel);
        }else{
            ShareUtils.showToast(activity,"动态处理中");
        }
    }

    @Override
    protected void onWxMomentsClick(int panel) {
        if(dataBean.getStatus()==null||"1".equals(dataBean.getStatus())) {
            super.onWxMomentsClick(panel);
        }else{
            ShareUtils.showToast(activity,"动态处理中");
        }
    }

    @Override
    protected void onQqClick(int panel) {
        if(dataBean.getStatus()==null||"1".equals(dataBean.getStatus())) {
            super.onQqClick(panel);
        }else{
            ShareUtils.showToast(activity,"动态处理中");
        }
    }

    @Override
    protected void onQzoneClick(int panel) {
        if(dataBean.getStatus()==null||"1".equals(dataBean.getStatus())) {
            super.onQzoneClick(panel);
        }else{
            ShareUtils.showToast(activity,"动态处理中");
        }
    }

    @Override
    protected void onWeiboClick(int panel) {
        if(dataBean.getStatus()==null||"1".equals(dataBean.getStatus())) {
            super.onWeiboClick(panel);
        }else{
            ShareUtils.showToast(activity,"动态处理中");
        }
    }

    @Override
    protected void onCopyLinkClick(int panel) {
        if(dataBean.getStatus()==null||"1".equals(dataBean.getStatus())) {
            super.onCopyLinkClick(panel);
        }else{
            ShareUtils.showToast(activity,"动态处理中");
        }
    }
}
