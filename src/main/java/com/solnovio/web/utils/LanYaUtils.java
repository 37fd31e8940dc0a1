/*
 * Turns a text-encoded call description into either a reflective constructor call or a reflective
 * method call on a server unit, and hands back the new object or the Method that was called. Both
 * entry points read the same token array: strings[1] names the method, strings[2] onward each
 * carry one "string:" or "int:" value, length says how many value tokens to use, and strings[0] is
 * never read. The raw url string is scanned separately, by getJianTing for the listener type and
 * by a "class:null" test that swaps the last value for null. getInstanceObj builds its parameter
 * types through getLiexing and getJianTing before invoking, while chushihuaObj takes a ready
 * Constructor plus a type array whose last entry casts the listener. No state is kept between
 * calls.
 */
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
 * object appended as the last argument, and "class:null" in url to pass a null before it.
 */
public class LanYaUtils {

    // Builds an instance from "string:..." / "int:..." argument tokens starting at strings[2],
    // with the listener object as the last constructor argument.
    public static Object chushihuaObj(final Constructor constructor, final String[] strings, final int length, final int index, final Object listener, final String url
            , final Class[] zuhe) {
        // Every branch hands the constructor exactly length + 1 arguments, and the listener is
        // always last. Without "class:null" in url, the values are strings[2] to strings[length +
        // 1]. With it, the values stop at strings[length] and a null fills the next-to-last slot.
        // So strings needs at least length + 2 entries, or an ArrayIndexOutOfBoundsException is
        // thrown. A length outside 0 to 16 matches no branch and returns null without calling the
        // constructor.
        Object instance = null;
        // Only three checked exceptions are caught at the bottom. NumberFormatException from a
        // non-numeric "int:" value, ArrayIndexOutOfBoundsException from a short strings array or
        // an empty value, ClassCastException from the listener cast and IllegalArgumentException
        // from newInstance on a count or type mismatch are all unchecked, so they leave this
        // method. The one exception is the length 3 branch without "class:null".
        try {
            // length counts value tokens, not constructor parameters. Here no token is read and
            // the constructor gets a single argument, the listener. "class:null" in url is ignored
            // because no value slot precedes the listener.
            if (length == 0) {
                // zuhe[zuhe.length - 1] must be the listener's type. Class.cast returns the same
                // reference when listener is an instance of it or is null, and otherwise throws
                // ClassCastException. An empty zuhe throws ArrayIndexOutOfBoundsException before
                // the constructor runs.
                instance = constructor.newInstance((zuhe[zuhe.length - 1]).cast(listener));
            } else if (length == 1) {
                // url is tested as one whole string, so "class:null" anywhere in it selects this
                // branch no matter which token holds it. chushihuaObj never reads strings[1],
                // because the constructor is already chosen by the caller, so in this branch
                // strings is not read at all.
                if (url.contains("class:null")) {
                    // The explicit null becomes its own varargs element, so newInstance receives
                    // two arguments: null for the first parameter and the cast listener for the
                    // second. The first parameter must be a reference type, because newInstance
                    // rejects null for a primitive parameter with IllegalArgumentException.
                    instance = constructor.newInstance(null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Worked example: "string:abc" contains "string", so splitting on "tring:"
                    // gives ["s", "abc"] and "abc" is passed. "int:42" does not, so splitting on
                    // ":" gives ["int", "42"] and Integer 42 is passed, which reflection unboxes
                    // for an int parameter. A bare "string:" or "int:" splits to one element,
                    // because split drops trailing empty strings, and index 1 throws
                    // ArrayIndexOutOfBoundsException.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 2) {
                // For length 2 with "class:null", only strings[2] is parsed. strings[3] is never
                // read and its slot becomes null, so the array needs just three entries here
                // against four in the other branch.
                if (url.contains("class:null")) {
                    // Three arguments reach the constructor: the parsed strings[2], null and the
                    // cast listener. Example: strings[2] = "int:7" gives (7, null, listener).
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , null, zuhe[zuhe.length - 1].cast(listener));
                } else {
                    // Each value token is parsed on its own, left to right, so the kinds may be
                    // mixed: "string:a" then "int:3" gives ("a", 3, listener). The tokens are
                    // never compared with the constructor's declared types here. A mismatch
                    // surfaces as IllegalArgumentException from newInstance.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 3) {
                // Length 3 with "class:null" reads strings[2] and strings[3], so it needs four
                // entries. The inner catch of the other branch does not cover this path, so
                // failures here behave as in the other lengths.
                if (url.contains("class:null")) {
                    // Four arguments: two parsed values, then null, then the listener. Example:
                    // "string:x" and "int:1" yield ("x", 1, null, listener).
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Only this branch wraps the call in its own catch of Exception. Here a bad
                    // token, a failed cast or a constructor that throws all end with a printed
                    // trace and a null result, with nothing propagated. In every other
                    // branch those errors behave differently.
                    try {
                        // The three tokens need strings to hold at least five entries. Because the
                        // inner catch surrounds the argument expressions as well, the outer
                        // catches never run for this branch. InstantiationException,
                        // IllegalAccessException and InvocationTargetException are all Exceptions
                        // and are caught here first.
                        instance = constructor.newInstance(
                                strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , (zuhe[zuhe.length - 1]).cast(listener));
                    } catch (Exception e) {
                        // After this catch, instance is still null, since the assignment above
                        // never completed, and control falls through to the return.
                        e.printStackTrace();
                    }
                }
            } else if (length == 4) {
                // Length 4 with "class:null" reads strings[2] to strings[4] and replaces the
                // fourth value slot. Without it, strings[2] to strings[5] are read. Either way the
                // constructor gets five arguments.
                if (url.contains("class:null")) {
                    // Example: "int:1", "int:2", "string:z" with "class:null" gives (1, 2, "z",
                    // null, listener). The null must land on a reference parameter, or newInstance
                    // throws IllegalArgumentException, which the catches below do not handle.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // All four values are parsed before newInstance is called, because Java
                    // evaluates every argument first. So a bad strings[5] throws even after
                    // strings[2] to strings[4] parsed, and the constructor never runs.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 5) {
                // Length 5 passes five values, or four values plus null, then the listener, for
                // six constructor arguments. strings needs seven entries without "class:null" and
                // six with it.
                if (url.contains("class:null")) {
                    // strings[2] to strings[5] are parsed, and strings[6] is ignored even if
                    // present. A real value placed in strings[6] is not passed when url holds
                    // "class:null".
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Here the last value comes from strings[6]. The highest index read is length
                    // + 1 = 6, as in every branch without "class:null".
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 6) {
                // Length 6: the constructor receives seven arguments. With "class:null" the
                // highest index read is strings[6]. Without it, the highest is strings[7].
                if (url.contains("class:null")) {
                    // Worked count: five parsed values (strings[2] to strings[6]) plus null plus
                    // the listener make 7 = length + 1 arguments, the same total as the other
                    // branch.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Six parsed values come from strings[2] to strings[7]. Each test uses
                    // contains("string"), which matches the word anywhere in the token, not only
                    // as a prefix.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 7) {
                // Length 7: eight constructor arguments. strings needs nine entries without
                // "class:null" and eight with it.
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[7], then appends null and the listener: 6 + 1 +
                    // 1 = 8 arguments.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[8]. A token with "tring:" twice, such as
                    // "string:atring:b", passes only "a". split cuts at every match and only index
                    // 1 is used.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 8) {
                // Length 8: nine constructor arguments. strings[9] is read only when url lacks
                // "class:null".
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[8], then null and the listener: 7 + 1 + 1 = 9
                    // arguments.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[9]. An "int:" token is split on every ":", so
                    // "int:5:6" passes 5 and ignores the rest. "int:x" throws
                    // NumberFormatException out of this method.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 9) {
                // Length 9: ten constructor arguments. strings needs eleven entries without
                // "class:null" and ten with it.
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[9]. strings[10] is skipped, and null takes its
                    // position before the listener.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[10]. Integer.parseInt accepts a leading sign,
                    // so "int:-3" passes -3. A value outside the int range throws
                    // NumberFormatException.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 10) {
                // Length 10: eleven constructor arguments. strings[11] is read only without
                // "class:null".
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[10], then null and the listener: 9 + 1 + 1 = 11
                    // arguments.
                    instance = constructor.newInstance(
                            strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                            , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                            , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                            , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                            , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                            , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                            , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                            , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                            , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1]))
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[11], so strings needs at least twelve entries.
                    // A shorter array throws ArrayIndexOutOfBoundsException before the constructor
                    // is called.
                    instance = constructor.newInstance(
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
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 11) {
                // Length 11: twelve constructor arguments. The highest index read is 11 with
                // "class:null" and 12 without it.
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[11], then null and the listener: 10 + 1 + 1 =
                    // 12 arguments.
                    instance = constructor.newInstance(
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
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[12]. The listener cast is the last argument
                    // evaluated, so a ClassCastException appears only after every value token has
                    // parsed.
                    instance = constructor.newInstance(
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
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 12) {
                // Length 12: thirteen constructor arguments. strings needs fourteen entries
                // without "class:null" and thirteen with it.
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[12], then null and the listener: 11 + 1 + 1 =
                    // 13 arguments.
                    instance = constructor.newInstance(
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
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[13]. Whitespace is not trimmed, so "int: 4"
                    // reaches parseInt as " 4" and throws NumberFormatException.
                    instance = constructor.newInstance(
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
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 13) {
                // Length 13: fourteen constructor arguments. strings[14] is read only without
                // "class:null".
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[13], then null and the listener: 12 + 1 + 1 =
                    // 14 arguments.
                    instance = constructor.newInstance(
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
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[14]. Fifteen entries in strings are the minimum
                    // for this call.
                    instance = constructor.newInstance(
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
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 14) {
                // Length 14: fifteen constructor arguments. The highest index read is 14 with
                // "class:null" and 15 without it.
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[14], then null and the listener: 13 + 1 + 1 =
                    // 15 arguments.
                    instance = constructor.newInstance(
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
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[15], so sixteen entries are the minimum. The
                    // sixteen constructor arguments are counted against the constructor's own
                    // parameter list only inside newInstance.
                    instance = constructor.newInstance(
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
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 15) {
                // Length 15: sixteen constructor arguments. strings needs seventeen entries
                // without "class:null" and sixteen with it.
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[15], then null and the listener: 14 + 1 + 1 =
                    // 16 arguments.
                    instance = constructor.newInstance(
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
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[16]. A constructor with a different parameter
                    // count makes newInstance throw IllegalArgumentException, which the catches
                    // below do not handle.
                    instance = constructor.newInstance(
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
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            } else if (length == 16) {
                // Length 16 is the last branch. Any other value, including a negative one, skips
                // every branch and returns the initial null with nothing printed.
                if (url.contains("class:null")) {
                    // Parses strings[2] to strings[16], then null and the listener: 15 + 1 + 1 =
                    // 17 arguments, the most this method passes with "class:null".
                    instance = constructor.newInstance(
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
                            , null, (zuhe[zuhe.length - 1]).cast(listener));
                } else {
                    // Parses strings[2] to strings[17], so eighteen entries are the minimum. With
                    // the listener that makes seventeen arguments, the largest call this method
                    // makes.
                    instance = constructor.newInstance(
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
                            , (zuhe[zuhe.length - 1]).cast(listener));
                }
            }
        } catch (InstantiationException e) {
            // Raised when the constructor belongs to an abstract class. The trace is printed and
            // the method returns null instead of throwing.
            e.printStackTrace();
            // instance was never assigned when newInstance throws, so the caller receives null
            // here.
            instance = null;
        } catch (IllegalAccessException e) {
            // Raised when the constructor is not accessible from this class under Java access
            // control. The trace is printed and the result is null.
            e.printStackTrace();
            // The caller gets the same null as for every other handled failure.
            instance = null;
        } catch (InvocationTargetException e) {
            // Wraps any exception the constructor itself threw. Only the wrapper's trace is
            // printed, and the caller gets the same null as for the other failures.
            e.printStackTrace();
            // Keeps the result null, so the return below reports the failure as null.
            instance = null;
        }
        // Returns null when no branch matched or one of the caught failures occurred. Otherwise it
        // returns the object the constructor built.
        return instance;
    }

    // Looks up the method named strings[1] on the unit, invokes it with the parsed arguments and
    // the listener, and returns the method found.
    public static Method getInstanceObj(final IServerUnit serverUnit, final String[] strings, final int length, final int index, final Object listener, final String url) {
        // Stays null unless getMethod succeeds. The value invoke returns is discarded, so callers
        // learn only which Method was called, not what it returned.
        Method foundMethod = null;
        // length 0 means the method takes only the listener. strings[1] is the only token read,
        // and "class:null" in url has no effect. A null serverUnit, strings or url throws
        // NullPointerException, which no catch here handles.
        if (length == 0) {
            try {
                // getMethod searches the public methods of the runtime class, inherited ones
                // included, and needs exact parameter types. Here the type array has one element,
                // the listener type found by scanning url.
                foundMethod = serverUnit.getClass().getMethod(strings[1], getJianTing(url));
                // The declared types are read back so the listener is cast to the method's own
                // last parameter type.
                final Class[] splits = foundMethod.getParameterTypes();
                // The last declared parameter is the listener type that getJianTing(url) supplied,
                // because getMethod only returns an exact match. The cast throws
                // ClassCastException if listener is not of that type. That exception is not caught here
                // and reaches the caller. A null listener passes through the cast as null.
                final Class ge = splits[splits.length - 1];
                // Failures of the call are caught apart from the lookup, so foundMethod keeps the
                // found Method even when invoke fails.
                try {
                    // invoke receives one argument. A static method ignores serverUnit. Otherwise
                    // serverUnit is the receiver, and it fits because the Method came from
                    // serverUnit.getClass().
                    foundMethod.invoke(serverUnit, ge.cast(listener));
                } catch (IllegalAccessException e) {
                    // Printed and swallowed. foundMethod is still returned, so a non-null result
                    // does not show that the call succeeded.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // Wraps an exception thrown inside the called method. Only the trace is
                    // printed, and foundMethod is still returned.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No public method with this name and these exact types exists, so foundMethod stays
                // null.
                e.printStackTrace();
            }
        } else if (length == 1) {
            // Length 1 reads strings[1] and strings[2] in both paths, because the lookup needs a
            // type for strings[2] even when its value is replaced by null.
            try {
                // Example: strings[1] = "m" and strings[2] = "int:5" ask for a public m(int,
                // listenerType), where listenerType is whatever getJianTing found in url.
                foundMethod = serverUnit.getClass().getMethod(strings[1], getLiexing(strings[2]), getJianTing(url));
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the type at index 1, the second and last parameter.
                final Class ge = splits[splits.length - 1];
                // This try covers only the call. A NumberFormatException from parsing below is not
                // among its catches and leaves the method.
                try {
                    // With "class:null" in url, the last token still gave its parameter type to
                    // getMethod above, but its slot receives null instead of a parsed value.
                    // getLiexing maps "class:null" to Class.class, so for length 1 the method must
                    // be declared as (Class, listener) and is called as (null, listener).
                    if (url.contains("class:null")) {
                        // A null argument is accepted by invoke for any reference parameter. If
                        // url carries "class:null" while strings[2] is an "int:" token, the slot
                        // is typed int, and invoke throws IllegalArgumentException for the null,
                        // which is not caught.
                        foundMethod.invoke(serverUnit, null, ge.cast(listener));
                    } else {
                        // The value must agree with the type getLiexing chose. "string:" yields a
                        // String, and "int:" yields an Integer that invoke unboxes for the int
                        // parameter. Parsing runs only after a successful lookup, so a bad number
                        // surfaces only when the method exists.
                        foundMethod.invoke(serverUnit, strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed only. foundMethod was already set by getMethod and is returned.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The called method threw. Its exception is wrapped and printed, not rethrown.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // Lookup failed, for example when strings[2] is "string:x" but the unit declares
                // m(int, listener). The result is null.
                e.printStackTrace();
            }
        } else if (length == 2) {
            // Two value types plus the listener: three parameters for the lookup.
            try {
                // Example: "string:a" and "int:2" ask for m(String, int, listenerType). getLiexing
                // is called on both tokens even with "class:null", so strings always needs four
                // entries here.
                foundMethod = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getJianTing(url));
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the declared listener type at index 2 of the three parameters.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[3] still typed the second slot during lookup.
                    // When strings[3] is "class:null", that slot is typed Class and accepts the
                    // null.
                    if (url.contains("class:null")) {
                        // Passes the parsed strings[2], null and the listener. strings[3]'s text
                        // is not parsed, so a value there that could not be parsed causes no
                        // error.
                        foundMethod.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1])), null, ge.cast(listener));
                    } else {
                        // Both tokens are parsed here in order. Lookup tested "string:" with the
                        // colon, while parsing tests "string" without it. The two agree for tokens
                        // that begin "string:".
                        foundMethod.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed and swallowed. The found Method is still returned.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target's own exception is only printed here.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No exact public match for the name and three types. The result stays null.
                e.printStackTrace();
            }
        } else if (length == 3) {
            // Three value types and the listener: four parameters from strings[2] to strings[4].
            try {
                // Every token is typed during lookup, so strings[4] must exist even in the
                // "class:null" path.
                foundMethod = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getJianTing(url));
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the fourth declared type, at index 3.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[4] only typed the third slot. Its value becomes
                    // null.
                    if (url.contains("class:null")) {
                        // Example: "int:1", "int:2", "class:null" find m(int, int, Class,
                        // listenerType) and call it with (1, 2, null, listener).
                        foundMethod.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1])), null, ge.cast(listener));
                    } else {
                        // Parses all three tokens. A token that getLiexing mapped to a listener or
                        // Class type cannot be parsed here. It lacks "string", and its text after
                        // ":" is absent or not a number, so it throws.
                        foundMethod.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // The call could not be made. The trace is printed and the found Method
                    // returned.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target threw. Only the wrapper is printed.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No exact match. The result stays null.
                e.printStackTrace();
            }
        } else if (length == 4) {
            // Four value types plus the listener: five parameters from strings[2] to strings[5].
            try {
                // The lookup reads strings[5] even when "class:null" later replaces its value, so
                // six entries are needed in both paths.
                foundMethod = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getJianTing(url));
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the type at index 4 of the five parameters.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", only strings[2] to strings[4] are parsed.
                    if (url.contains("class:null")) {
                        // Example: "string:a", "int:2", "int:3", "class:null" calls m("a", 2, 3,
                        // null, listener).
                        foundMethod.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , null, ge.cast(listener));
                    } else {
                        // Without "class:null" all four tokens are parsed. An argument count
                        // different from the parameter count would give IllegalArgumentException,
                        // but both come from the same length here.
                        foundMethod.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed only. The result is still the found Method.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target's exception is printed and dropped.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No exact public method with five such parameters. The result is null.
                e.printStackTrace();
            }
        } else if (length == 5) {
            // Five value types plus the listener: six parameters from strings[2] to strings[6].
            try {
                // Each getLiexing call checks "string:" and "int:" before any listener name, so a
                // token holding a value marker always maps to String or int.
                foundMethod = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getJianTing(url));
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the type at index 5.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[6] supplies only a type.
                    if (url.contains("class:null")) {
                        // Four parsed values, null and the listener make 4 + 1 + 1 = 6 arguments,
                        // equal to the parameter count looked up.
                        foundMethod.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , null, ge.cast(listener));
                    } else {
                        // Five parsed values and the listener. strings needs seven entries.
                        foundMethod.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed and swallowed.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target threw. The trace is printed and execution continues to the
                    // return.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // The lookup failed. foundMethod stays null.
                e.printStackTrace();
            }
        } else if (length == 6) {
            try {
                // Types come from strings[2] to strings[7] plus the listener: seven parameters.
                // The local variable and foundMethod refer to the same Method.
                final Method method = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getJianTing(url));
                // Assigned before invoke so the Method is still returned when the call itself
                // throws. The branches that assign foundMethod directly from getMethod end up the same.
                foundMethod = method;
                // Read from the local method, the same object as foundMethod. The last entry is
                // the listener type at index 6.
                final Class[] splits = method.getParameterTypes();
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[7] typed the sixth value slot and is not parsed.
                    if (url.contains("class:null")) {
                        // Five parsed values plus null plus the listener make 7 arguments,
                        // matching the seven parameters looked up.
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , null, ge.cast(listener));
                    } else {
                        // Six parsed values, strings[2] to strings[7], then the listener. strings
                        // needs eight entries.
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed. foundMethod was set before invoke and is returned.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target's exception is wrapped and only printed.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // foundMethod was never assigned, so null is returned.
                e.printStackTrace();
            }
        } else if (length == 7) {
            // Seven value types plus the listener: eight parameters from strings[2] to strings[8].
            try {
                // A null from getLiexing for an unrecognised token goes into this type list as it
                // stands.
                final Method method = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getJianTing(url));
                // Set before invoke, as in the length 6 branch, so a failed call still returns the
                // Method.
                foundMethod = method;
                final Class[] splits = method.getParameterTypes();
                // ge is the type at index 7.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[8] supplies only the type of the seventh slot.
                    if (url.contains("class:null")) {
                        // Six parsed values plus null and the listener: 6 + 1 + 1 = 8 arguments.
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , null, ge.cast(listener));
                    } else {
                        // Seven parsed values and the listener. strings needs nine entries.
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed only.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target's exception is printed and dropped.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // Lookup failed. The result is null.
                e.printStackTrace();
            }
        } else if (length == 8) {
            // Eight value types plus the listener: nine parameters.
            try {
                // Types come from strings[2] to strings[9]. A listener name in a value token makes
                // getLiexing return that listener type for that position.
                final Method method = serverUnit.getClass().getMethod(strings[1]
                        , getLiexing(strings[2])
                        , getLiexing(strings[3])
                        , getLiexing(strings[4])
                        , getLiexing(strings[5])
                        , getLiexing(strings[6])
                        , getLiexing(strings[7])
                        , getLiexing(strings[8])
                        , getLiexing(strings[9])
                        , getJianTing(url));
                // Assigned before the call, so the Method is returned whether invoke succeeds or
                // not.
                foundMethod = method;
                final Class[] splits = method.getParameterTypes();
                // ge is the type at index 8.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[9] typed the last value slot. Any reference type
                    // getLiexing gave it, such as BusinessResponse, accepts the null passed there.
                    if (url.contains("class:null")) {
                        // Seven parsed values plus null and the listener: 9 arguments.
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , null, ge.cast(listener));
                    } else {
                        // Eight parsed values, strings[2] to strings[9], then the listener. Ten
                        // entries minimum.
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed and swallowed.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target threw. Only the trace is printed.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No exact match. null is returned.
                e.printStackTrace();
            }
        } else if (length == 9) {
            // Nine value types plus the listener: ten parameters from strings[2] to strings[10].
            try {
                // Overloads with the same name but other types are not considered. Only the exact
                // type sequence built here can match.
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
                        , getJianTing(url));
                // Set before invoke, so the result reflects the lookup, not the call.
                foundMethod = method;
                final Class[] splits = method.getParameterTypes();
                // ge is the type at index 9.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[10] supplies only a type.
                    if (url.contains("class:null")) {
                        // Eight parsed values plus null and the listener: 10 arguments.
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , null, ge.cast(listener));
                    } else {
                        // Nine parsed values and the listener. strings needs eleven entries.
                        method.invoke(serverUnit
                                , strings[2].contains("string") ? strings[2].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[2].split(":")[1]))
                                , strings[3].contains("string") ? strings[3].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[3].split(":")[1]))
                                , strings[4].contains("string") ? strings[4].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[4].split(":")[1]))
                                , strings[5].contains("string") ? strings[5].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[5].split(":")[1]))
                                , strings[6].contains("string") ? strings[6].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[6].split(":")[1]))
                                , strings[7].contains("string") ? strings[7].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[7].split(":")[1]))
                                , strings[8].contains("string") ? strings[8].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[8].split(":")[1]))
                                , strings[9].contains("string") ? strings[9].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[9].split(":")[1]))
                                , strings[10].contains("string") ? strings[10].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[10].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed only.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target's exception is wrapped and printed.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // Lookup failed. foundMethod stays null.
                e.printStackTrace();
            }
        } else if (length == 10) {
            // Ten value types plus the listener: eleven parameters.
            try {
                // Types come from strings[2] to strings[11]. An "int:" token requires a primitive
                // int parameter at that position.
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
                        , getJianTing(url));
                // Assigned before invoke, as in lengths 6 to 11.
                foundMethod = method;
                final Class[] splits = method.getParameterTypes();
                // ge is the type at index 10.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[11] is typed but not parsed.
                    if (url.contains("class:null")) {
                        // Nine parsed values plus null and the listener: 11 arguments.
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
                                , null, ge.cast(listener));
                    } else {
                        // Ten parsed values and the listener. strings needs twelve entries.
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
                                , strings[11].contains("string") ? strings[11].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[11].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed. The found Method is still returned.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target threw. Printed only.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No exact match. null is returned.
                e.printStackTrace();
            }
        } else if (length == 11) {
            // Eleven value types plus the listener: twelve parameters.
            try {
                // Types come from strings[2] to strings[12]. This is the last branch that keeps
                // the Method in a local before copying it to foundMethod.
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
                        , getJianTing(url));
                // Same object as the local. Either name can be used for the call below.
                foundMethod = method;
                final Class[] splits = method.getParameterTypes();
                // ge is the type at index 11.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[12] only types its slot.
                    if (url.contains("class:null")) {
                        // Ten parsed values plus null and the listener: 12 arguments.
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
                                , null, ge.cast(listener));
                    } else {
                        // Eleven parsed values and the listener. strings needs thirteen entries.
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
                                , strings[12].contains("string") ? strings[12].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[12].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed and swallowed.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target's exception is printed and dropped.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // Lookup failed. null is returned.
                e.printStackTrace();
            }
        } else if (length == 12) {
            // Twelve value types plus the listener: thirteen parameters.
            try {
                // Types come from strings[2] to strings[13]. foundMethod is assigned straight from
                // getMethod, which leaves it null if the lookup throws.
                foundMethod = serverUnit.getClass().getMethod(strings[1]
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
                        , getJianTing(url));
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the type at index 12.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[13] supplies only a type.
                    if (url.contains("class:null")) {
                        // Eleven parsed values plus null and the listener: 13 arguments.
                        foundMethod.invoke(serverUnit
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
                                , null, ge.cast(listener));
                    } else {
                        // Twelve parsed values and the listener. strings needs fourteen entries.
                        foundMethod.invoke(serverUnit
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
                                , strings[13].contains("string") ? strings[13].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[13].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed only.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target threw. The trace is printed.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No exact match. The result is null.
                e.printStackTrace();
            }
        } else if (length == 13) {
            // Thirteen value types plus the listener: fourteen parameters.
            try {
                // Types come from strings[2] to strings[14]. All of them are computed before
                // getMethod runs, so a short array throws here, not in the parsing below.
                foundMethod = serverUnit.getClass().getMethod(strings[1]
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
                        , getJianTing(url));
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the type at index 13.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[14] only types its slot.
                    if (url.contains("class:null")) {
                        // Twelve parsed values plus null and the listener: 14 arguments.
                        foundMethod.invoke(serverUnit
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
                                , null, ge.cast(listener));
                    } else {
                        // Thirteen parsed values and the listener. strings needs fifteen entries.
                        foundMethod.invoke(serverUnit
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
                                , strings[14].contains("string") ? strings[14].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[14].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed and swallowed.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target's exception is only printed.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // Lookup failed. null is returned.
                e.printStackTrace();
            }
        } else if (length == 14) {
            // Fourteen value types plus the listener: fifteen parameters.
            try {
                // Types come from strings[2] to strings[15].
                foundMethod = serverUnit.getClass().getMethod(strings[1]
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
                        , getJianTing(url));
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the type at index 14.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[15] is typed but not parsed.
                    if (url.contains("class:null")) {
                        // Thirteen parsed values plus null and the listener: 15 arguments.
                        foundMethod.invoke(serverUnit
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
                                , null, ge.cast(listener));
                    } else {
                        // Fourteen parsed values and the listener. strings needs sixteen entries.
                        foundMethod.invoke(serverUnit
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
                                , strings[15].contains("string") ? strings[15].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[15].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed only.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target threw. Printed and dropped.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No exact match. null is returned.
                e.printStackTrace();
            }
        } else if (length == 15) {
            // Fifteen value types plus the listener: sixteen parameters.
            try {
                // Types come from strings[2] to strings[16].
                foundMethod = serverUnit.getClass().getMethod(strings[1]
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
                        , getJianTing(url));
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the type at index 15.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[16] only types its slot.
                    if (url.contains("class:null")) {
                        // Fourteen parsed values plus null and the listener: 16 arguments.
                        foundMethod.invoke(serverUnit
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
                                , null, ge.cast(listener));
                    } else {
                        // Fifteen parsed values and the listener. strings needs seventeen entries.
                        foundMethod.invoke(serverUnit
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
                                , strings[16].contains("string") ? strings[16].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[16].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed and swallowed.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target's exception is printed only.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // Lookup failed. null is returned.
                e.printStackTrace();
            }
        } else if (length == 16) {
            try {
                // Length 16 is the largest handled. Types come from strings[2] to strings[17] plus
                // the listener, so strings needs eighteen entries. A larger length returns null
                // without a lookup.
                foundMethod = serverUnit.getClass().getMethod(strings[1]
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
                        , getJianTing(url));
                // Seventeen declared types. The listener type sits at index 16.
                final Class[] splits = foundMethod.getParameterTypes();
                // ge is the type getJianTing supplied, since the lookup matched it exactly.
                final Class ge = splits[splits.length - 1];
                try {
                    // With "class:null", strings[17] was still read for its type during lookup, so
                    // eighteen entries are needed in both paths.
                    if (url.contains("class:null")) {
                        // strings[2] to strings[16] are parsed, and null fills the slot typed by
                        // strings[17].
                        foundMethod.invoke(serverUnit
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
                                , null, ge.cast(listener));
                    } else {
                        // Sixteen parsed values and the listener: seventeen arguments, the largest
                        // call this method makes.
                        foundMethod.invoke(serverUnit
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
                                , strings[17].contains("string") ? strings[17].split("tring:")[1] : Integer.valueOf(Integer.parseInt(strings[17].split(":")[1])), ge.cast(listener));
                    }
                } catch (IllegalAccessException e) {
                    // Printed. foundMethod is still returned.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // The target threw. Only the trace is printed.
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                // No exact match. null is returned.
                e.printStackTrace();
            }
        }
        // Returns null when length is outside 0 to 16 or no exact public method matched. Otherwise
        // it returns the Method that was invoked, whether or not the call succeeded.
        return foundMethod;
    }

    /**
     * Picks the listener type from the whole raw string url, not from one token. The first name
     * found wins, so if url names two listener types, the one tested earlier decides. Returns null
     * when none is found.
     */
    private static Class getJianTing(final String url) {
        // Matching is by substring on the full Outer.Inner spelling, so a url that writes only the
        // inner name, such as DownloadResponseListener alone, does not match this test.
        if (url.contains("NoHttpUtil.DownloadResponseListener")) {
            return NoHttpUtil.DownloadResponseListener.class;
        } else if (url.contains("AddDevice.OnAddDeviceListener")) {
            return AddDevice.OnAddDeviceListener.class;
        } else if (url.contains("ServerUnit.OnServerUnitListener")) {
            return ServerUnit.OnServerUnitListener.class;
        } else if (url.contains("CheckDeviceCipher.OnCheckCipherListener")) {
            return CheckDeviceCipher.OnCheckCipherListener.class;
        } else if (url.contains("FirewareVersionCheck.OnFirewareVersionCheckListener")) {
            return FirewareVersionCheck.OnFirewareVersionCheckListener.class;
        } else if (url.contains("FingerInput.OnFingerInputListener")) {
            return FingerInput.OnFingerInputListener.class;
        } else if (url.contains("OnOpenListener:")) {
            // OnOpenListener is imported as a top-level type, not as a nested one.
            return OnOpenListener.class;
        } else if (url.contains("UserDelete.OnUserDeleteListener")) {
            return UserDelete.OnUserDeleteListener.class;
        } else if (url.contains("BusinessResponse")) {
            return BusinessResponse.class;
        }
        // getInstanceObj puts this null into the parameter types it passes to getMethod.
        return null;
    }

    /**
     * Maps one value token to the parameter type used for the lookup in getInstanceObj. Value
     * markers are tested before listener names, so a token holding both "string:" and a listener
     * name maps to String. The listener names are tested in the same order as in getJianTing, so a
     * listener type can also appear at a value position.
     */
    private static Class getLiexing(final String token) {
        // Tests "string:" with the colon, while the value parse in getInstanceObj tests "string"
        // without it. The two agree for tokens that begin "string:".
        if (token.contains("string:")) {
            return String.class;
        } else if (token.contains("int:")) {
            return int.class;
        } else if (token.contains("NoHttpUtil.DownloadResponseListener")) {
            return NoHttpUtil.DownloadResponseListener.class;
        } else if (token.contains("AddDevice.OnAddDeviceListener")) {
            return AddDevice.OnAddDeviceListener.class;
        } else if (token.contains("ServerUnit.OnServerUnitListener")) {
            return ServerUnit.OnServerUnitListener.class;
        } else if (token.contains("CheckDeviceCipher.OnCheckCipherListener")) {
            return CheckDeviceCipher.OnCheckCipherListener.class;
        } else if (token.contains("FirewareVersionCheck.OnFirewareVersionCheckListener")) {
            return FirewareVersionCheck.OnFirewareVersionCheckListener.class;
        } else if (token.contains("FingerInput.OnFingerInputListener")) {
            return FingerInput.OnFingerInputListener.class;
        } else if (token.contains("OnOpenListener:")) {
            return OnOpenListener.class;
        } else if (token.contains("UserDelete.OnUserDeleteListener")) {
            return UserDelete.OnUserDeleteListener.class;
        } else if (token.contains("BusinessResponse")) {
            return BusinessResponse.class;
        } else if (token.contains("class:null")) {
            // This is the declared type of the slot that receives null when token contains
            // "class:null". A method meant for that path must declare Class at that position.
            return Class.class;
        }
        // Returns null when the token carries none of the markers or names. getInstanceObj passes
        // that null on to getMethod.
        return null;
    }
}
