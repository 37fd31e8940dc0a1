package com.solnovio.web.utils;

import com.base.util.net.NoHttpUtil;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.business.adddevice.AddDevice;
import com.velvatec.xiaodi.biz.sdk.business.deviceinfo.CheckDeviceCipher;
import com.velvatec.xiaodi.biz.sdk.business.deviceinfo.FirewareVersionCheck;
import com.velvatec.xiaodi.biz.sdk.business.deviceuser.FingerInput;
import com.velvatec.xiaodi.biz.sdk.business.deviceuser.UserDelete;
import com.velvatec.xiaodi.biz.sdk.business.opendoor.OnOpenListener;
import com.velvatec.xiaodi.biz.sdk.servercore.IServerUnit;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static helpers that turn text tokens into reflective constructor and method calls. The layout is
 * strings[1] for a method name, strings[2] onward for "string:..." or "int:..." values, a listener
 * object appended as the last argument, and "class:null" in str to pass a null before it.
 */
public class LanYaUtils {

    // Builds an instance from "string:..." / "int:..." argument tokens starting at strings[2],
    // with the listener object as the last constructor argument.
    public static Object chushihuaObj(final Constructor constructor, final String[] strings, final int length, final int i1, final Object obj, final String str
            , final Class[] zuhe) {
        // Every branch hands the constructor exactly length + 1 arguments, and the listener is
        // always last. Without "class:null" in str, the values are strings[2] to strings[length +
        // 1]. With it, the values stop at strings[length] and a null fills the next-to-last slot.
        // So strings needs at least length + 2 entries, or an ArrayIndexOutOfBoundsException is
        // thrown. A length outside 0 to 16 matches no branch and returns null without calling the
        // constructor.
        Object objObj = null;
        try {
            if (length == 0) {
                // Zero value tokens, so the constructor gets the listener alone. An empty zuhe
                // throws ArrayIndexOutOfBoundsException here, and a listener of the wrong type
                // throws ClassCastException. Neither is caught.
                objObj = constructor.newInstance((zuhe[zuhe.length - 1]).cast(obj));
            } else if (length == 1) {
                // Length 1 with "class:null" reads no token at all. The constructor gets (null,
                // listener).
                if (str.contains("class:null")) {
                    // The two arguments are null and the cast listener, so the constructor must
                    // take two reference parameters.
                    objObj = constructor.newInstance(null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    // Each value token is parsed the same way. If it contains "string", the text
                    // after "tring:" becomes a String: "string:abc" gives "abc". Otherwise the
                    // text after the first colon is parsed as an int and boxed: "int:42" gives
                    // Integer 42, and "int:-7" gives -7. The check is case-sensitive, so
                    // "String:x" takes the int path and fails to parse.
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 2) {
                // Length 2 reads strings[2], then passes null and the listener. Without
                // "class:null" it reads strings[2] and strings[3].
                if (str.contains("class:null")) {
                    // Three arguments, for example ("abc", null, listener) from strings[2] =
                    // "string:abc".
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , null, zuhe[zuhe.length - 1].cast(obj));
                } else {
                    // "string:" with nothing after it throws ArrayIndexOutOfBoundsException,
                    // because split drops trailing empty strings and leaves only one piece.
                    // "int:abc", "int: 5" and "int:2147483648" each throw NumberFormatException.
                    // Neither exception is among those caught below, so they reach the caller.
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 3) {
                // Length 3 reads strings[2] and strings[3] before the null. The other path reads
                // strings[2] to strings[4].
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    // Only this branch wraps the call in its own catch of Exception. Here a bad
                    // token, a failed cast or a constructor that throws all end with a printed
                    // trace and a null result, with nothing propagated. In every other
                    // branch those errors behave differently.
                    try {
                        objObj = constructor.newInstance(
                                strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , (zuhe[zuhe.length - 1]).cast(obj));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (length == 4) {
                // Length 4 reads strings[2] to strings[4], then null. The other path reads
                // strings[2] to strings[5], so strings needs six entries.
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 5) {
                // Length 5 reads strings[2] to strings[5], then null. The other path reads
                // strings[2] to strings[6]. Either way the constructor gets six arguments.
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 6) {
                // Length 6 reads strings[2] to strings[6], then null. The other path reads
                // strings[2] to strings[7]. Seven arguments in both cases.
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 7) {
                // Length 7 reads strings[2] to strings[7], then null. The other path reads
                // strings[2] to strings[8].
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 8) {
                // Length 8 reads strings[2] to strings[8], then null. The other path reads
                // strings[2] to strings[9]. Nine arguments in both cases.
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 9) {
                // Length 9 reads strings[2] to strings[9], then null. The other path reads
                // strings[2] to strings[10].
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 10) {
                // Length 10 reads strings[2] to strings[10], then null. The other path reads
                // strings[2] to strings[11]. Eleven arguments in both cases.
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 11) {
                // Length 11 reads strings[2] to strings[11], then null. The other path reads
                // strings[2] to strings[12].
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 12) {
                // Length 12 reads strings[2] to strings[12], then null. The other path reads
                // strings[2] to strings[13]. Thirteen arguments in both cases.
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 13) {
                // Length 13 reads strings[2] to strings[13], then null. The other path reads
                // strings[2] to strings[14].
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                            , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 14) {
                // Length 14 reads strings[2] to strings[14], then null. The other path reads
                // strings[2] to strings[15]. Fifteen arguments in both cases.
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                            , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                            , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                            , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 15) {
                // Length 15 reads strings[2] to strings[15], then null. The other path reads
                // strings[2] to strings[16].
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                            , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                            , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                            , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                            , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1]))
                            , strings[16].contains("string") ? strings[16].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[16].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            } else if (length == 16) {
                // Length 16 is the largest handled. It reads strings[2] to strings[16], then null,
                // or strings[2] to strings[17] on the other path, so strings needs eighteen
                // entries. Seventeen arguments in both cases.
                if (str.contains("class:null")) {
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                            , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                            , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1]))
                            , strings[16].contains("string") ? strings[16].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[16].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(obj));
                } else {
                    // Nothing after this branch, so a length of 17 or more falls through and the
                    // method returns null.
                    objObj = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                            , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                            , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                            , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                            , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1]))
                            , strings[16].contains("string") ? strings[16].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[16].split(":")[1]))
                            , strings[17].contains("string") ? strings[17].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[17].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(obj));
                }
            }
        } catch (InstantiationException e) {
            // InvocationTargetException wraps whatever the constructor itself threw. In all three
            // cases the trace is printed and null is returned. IllegalArgumentException from
            // mismatched argument types and the parse exceptions are not among these catches.
            e.printStackTrace();
            objObj = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            objObj = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            objObj = null;
        }
        // Null on any caught failure, on the swallowed failure in the length-3 branch, and on a
        // length outside 0 to 16. Callers cannot tell these cases apart.
        return objObj;
    }

    // Looks up the method named strings[1] on the unit, invokes it with the parsed arguments and
    // the listener, and returns the method found.
    public static Method getInstanceObj(final IServerUnit serverUnit, final String[] strings, final int length, final int i1, final Object obj, final String str) {
        // Stays null when the lookup fails or length is outside 0 to 16. Once the lookup succeeds
        // it holds the Method, even if the invocation that follows throws.
        Method objObj = null;
        if (length == 0) {
            try {
                // getMethod searches the runtime class of serverUnit and finds public methods
                // only, inherited ones included. A non-public method of the same name and types
                // lands in the NoSuchMethodException catch below.
                objObj = serverUnit.getClass().getMethod(strings[1], getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                // The last declared parameter is the listener type that getJianTing(str) supplied,
                // because getMethod only returns an exact match. The cast throws
                // ClassCastException if obj is not of that type. That exception is not caught here
                // and reaches the caller. A null obj passes through the cast as null.
                final Class ge = splits[splits.length - 1];
                try {
                    // Length 0 looks up a method whose only parameter is the listener type and
                    // calls it with the cast listener.
                    objObj.invoke(serverUnit, ge.cast(obj));
                } catch (IllegalAccessException e) {
                    // A trace is printed and the Method is still returned.
                    // InvocationTargetException wraps whatever the invoked method threw.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No public method with this name and these exact types exists, so objObj stays
                // null.
                e.printStackTrace();
            }
        } else if (length == 1) {
            try {
                // The type list always has length + 1 entries, one per token from strings[2] plus
                // the listener. It stays the same whether or not "class:null" is present.
                objObj = serverUnit.getClass().getMethod(strings[1], getLiexing(strings[2]), getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null" in str, the last token still gave its parameter type to
                    // getMethod above, but its slot receives null instead of a parsed value.
                    // getLiexing maps "class:null" to Class.class, so for length 1 the method must
                    // be declared as (Class, listener) and is called as (null, listener).
                    if (str.contains("class:null")) {
                        // Two arguments for two declared parameters. The null takes the slot typed
                        // by strings[2].
                        objObj.invoke(serverUnit, null, ge.cast(obj));
                    } else {
                        // The conditional gives a String or an Integer as Object. A String passed
                        // where the method declares int, or the reverse, makes invoke throw
                        // IllegalArgumentException. That exception is not caught here.
                        objObj.invoke(serverUnit, strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 2) {
            try {
                // Types come from strings[2] and strings[3], then the listener. For example,
                // "string:a" and "int:3" find a method declared as (String, int, listener).
                objObj = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // Only strings[2] is parsed. strings[3] supplied the type of the slot that
                        // receives null.
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1])), null, ge.cast(obj));
                    } else {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 3) {
            try {
                // Types come from strings[2] to strings[4] plus the listener, so the method takes
                // four parameters.
                objObj = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] and strings[3] are parsed, and null goes where strings[4]'s
                        // type was declared.
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1])), null, ge.cast(obj));
                    } else {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 4) {
            try {
                // Types come from strings[2] to strings[5] plus the listener: five parameters.
                objObj = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[4] are parsed, and null fills the slot typed by
                        // strings[5].
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 5) {
            try {
                // Types come from strings[2] to strings[6] plus the listener: six parameters.
                objObj = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[5] are parsed, and null fills the slot typed by
                        // strings[6].
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 6) {
            try {
                // Types come from strings[2] to strings[7] plus the listener: seven parameters.
                // The local variable and objObj refer to the same Method.
                final Method method = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getJianTing(str));
                // Assigned before invoke so the Method is still returned when the call itself
                // throws. The branches that assign objObj directly from getMethod end up the same.
                objObj = method;
                final Class[] splits = method.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[6] are parsed, and null fills the slot typed by
                        // strings[7].
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 7) {
            try {
                // Types come from strings[2] to strings[8] plus the listener: eight parameters.
                final Method method = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getJianTing(str));
                objObj = method;
                final Class[] splits = method.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[7] are parsed, and null fills the slot typed by
                        // strings[8].
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 8) {
            try {
                // Types come from strings[2] to strings[9] plus the listener: nine parameters.
                final Method method = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getJianTing(str));
                objObj = method;
                final Class[] splits = method.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[8] are parsed, and null fills the slot typed by
                        // strings[9].
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 9) {
            try {
                // Types come from strings[2] to strings[10] plus the listener: ten parameters.
                final Method method = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getLiexing(strings[10])
                        , getJianTing(str));
                objObj = method;
                final Class[] splits = method.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[9] are parsed, and null fills the slot typed by
                        // strings[10].
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 10) {
            try {
                // Types come from strings[2] to strings[11] plus the listener: eleven parameters.
                final Method method = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getLiexing(strings[10])
                        , getLiexing(strings[11])
                        , getJianTing(str));
                objObj = method;
                final Class[] splits = method.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[10] are parsed, and null fills the slot typed by
                        // strings[11].
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 11) {
            try {
                // Types come from strings[2] to strings[12] plus the listener: twelve parameters.
                final Method method = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getLiexing(strings[10])
                        , getLiexing(strings[11])
                        , getLiexing(strings[12])
                        , getJianTing(str));
                objObj = method;
                final Class[] splits = method.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[11] are parsed, and null fills the slot typed by
                        // strings[12].
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 12) {
            try {
                // Types come from strings[2] to strings[13] plus the listener: thirteen
                // parameters.
                objObj = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getLiexing(strings[10])
                        , getLiexing(strings[11])
                        , getLiexing(strings[12])
                        , getLiexing(strings[13])
                        , getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[12] are parsed, and null fills the slot typed by
                        // strings[13].
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 13) {
            try {
                // Types come from strings[2] to strings[14] plus the listener: fourteen
                // parameters.
                objObj = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getLiexing(strings[10])
                        , getLiexing(strings[11])
                        , getLiexing(strings[12])
                        , getLiexing(strings[13])
                        , getLiexing(strings[14])
                        , getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[13] are parsed, and null fills the slot typed by
                        // strings[14].
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                                , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 14) {
            try {
                // Types come from strings[2] to strings[15] plus the listener: fifteen parameters.
                objObj = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getLiexing(strings[10])
                        , getLiexing(strings[11])
                        , getLiexing(strings[12])
                        , getLiexing(strings[13])
                        , getLiexing(strings[14])
                        , getLiexing(strings[15])
                        , getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[14] are parsed, and null fills the slot typed by
                        // strings[15].
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                                , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                                , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                                , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 15) {
            try {
                objObj = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getLiexing(strings[10])
                        , getLiexing(strings[11])
                        , getLiexing(strings[12])
                        , getLiexing(strings[13])
                        , getLiexing(strings[14])
                        , getLiexing(strings[15])
                        , getLiexing(strings[16])
                        , getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                                , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                                , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                                , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                                , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1]))
                                , strings[16].contains("string") ? strings[16].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[16].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else if (length == 16) {
            try {
                // Length 16 is the largest handled. Types come from strings[2] to strings[17] plus
                // the listener, so strings needs eighteen entries. A larger length returns null
                // without a lookup.
                objObj = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getLiexing(strings[10])
                        , getLiexing(strings[11])
                        , getLiexing(strings[12])
                        , getLiexing(strings[13])
                        , getLiexing(strings[14])
                        , getLiexing(strings[15])
                        , getLiexing(strings[16])
                        , getLiexing(strings[17])
                        , getJianTing(str));
                final Class[] splits = objObj.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    if (str.contains("class:null")) {
                        // strings[2] to strings[16] are parsed, and null fills the slot typed by
                        // strings[17].
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                                , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                                , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1]))
                                , strings[16].contains("string") ? strings[16].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[16].split(":")[1]))
                                , null, ge.cast(obj));
                    } else {
                        objObj.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1]))
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1]))
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1]))
                                , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1]))
                                , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1]))
                                , strings[16].contains("string") ? strings[16].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[16].split(":")[1]))
                                , strings[17].contains("string") ? strings[17].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[17].split(":")[1])), ge.cast(obj));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // The Method is returned whether or not the call succeeded. Null means no public method
        // matched or length was out of range. Whatever value the invoked method returned is
        // discarded, so callers get only the Method, never the call's result.
        return objObj;
    }

    /**
     * Picks the listener type from the whole raw string str, not from one token. The first name
     * found wins, so if str names two listener types, the one tested earlier decides. Returns null
     * when none is found.
     */
    private static Class getJianTing(final String str) {
        if (str.contains("NoHttpUtil.DownloadResponseListener")) {
            return NoHttpUtil.DownloadResponseListener.class;
        } else if (str.contains("AddDevice.OnAddDeviceListener")) {
            return AddDevice.OnAddDeviceListener.class;
        } else if (str.contains("ServerUnit.OnServerUnitListener")) {
            return ServerUnit.OnServerUnitListener.class;
        } else if (str.contains("CheckDeviceCipher.OnCheckCipherListener")) {
            return CheckDeviceCipher.OnCheckCipherListener.class;
        } else if (str.contains("FirewareVersionCheck.OnFirewareVersionCheckListener")) {
            return FirewareVersionCheck.OnFirewareVersionCheckListener.class;
        } else if (str.contains("FingerInput.OnFingerInputListener")) {
            return FingerInput.OnFingerInputListener.class;
        } else if (str.contains("OnOpenListener:")) {
            return OnOpenListener.class;
        } else if (str.contains("UserDelete.OnUserDeleteListener")) {
            return UserDelete.OnUserDeleteListener.class;
        } else if (str.contains("BusinessResponse")) {
            return BusinessResponse.class;
        }
        // Null here becomes the last parameter type passed to getMethod by every branch of
        // getInstanceObj.
        return null;
    }

    /**
     * Maps one argument token to the parameter type used for the getMethod lookup. Value parsing
     * happens separately in the callers, so a token's type and its parsed value both come from the
     * same text.
     */
    private static Class getLiexing(final String str) {
        // Order matters because the first test that matches wins. A token holding both "string:"
        // and "int:" maps to String, and any token with either tag never reaches the listener or
        // "class:null" checks below.
        if (str.contains("string:")) {
            return String.class;
        } else if (str.contains("int:")) {
            // This is the primitive int type, so getMethod only matches parameters declared as
            // int, not Integer. The Integer built from the token is unboxed by invoke when the
            // call is made.
            return int.class;
        } else if (str.contains("NoHttpUtil.DownloadResponseListener")) {
            return NoHttpUtil.DownloadResponseListener.class;
        } else if (str.contains("AddDevice.OnAddDeviceListener")) {
            return AddDevice.OnAddDeviceListener.class;
        } else if (str.contains("ServerUnit.OnServerUnitListener")) {
            return ServerUnit.OnServerUnitListener.class;
        } else if (str.contains("CheckDeviceCipher.OnCheckCipherListener")) {
            return CheckDeviceCipher.OnCheckCipherListener.class;
        } else if (str.contains("FirewareVersionCheck.OnFirewareVersionCheckListener")) {
            return FirewareVersionCheck.OnFirewareVersionCheckListener.class;
        } else if (str.contains("FingerInput.OnFingerInputListener")) {
            return FingerInput.OnFingerInputListener.class;
        } else if (str.contains("OnOpenListener:")) {
            return OnOpenListener.class;
        } else if (str.contains("UserDelete.OnUserDeleteListener")) {
            return UserDelete.OnUserDeleteListener.class;
        } else if (str.contains("BusinessResponse")) {
            return BusinessResponse.class;
        } else if (str.contains("class:null")) {
            // This is the declared type of the slot that receives null when str contains
            // "class:null". A method meant for that path must declare Class at that position.
            return Class.class;
        }
        // Null for a token with no known tag, which then becomes one of the parameter types passed
        // to getMethod.
        return null;
    }
}
