package com.bralefen.sdk.shell;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the live player behind HJSDK.LivePlay.watchLive: a plain screen naming the
 * broadcast it was opened on, with the room's login button (the room needs a user to chat).
 */
public class LivePlayActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("直播 " + getIntent().getStringExtra("liveId"));
        root.addView(title);
        if (!HJSDK.Login.isLogin()) {
            Button login = new Button(this);
            login.setText("登录");
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HJSDK.Login.requestLogin(LivePlayActivity.this);
                }
            });
            root.addView(login);
        }
        setContentView(root);
    }
}
