package com.solnovio.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnovio.home.R;

/**
 * Birthday greeting pushed to a signed-in user: the user's name, the pushed text and a close button.
 */
public class BirthdayDialog extends Dialog {

    private final TextView tvName;
    private final TextView tvContent;

    public BirthdayDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.home_dialog_birthday);
        tvName = findViewById(R.id.tv_birthday_name);
        tvContent = findViewById(R.id.tv_birthday_content);
        findViewById(R.id.tv_birthday_close).setOnClickListener(v -> dismiss());
    }

    public void setDialogData(String name, String content) {
        tvName.setText(name + "，生日快乐");
        tvContent.setText(content);
    }
}
