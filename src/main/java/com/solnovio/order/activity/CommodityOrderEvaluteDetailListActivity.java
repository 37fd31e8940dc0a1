package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The list of an order's evaluations. Holds the views its view binding fills.
 */
public class CommodityOrderEvaluteDetailListActivity extends AppCompatActivity {
    TextView tv_toolbar_top_title;
    ImageView iv_toolbar_top_back;
    View mViewState;
}
