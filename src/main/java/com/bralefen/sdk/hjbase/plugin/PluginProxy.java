/*
 * Gates any action that needs a plugin. proxy looks the plugin up through the PluginManager
 * singleton and calls the caller's Callback once the plugin is usable. An installed plugin, or a
 * loaded one whose load error is 0, continues at once. A loaded plugin with a non-zero error only
 * logs and toasts the code, and neither callback runs. A missing plugin first raises a NetWorkWarn
 * prompt; confirming it starts an install whose events are logged and forwarded to the SDK-wide
 * PluginCallback in SDKCore, and the install's outcome picks onContinue or onCancel.
 */
package com.bralefen.sdk.hjbase.plugin;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.views.NetWorkWarn;

/**
 * 插件代理
 */
public class PluginProxy implements KeepProguard {

    /**
     * Receives the result of proxy: onContinue once the plugin can be used, onCancel when the user
     * declines or the install does not end in a usable plugin.
     */
    public interface Callback extends KeepProguard {
        /** 继续 */
        void onContinue();

        /** 取消 */
        void onCancel();
    }

    /**
     * 代理使用, 在执行任何使用插件动作之前, 检查插件是否已安装并处理相关提示等流程等
     */
    public static void proxy(final Context ctx, final int id, final Callback listener) {
        // With no listener there is nobody to tell the result to, so nothing is checked, prompted
        // or installed.
        if (listener == null) {
            return;
        }
        final PluginManager manager = PluginManager.getInstance();
        final String name = manager.getPluginName(id);
        if (manager.isInstalled(id)) {
            listener.onContinue();
        } else if (manager.isLoaded(id)) {
            final int error = manager.getLoadError(id);
            // A load error of 0 means the plugin loaded cleanly; for example, error 5 shows the
            // failure text followed by "(5)", and the listener gets no call at all.
            if (error == 0) {
                listener.onContinue();
            } else {
                LogUtils.f("plugin", "load plugin " + name + " error(" + error + ")");
                ToastUtils.showShort(ctx,
                        ctx.getString(R.string.hj_ui_plugin_load_failed) + "(" + error + ")");
            }
        } else {
            LogUtils.f("plugin", "plugin " + name + " not installed");
            new NetWorkWarn(ctx, R.string.hj_ui_plugin_download, R.string.hj_ui_traffic_ok, new NetWorkWarn.ContinueListener() {
                @Override
                public void onContinue() {
                    // The SDK-wide callback is read once, when the user confirms, and may be null;
                    // every forward below checks for that.
                    final PluginCallback callback = SDKCore.getInstance().mPluginCallback;
                    // The value returned here is the immediate answer of install and is separate
                    // from the result later passed to onComplete.
                    int result = manager.install(ctx, id, new PluginCallback() {
                        @Override
                        public void onStart(Context context, int id) {
                            LogUtils.f("plugin", "plugin " + name + " start install");
                            if (callback != null) {
                                callback.onStart(context, id);
                            }
                        }

                        @Override
                        public void onProgress(Context context, int id, int progress) {
                            LogUtils.d("plugin", "onProgress: plugin=" + name + ", progress=" + progress);
                            if (callback != null) {
                                callback.onProgress(context, id, progress);
                            }
                        }

                        @Override
                        public void onComplete(Context context, int id, boolean alreadyInstalled, int result) {
                            LogUtils.f("plugin", "plugin " + name + " install result=" + result);
                            // A successful install is only usable if the plugin also loaded, so a
                            // result of 0 is replaced by the load error; for example, install 0
                            // with load error 3 passes 3 on and ends in onCancel.
                            if (result == 0) {
                                result = manager.getLoadError(id);
                            }
                            if (callback != null) {
                                callback.onComplete(context, id, alreadyInstalled, result);
                            }
                            // Continues only for a fresh install with a final result of 0;
                            // alreadyInstalled true ends in onCancel even when the result is 0.
                            if (result == 0 && !alreadyInstalled) {
                                listener.onContinue();
                            } else {
                                listener.onCancel();
                            }
                        }

                        @Override
                        public void onCancel(Context context, int id) {
                            LogUtils.f("plugin", "plugin " + name + " cancel install");
                            if (callback != null) {
                                callback.onCancel(context, id);
                            }
                            listener.onCancel();
                        }
                    });
                    // Only the return code 12 from install shows the background-download tip;
                    // other codes show nothing here and rely on the callbacks.
                    if (result == 12) {
                        ToastUtils.showShort(ctx, ctx.getString(R.string.hj_ui_plugin_download_background_tip));
                    }
                }

                @Override
                public void onCancel() {
                    // Declining the download prompt cancels the caller's action without starting
                    // any install.
                    listener.onCancel();
                }
            });
        }
    }
}
