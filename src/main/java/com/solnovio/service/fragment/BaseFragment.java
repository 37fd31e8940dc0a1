/*
 * Base for fragments that build their screen through four subclass hooks and send HTTP requests
 * through a lazily created NetRequestHelper. The lifecycle runs the hooks in a fixed order:
 * onCreateView inflates the layout from setLayoutId, onViewCreated stores the root view and calls
 * initView, and onActivityCreated then calls setListener and processLogic, so both of those can
 * rely on `view` and the widgets found in initView. Subclasses receive request results by
 * overriding setNetWorkCallback, whose callback is bound to the helper when the helper is first
 * built. Title, icons and the parent ViewPager are plain fields set through chainable setters.
 */
package com.solnovio.service.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorvilin.BaseApp;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldbase.OnFragmentInteractionListener;

/**
 * Implements View.OnClickListener with an empty onClick, so a subclass can pass `this` as a click
 * listener and override onClick to handle it.
 */
@Deprecated
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    //关联的ViewPager
    protected ViewPager viewPager;
    protected String title;
    protected Bitmap[] imgBit; //标题栏图标
    protected int[] imgId;     //标题栏图标
    /**
     * Built on the first getNetRequestHelper call and dropped in onDetach, so a reattached
     * fragment gets a new helper with a new callback.
     */
    private NetRequestHelper netRequestHelper;
    /**
     * Root view saved in onViewCreated; it is still null while setLayoutId and onCreateView run.
     */
    protected View view;//子View
    /**
     * Set only when the host activity implements OnFragmentInteractionListener and left null
     * otherwise; it is also cleared in onDetach, so readers must null-check it.
     */
    protected OnFragmentInteractionListener mFragmentInteractionListener;

    ///////////// 初始化 //////////////////

    public NetRequestHelper getNetRequestHelper(Context context) {
        // setNetWorkCallback is called only here, once per helper, so an override's callback is
        // fixed at the moment the helper is built; a null context falls back to BaseApp.getApp().
        if (netRequestHelper == null) {
            if (context == null)
                context = BaseApp.getApp();
            netRequestHelper = new NetRequestHelper(context, setNetWorkCallback());//默认请求
        }
        return netRequestHelper;
    }

    protected NetWorkCallback setNetWorkCallback() {

        return new defaultNetWorkCallback();
    }

    /**********************************************
     * Fragment的生命周期方法
     *************************************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof OnFragmentInteractionListener) {
                mFragmentInteractionListener = (OnFragmentInteractionListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved before initView so subclasses can look up their widgets through `view`.
        this.view = view;
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListener();
        processLogic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both references means the detached fragment holds neither the activity nor the
        // helper and its callback; getNetRequestHelper rebuilds the helper when next asked.
        mFragmentInteractionListener = null;
        netRequestHelper = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    ///////////// 必须实现的抽象方法  //////////////////

    /********************************************
     * 设置资源布局
     ********************************************/
    public abstract int setLayoutId();

    /********************************************
     * 界面初始化
     ********************************************/
    public abstract void initView();

    /********************************************
     * 设置监听处理
     ********************************************/
    public abstract void setListener();

    /********************************************
     * 业务执行逻辑
     ********************************************/
    public abstract void processLogic();


    //////////////////////// 供外部调用接口 //////////////////////


    /**
     * 刷新数据
     */
    public void refreshData() {
    }

    public void sendMessage(Message msg) {
    }

    /**
     * 标题栏左侧图标事件
     */
    public void titleBarLiftImagEvent() {

    }

    /**
     * 标题栏左侧文本事件
     */
    public void titleBarLiftTxtEvent() {

    }

    /**
     * 标题栏右侧图标事件
     */
    public void titleBarRightImagEvent() {
    }


    /**
     * 标题栏右侧文本事件
     */
    public void titleBarRightTxtEvent() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter returns this so calls chain, e.g.
     * fragment.setTitle(t).setParentPagerView(pager).
     */
    public BaseFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public int[] getTitleImag() {
        return imgId;
    }

    public BaseFragment setTitleImag(int[] imgResid) {
        this.imgId = imgResid;
        return this;
    }

    public Bitmap[] getTitleImagBit() {
        return imgBit;
    }

    public BaseFragment setTitleImagBit(Bitmap[] bits) {
        this.imgBit = bits;
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    public BaseFragment setParentPagerView(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }


    /**
     * Every method is empty; it is used when a subclass does not override setNetWorkCallback, so
     * responses are then ignored.
     */
    class defaultNetWorkCallback implements NetWorkCallback {
        @Override
        public void onStart(String threadName) {
        }

        //进度条加载
        @Override
        public void onLoading(float progress, String threadName) {
        }

        //请求成功数据
        @Override
        public void onSuccess(String message, String threadName) {

        }

        //取消请求
        @Override
        public void onCancelled(String threadName) {

        }

        //返回错信息
        @Override
        public void onFailure(String message, String threadName) {
        }
    }
}
