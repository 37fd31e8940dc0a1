/*
 * Opens the goods-sort screens by route against the local API stub. It checks the class list, its
 * sub classes, the classify page a sub class starts, that page's expandable grid, and the prompt
 * for an empty search. Waits redo the layout on each poll, because rows are only bound once
 * measured at phone size.
 */
package com.solnovio.commune.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.apiserver.ApiServer;

/** Goods sorts: the classes, their sub classes, and the one-grade classify page a sub class opens, its sub classes' grid and arrow. */
@RunWith(RobolectricTestRunner.class)
public class CommodityMainSortActivityTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Gives the texts of one list, found by id, after the whole window is laid out.
     */
    private static List<String> shown(Activity screen, int list) {
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(screen.findViewById(list));
    }

    @Test
    public void aClassShowsItsSubClassesAndASubClassOpensItsGoods() throws Exception {
        Activity sorts = CommuneScreens.open(RouterCommune.jumpClassify());
        CommuneScreens.waitUntil("sub classes of the first class", () -> shown(sorts, R.id.main_sort_item_sub).contains("新鲜水果"));
        // The first class is selected on open, so its sub classes show before any tap. The class
        // list must hold exactly these three, in this order.
        assertEquals(List.of("生鲜果蔬", "粮油饮品", "家居日用"), shown(sorts, R.id.main_sort_item));
        assertTrue(shown(sorts, R.id.main_sort_item_sub).contains("苹果"));

        RecyclerView classes = sorts.findViewById(R.id.main_sort_item);
        // Tapping the second row switches the sub list to that class's sub classes.
        classes.getChildAt(1).performClick();
        CommuneScreens.waitUntil("sub classes of the second class", () -> shown(sorts, R.id.main_sort_item_sub).contains("桶装水"));

        RecyclerView subs = sorts.findViewById(R.id.main_sort_item_sub);
        // The click goes to the title view inside the first sub-class row, which starts the
        // classify page.
        subs.getChildAt(0).findViewById(R.id.tv_second_title).performClick();
        Intent classify = CommuneScreens.next(sorts);
        assertEquals(GoodsListOneGradeClassifyActivity.class.getName(), classify.getComponent().getClassName());
        // The started page receives the sub class's id as requestId.
        assertEquals(21, classify.getIntExtra("requestId", 0));
        Activity goods = CommuneScreens.start(classify);
        CommuneScreens.waitUntil("the class's goods", () -> {
            CommuneScreens.layOut(goods.getWindow().getDecorView());
            return CommuneScreens.texts(goods.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("天然矿泉水"));
        });
    }

    /** The classify page of 纸品清洁: its five sub classes and 全部 fill more than the grid's first row. */
    private static Activity cleaning() throws Exception {
        // Opens the classify page directly by id 31 rather than through the sorts page.
        Activity page = CommuneScreens.open(RouterCommune.jumpGoodsCategory().withInt("requestId", 31));
        View root = page.getWindow().getDecorView();
        CommuneScreens.waitUntil("the sub classes and goods", () -> {
            CommuneScreens.layOut(root);
            // Ready once the grid's 全部 entry and a goods row both show.
            return CommuneScreens.find(root, "全部") != null && CommuneScreens.texts(root).stream().anyMatch(t -> t.contains("原木抽纸"));
        });
        return page;
    }

    @Test
    public void theArrowOpensTheGridsSecondRow() throws Exception {
        Activity page = cleaning();
        View grid = page.findViewById(R.id.fl_gv_parent);
        // When closed, the grid's height in its layout params is one row's height. Opening must
        // double it exactly, so 200 px becomes 400.
        int row = grid.getLayoutParams().height;
        assertTrue("one row shown: " + row, row > 0);
        // tap lays the screen out, checks that the arrow has a size and shows something, and
        // resets the click throttle before clicking.
        CommuneScreens.tap(page.findViewById(R.id.fl_arrow));
        CommuneScreens.waitUntil("two rows shown", () -> grid.getLayoutParams().height == 2 * row);
        // With the grid open, the arrow image is turned by 180 degrees.
        assertEquals(180f, page.findViewById(R.id.iv_arrow).getRotation(), 0.01f);
    }

    @Test
    public void aTappedSubClassListsItsOwnGoods() throws Exception {
        Activity page = cleaning();
        View root = page.getWindow().getDecorView();
        // Taps the view that holds the sub class's text.
        CommuneScreens.tap((View) CommuneScreens.find(root, "洗衣液").getParent());
        CommuneScreens.waitUntil("the washing liquid alone", () -> {
            CommuneScreens.layOut(root);
            List<String> texts = CommuneScreens.texts(root);
            // Passes once the washing liquid's goods show and the paper goods are gone, so the
            // list was replaced rather than added to.
            return texts.stream().anyMatch(t -> t.contains("薰衣草洗衣液")) && texts.stream().noneMatch(t -> t.contains("原木抽纸"));
        });
    }

    @Test
    public void searchingWithAnEmptyBoxAsksForWords() throws Exception {
        Activity sorts = CommuneScreens.open(RouterCommune.jumpClassify());
        EditText box = sorts.findViewById(R.id.et_title_bar_search);
        // The search action with an empty box must show a toast asking for words.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入想要搜索的内容", ShadowToast.getTextOfLatestToast());

        box.setText("苹果");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With words in the box, the search action starts the search details page and passes the
        // words as searchKey.
        Intent search = CommuneScreens.next(sorts);
        assertEquals("com.solnovio.commune.activity.search.CommoditySearchDetailsAty", search.getComponent().getClassName());
        assertEquals("苹果", search.getStringExtra("searchKey"));
    }
}
