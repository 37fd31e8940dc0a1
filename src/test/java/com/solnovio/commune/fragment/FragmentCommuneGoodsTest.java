/*
 * Checks the mall tab fragment, built through EasyRouter in a host activity, against a stub API
 * server that the class starts once. A tapped goods card passes its goods page inside a
 * SoonWebBuilder. A refresh that returns one class resets the pager to its first page. A tapped
 * video card reports a view that a fresh load counts. A recommend fragment keeps its grid when its
 * activity is re-created. Cards are found by their texts after layout, and the test then climbs to
 * the parent view, the card that takes the tap.
 */
package com.solnovio.commune.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.R;
import com.solnovio.web.SoonWebBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The mall tab's waterfall: a tapped goods card opens the goods' page; a watched video card counts the view. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCommuneGoodsTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Port 0 lets the server take a free port, which becomes the base address before any
        // screen opens.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        // The server, its store and its registered handlers last for the whole class.
        ApiServer.stop();
    }

    @Test
    public void aTappedGoodsCardOpensItsGoodsPage() throws Exception {
        Activity mall = CommuneScreens.open(EasyRouter.buildByFragment("/commune/FragmentCommune"));
        View root = mall.getWindow().getDecorView();
        CommuneScreens.waitUntil("the goods cards", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.find(root, "红富士苹果 5斤装") != null;
        });
        // The title's parent must be the goodsLayout card, so the tap reaches the card's own click
        // handling.
        View card = (View) CommuneScreens.find(root, "红富士苹果 5斤装").getParent();
        assertEquals(R.id.goodsLayout, card.getId());
        CommuneScreens.tap(card);
        Intent page = CommuneScreens.next(mall);
        // The page address travels as a parcelable SoonWebBuilder under SoonWebBuilder.Config and
        // must be the page of goods 1001.
        assertEquals("http://mall.example/goods/1001.html", ((SoonWebBuilder) page.getParcelableExtra(SoonWebBuilder.Config)).getUrl());
    }

    @Test
    public void aRefreshLeavingOneTabAfterTheThirdWasChosenShowsIt() throws Exception {
        Activity mall = CommuneScreens.open(EasyRouter.buildByFragment("/commune/FragmentCommune"));
        androidx.viewpager.widget.ViewPager pages = mall.findViewById(R.id.viewpager);
        com.google.android.material.tabs.TabLayout tabs = mall.findViewById(R.id.tabs);
        // The stub's classes give three tabs; tapping the third moves the pager to index 2.
        CommuneScreens.waitUntil("the tabs", () -> tabs.getTabCount() == 3);
        CommuneScreens.tap(tabs.getTabAt(2).view);
        assertEquals(2, pages.getCurrentItem());

        // the mall keeps only its first class
        String classes = stubs.apiserver.modules.CommuneModule.MALL + "waterfall/goods/class.json";
        // Replaces the classes handler so that it returns only the seed's first tab.
        ApiServer.get().register(classes, r -> {
            com.google.gson.JsonArray one = new com.google.gson.JsonArray();
            one.add(stubs.apiserver.Seed.load("commune_home").getAsJsonObject().getAsJsonArray("tabs").get(0));
            return one;
        });
        try {
            ((com.scwang.smart.refresh.layout.SmartRefreshLayout) mall.findViewById(R.id.refresh_layout)).autoRefresh();
            CommuneScreens.waitUntil("one tab", () -> tabs.getTabCount() == 1);
            assertEquals(0, pages.getCurrentItem());
        } finally {
            // Restores the seed's full tabs even if the checks fail, because the server is shared
            // by the class's other tests.
            ApiServer.get().register(classes, r -> stubs.apiserver.Seed.load("commune_home").getAsJsonObject().get("tabs"));
        }
    }

    @Test
    public void aWatchedVideoCardShowsOneViewMoreOnTheNextLoad() throws Exception {
        Activity mall = CommuneScreens.open(EasyRouter.buildByFragment("/commune/FragmentCommune"));
        View root = mall.getWindow().getDecorView();
        CommuneScreens.waitUntil("the video card", () -> {
            CommuneScreens.layOut(root);
            // 128人浏览 is the video card's view count before the tap.
            return CommuneScreens.find(root, "128人浏览") != null;
        });
        View card = (View) CommuneScreens.find(root, "128人浏览").getParent();
        assertEquals(R.id.ll_video, card.getId());
        CommuneScreens.tap(card);
        // the player opens; the view is reported
        CommuneScreens.next(mall);
        // r -> true matches any record, so the wait ends at the first stored view.
        CommuneScreens.waitUntil("the view reported", () -> !ApiServer.get().store().find("videoViews", r -> true).isEmpty());
        // A fresh mall loads again from the server, so the count reads one more: 128 becomes 129.
        View again = CommuneScreens.open(EasyRouter.buildByFragment("/commune/FragmentCommune")).getWindow().getDecorView();
        CommuneScreens.waitUntil("the view counted", () -> {
            CommuneScreens.layOut(again);
            return CommuneScreens.find(again, "129人浏览") != null;
        });
    }

    /** A rotation re-creates a recommend list, which keeps its two-column grid. */
    @Test
    public void aRecommendListKeepsItsGridAfterARotation() {
        org.robolectric.android.controller.ActivityController<com.dorvilin.base.frame.activity.ActivityBindFragment> run =
                org.robolectric.Robolectric.buildActivity(com.dorvilin.base.frame.activity.ActivityBindFragment.class).setup();
        // commitNow adds the fragment at once, so it is in place before the activity is
        // re-created.
        run.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelectionRecommendFragment(2)).commitNow();
        // After re-creation the restored fragment is the only one the new host's manager lists, so
        // get(0) finds it.
        run.recreate();
        View list = run.get().getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recommend_recycleView);
        // Compares exact classes, so a subclass of GridLayoutManager would fail.
        assertEquals(androidx.recyclerview.widget.GridLayoutManager.class, ((androidx.recyclerview.widget.RecyclerView) list).getLayoutManager().getClass());
    }
}
