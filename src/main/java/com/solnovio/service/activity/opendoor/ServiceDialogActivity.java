/*
 * Shows a small confirm dialog whose message comes from the "msg" intent extra and whose OK button
 * opens a system settings screen chosen by the "type" extra. onCreate sets the layout and calls
 * initView, which reads both extras once and captures type in the OK listener. Both buttons close
 * the activity; OK first starts the settings screen if type matched one.
 */
package com.solnovio.service.activity.opendoor;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.solnovio.service.R;
import com.solnovio.service.oldbase.BaseHomeActivity;

public class ServiceDialogActivity extends BaseHomeActivity {

    private TextView tv_msg;
    private TextView tv_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_act_service_dialog);
        initView();
    }

    private void initView() {
        final String msg = getIntent().getStringExtra("msg");
        // A missing type defaults to 0, which opens the general settings screen.
        final int type = getIntent().getIntExtra("type", 0);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        tv_ok = findViewById(R.id.tv_ok);
        TextView tv_no = findViewById(R.id.tv_no);
        // Title and buttons get fixed texts meaning notice, OK and cancel.
        tv_title.setText("提示");
        tv_msg.setText(msg);
        tv_ok.setText("确定");
        tv_no.setText("取消");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                // 2 opens Wi-Fi settings, 1 Bluetooth and 0 the general settings page. Any other
                // value leaves intent null, so OK just closes the dialog.
                switch (type) {
                    case 2:
                        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        break;
                    case 1:
                        intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        break;
                    case 0:
                        intent = new Intent(Settings.ACTION_SETTINGS);
                        break;
                }
                if (intent != null) {
                    // The settings screen is started as a new task, and finish() below closes this
                    // dialog whether or not a screen was started.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
