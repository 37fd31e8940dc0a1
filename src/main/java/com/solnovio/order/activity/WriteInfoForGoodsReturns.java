package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen for the return's shipping details. Holds the views its view binding fills.
 */
public class WriteInfoForGoodsReturns extends AppCompatActivity {
    View view_state;
    ImageView iv_title_bar_left;
    TextView tv_title_bar_middle;
    TextView iv_toolbar_top_right;
}
