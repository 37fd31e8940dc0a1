/*
 * Base for requests whose parameters are signed, encrypted and posted as JSON. Each
 * getHttpRequestParams call clears the ordered map, lets the subclass refill it through put and
 * appends an MD5 signature under key. The map is then turned into JSON, encrypted with Triple DES
 * and Base64-encoded, and set as a JSON body that holds it under datami.
 */
package com.solnovio.usercenter.request;

import android.util.Base64;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.http.request.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public abstract class UserCenterZzBaseRequest extends BaseRequest {
    private String desKey = "YOUR_DESEDE_KEY_24_BYTES";
    private String key = "YOUR_SIGN_KEY";
    private String ALGORITHM = "DESede";
    protected HttpRequestParams mParams = new HttpRequestParams();
    /**
     * Insertion order matters: md5Str joins the values in this order, and the JSON follows the
     * same order.
     */
    private LinkedHashMap<String, String> mMapParams = new LinkedHashMap<>();
    /**
     * Kept across calls, but datami is its only entry, so each successful call overwrites it.
     */
    private Map<String, String> postMap = new HashMap<>();

    /**
     * 3des 加密
     */
    private String encode(String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // DESedeKeySpec uses the first 24 bytes of the key string in the platform charset and
        // throws InvalidKeyException if there are fewer.
        DESedeKeySpec dks = new DESedeKeySpec(desKey.getBytes());
        SecretKey securekey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(dks);
        // The bare algorithm name leaves the mode and padding to the provider's defaults.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        byte[] encryData = cipher.doFinal(data.getBytes("utf-8"));
        // DEFAULT flags break the Base64 output into lines and end it with a newline.
        return android.util.Base64.encodeToString(encryData, android.util.Base64.DEFAULT);
    }

    private String md5Str() {
        // Signs the sign key followed by every value in insertion order, with no names or
        // separators. For example, page 2 then size 10 signs the key followed by 210.
        String allSign = key;
        Set<Map.Entry<String, String>> sets = mMapParams.entrySet();
        for (Map.Entry<String, String> entry : sets) {
            allSign = allSign + entry.getValue();

        }
        return MD5.getMD5(allSign);
    }

    @Override
    public void addRequestParams(HttpRequestParams params) {
        // The signature is computed before it is put, so it never covers itself, and it comes last
        // in the JSON.
        mMapParams.put("key", md5Str());
        String json = GsonUtils.toJson(mMapParams);
        try {
            String de = encode(json);
            postMap.put("datami", de);
            params.setJsonParams(GsonUtils.toJson(postMap));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected abstract void zzAddRequestParams();

    @Override
    public HttpRequestParams getHttpRequestParams() {
        // Clearing first drops the previous call's values and signature, so each call signs only
        // what the subclass puts now.
        mMapParams.clear();
        zzAddRequestParams();
        addRequestParams(mParams);
        return mParams;
    }

    public void put(String key, String value) {
        // Null or empty keys and values are dropped, so they appear neither in the JSON nor in the
        // signature.
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
            mMapParams.put(key, value);
        }
    }
}
