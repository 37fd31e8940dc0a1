/*
 * Checks a store's screen, its sort buttons and search box, the rights list of one store and
 * class, and a free-shipping notice. The tests run under Robolectric against a stub API server
 * started once and shared by the class. Screens are opened by route and read as the texts of their
 * laid-out views through shown and goods, and the tests wait until the server's answers are drawn.
 * The notice test needs no server: it switches the signed-in user with UserHelper and checks that
 * the notice's seen mark is kept per user.
 */
package com.solnovio.commune.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.privilege.router.PrivilegeDetailBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.apiserver.ApiServer;

/** A shop store: its name, classes and the goods of the first sub class, sorted by sales or price; and the store's rights list. */
@RunWith(RobolectricTestRunner.class)
public class FragmentShopStoreTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The server is started once and shared by every test of the class.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static List<String> shown(Activity screen) {
        // Layout comes before reading the texts so that RecyclerView rows exist when the tree is
        // read.
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root);
    }

    @Test
    public void theStoreShowsItsNameClassesAndTheGoodsOfItsFirstSubClass() throws Exception {
        Activity store = CommuneScreens.open(RouterCommune.jumpShopStore("501"));
        // The apples and oranges of the first sub class show on opening. The spinach of the
        // vegetables class appears only after that class is tapped.
        CommuneScreens.waitUntil("the store and its first sub class's goods",
                () -> shown(store).contains("邻里鲜果铺") && shown(store).contains("赣南脐橙 10斤"));
        List<String> texts = shown(store);
        assertTrue(texts.toString(), texts.contains("生鲜果蔬") && texts.contains("时令蔬菜") && texts.contains("红富士苹果 5斤装"));
        assertFalse(texts.contains("有机菠菜 500g"));
        CommuneScreens.tap(store.getWindow().getDecorView(), "时令蔬菜");
        CommuneScreens.waitUntil("the vegetables", () -> shown(store).contains("有机菠菜 500g"));
    }

    @Test
    public void anEmptySearchSearchesNothing() throws Exception {
        Activity store = CommuneScreens.open(RouterCommune.jumpShopStore("501"));
        CommuneScreens.waitUntil("the store", () -> shown(store).contains("邻里鲜果铺"));
        TextView box = store.findViewById(com.solnovio.commune.R.id.et_title_bar_search);
        CommuneScreens.tap(box);
        // The search action is fired on the empty box directly. The toast asks for input, and no
        // screen may start within 1000 ms.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入想要搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(CommuneScreens.next(store, 1000));
    }

    /** The names of the goods the store lists, top down. */
    private static List<String> goods(Activity store) {
        android.view.ViewGroup list = store.findViewById(com.solnovio.commune.R.id.recyclerView_goods);
        // Called for its layout, so the list's children exist before their tv_name texts are read
        // in child order.
        shown(store);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(com.solnovio.commune.R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void theSortsOrderTheGoodsBySalesThenByPrice() throws Exception {
        Activity store = CommuneScreens.open(RouterCommune.jumpShopStore("501"));
        List<String> bySalesDown = List.of("红富士苹果 5斤装", "阿克苏冰糖心苹果", "赣南脐橙 10斤", "沃柑 3斤");
        // The default order is by sales, most sold first. One tap on the sales sort gives the
        // exact reverse, and the price sort then orders the goods from the cheapest up.
        CommuneScreens.waitUntil("the goods, most sold first", () -> goods(store).equals(bySalesDown));
        CommuneScreens.tap(store.findViewById(com.solnovio.commune.R.id.rl_sale_num));
        CommuneScreens.waitUntil("least sold first", () -> goods(store).equals(List.of("沃柑 3斤", "赣南脐橙 10斤", "阿克苏冰糖心苹果", "红富士苹果 5斤装")));
        CommuneScreens.tap(store.findViewById(com.solnovio.commune.R.id.rl_sale_price));
        CommuneScreens.waitUntil("cheapest first", () -> goods(store).equals(List.of("沃柑 3斤", "红富士苹果 5斤装", "阿克苏冰糖心苹果", "赣南脐橙 10斤")));
    }

    @Test
    public void theRightsListShowsTheStoresRightsAndATappedOneOpensItsDetail() throws Exception {
        // Opens class "1" of store "501"; the list must hold that class's rights only.
        Activity rights = CommuneScreens.open(RouterCommune.jumpShopStoreRightsList("1", "501"));
        CommuneScreens.waitUntil("the rights", () -> shown(rights).contains("鲜果 9 折券"));
        // the store's rights of the class only: not its other class's, nor another store's
        assertTrue(shown(rights).contains("邻里鲜果铺全场水果 9 折"));
        assertFalse(shown(rights).contains("鲜果到家免运费") || shown(rights).contains("送水立减 3 元"));

        CommuneScreens.tap(rights.getWindow().getDecorView(), "鲜果 9 折券");
        // The tapped right reaches the detail as the parcelable "Item" extra, whose rights id must
        // be 3101.
        Intent detail = CommuneScreens.next(rights);
        PrivilegeDetailBuilder item = detail.getParcelableExtra("Item");
        assertEquals("3101", item.getRightsId());
    }

    /** The free-shipping notice, once seen, stays away for that user only: the next user to sign in still sees it. */
    @Test
    public void aNoticeOneUserSawStillShowsToTheNextUser() {
        com.solnovio.commune.bean.PostFreeBean notice = new com.solnovio.commune.bean.PostFreeBean();
        notice.show = 1;
        notice.uri = "http://mall.example/shipfree.html";
        // Saving each user makes him the current one. The notice must show before isShow marks it
        // seen and not after. The second pass showing it again proves that the first user's mark
        // does not hide it.
        for (int id = 71; id <= 72; id++) {
            com.solnovio.plank.bean.UserBean user = new com.solnovio.plank.bean.UserBean();
            user.userId = id;
            user.access_token = "token" + id;
            com.solnovio.login.helper.UserHelper.saveUserInfo(user);
            assertTrue("user " + id, notice.needShow());
            notice.isShow();
            assertFalse(notice.needShow());
        }
    }
}
