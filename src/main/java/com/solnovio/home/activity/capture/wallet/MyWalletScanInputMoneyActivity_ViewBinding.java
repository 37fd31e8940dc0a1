/*
 * Connects the two clickable views of MyWalletScanInputMoneyActivity to its selectSale and submit
 * methods through debouncing click listeners, keeping each view so that unbind can detach its
 * listener. After unbind, the target reference is cleared, and a second unbind throws.
 */
package com.solnovio.home.activity.capture.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.home.R;

public class MyWalletScanInputMoneyActivity_ViewBinding implements Unbinder {
	private MyWalletScanInputMoneyActivity target;

	private View view2131427876;
	private View view2131427428;

	@UiThread
	public MyWalletScanInputMoneyActivity_ViewBinding(MyWalletScanInputMoneyActivity target) {
		// Looks the views up from the window's decor view, so the activity's content must already
		// be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyWalletScanInputMoneyActivity_ViewBinding(final MyWalletScanInputMoneyActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.rl_sale, "method 'selectSale'");
		view2131427876 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.selectSale();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
		view2131427428 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.submit();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		// Clearing target first makes a repeated unbind fail instead of touching views that have
		// already been released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		view2131427876.setOnClickListener(null);
		view2131427876 = null;
		view2131427428.setOnClickListener(null);
		view2131427428 = null;
	}
}
