package com.solnovio.usercenter.util;

import com.dorvilin.base.utils.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESedeCoder {


    // 密钥算法
    public static final String KEY_ALGORITHM = "DESede";
    /**
     * 加密/解密算法/工作模式/填充方式 <p>
     * JAVA6 支持PKCS5PADDING填充方式 <p>
     * Bouncy Castle 支持PKCS7Padding填充方式
     */
    public static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";

    /**
     * des3加密
     *
     * @param src 要加密的字符串
     * @param key 秘钥
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encode(String src, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String encode = Base64.encode(DESedeCoder.encrypt(src.getBytes(), key.getBytes()));
        return encode;
    }

    /**
     * des3解密，失败时返回空字符串
     * @param src
     * @param key
     */
    public static String decode(String src, String key) {
        String decode="";
        try {
            decode = new String(DESedeCoder.decrypt(Base64.decode(src), key.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decode;
    }

    /**
     * 解密
     *
     * @param data 待解密数据
     * @param key  密钥
     * @return byte[] 解密数据
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {


        Key k = toKey(key);
        /**
         * 实例化
         * */
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

        /**
         * 初始化，设置为解密模式
         */
        cipher.init(Cipher.DECRYPT_MODE, k);

        /***
         * 执行操作
         */
        return cipher.doFinal(data);
    }

    /**
     * 加密
     *
     * @param data 待加密数据
     * @param key  密钥
     * @return byte[] 加密数据
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        Key k = toKey(key);
        /**
         * 实例化
         * */
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

        /**
         * 初始化，设置为加密模式
         */
        cipher.init(Cipher.ENCRYPT_MODE, k);

        /***
         * 执行操作
         */
        return cipher.doFinal(data);

    }


    /**
     * 转换密钥
     *
     * @param key 二进制密钥
     * @return Key 密钥
     */
    public static Key toKey(byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {

        //实例化DES密钥材料
        DESedeKeySpec dks = new DESedeKeySpec(key);
        //实例化秘密密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
        //生成秘密密钥
        SecretKey secretKey = keyFactory.generateSecret(dks);

        return secretKey;
    }
}
