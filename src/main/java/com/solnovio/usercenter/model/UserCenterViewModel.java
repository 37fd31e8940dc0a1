/*
 * Holds user-center LiveData for the little-finger pendant, the identity tag and the header card
 * image, and fills them from network calls only when the user is logged in. Image files live in
 * the external cache dir under an MD5 of user id plus image URL. That name is stored through
 * SpHelper under LITTLEFIGGERFILE or HEADERCARD so later calls can find the file again. Each flow
 * reuses an existing file and downloads only when it is missing. Results are delivered with
 * postValue, so they can be set from any thread and observers receive them on the main thread.
 */
package com.solnovio.usercenter.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MutableLiveData;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleDownloadListener;
import com.dorvilin.base.net.request.OkDownload;
import com.dorvilin.base.net.request.OkGet;
import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.bean.LevelBean;
import com.solnovio.plank.bean.LittleFiggerBean;
import com.solnovio.plank.bean.UserIdentityTagBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.request.KefuBaseRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.helper.UserCenterHelper;

import java.io.File;

public class UserCenterViewModel extends AndroidViewModel {

    /**
     * Exposed through getLittleFinger; null is posted when the pendant is switched off, so
     * observers can hide it.
     */
    private MutableLiveData<LittleFiggerBean> littleFinger = new MutableLiveData<>();
    public MutableLiveData<UserIdentityTagBean> userIdentityTagBean = new MutableLiveData<>();

    public MutableLiveData<File> getHeaderCardFile(){
        return headerCardFile;
    }

    /**
     * Receives the header card background file once it exists locally, whether it was already
     * cached or freshly downloaded.
     */
    public MutableLiveData<File> headerCardFile = new MutableLiveData<>();

    public UserCenterViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LittleFiggerBean> getLittleFinger() {
        return littleFinger;
    }

    public MutableLiveData<UserIdentityTagBean> getUserIdentityTagBean(){
        return userIdentityTagBean;
    }

    /**
     * Looked up once when the model is built and may be null, so the request methods check it
     * before use.
     */
    public IUserInfoService mUserInfoService = RouterLogin.getUserInfoService();

    /**
     * 检测小指挂件
     */
    public void checkLittleFigger(Fragment fragment) {
        // The observer repeats the whole check on every ON_RESUME for as long as the fragment's
        // lifecycle lasts.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (mUserInfoService != null && mUserInfoService.isLogin()) {
                    //首先获取 最后保存的data
                    File file = getCacheLittleFiggerFile();
                    // Shows the cached pendant immediately while the network request runs; only a
                    // cached bean that is open gets posted.
                    if (file != null && file.exists()) {
                        LittleFiggerBean bean = (LittleFiggerBean) new LittleFiggerBean().getCache();
                        if (bean != null && bean.isOpenFigger()) {
                            bean.setImageFile(file);
                            getLittleFinger().postValue(bean);
                        }
                    }
                    // The server response then replaces the cached state, and errors stay silent
                    // because showToastError returns false.
                    new OkPost<LittleFiggerBean>(UserCenterHelper.Url.LITTLE_FIGGER)
                            .setOnLoadListener(SimpleModelLoadListener.create(LittleFiggerBean.class, new OnLoadListener<LittleFiggerBean>() {
                                @Override
                                public void onSuccess(LittleFiggerBean data) {
                                    // Saved before branching, so getCache on the next resume sees
                                    // the latest open or closed state.
                                    data.save();
                                    if (!data.isOpenFigger()) {
                                        getLittleFinger().postValue(null);
                                    } else {
                                        //计算文件
                                        String name = MD5.getMD5(mUserInfoService.getUser().getUserId() + data.getImageUrl());
                                        // The name depends on both user and URL, so a new image
                                        // URL or another user maps to a new file; the stored name
                                        // is replaced before any download finishes.
                                        SpHelper.getUser().write("LITTLEFIGGERFILE", name);
                                        File insFile = new File(getApplication().getExternalCacheDir(), name);
                                        // An existing file is posted at once; otherwise the bean
                                        // is posted by downloadLittleFigger when the download
                                        // succeeds.
                                        if (insFile.exists()) {
                                            data.setImageFile(insFile);
                                            getLittleFinger().postValue(data);
                                        } else {
                                            downloadLittleFigger(data, insFile);
                                        }
                                    }

                                }

                                @Override
                                public boolean showToastError() {
                                    return false;
                                }
                            })).start();
                }
            }
        });

    }

    /**
     * Rebuilds the file path from the stored name and returns null when no name is stored, so the
     * caller skips the cached value.
     */
    private File getCacheLittleFiggerFile() {
        String name = SpHelper.getUser().readString("LITTLEFIGGERFILE");
        if (StringUtils.isNotEmpty(name)) {
            return new File(getApplication().getExternalCacheDir(), name);
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getCacheLittleFiggerFile, keyed by HEADERCARD.
     */
    private File getCacheHeaderCardFile() {
        String name = SpHelper.getUser().readString("HEADERCARD");
        if (StringUtils.isNotEmpty(name)) {
            return new File(getApplication().getExternalCacheDir(), name);
        } else {
            return null;
        }
    }

    final void downloadLittleFigger(LittleFiggerBean bean, File insFile) {
        OkDownload.create(bean.getImageUrl(), insFile).setOnDownloadListener(new SimpleDownloadListener(){
            @Override
            public void onSuccess(HttpResponse response, File data) {
                super.onSuccess(response, data);
                // The bean is posted even when no usable file came back; in that case its image
                // file is not set here.
                if (data != null && data.isFile() && data.exists()) {
                    bean.setImageFile(data);
                }
                getLittleFinger().postValue(bean);
            }
        }).start();
    }

    /**
     * Requests the identity tag tied to the given lifecycle, posts the tag data first, then posts
     * or downloads the header card file.
     */
    public void getHeaderCard(Lifecycle lifecycle){
        // The field is read once into a local, so the null check and the isLogin call use the same
        // reference.
        IUserInfoService mUserInfoService = this.mUserInfoService;
        if (mUserInfoService!=null && mUserInfoService.isLogin()){
            UserCenterApiCup.get().requestUserIdentityTag(lifecycle, new OnLoadListener<UserIdentityTagBean>() {
                @Override
                public void onSuccess(UserIdentityTagBean data) {
                    if (data!=null){
                        getUserIdentityTagBean().postValue(data);
                        UserIdentityTagBean.UserIdentityTagItemBean item = data.getUserIdentity();
                        // Uses the same MD5 naming as the pendant, here over user id plus
                        // background image URL.
                        String name = MD5.getMD5(UserCenterViewModel.this.mUserInfoService.getUser().getUserId() + data.getUserIdentity().getBackgroundImage());
                        SpHelper.getUser().write("HEADERCARD", name);
                        File insFile = new File(getApplication().getExternalCacheDir(), name);
                        if (insFile.exists()) {
                            item.setImageFile(insFile);
                            getHeaderCardFile().postValue(insFile);
                        }else {
                            downloadHeaderCard(data,insFile);
                        }
                        // Runs right after the download is started; the download itself completes
                        // asynchronously.
                        data.save();
                    }
                }

                @Override
                public boolean showToastError() {
                    return false;
                }
            });
        }

    }

    private void downloadHeaderCard(UserIdentityTagBean headerCardBean, File insFile) {
        if (headerCardBean==null){
            return;
        }
        UserIdentityTagBean.UserIdentityTagItemBean item = headerCardBean.getUserIdentity();
        OkDownload.create(item.getBackgroundImage(), insFile).setOnDownloadListener(new SimpleDownloadListener(){
            @Override
            public void onSuccess(HttpResponse response, File data) {
                super.onSuccess(response, data);
                // Unlike the pendant download, nothing is posted unless a real file came back.
                if (data != null && data.isFile() && data.exists()) {
                    item.setImageFile(data);
                    getHeaderCardFile().postValue(data);
                }
            }
        }).start();
    }


    /**
     * Fetches next-level data for growthValue, parsed as LevelBean, into the given listener; when
     * logged out, no request is made and the listener is never called.
     */
    public void queryNextLevelGrowthValue(Lifecycle lifecycle,String growthValue,OnLoadListener listener){
        if (mUserInfoService!=null && mUserInfoService.isLogin()){
            KefuBaseRequest request = new KefuBaseRequest();
            // The growth value is appended as the last path segment, and the request is sent with
            // a new KefuBaseRequest.
            OkGet.create(lifecycle, "https://api.example/member-integral/growthvaluerecord/queryNextLevelGrowthValue/"+growthValue)
                    .setOnLoadListener(SimpleModelLoadListener.create(LevelBean.class,listener))
                    .setReqeust(request)
                    .start();
        }
    }
}
