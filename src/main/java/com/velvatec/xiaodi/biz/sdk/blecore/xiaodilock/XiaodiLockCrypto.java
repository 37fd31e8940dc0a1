/*
 * Hex-string wrappers around JCE DES and Triple DES. The cipher methods take keys and data as
 * hexadecimal strings and convert them with hexToBytes. They then run a Cipher built by
 * createCipher with NoPadding and return uppercase hex from bytesToHex. computeMac
 * DES-CBC-encrypts all but the last 8-byte block with the first key half, XORs the last block with
 * the final chaining value, and Triple-DES encrypts that single block. No padding is added, so
 * data byte lengths must be multiples of 8.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加解密工具类
 * 
 * 
 */
public class XiaodiLockCrypto {

    /** 十六进制数字字典 */
    private static String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * 密钥扩展
     * 
     * @param key
     * @return 扩展后的密钥
     */
    private static String expandKey(String key) {
        // A 32-hex-char (16-byte) key K1K2 becomes K1K2K1 by appending its first 16 chars, giving
        // the 24 bytes DESede needs; 48-char keys pass unchanged.
        if (key.length() == 32) {
            key = key + key.substring(0, 16);
        } else if (key.length() != 48) {
            // 密钥长度不正确，抛出异常
            throw new IllegalStateException("The key length is invalid.");
        }
        return key;
    }

    /**
     * mac计算
     * 
     * @param key
     *            设备密钥
     * @param parameters
     *            待计算数据
     * @return 计算结果
     */
    public static String computeMac(String key, String parameters)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String initialValue = "0000000000000000";
        return computeMac(key, initialValue, parameters);
    }

    /**
     * mac计算
     * 
     * @param key
     *            设备密钥
     * @param initialValue
     *            未使用，计算时固定以16个0作为初始向量
     * @param parameters
     *            待计算数据
     * @return 计算结果
     */
    public static String computeMac(String key, String initialValue,
            String parameters) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String algorithm = "DESede";
        int opmode = Cipher.ENCRYPT_MODE;
        String mode = "ECB";
        byte[] iv = null;
        Cipher c = null;
        byte[] result = null;
        key = expandKey(key);
        // The last 16 hex chars (one 8-byte block) are split off; parameters shorter than 16 chars
        // make substring throw StringIndexOutOfBoundsException.
        String dataBlock1 = parameters.substring(0,
                parameters.length() - 16);
        String padding = parameters.substring(parameters.length() - 16);

        // CBC with a zero IV under the first 8 key bytes; for 32-char parameters this is just DES
        // of the first block.
        String strTepResult1 = encryptDesCbc(key.substring(0, 16),
                "0000000000000000", dataBlock1);
        // Takes the last 8 bytes of the CBC output as the chaining value; with exactly 16-char
        // parameters dataBlock1 is empty, the output is empty, and zeros are used, so the last
        // block is encrypted as is.
        byte[] tempResult1 = hexToBytes(strTepResult1.length() == 0 ? "0000000000000000"
                : strTepResult1.substring(strTepResult1.length() - 16));
        byte[] dataBlock2 = hexToBytes(padding);

        byte[] xorResult = xorBytes(dataBlock2, 0, tempResult1, 0, 8);

        // 进行一次三重des
        c = createCipher(key, algorithm, opmode, mode, iv);
        // A single 8-byte Triple-DES ECB encryption, so the MAC is always 16 hex chars.
        result = c.doFinal(xorResult);

        return bytesToHex(result, result.length);

    }

    /**
     * 创建加解密指定对象
     * 
     * @param key
     * @param algorithm
     * @param opmode
     * @param mode
     * @param iv
     * @return
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     */
    private static Cipher createCipher(String key, String algorithm,
            int opmode, String mode, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher;
        String tempStr;

        // 加解密时先拼出正确的转换串——算法/模式/边界填充
        tempStr = algorithm + "/";
        tempStr = tempStr + mode;
        tempStr = tempStr + "/";
        // NoPadding means doFinal throws IllegalBlockSizeException unless the input is a whole
        // number of 8-byte blocks.
        tempStr = tempStr + "NoPadding";

        // 初始化密钥
        byte[] raw = hexToBytes(key);
        SecretKeySpec localSecretKey = new SecretKeySpec(raw, algorithm);

        cipher = Cipher.getInstance(tempStr);
        // CBC needs the IV passed in, while ECB takes none.
        if (mode == "CBC") {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(opmode, localSecretKey, ivSpec);
        } else if (mode == "ECB") {
            cipher.init(opmode, localSecretKey);
        }

        return cipher;
    }

    /**
     * hex字符串转byte数组
     * 
     * @param inHex
     * @return
     */
    private static byte[] hexToBytes(String inHex) {
        int hexLen = inHex.length();
        byte[] result;

        // The output holds hexLen/2 bytes, so a trailing odd character is ignored; for example,
        // "A5F" yields one byte, 0xA5.
        result = new byte[(int) hexLen / 2];
        byte[] bytes = inHex.getBytes();

        int j = 0;
        for (int i = 0; j < result.length; i += 2) {
            result[j++] = (byte) combineHexNibbles(bytes[i], bytes[i + 1]);
        }

        return result;
    }

    /**
     * 两个十六进制字符合并为一个字节
     * 
     * @param highChar
     * @param lowChar
     * @return
     */
    private static byte combineHexNibbles(byte highChar, byte lowChar) {
        byte result;

        // 第一个数展开
        String tempStr = new String(new byte[] { highChar });
        // Byte.decode parses a single hex digit as 0 to 15, and a non-hex character throws
        // NumberFormatException.
        Byte tempByte = Byte.decode("0x" + tempStr);
        byte bd = (byte) (tempByte << 4);

        // 第二个数展开
        tempStr = new String(new byte[] { lowChar });
        tempByte = Byte.decode("0x" + tempStr);
        byte nd = (tempByte);
        // For 'A' and '5', 0xA0 | 0x05 gives 0xA5, which is -91 as a signed byte.
        result = (byte) (bd | nd);

        return result;
    }

    /**
     * byte数组转hex字符串
     * 
     * @param buffer
     * @param bufferLen
     * @return
     */
    public static String bytesToHex(byte[] buffer, int bufferLen) {
        StringBuilder sb;
        sb = new StringBuilder(bufferLen * 2);

        for (int i = 0; i < bufferLen; i++) {
            // Masking before the shift avoids sign extension, so -91 (0xA5) yields 'A' and then
            // '5'; bufferLen must not exceed buffer.length.
            sb.append(HEX_DIGITS.charAt((buffer[i] & 0xF0) >> 4));
            sb.append(HEX_DIGITS.charAt((buffer[i] & 0x0F) >> 0));
        }

        return sb.toString();
    }
    
    /**
     * byte数组异或
     * 
     * @param data1
     * @param offset1
     * @param data2
     * @param offset2
     * @param length
     * @return
     */
    public static byte[] xorBytes(byte[] data1, int offset1, byte[] data2, int offset2, int length) {
      byte[] result = new byte[length];
      for (int i = 0; i < length; i++) {
        // Each array must hold length bytes from its offset; otherwise
        // ArrayIndexOutOfBoundsException is thrown.
        result[i] = (byte) (data1[i + offset1] ^ data2[i + offset2]);
      }
      return result;
    }
    
    /**
     * 进行三重des解密
     * 
     * @param key
     *            密钥，必须是32或48个16进制字符
     * @param data
     *            待解密数据，单位hex字符（2个hex字符=1字节）
     */
    public static String decryptTripleDes(String key, String data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String algorithm = "DESede";
        int opmode = Cipher.DECRYPT_MODE;
        String mode = "ECB";
        Cipher c = null;
        byte[] result = null;
        key = expandKey(key);
        c = createCipher(key, algorithm, opmode, mode, null);
        // The data must be a multiple of 16 hex chars (8-byte blocks), and the key is expanded as
        // in computeMac.
        result = c.doFinal(hexToBytes(data));
        return bytesToHex(result, result.length);

    }

    /**
     * 进行des加密
     * 
     * @param key
     *            密钥
     * @param iv
     *            初始化向量
     * @param strData
     *            待加密串
     * @return
     */
    public static String encryptDesCbc(String key, String iv, String strData)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String algorithm = "DES";
        int opmode = Cipher.ENCRYPT_MODE;
        String mode = "CBC";
        Cipher c = null;
        byte[] result = null;

        // DES takes exactly 8 key bytes, which is 16 hex chars.
        if (key.length() != 16) {
            // 密钥长度不正确，抛出异常
            throw new IllegalStateException("The key length is invalid.");
        }

        // The IV must also be 16 hex chars; an IV of any other length is rejected when the cipher
        // is initialised.
        c = createCipher(key, algorithm, opmode, mode, hexToBytes(iv));
        result = c.doFinal(hexToBytes(strData));

        return bytesToHex(result, result.length);

    }
}
