/*
 * Assembles an Android Intent through a fluent chain in which every call changes the single Intent
 * made in the constructor and returns the same builder. Most setters skip the call when the key is
 * empty or the object value is null, which leaves any earlier extra under that key in place.
 * build() gives out that same Intent, so calls made after it still change it. setResult(code) adds
 * a SUCCESS marker extra, hands the intent to the host Activity as its result and then finishes
 * that Activity, unless notNeedFinish() was chained before it. With a Context that is not an
 * Activity it does nothing.
 */
package com.dorvilin.base.frame.easyrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentBuilder {

  /**
   * Used as both the key and the value of the marker extra that setResult(int) puts on every
   * result intent.
   */
  public static final String SUCCESS = "IntentBuilder1";

  /**
   * Supplies the package for setClass and, when it is an Activity, receives the result in
   * setResult(int).
   */
  private Context mContext;
  /**
   * Created once per builder and never replaced; every setter writes into this object.
   */
  private Intent  intent;
  // 是否活动结束自己
  private boolean notNeedFinish = false;

  private IntentBuilder(Context mContext) {
    this.mContext = mContext;
    this.intent = new Intent();
  }

  /**
   * The constructor is private, so every chain starts here with a new, empty Intent bound to the
   * given context.
   */
  public final static IntentBuilder builder(Context mContext) {
    return new IntentBuilder(mContext);
  }

  public IntentBuilder action(String action) {
    if (StringUtils.isNotEmpty(action)) {
      intent.setAction(action);
    }
    return this;
  }

  /**
   * Returns the live Intent, not a copy, so later with(...) calls on this builder still change it.
   */
  public Intent build() {
    return intent;
  }

  public IntentBuilder className(String className) {
    try {
      if (StringUtils.isNotEmpty(className)) {
        // Class.forName needs the fully qualified name; if loading fails, the exception is printed
        // and the intent keeps any component set earlier.
        intent.setClass(mContext, Class.forName(className));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this;
  }

  public IntentBuilder className(Class mClass) {
    if (mClass != null) {
      intent.setClass(mContext, mClass);
    }
    return this;
  }

  public IntentBuilder flags(int flags) {
    // addFlags ORs into the flags already set, so calls add up: flags(0x1).flags(0x2) leaves 0x3.
    intent.addFlags(flags);
    return this;
  }

  public IntentBuilder notNeedFinish() {
    this.notNeedFinish = true;
    return this;
  }

  public IntentBuilder with(Bundle data) {
    if (data != null) {
      // Merges the bundle into the existing extras; a key present in both ends up with the
      // bundle's value.
      intent.putExtras(data);
    }
    return this;
  }

  public IntentBuilder with(Intent data) {
    if (data != null) {
      // Copies only the other intent's extras, not its action or component.
      intent.putExtras(data);
    }
    return this;
  }

  public IntentBuilder withParcelable(@NonNull String key, @NonNull Parcelable value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(@NonNull String key, @NonNull Parcelable value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder withArrayChar(String key, ArrayList<CharSequence> value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putCharSequenceArrayListExtra(key, value);
    }
    return this;
  }

  public IntentBuilder withArrayInteger(String key, ArrayList<Integer> value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putIntegerArrayListExtra(key, value);
    }
    return this;
  }

  public IntentBuilder withArrayString(String key, ArrayList<String> value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putStringArrayListExtra(key, value);
    }
    return this;
  }

  public IntentBuilder withParcelable(@NonNull String key, @NonNull Parcelable[] value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(@NonNull String key, @NonNull Parcelable[] value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder withParcelable(String key, ArrayList<? extends Parcelable> value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putParcelableArrayListExtra(key, value);
    }
    return this;
  }

  public IntentBuilder withSerializable(String key, Serializable value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, Serializable value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder withSerializable(String key, Serializable[] value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, Serializable[] value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, int value) {
    // Primitive overloads check only the key, since the value cannot be null.
    if (StringUtils.isNotEmpty(key)) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, char value) {
    if (StringUtils.isNotEmpty(key)) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, double value) {
    if (StringUtils.isNotEmpty(key)) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, short value) {
    if (StringUtils.isNotEmpty(key)) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, byte value) {
    if (StringUtils.isNotEmpty(key)) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, long value) {
    if (StringUtils.isNotEmpty(key)) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, float value) {
    if (StringUtils.isNotEmpty(key)) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, boolean value) {
    if (StringUtils.isNotEmpty(key)) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, Character value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, String value) {
    // Unlike the other object overloads, this one skips an empty string value as well as null.
    if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, int[] value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, long[] value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  public IntentBuilder with(String key, byte[] value) {
    if (StringUtils.isNotEmpty(key) && value != null) {
      intent.putExtra(key, value);
    }
    return this;
  }

  ///////////////////////// set result ////////////////////////////

  public void setResult() {
    // Uses the success code, with the same finishing behaviour as setResult(int).
    setResult(Activity.RESULT_OK);
  }

  public void setResult(int code) {
    // With any Context that is not an Activity, no result is set and nothing is finished.
    if (mContext instanceof Activity) {
      Activity mActivity = ((Activity) mContext);
      if (ToolUtils.isNotFinish(mActivity)) {
        // with returns this, so the marker goes onto the same intent that build() then returns.
        IntentBuilder builder = this.with(SUCCESS, SUCCESS);
        mActivity.setResult(code, builder.build());
        // finish() comes after setResult so the result is already set when the Activity closes;
        // notNeedFinish() keeps the Activity open.
        if (!notNeedFinish) {
          mActivity.finish();
        }
      }
    }

  }

}
