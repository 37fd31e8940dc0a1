/*
 * Wraps an ARouter Postcard in a fluent builder and adds ways to launch the routed page. The
 * static build methods create the Postcard, and build(String) also turns a query string into
 * String extras. The with*, flag, URI and transition setters pass each value to that Postcard and
 * return this, so calls can be chained before one of the navigation methods. When a result
 * listener is given to a FragmentActivity, navigation goes through a tagged ActivityResultFragment
 * and repeats ARouter's own steps: pretreatment, route completion, interceptors, then
 * startActivityForResult. The jumpActivity and skipActivity helpers skip routing and start an
 * explicit class Intent.
 */
package com.dorvilin.base.frame.easyrouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.dorvilin.BaseApp;

import java.io.Serializable;
import java.util.ArrayList;

public final class EasyRouter {
    /**
     * Default route for buildByFragment(String); the fragment name travels as a String extra under
     * KEY_FRAGMENT.
     */
    public static final String PATH_BIND_FRAGMENT = "/bind/fragment";
    public static final String KEY_FRAGMENT = "KEY_FRAGMENT";
    /**
     * Extra key that getExtra reads before it falls back to the route's own extra int.
     */
    public static final String KEY_EXTRA = "KEY_EXTRA";

    /**
     * Every launch through the listener path uses this single request code, so those results can't
     * be told apart by code alone.
     */
    public final static int EASY_REQUEST_CODE = 2020;
    private final static String TAG_ACTIVITY_RESULT_FRAGMENT = "EasyRouter";
    /**
     * Each router instance owns exactly one Postcard, set in a constructor; every setter and
     * navigation method acts on it.
     */
    private Postcard mPostcard;
    /**
     * Static and shared by all instances; initInterceptorService looks it up again before each
     * listener-based navigation.
     */
    private static InterceptorService interceptorService;

    public static void inject(Object thiz) {
        ARouter.getInstance().inject(thiz);
    }

    private EasyRouter(String path) {
        mPostcard = ARouter.getInstance().build(path);
    }

    private EasyRouter(Uri uri) {
        mPostcard = ARouter.getInstance().build(uri);
    }

    /**
     * A '?' at index 0 doesn't count as a query, so such paths are built as they stand. Example:
     * "/app/detail?id=5&name=a" routes to "/app/detail" with String extras id="5" and name="a".
     * Values are stored as raw text and are not URL-decoded.
     */
    public static EasyRouter build(String path) {
        EasyRouter router = null;
        int firstQuestionIndex = path == null ? -1 : path.indexOf('?');
        if (firstQuestionIndex > 0) { //如果带参数的话，则解析出参数
            // Two or more '?' give more than two parts, and "/a?" gives a single part because
            // split drops trailing empty strings. Both cases fall back to using the whole path
            // unchanged.
            String[] paths = path.split("\\?");
            if (paths != null && paths.length == 2 && !TextUtils.isEmpty(paths[1]) && !TextUtils.isEmpty(paths[0])) {
                router = new EasyRouter(paths[0]);
                String suffix = paths[1];
                String[] params = suffix.split("&");
                if (params != null && params.length > 0) {
                    for (String param : params) {
                        // Empty segments, for example from "a=1&&b=2", are skipped.
                        if (TextUtils.isEmpty(param))
                            continue;
                        String[] kvs = param.split("=");
                        // Only exact key=value pairs with non-empty sides are kept. "a=b=c", "a="
                        // and "=b" are all dropped silently.
                        if (kvs != null && kvs.length == 2 && !TextUtils.isEmpty(kvs[0]) && !TextUtils.isEmpty(kvs[1])) {
                            router.withString(kvs[0], kvs[1]);
                        }
                    }
                }
            } else {
                router = new EasyRouter(path);
            }
        } else {
            router = new EasyRouter(path);
        }
        return router;
    }

    public static EasyRouter build(Uri uri) {
        return new EasyRouter(uri);
    }

    public static EasyRouter buildByFragment(String path, String fragmentName) {
        // Stores fragmentName as a String extra; the route at path decides what to do with it.
        EasyRouter router = new EasyRouter(path);
        router.withString(KEY_FRAGMENT, fragmentName);
        return router;
    }

    public static EasyRouter buildByFragment(String fragmentName) {
        EasyRouter router = new EasyRouter(PATH_BIND_FRAGMENT);
        router.withString(KEY_FRAGMENT, fragmentName);
        return router;
    }

    /**
     * Hands the bundle straight to Postcard.with, whereas withAll below merges it into the extras
     * already set.
     */
    @Deprecated
    private EasyRouter with(Bundle bundle) {
        if (mPostcard != null) {
            mPostcard.with(bundle);
        }
        return this;
    }

    /**
     * 包含所有的key,value,不影响其他已设置的kvs
     *
     * @param bundle
     * @return
     */
    public EasyRouter withAll(Bundle bundle) {
        if (mPostcard != null) {
            // With no extras yet, the given bundle becomes the extras. Otherwise putAll copies its
            // entries in, and keys that already exist take the new value.
            if (mPostcard.getExtras() == null) {
                mPostcard.with(bundle);
            } else {
                mPostcard.getExtras().putAll(bundle);
            }
        }
        return this;
    }

    public int getExtra() {
        return getExtra(mPostcard);
    }

    public EasyRouter setExtra(int extra) {
        return withInt(KEY_EXTRA, extra);
    }

    /**
     * Integer.MIN_VALUE is the "not set" marker, so setExtra(Integer.MIN_VALUE) can't be told
     * apart from never calling it and falls back to postcard.getExtra(). The extras bundle is read
     * with no null check.
     */
    public static int getExtra(Postcard postcard) {
        int extra = postcard.getExtras().getInt(KEY_EXTRA, Integer.MIN_VALUE);
        if (extra == Integer.MIN_VALUE) {
            return postcard.getExtra();
        }
        return extra;
    }

    public EasyRouter withFlags(int flags) {
        if (mPostcard != null) {
            mPostcard.withFlags(flags);
        }
        return this;
    }

    public EasyRouter addFlags(int flags) {
        if (mPostcard != null) {
            mPostcard.addFlags(flags);
        }
        return this;
    }

    public EasyRouter setUri(Uri uri) {
        if (mPostcard != null) {
            mPostcard.setUri(uri);
        }
        return this;
    }

    public EasyRouter setTag(Object tag) {
        if (mPostcard != null) {
            mPostcard.setTag(tag);
        }
        return this;
    }

    public EasyRouter setTimeout(int timeout) {
        if (mPostcard != null) {
            mPostcard.setTimeout(timeout);
        }
        return this;
    }

    public EasyRouter greenChannel() {
        if (mPostcard != null) {
            mPostcard.greenChannel();
        }
        return this;
    }

    public EasyRouter withObject(@Nullable String key, @Nullable Object value) {
        if (mPostcard != null) {
            mPostcard.withObject(key, value);
        }
        return this;
    }

    public EasyRouter withString(@Nullable String key, @Nullable String value) {
        if (mPostcard != null) {
            mPostcard.withString(key, value);
        }
        return this;
    }

    public EasyRouter withBoolean(@Nullable String key, boolean value) {
        if (mPostcard != null) {
            mPostcard.withBoolean(key, value);
        }
        return this;
    }

    public EasyRouter withShort(@Nullable String key, short value) {
        if (mPostcard != null) {
            mPostcard.withShort(key, value);
        }
        return this;
    }

    public EasyRouter withInt(@Nullable String key, int value) {
        if (mPostcard != null) {
            mPostcard.withInt(key, value);
        }
        return this;
    }

    public EasyRouter withLong(@Nullable String key, long value) {
        if (mPostcard != null) {
            mPostcard.withLong(key, value);
        }
        return this;
    }

    public EasyRouter withDouble(@Nullable String key, double value) {
        if (mPostcard != null) {
            mPostcard.withDouble(key, value);
        }
        return this;
    }

    public EasyRouter withByte(@Nullable String key, byte value) {
        if (mPostcard != null) {
            mPostcard.withByte(key, value);
        }
        return this;
    }

    public EasyRouter withChar(@Nullable String key, char value) {
        if (mPostcard != null) {
            mPostcard.withChar(key, value);
        }
        return this;
    }

    public EasyRouter withFloat(@Nullable String key, float value) {
        if (mPostcard != null) {
            mPostcard.withFloat(key, value);
        }
        return this;
    }

    public EasyRouter withCharSequence(@Nullable String key, @Nullable CharSequence value) {
        if (mPostcard != null) {
            mPostcard.withCharSequence(key, value);
        }
        return this;
    }

    public EasyRouter withParcelable(@Nullable String key, @Nullable Parcelable value) {
        if (mPostcard != null) {
            mPostcard.withParcelable(key, value);
        }
        return this;
    }

    public EasyRouter withParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        if (mPostcard != null) {
            mPostcard.withParcelableArray(key, value);
        }
        return this;
    }

    public EasyRouter withParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        if (mPostcard != null) {
            mPostcard.withParcelableArrayList(key, value);
        }
        return this;
    }

    public EasyRouter withSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        if (mPostcard != null) {
            mPostcard.withSparseParcelableArray(key, value);
        }
        return this;
    }

    public EasyRouter withIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        if (mPostcard != null) {
            mPostcard.withIntegerArrayList(key, value);
        }
        return this;
    }

    public EasyRouter withStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        if (mPostcard != null) {
            mPostcard.withStringArrayList(key, value);
        }
        return this;
    }

    public EasyRouter withCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        if (mPostcard != null) {
            mPostcard.withCharSequenceArrayList(key, value);
        }
        return this;
    }

    public EasyRouter withSerializable(@Nullable String key, @Nullable Serializable value) {
        if (mPostcard != null) {
            mPostcard.withSerializable(key, value);
        }
        return this;
    }

    public EasyRouter withByteArray(@Nullable String key, @Nullable byte[] value) {
        if (mPostcard != null) {
            mPostcard.withByteArray(key, value);
        }
        return this;
    }

    public EasyRouter withShortArray(@Nullable String key, @Nullable short[] value) {
        if (mPostcard != null) {
            mPostcard.withShortArray(key, value);
        }
        return this;
    }

    public EasyRouter withCharArray(@Nullable String key, @Nullable char[] value) {
        if (mPostcard != null) {
            mPostcard.withCharArray(key, value);
        }
        return this;
    }

    public EasyRouter withFloatArray(@Nullable String key, @Nullable float[] value) {
        if (mPostcard != null) {
            mPostcard.withFloatArray(key, value);
        }
        return this;
    }

    public EasyRouter withCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        if (mPostcard != null) {
            mPostcard.withCharSequenceArray(key, value);
        }
        return this;
    }

    public EasyRouter withBundle(@Nullable String key, @Nullable Bundle value) {
        if (mPostcard != null) {
            mPostcard.withBundle(key, value);
        }
        return this;
    }

    public EasyRouter withTransition(int enterAnim, int exitAnim) {
        if (mPostcard != null) {
            mPostcard.withTransition(enterAnim, exitAnim);
        }
        return this;
    }

    public EasyRouter withOptionsCompat(ActivityOptionsCompat compat) {
        if (mPostcard != null) {
            mPostcard.withOptionsCompat(compat);
        }
        return this;
    }

    public EasyRouter withAction(String action) {
        if (mPostcard != null) {
            mPostcard.withAction(action);
        }
        return this;
    }

    /**
     * Passes a null context and no callback through the overloads below.
     */
    public Object navigation() {
       return navigation(null);
    }

    public Object navigation(Context context) {
       return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        if (mPostcard != null) {
           // Request code -1 asks ARouter for a plain start with no result expected.
           return ARouter.getInstance().navigation(context, mPostcard, -1, callback);
        }
        return null;
    }

    public void navigation(final Activity context, int requestCode) {
        // With a null activity, nothing is launched and no callback fires.
        if (mPostcard != null && context != null) {
            mPostcard.navigation(context, requestCode);
        }
    }

    public void navigation(final Activity context, int requestCode, NavigationCallback callback) {
        if (mPostcard != null && context != null) {
            mPostcard.navigation(context, requestCode, callback);
        }
    }

    public void navigation(Activity context, final OnActivityResultListener listener) {
        navigation(context, listener, null);
    }

    /**
     * The whole decision is handed to BaseApp.runInMainThread, because the fragment lookup or
     * insert and the activity start must happen on the UI thread. This method returns before
     * navigation happens.
     */
    public void navigation(final Activity context, final OnActivityResultListener listener, final NavigationCallback callback) {
        BaseApp.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    // The Activity is passed as a Context, so this is the plain no-result overload
                    // and nothing reports back to the listener.
                    navigation(context, callback);
                } else {
                    ActivityResultFragment fragment = getActivityResultFragment(context);
                    if (fragment != null) {
                        navigationForActivityResult(fragment, listener, callback);
                    } else {
                        navigation(context, callback);
                    }
                }
            }
        });
    }

    public Postcard getPostcard() {
        return mPostcard;
    }

    @Override
    public String toString() {
        if (mPostcard != null) {
            return mPostcard.toString();
        }
        return super.toString();
    }

    /**
     * Repeats ARouter's own navigation steps so the start can go through the fragment, and the
     * result reaches the listener instead of the activity.
     */
    private void navigationForActivityResult(ActivityResultFragment fragment, OnActivityResultListener listener, NavigationCallback callback) {
        PretreatmentService pretreatmentService = ARouter.getInstance().navigation(PretreatmentService.class);
        // A pretreatment service that returns false cancels navigation, and no callback is
        // notified.
        if (null != pretreatmentService && !pretreatmentService.onPretreatment(fragment.getContext(), mPostcard)) {
            return;
        }

        try {
            // Fills in the destination class, type and other route data. Without this,
            // getDestination() in _navigationForActivityResult would have nothing to start.
            LogisticsCenter.completion(mPostcard);
        } catch (final NoRouteFoundException ex) {
            // The debug toast is posted to the main thread, and the lost-route handling below it
            // still runs.
            if (ARouter.debuggable()) {    // Show friendly tips for user.
                BaseApp.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(fragment.getActivity(), "There's no route matched!\n" +
                                " Path = [" + mPostcard.getPath() + "]\n" +
                                " Group = [" + mPostcard.getGroup() + "]", Toast.LENGTH_LONG).show();

                    }
                });
            }

            if (null != callback) {
                callback.onLost(mPostcard);
            } else {    // No callback for this invoke, then we use the global degrade service.
                DegradeService degradeService = ARouter.getInstance().navigation(DegradeService.class);
                if (null != degradeService) {
                    degradeService.onLost(fragment.getActivity(), mPostcard);
                }
            }

            return;
        }

        if (null != callback) {
            callback.onFound(mPostcard);
        }
        // Runs before every listener-based navigation, so the shared static field always holds the
        // latest lookup.
        initInterceptorService();
        if (null != interceptorService ) {
            // Green-channel postcards skip the interceptors and start at once on the current,
            // main, thread.
            if (!mPostcard.isGreenChannel()) {
                interceptorService.doInterceptions(mPostcard, new InterceptorCallback() {


                    /**
                     * Continue process
                     *
                     * @param postcard route meta
                     */
                    @Override
                    public void onContinue(Postcard postcard) {
                        // The continue signal is posted back to the main thread before the
                        // activity starts, whichever thread the interceptor chain calls back on.
                        BaseApp.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                _navigationForActivityResult(fragment, listener, callback);
                            }
                        });
                    }

                    /**
                     * Interrupt process.
                     *
                     * @param exception Reason of interrupt.
                     */
                    @Override
                    public void onInterrupt(Throwable exception) {
                        // When interrupted, only the NavigationCallback hears of it; the result
                        // listener is never called.
                        if (null != callback) {
                            callback.onInterrupt(mPostcard);
                        }
                    }
                });
            } else {
                _navigationForActivityResult(fragment, listener, callback);
            }
        } else {
            _navigationForActivityResult(fragment, listener, callback);
        }
    }

    /**
     * Builds an explicit Intent to the completed destination class with all Postcard extras, then
     * starts it from the fragment so the result returns there.
     */
    private void _navigationForActivityResult(ActivityResultFragment fragment, OnActivityResultListener listener, NavigationCallback callback) {
        Intent intent = new Intent(fragment.getActivity(), mPostcard.getDestination());
        intent.putExtras(mPostcard.getExtras());

        // Set flags.
        int flags = mPostcard.getFlags();
        // -1 means no flags were set, so the Intent keeps its default flags.
        if (-1 != flags) {
            intent.setFlags(flags);
        }

        // Set Action
        String action = mPostcard.getAction();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        // The listener has to be attached before the start so a result that comes back can be
        // passed to it.
        fragment.setActivityResultListener(listener);
        fragment.startActivityForResult(intent, EASY_REQUEST_CODE, mPostcard.getOptionsBundle());
        // The transition is applied only when both the enter and exit animations were set; -1 on
        // either side means not set.
        if ((-1 != mPostcard.getEnterAnim() && -1 != mPostcard.getExitAnim())) {
            fragment.getActivity().overridePendingTransition(mPostcard.getEnterAnim(), mPostcard.getExitAnim());
        }

        // onArrival fires right after the start call, not when the target returns its result.
        if (null != callback) { // Navigation over.
            callback.onArrival(mPostcard);
        }
    }

    /**
     * Reuses the fragment found by tag, so repeated calls on one activity share one headless
     * fragment.
     */
    private ActivityResultFragment getActivityResultFragment(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            Fragment fragment = findActivityResultFragment(fragmentActivity);
            if (null == fragment) {
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                fragment = new ActivityResultFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(fragment, TAG_ACTIVITY_RESULT_FRAGMENT);
                transaction.commit();
                // Runs the add right away so the new fragment is attached before
                // startActivityForResult is called on it. A plain commit would leave the add
                // pending.
                fragmentManager.executePendingTransactions();
            }
            return (ActivityResultFragment) fragment;
        }
        return null;
    }

    private Fragment findActivityResultFragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(TAG_ACTIVITY_RESULT_FRAGMENT);
    }

    private static void initInterceptorService() {
        // Looks up ARouter's interceptor service by its route path each time; navigation()
        // returning null leaves the field null and interceptors are skipped.
        interceptorService = (InterceptorService) ARouter.getInstance().build("/arouter/service/interceptor").navigation();
    }

    public static void jumpActivity(Class<? extends Activity> clazz) {
        // Uses BaseApp.getApp() as the context. If that object is an Application, the NEW_TASK
        // flag below is added.
        jumpActivity(BaseApp.getApp(), clazz, null);
    }

    public static void jumpActivity(Context context, Class<? extends Activity> clazz) {
        jumpActivity(context, clazz, null);
    }

    public static void jumpActivity(Context context, Class<? extends Activity> clazz, Bundle bundle) {
        if (context == null || clazz == null) return;
        Intent intent = new Intent(context, clazz);
        // An Application context has no task of its own to start the activity into, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void skipActivity(final Activity context, final Class<? extends Activity> clazz) {
        skipActivity(context, clazz, null);
    }

    public static void skipActivity(final Activity context, final Class<? extends Activity> clazz, Bundle bundle) {
        // Starts the target first and then finishes the caller. With a null activity or class,
        // neither happens.
        if (context == null || clazz == null) return;
        jumpActivity(context, clazz, bundle);
        context.finish();
    }
}
