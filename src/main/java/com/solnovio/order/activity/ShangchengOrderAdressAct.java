package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The mall order's address screen. Holds the views its view binding fills.
 */
public class ShangchengOrderAdressAct extends AppCompatActivity {
    View view_state;
}
