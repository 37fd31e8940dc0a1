package com.solnovio.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnovio.home.R;

/**
 * Holiday greeting pushed to a signed-in user: the user's name, the pushed text and a close button.
 */
public class HolidayDialog extends Dialog {

    private final TextView tvName;
    private final TextView tvContent;

    public HolidayDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.home_dialog_holiday);
        tvName = findViewById(R.id.tv_holiday_name);
        tvContent = findViewById(R.id.tv_holiday_content);
        findViewById(R.id.tv_holiday_close).setOnClickListener(v -> dismiss());
    }

    public void setDialogData(String name, String content) {
        tvName.setText(name + "，节日快乐");
        tvContent.setText(content);
    }
}
