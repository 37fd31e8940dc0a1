/*
 * Runs SDK operations that an H5 page names in a URL, and sends each SDK callback back to the page
 * as a JS call. handleUrl initializes the SDK, URL-decodes the request, splits it on '&' and reads
 * the fully qualified class name from after the first '?'. whichJianTing searches the whole URL
 * for a listener type name and getJiantingQi builds a matching listener, which uses the last URL
 * token as the JS function name. Requests naming ServerUnit.getInstance go to LanYaUtils together
 * with the singleton. Any other class has a public constructor found by createClazz from the typed
 * tokens plus a trailing listener type; LanYaUtils.chushihuaObj turns it into an object, and that
 * object's no-argument walk method is then invoked.
 */
package com.solnovio.web.protocol;

import android.text.TextUtils;

import com.base.util.net.NoHttpUtil;
import com.renmetor.utils.UrlParser;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.business.adddevice.AddDevice;
import com.velvatec.xiaodi.biz.sdk.business.deviceinfo.CheckDeviceCipher;
import com.velvatec.xiaodi.biz.sdk.business.deviceinfo.FirewareVersionCheck;
import com.velvatec.xiaodi.biz.sdk.business.deviceuser.FingerInput;
import com.velvatec.xiaodi.biz.sdk.business.deviceuser.UserDelete;
import com.velvatec.xiaodi.biz.sdk.business.opendoor.OnOpenListener;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.web.SoonWebController;
import com.solnovio.web.utils.LanYaUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.List;

/**
 * H5通过反射调用门锁SDK的接口
 */
public class ProtocolLanYa extends NativeApiProtocol {
    /**
     * Constructor chosen by the latest request that reached createClazz. It keeps its previous
     * value for empty URLs and ServerUnit.getInstance requests, because those return or branch
     * before it is assigned.
     */
    private Constructor constructor;

    //有参数，方法
    private Constructor createClazz(int count, Class clazz,String urlText, String[] arr) {
        // count is params.length - 4 from handleUrl, so tokens 0 and 1 and the last two tokens are
        // not typed arguments. For count n, the parameter types come from arr[2] through arr[n+1]
        // in order, followed by the listener type that getJianTing finds anywhere in the URL. For
        // example, 6 tokens give count 2 and a lookup of (type of arr[2], type of arr[3], listener
        // type).
        if (count == 0) {
            try {
                // With no typed tokens, the constructor must take the listener as its only
                // parameter.
                return clazz.getConstructor(getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                // A missing constructor is only logged, and control falls through to the final
                // return null, which makes handleUrl stop the request.
                e.printStackTrace();
            }
        }else if (count == 1) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 2) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 3) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 4) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 5) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 6) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 7) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }else if (count == 8) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getLiexing(arr[9]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }else if (count == 9) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getLiexing(arr[9]),getLiexing(arr[10]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 10) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getLiexing(arr[9]),getLiexing(arr[10]),getLiexing(arr[11]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 11) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getLiexing(arr[9]),getLiexing(arr[10]),getLiexing(arr[11]),getLiexing(arr[12]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 12) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getLiexing(arr[9]),getLiexing(arr[10]),getLiexing(arr[11]),getLiexing(arr[12]),getLiexing(arr[13]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 13) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getLiexing(arr[9]),getLiexing(arr[10]),getLiexing(arr[11]),getLiexing(arr[12]),getLiexing(arr[13]),getLiexing(arr[14]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 14) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getLiexing(arr[9]),getLiexing(arr[10]),getLiexing(arr[11]),getLiexing(arr[12]),getLiexing(arr[13]),getLiexing(arr[14]),getLiexing(arr[15]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 15) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getLiexing(arr[9]),getLiexing(arr[10]),getLiexing(arr[11]),getLiexing(arr[12]),getLiexing(arr[13]),getLiexing(arr[14]),getLiexing(arr[15]),getLiexing(arr[16]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (count == 16) {
            try {
                return clazz.getConstructor(getLiexing(arr[2]), getLiexing(arr[3]), getLiexing(arr[4]), getLiexing(arr[5]),getLiexing(arr[6]),getLiexing(arr[7]),getLiexing(arr[8]),getLiexing(arr[9]),getLiexing(arr[10]),getLiexing(arr[11]),getLiexing(arr[12]),getLiexing(arr[13]),getLiexing(arr[14]),getLiexing(arr[15]),getLiexing(arr[16]),getLiexing(arr[17]),getJianTing(urlText));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // Counts below 0 or above 16 match no branch and also end here, so at most 16 typed
        // arguments plus the listener can be looked up.
        return null;
    }

    //监听器的类型
    private Class getJianTing(String s) {
        // Runs against the entire decoded URL rather than a single token, and the first name
        // matched in this order wins.
        if (s.contains("NoHttpUtil.DownloadResponseListener")) {
            return NoHttpUtil.DownloadResponseListener.class;
        }else if (s.contains("AddDevice.OnAddDeviceListener")) {
            return AddDevice.OnAddDeviceListener.class;
        }else if (s.contains("ServerUnit.OnServerUnitListener")) {
            return ServerUnit.OnServerUnitListener.class;
        }else if (s.contains("CheckDeviceCipher.OnCheckCipherListener")) {
            return CheckDeviceCipher.OnCheckCipherListener.class;
        }else if (s.contains("FirewareVersionCheck.OnFirewareVersionCheckListener")) {
            return FirewareVersionCheck.OnFirewareVersionCheckListener.class;
        }else if (s.contains("FingerInput.OnFingerInputListener")) {
            return FingerInput.OnFingerInputListener.class;
        }else if (s.contains("OnOpenListener:")) {
            return OnOpenListener.class;
        }else if (s.contains("UserDelete.OnUserDeleteListener")) {
            return UserDelete.OnUserDeleteListener.class;
        }else if (s.contains("BusinessResponse")) {
            return BusinessResponse.class;
        }
        // null when no listener name appears anywhere in the URL.
        return null;
    }

    //创建回调监听器，结果通过js回传给H5
    private Object getJiantingQi(SoonWebController helper, int index, String[] arr) {
        // The last '&' token is the page's JS function name. Every callback below passes it to
        // loadJs with a payload of the callback name and its arguments joined by '&', so
        // addFailure("timeout", 3) sends "addFailure&timeout&3".
        String jShuidiao = arr[arr.length-1];
        if (index == 1) {
            AddDevice.OnAddDeviceListener monitorBiaoZhun = new AddDevice.OnAddDeviceListener() {
                @Override
                public void addFailure(String s, int i) {
                    helper.loadJs(jShuidiao, "addFailure&" + s + "&" + i);
                }

                @Override
                public void addSuccessOffline(String lockMac, String deviceType, String deviceName, String fireware, String channelPwd, String managerMobile, String managePwd, String timeSet, String registerTime) {
                    helper.loadJs(jShuidiao, "addSuccessOffline&" + lockMac + "&" + deviceType + "&" + deviceName + "&" + fireware + "&" + channelPwd + "&" + managerMobile + "&" + managePwd + "&" + timeSet + "&" + registerTime);
                }

                @Override
                public void addSuccessOnline(Object serverData, String lockMac, String channelPwd, String fireware) {
                    // A null server object is sent as a single space, so the payload still has
                    // five '&'-separated fields.
                    if (serverData==null) {
                        helper.loadJs(jShuidiao, "addSuccessOnline& &" + lockMac + "&" + channelPwd + "&" + fireware );
                    }else {
                        helper.loadJs(jShuidiao, "addSuccessOnline&" + serverData + "&" + lockMac + "&" + channelPwd + "&" + fireware );
                    }
                }
            };
            return monitorBiaoZhun;
        } else if (index == 2) {
            NoHttpUtil.DownloadResponseListener monitor = new NoHttpUtil.DownloadResponseListener() {
                @Override
                public void onFailure(String s, int i) {
                    helper.loadJs(jShuidiao, "onFailure&"+ s + "&" + i);
                }

                @Override
                public void onProgress(int i) {
                    helper.loadJs(jShuidiao, "onProgress&"+ i);
                }

                @Override
                public void onSuccess(String s) {
                    helper.loadJs(jShuidiao, "onSuccess&" + s);
                }
            };
            return monitor;
        } else if (index == 3) {
            ServerUnit.OnServerUnitListener monitor = new ServerUnit.OnServerUnitListener() {
                @Override
                public void failure(String s, int i) {
                    helper.loadJs(jShuidiao, "failure&"+ s + "&" + i);
                }

                @Override
                public void success(List list, String s) {
                    // The list arrives at the page as its toString text, not as structured data.
                    helper.loadJs(jShuidiao, "success&" + list.toString() + "&"+ s );
                }
            };
            return monitor;
        } else if (index == 4) {
            CheckDeviceCipher.OnCheckCipherListener monitor = new CheckDeviceCipher.OnCheckCipherListener() {
                @Override
                public void onCheckFailure(String s, int i) {
                    helper.loadJs(jShuidiao, "onCheckFailure&"+ s + "&" + i);
                }

                @Override
                public void onCheckSucces() {
                    helper.loadJs(jShuidiao, "onCheckSucces");
                }
            };
            return monitor;
        } else if (index == 5) {
            FirewareVersionCheck.OnFirewareVersionCheckListener monitor = new FirewareVersionCheck.OnFirewareVersionCheckListener() {
                @Override
                public void onDiscoverNewVersion(String lockSoftwareVersionOnBLE, String lockSoftwareVersionOnServer, String newAppUrl, String deviceType, String checkFireWareVersionResultHint) {
                    helper.loadJs(jShuidiao, "onDiscoverNewVersion&" + lockSoftwareVersionOnBLE + "&"+ lockSoftwareVersionOnServer + "&"+ newAppUrl + "&"+ deviceType + "&" + checkFireWareVersionResultHint);
                }

                @Override
                public void onError(String s, int i, boolean b) {

                }

                @Override
                public void onNoNewVersion(String lockBLEVersion, String lockSoftwareVersionFromServer, String deviceType) {
                    helper.loadJs(jShuidiao, "onNoNewVersion&"+ lockBLEVersion + "&" + lockSoftwareVersionFromServer + "&" + deviceType);
                }
            };
            return monitor;
        } else if (index == 6) {
            FingerInput.OnFingerInputListener monitor = new FingerInput.OnFingerInputListener() {
                @Override
                public void onCollectFinish(String o) {
                    helper.loadJs(jShuidiao, "onCollectFinish&" + o);
                }

                @Override
                public void onCollectting(long l, String s) {
                    helper.loadJs(jShuidiao, "onCollectting&" + l + "&" + s);
                }

                @Override
                public void onError(String s, int i) {
                    helper.loadJs(jShuidiao, "onError&" + s + "&" + i);
                }

                @Override
                public void onInputStart() {
                    helper.loadJs(jShuidiao, "onInputStart");
                }

                @Override
                public void onInputSuccessOffline(String macAddress, String softwareVersion, String usedFingerCount, String loginUserMobile, String userAccount, String userNickName, String userTimeRange, String userLoveAlarmFlag, String fingerID) {
                    helper.loadJs(jShuidiao, "onInputSuccessOffline&" + macAddress + "&" + softwareVersion + "&" + usedFingerCount + "&" + loginUserMobile + "&" + userAccount + "&" + userNickName + "&" + userTimeRange + "&" + userLoveAlarmFlag + "&" + fingerID);
                }

                @Override
                public void onInputSuccessOnline(Object o) {
                    if (o != null) {
                        helper.loadJs(jShuidiao, "onInputSuccessOnline&" + o.toString() );
                    }else {
                        helper.loadJs(jShuidiao, "onInputSuccessOnline&" );
                    }
                }
            };
            return monitor;
        } else if (index == 7) {
            OnOpenListener monitor = new OnOpenListener() {
                @Override
                public void openFail(String s, int i) {
                    // Failures with an empty or null message are not forwarded, so the page gets
                    // no call for them.
                    if (!TextUtils.isEmpty(s)) {
                        helper.loadJs(jShuidiao, "openFail&"+ s );
                    }
                }

                @Override
                public void openSuccess(Object o) {
                    if (o!=null) {
                        helper.loadJs(jShuidiao, "openSuccess&"+ o.toString() );
                    }else {
                        // A null result is sent as a space after the '&'.
                        helper.loadJs(jShuidiao, "openSuccess& ");
                    }
                }
            };
            return monitor;
        } else if (index == 8) {
            UserDelete.OnUserDeleteListener monitor = new UserDelete.OnUserDeleteListener() {
                @Override
                public void isDeviceManager(String macAddress, String msg) {
                    // Both values must be non-empty to be sent; otherwise the page receives the
                    // name followed by two empty fields.
                    if (!TextUtils.isEmpty(macAddress)&&!TextUtils.isEmpty(msg)) {
                        helper.loadJs(jShuidiao, "isDeviceManager&"+ macAddress + "&" + msg);
                    }else {
                        helper.loadJs(jShuidiao, "isDeviceManager&&" );
                    }
                }

                @Override
                public void onDeleteFailure(String s, int i) {
                    if (!TextUtils.isEmpty(s)) {
                        helper.loadJs(jShuidiao, "onDeleteFailure&"+ s );
                    }else {
                        helper.loadJs(jShuidiao, "onDeleteFailure&" );
                    }
                }

                @Override
                public void onDeleteSuccess(String s, int i) {
                    // An empty or null success message is not forwarded to the page.
                    if (!TextUtils.isEmpty(s)) {
                        helper.loadJs(jShuidiao, "onDeleteSuccess&"+ s );
                    }
                }
            };
            return monitor;
        } else if (index == 9) {
            BusinessResponse monitor = new BusinessResponse() {
                @Override
                public void onFailure(String s, int i) {
                    helper.loadJs(jShuidiao, "onFailure&"+ s + "&" + i);
                }

                @Override
                public void onSuccess(Object o) {
                    if (o != null) {
                        helper.loadJs(jShuidiao, "onSuccess&"+ o.toString() );
                    }else {
                        helper.loadJs(jShuidiao, "onSuccess&" );
                    }
                }
            };
            return monitor;
        }
        // Reached only for an index outside 1 to 9, which whichJianTing never returns.
        return null;
    }

    //数据类型是什么
    private Class getLiexing(String s) {
        // Markers are matched as substrings of a single token. "string:" maps to String and "int:"
        // to the primitive int, so a constructor that declares Integer will not match. Listener
        // names map to their interfaces, "class:null" maps to Class, and anything else gives null.
        if (s.contains("string:")) {
            return String.class;
        } else if (s.contains("int:")) {
            return int.class;
        } else if (s.contains("NoHttpUtil.DownloadResponseListener")) {
            return NoHttpUtil.DownloadResponseListener.class;
        }else if (s.contains("AddDevice.OnAddDeviceListener")) {
            return AddDevice.OnAddDeviceListener.class;
        }else if (s.contains("ServerUnit.OnServerUnitListener")) {
            return ServerUnit.OnServerUnitListener.class;
        }else if (s.contains("CheckDeviceCipher.OnCheckCipherListener")) {
            return CheckDeviceCipher.OnCheckCipherListener.class;
        }else if (s.contains("FirewareVersionCheck.OnFirewareVersionCheckListener")) {
            return FirewareVersionCheck.OnFirewareVersionCheckListener.class;
        }else if (s.contains("FingerInput.OnFingerInputListener")) {
            return FingerInput.OnFingerInputListener.class;
        }else if (s.contains("OnOpenListener:")) {
            return OnOpenListener.class;
        }else if (s.contains("UserDelete.OnUserDeleteListener")) {
            return UserDelete.OnUserDeleteListener.class;
        }else if (s.contains("BusinessResponse")) {
            return BusinessResponse.class;
        } else if(s.contains("class:null")) {
            return Class.class;
        }
        return null;
    }

    //判断是哪回调来的
    private int whichJianTing(String s) {
        // The order differs from getJianTing: AddDevice is checked before NoHttpUtil here, and
        // "OnOpenListener" matches without a colon. A URL with none of these names falls back to
        // 1, the add-device listener, so the result is always between 1 and 9.
        if (s.contains("AddDevice.OnAddDeviceListener")) {
            return 1;
        }else if (s.contains("NoHttpUtil.DownloadResponseListener")) {
            return 2;
        } else if (s.contains("ServerUnit.OnServerUnitListener")) {
            return 3;
        } else if (s.contains("CheckDeviceCipher.OnCheckCipherListener")) {
            return 4;
        } else if (s.contains("FirewareVersionCheck.OnFirewareVersionCheckListener")) {
            return 5;
        } else if (s.contains("FingerInput.OnFingerInputListener")) {
            return 6;
        } else if (s.contains("OnOpenListener")) {
            return 7;
        } else if (s.contains("UserDelete.OnUserDeleteListener")) {
            return 8;
        } else if (s.contains("BusinessResponse")) {
            return 9;
        }
        return 1;
    }

    @Override
    public String host() {
        return "soonSmartOrb";
    }

    public static String key() {
        // Concatenates to "nativeapisoonSmartOrb", which is "nativeapi" followed by the host
        // value.
        return "native" + "api" + "soonSmartOrb";
    }

    @Override
    public void handleUrl(ActivityFrame helper, UrlParser urlparser, SoonWebController controller) {
        final String KEY = "26";
        // The SDK is initialized with the application context and this fixed key, and the online
        // server is enabled, on every request and before the URL is checked, so even an empty URL
        // triggers both.
        XiaodiSdkLibInit.init(helper.getApplicationContext(), KEY);
        ServerUnit.getInstance().enableOnlineServer();
        String url = urlparser.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The whole URL is decoded before it is split, so an encoded '&' inside a value
            // becomes a separator and shifts every later token. If decoding throws, the raw URL is
            // used.
            url = URLDecoder.decode(url,"UTF-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //包名与类名
        String[] params = url.split("&");
        // The text after the first '?' of the first token is the class name, so "x?com.a.Foo&..."
        // gives "com.a.Foo". A first token without '?' makes this index fail with
        // ArrayIndexOutOfBoundsException.
        String[] pathAndQuery = params[0].split("\\?");
        String bao = pathAndQuery[1];
        //方法名
        String mName = params[2];

        //回调的类别
        int index = whichJianTing(url);
        Object jiantingQi = getJiantingQi(controller, index,params);
        // A substring test on the whole URL selects the singleton path; no class is loaded and no
        // constructor is looked up there.
        if (url.contains("ServerUnit.getInstance")) {
            LanYaUtils.getInstanceObj(ServerUnit.getInstance(), params, params.length - 4, index, jiantingQi, url);
        }else {
            try {
                // For an unknown class name, forName throws ClassNotFoundException, which is
                // caught below, so the request ends with only a logged trace.
                Class clazz = Class.forName(bao);
                Method m = null;
                try {
                    m = clazz.getMethod("walk");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                // For example, a URL that splits into 7 tokens gives count 3, so arr[2], arr[3]
                // and arr[4] supply the argument types.
                constructor = createClazz(params.length - 4, clazz,url, params);
                // Without a matching constructor the request ends silently, and the page receives
                // no callback.
                if (constructor == null) {
                    return;
                }
                // The constructor's declared parameter types are handed to chushihuaObj together
                // with the raw tokens, the count, the listener index and the listener.
                Class[] paramTypes = constructor.getParameterTypes();

                //实例化对象
                Object instance = LanYaUtils.chushihuaObj(constructor, params, params.length - 4, index, jiantingQi, url, paramTypes);

                //执行walk方法
                try {
                    // walk is looked up on the runtime class of the created object and must be
                    // public. Reflective failures, and exceptions thrown inside walk (wrapped in
                    // InvocationTargetException), are only logged.
                    m = instance.getClass().getMethod("walk");
                    if (m != null) {
                        try {
                            m.invoke(instance);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
