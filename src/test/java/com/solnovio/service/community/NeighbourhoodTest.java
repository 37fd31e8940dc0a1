package com.solnovio.service.community;

import android.app.Activity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The articles of the neighbourhood and the shops around the community. */
@RunWith(RobolectricTestRunner.class)
public class NeighbourhoodTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theArticlesShowWithTheirReadsAndLikes() throws Exception {
        Activity articles = CommuneScreens.open(EasyRouter.buildByFragment("/service/fragment_article_list"));
        CommuneScreens.waitUntil("the articles", () -> Community.shows(articles, "小区二期绿化改造下月开工")
                && Community.shows(articles, "浏览518    赞30    11-24"));
    }

    @Test
    public void theCommunityAroundShowsTheShops() throws Exception {
        UserCenterScreens.signIn("13800000101");
        Activity around = CommuneScreens.open(EasyRouter.build("/service/service_act_community_around"));
        CommuneScreens.waitUntil("the shops", () -> Community.shows(around, "24小时营业，满30元送货上门")
                && Community.shows(around, "干洗湿洗，三天取件"));
    }
}
