/*
 * Wraps a page URL string, decoded by utfDecode and parsed once into an android Uri, and answers
 * questions about its scheme, authority and query parameters. If decoding or parsing throws, mUri
 * stays null and every accessor falls back to a default: an empty string, false, or null from
 * getUri. The two nested interfaces hold the parameter and authority names tested by
 * isHiddentTitleBar and authIsOpenView.
 */
package com.solnovio.service.oldutils;

import android.net.Uri;

import java.util.Set;

public class UriHelper {

    private Uri mUri;

    public UriHelper(String pageUrl)
    {
        try
        {
            mUri = Uri.parse(com.dorvilin.base.utils.StringUtils.utfDecode(pageUrl));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getScheme()
    {
        String scheme = "";

        try
        {
            if (mUri != null)
            {
                // Uri.getScheme returns null for a relative reference, so callers can get null as
                // well as the empty default.
                scheme = mUri.getScheme();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return scheme;
    }

    public String getAuthority()
    {
        String authority = "";

        try
        {
            if (mUri != null)
            {
                authority = mUri.getAuthority();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return authority;
    }

    public Uri getUri()
    {
        return mUri;
    }

    public String getValue(String key)
    {
        String value = "";

        try
        {
            if (mUri != null && com.dorvilin.base.utils.StringUtils.isNotEmpty(key))
            {
                // Returns null when the key is absent. An opaque URI such as mailto: throws here,
                // and the catch leaves the empty string.
                value = mUri.getQueryParameter(key);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }

    public boolean hasKey(String... keys)
    {
        try
        {
            // True if any query parameter name matches any of keys; null or empty keys give false.
            if (mUri != null && keys != null && keys.length > 0)
            {
                Set<String> paramKeyList = mUri.getQueryParameterNames();      //url参数列表
                for (String paramKey : paramKeyList)
                {
                    for (String key : keys)
                    {
                        if(com.dorvilin.base.utils.StringUtils.isEquals(key, paramKey))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    //是否隐藏标题栏
    public boolean isHiddentTitleBar()
    {
        // hiddenbar=1 in the query gives true; any other value gives false.
        String value = getValue(ParamKey.HiddenBar);
        return com.dorvilin.base.utils.StringUtils.isEquals(value, "1");
    }

    public boolean authIsOpenView()
    {
        // Compares the authority with OpenView.
        String authority = getAuthority();
        return com.dorvilin.base.utils.StringUtils.isEquals(authority, AuthorityKey.OpenView);
    }


    public interface ParamKey
    {
        String HiddenBar = "hiddenbar";
    }

    public interface AuthorityKey
    {
        String OpenView = "openview";
    }
}
