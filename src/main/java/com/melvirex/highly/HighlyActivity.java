/*
 * Shows a banner at the top of the screen built from push extras, and counts each display and each
 * close in NFSetting. onCreate reads the extras into fields, sizes and places the window, then
 * inflates and binds the custom layout, which needs those fields set first. Closing the banner
 * schedules the next alarm through HighlyPushManager when an interval was passed. Tapping the
 * panel relaunches the app with a tag that HighlyPushManager reads at start.
 */
package com.melvirex.highly;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alranix.crushSaga.R;
import com.nf.util.NFDebug;
import com.nf.util.NFSetting;

public class HighlyActivity extends AppCompatActivity {
    private String title;
    private String content;
    private String btnText;
    private String body;
    /**
     * Seconds until the next push. It stays -1 when the intent lacks the extra, and then closing
     * the banner schedules nothing.
     */
    private int intervalSec;

    /**
     * NFSetting keys for running counters: the show count grows once per onCreate, the close count
     * once per close tap.
     */
    private String showCountKey = "highly_push_show";
    private String closeCountKey = "highly_push_close";
    private FrameLayout parentLayout;

    /**
     * Relaunches the app through its launcher intent. CLEAR_TASK with NEW_TASK drops the current
     * task, and the tag value 1 lets HighlyPushManager.getStartIntentValue tell this launch from a
     * notification tap, which carries 2. Nothing happens when the package has no launch intent.
     */
    private void restartApp(){
        String packageName = getPackageName();
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null){
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(getString(R.string.highly_push_tag), 1);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(intent);
            stackBuilder.startActivities();
        }
    }

    private void bindCustomView(View view) {
        FrameLayout closeBtn = view.findViewById(R.id.frame_close);
        ConstraintLayout panelLayout = view.findViewById(R.id.cl_parent);
        TextView appNameTv = view.findViewById(R.id.tv_app_name);
        TextView bodyTv = view.findViewById(R.id.tv_body_content);
        TextView btnTv = view.findViewById(R.id.tv_btn_content);
        appNameTv.setText(getString(R.string.app_name));
        bodyTv.setText(this.body);
        btnTv.setText(this.btnText);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NFDebug.LogI("nf_common_push_highly_lib", "HighlyActivity closeBtn clicked.");
                // 关闭高亮推送界面，埋点
                int oldCount = NFSetting.GetInt(closeCountKey, 0);
                NFSetting.SetInt(closeCountKey, oldCount + 1);

                NFDebug.LogI("nf_common_push_highly_lib", "highly_push_interval_time_sec:" + intervalSec);
                // Re-arms the alarm with the same texts so the push repeats. For example,
                // intervalSec 3600 fires again about an hour after the close.
                if (intervalSec > 0) {
                    HighlyPushManager.openHighlyPush(HighlyActivity.this, intervalSec, title, content, btnText, body);
                }
                finish();
            }
        });

        panelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NFDebug.LogI("nf_common_push_highly_lib", "HighlyActivity start activity.");
                restartApp();
            }
        });
    }

    private void setupWindow() {
        // Height comes from the dp_400 dimension while width fills the screen, and Gravity.TOP
        // pins the window to the top edge as a banner.
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_400);
        //首先我们要拿到显示这个对话框的窗口
        Window window = getWindow();
        //让窗口外的触摸事件传递给后面的窗口
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
        window.setAttributes(attributes);
    }

    private void inflateCustomView() {
        //在填入之前，把所有的已存在的布局清空。
        parentLayout.removeAllViews();
        // Inflated without a parent, then added to parentLayout. bindCustomView runs afterwards so
        // its lookups search this inflated tree.
        View view = LayoutInflater.from(this).inflate(R.layout.highly_push_custom, null);
        parentLayout.addView(view);
        bindCustomView(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highly_push);
        // 获取传递的数据
        Intent intent = getIntent();
        title = intent.getStringExtra(getString(R.string.highly_push_notification_title));
        content = intent.getStringExtra(getString(R.string.highly_push_notification_content));
        btnText = intent.getStringExtra(getString(R.string.highly_push_btn_des));
        body = intent.getStringExtra(getString(R.string.highly_push_content));
        intervalSec = intent.getIntExtra(getString(R.string.highly_push_interval_time_sec), -1);
        // parentLayout must be found before inflateCustomView, which clears and refills it.
        parentLayout = findViewById(R.id.frame_parent);

        setupWindow();
        inflateCustomView();
        NFDebug.LogI("nf_common_push_highly_lib", "HighlyActivity onCreate title：" + title);
        // The show counter is bumped last, so an exception while building the UI adds no show.
        int oldCount = NFSetting.GetInt(showCountKey, 0);
        NFSetting.SetInt(showCountKey, oldCount + 1);
    }
}
