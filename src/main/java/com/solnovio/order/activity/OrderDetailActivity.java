package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The order detail screen. Holds the views its view binding fills.
 */
public class OrderDetailActivity extends AppCompatActivity {
    TextView tv_toolbar_top_title;
    ImageView iv_toolbar_top_back;
}
