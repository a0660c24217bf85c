/*
 * Debug screen that shows one text dump of local configuration, chosen by the int extra
 * "extra_config_type". Type 0 lists all UCM config entries sorted by key, and type 1 shows the
 * "cid" kept in the "GeTui" shared preferences. onCreate reads the type, binds the text view, and
 * then fills it. Any other type builds no text and leaves the view untouched. The home button
 * closes the screen through IntentUtils.
 */
package com.aldatro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.BaseActivity;
import com.evvenix.utils.IntentUtils;
import com.aldatro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户本地配置信息，用于调试查看
 */
public class UserLocalConfigActivity extends BaseActivity {

    /**
     * The constants are the accepted values of "extra_config_type"; TYPE_UCM_CONFIG is also the
     * fallback.
     */
    public static final int TYPE_UCM_CONFIG = 0;
    public static final int TYPE_GETUI_CID = 1;
    private int configType;

    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeAsUp();
        setContentView(R.layout.activity_user_local_config);
        getSupportActionBar().setTitle("查看配置");

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to TYPE_UCM_CONFIG; with a null intent the field keeps
            // its default 0, which is the same type.
            configType = intent.getIntExtra("extra_config_type", TYPE_UCM_CONFIG);
        }

        initViews();
        showContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            IntentUtils.finishActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.content_view);
    }

    private void showContent() {
        String content = null;
        if (configType == TYPE_UCM_CONFIG) {
            // Unlike the GeTui text, this can be empty when the config map is null or has no
            // entries.
            content = buildUcmConfigText();
        } else if (configType == TYPE_GETUI_CID){
            content = buildGetuiText();
        }

        // Empty or null content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
    }

    private String buildUcmConfigText() {
        StringBuilder config = new StringBuilder();
        HashMap<String, String> configMap = UcmManager.getInstance().getAllConfig();
        if (configMap != null) {

            // 排序
            List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(configMap.entrySet());
            // Keys are ordered ascending by String.compareTo, so uppercase letters sort before
            // lowercase ones.
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });

            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                if (key != null) {
                    String value = entry.getValue();
                    // For the map {b=2, a=null} the output is "a : unkown", a blank line, "b : 2",
                    // then a blank line.
                    config.append(key).append(" : ").append((value == null) ? "unkown" : value).append("\n\n");
                }
            }
        }
        return config.toString();
    }

    private String buildGetuiText() {
        // A missing cid prints an empty value after the label, so this text is never empty.
        SharedPreferences sp = getSharedPreferences("GeTui", MODE_PRIVATE);
        String cid = sp.getString("cid", "");
        StringBuilder text = new StringBuilder();
        text.append("Getui Cid : ").append(cid).append("\n");
        return text.toString();
    }
}
