package com.solnovio.order.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The goods settlement screen; isCombi tells whether the goods come with a combo.
 */
public class CommoditySettlementActivity extends AppCompatActivity {
    boolean isCombi;
}
