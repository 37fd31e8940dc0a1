/*
 * Checks how EasyRouter.build splits a route into an ARouter path and string extras, reading both
 * back from the Postcard it builds.
 */
package com.dorvilin.base.frame.easyrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasyRouterTest {

    @Test
    public void aQueryIsSplitOffThePathIntoStringExtras() {
        Postcard postcard = EasyRouter.build("/user/info?id=7&name=x").getPostcard();
        assertEquals("/user/info", postcard.getPath());
        assertEquals("7", postcard.getExtras().getString("id"));
        assertEquals("x", postcard.getExtras().getString("name"));
    }

    @Test
    public void pairsWithoutBothHalvesAreSkipped() {
        // Only "ok=1" has a key, a value and a single '='. "k=" has no value, "=v" has no key and
        // "a=b=c" has two '=' signs, so the bundle holds one entry.
        Bundle extras = EasyRouter.build("/user/info?k=&=v&a=b=c&ok=1").getPostcard().getExtras();
        assertEquals("1", extras.getString("ok"));
        assertFalse(extras.containsKey("k"));
        assertFalse(extras.containsKey("a"));
        assertEquals(1, extras.size());
    }

    @Test
    public void aPathWithMoreThanOneQuestionMarkIsKeptWhole() {
        // With two '?' signs, no query is parsed: the path keeps the whole text and no extras are
        // set.
        Postcard postcard = EasyRouter.build("/user/info?a=1?b=2").getPostcard();
        assertEquals("/user/info?a=1?b=2", postcard.getPath());
        assertNull(postcard.getExtras().getString("a"));
    }
}
