/*
 * Exercises goods search in Robolectric against a stub API server that the class starts once. The
 * tests cover the search screen, the details screen's goods list with its price, evaluation and
 * class controls, the layout of found goods rows and rights rows, and the packages tab with its
 * sales, price and city-area controls. The goods, words and packages helpers lay a screen out
 * before reading it and filter the texts to known titles, so comparisons ignore prices and labels.
 * Some tests add records to the server's store (user packages, an order) or submit an evaluation
 * before opening screens, so what a list shows depends on what the server holds at that moment.
 */
package com.solnovio.commune.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.router.RouterCommune;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.R;
import com.solnovio.commune.fragment.FragmentSearchComboList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubs.apiserver.ApiServer;

/** Searching goods: the words typed (searched by 搜索 or the keyboard's search key) open the search details, whose goods sort by price or their buyers' evaluations and narrow by class, and whose packages sort by 销量 and 价格 and narrow to a city's trading area; an empty box searches the server's word. */
@RunWith(RobolectricTestRunner.class)
public class CommoditySearchTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Port 0 lets the server take a free port; the returned port forms the base address before
        // any screen opens.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        // The server runs for every test in this class and is stopped only at the end.
        ApiServer.stop();
    }

    @Test
    public void theWordsTypedAreSearchedAndAnEmptyBoxSearchesTheServersWord() throws Exception {
        // An empty preset word leaves the box empty, so the screen shows the word the server
        // supplies as its hint.
        Activity search = CommuneScreens.open(RouterCommune.jumpSearch(""));
        EditText box = search.findViewById(R.id.et_title_bar_search);
        // getHint returns a CharSequence, so contentEquals compares its characters with the
        // expected word.
        CommuneScreens.waitUntil("the server's word", () -> "脐橙".contentEquals(box.getHint()));
        // Tapping 搜索 with an empty box searches the hint word.
        CommuneScreens.tap(search.findViewById(R.id.tv_title_bar_right));
        // Starting the intent loads the details screen, whose searchKey extra carries the hint
        // word.
        Activity found = CommuneScreens.start(CommuneScreens.next(search));
        assertEquals("脐橙", found.getIntent().getStringExtra("searchKey"));
        // Of the five known titles, only the navel oranges contain 脐橙.
        CommuneScreens.waitUntil("its goods", () -> goods(found).equals(List.of("赣南脐橙 10斤")));

        // the keyboard types the word and sends the box's action key: search, not a new line
        EditorInfo keys = new EditorInfo();
        // The box fills keys with its editor options, as a soft keyboard would receive them.
        InputConnection keyboard = box.onCreateInputConnection(keys);
        keyboard.commitText("苹果", 1);
        // Masking with IME_MASK_ACTION keeps only the action bits, which must ask for search.
        assertEquals(EditorInfo.IME_ACTION_SEARCH, keys.imeOptions & EditorInfo.IME_MASK_ACTION);
        // With IME_FLAG_NO_ENTER_ACTION cleared, the enter key sends the action instead of a new
        // line.
        assertEquals(0, keys.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // Sends the search action as the key would; the screen then asks for the details screen
        // with the committed text.
        keyboard.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent details = CommuneScreens.next(search);
        assertEquals(CommoditySearchDetailsAty.class.getName(), details.getComponent().getClassName());
        assertEquals("苹果", details.getStringExtra("searchKey"));
    }

    /**
     * The known goods titles; goods keeps only these, in the order the screen shows them.
     */
    private static final List<String> NAMES = List.of("红富士苹果 5斤装", "赣南脐橙 10斤", "沃柑 3斤", "胡萝卜 1kg", "东北大米 10kg");

    /** The goods titles the list shows, top to bottom. */
    private static List<String> goods(Activity details) {
        // Reads the whole window rather than one list, so any shown title counts.
        View root = details.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root).stream().filter(NAMES::contains).collect(Collectors.toList());
    }

    @Test
    public void theFoundGoodsSortByPriceAndNarrowToAClass() throws Exception {
        // Three of the five titles contain 斤: the apples, the navel oranges and the tangerines.
        Activity details = CommuneScreens.open(RouterCommune.jumpSearchCommuneResult("斤"));
        CommuneScreens.waitUntil("found goods", () -> goods(details).size() == 3);

        // The first price tap puts the dearest first; the second tap reverses it.
        CommuneScreens.tap(details.findViewById(R.id.tv_commodity_price_order));
        CommuneScreens.waitUntil("dearest first", () -> goods(details).equals(List.of("赣南脐橙 10斤", "红富士苹果 5斤装", "沃柑 3斤")));
        CommuneScreens.tap(details.findViewById(R.id.tv_commodity_price_order));
        CommuneScreens.waitUntil("cheapest first", () -> goods(details).equals(List.of("沃柑 3斤", "红富士苹果 5斤装", "赣南脐橙 10斤")));

        // Opens the class filter; the layout that follows binds its rows so that 柑橘 can be tapped
        // by its text.
        CommuneScreens.tap(details.findViewById(R.id.tv_screening));
        CommuneScreens.layOut(details.getWindow().getDecorView());
        CommuneScreens.tap(details.findViewById(R.id.recyclerView), "柑橘");
        // The filter applies on confirm, and the two citrus goods stay in the cheapest-first order
        // that the second price tap left.
        details.findViewById(R.id.rbSure).performClick();
        CommuneScreens.waitUntil("oranges only", () -> goods(details).equals(List.of("沃柑 3斤", "赣南脐橙 10斤")));
    }

    /** The shown views (those that take room) of the words beside the picture of the list row that shows the text, top to bottom. */
    private static List<Integer> words(Activity screen, String text) {
        // Climbs from the text's view to the row, the direct child of the RecyclerView.
        View row = CommuneScreens.find(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The row's second child holds the words that sit beside the picture.
        ViewGroup words = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        List<Integer> ids = new java.util.ArrayList<>();
        for (int i = 0; i < words.getChildCount(); i++) {
            // GONE views take no room and are skipped, while INVISIBLE ones still count.
            if (words.getChildAt(i).getVisibility() != View.GONE) {
                ids.add(words.getChildAt(i).getId());
            }
        }
        return ids;
    }

    @Test
    public void theFoundRowsHoldNoBlankLines() throws Exception {
        // a goods row ends with its store's name
        Activity details = CommuneScreens.open(RouterCommune.jumpSearchCommuneResult("斤"));
        // Waits for the three goods so that their rows are bound before they are measured.
        CommuneScreens.waitUntil("found goods", () -> goods(details).size() == 3);
        List<Integer> goodsRow = words(details, "赣南脐橙 10斤");
        // The last view that takes room must be the store name, so no shown view follows it.
        assertEquals(R.id.tv_type_address, (int) goodsRow.get(goodsRow.size() - 1));
        // and shows its price after ¥, on one line (the oranges are no exchange goods, whose ¥ the row hides)
        View oranges = CommuneScreens.find(details.getWindow().getDecorView(), "赣南脐橙 10斤");
        // Searching inside the title's parent finds the ¥ of the oranges' row, not one from
        // another row.
        TextView yuan = ((View) oranges.getParent()).findViewById(R.id.tv_fuhao);
        assertTrue(yuan.isShown());
        assertEquals("¥", yuan.getText().toString());
        int[] yuanAt = new int[2];
        int[] priceAt = new int[2];
        yuan.getLocationInWindow(yuanAt);
        ((View) oranges.getParent()).findViewById(R.id.tv_vip_price).getLocationInWindow(priceAt);
        // Index 1 of the window location is the y coordinate, so an equal top means the ¥ and the
        // price sit on one line.
        assertEquals(yuanAt[1], priceAt[1]);

        // a row of my rights starts with its icon
        com.google.gson.JsonObject held = new com.google.gson.JsonObject();
        // The signed-in user's id ties the stored package 6002 to the session that the rights
        // search runs under.
        held.addProperty("userId", String.valueOf(com.solnovio.usercenter.UserCenterScreens.signIn("13800138061").userId));
        held.addProperty("packageId", "6002");
        ApiServer.get().store().add("userPackages", held);
        Activity rights = CommuneScreens.open(RouterCommune.jumpSearchMyRightsResult("乐园"));
        // Rows appear only after the response arrives, so the layout runs inside the wait.
        CommuneScreens.waitUntil("my park right", () -> {
            CommuneScreens.layOut(rights.getWindow().getDecorView());
            return CommuneScreens.find(rights.getWindow().getDecorView(), "亲子乐园畅玩") != null;
        });
        // The first view that takes room in the row's second child must be the icon.
        assertEquals(R.id.iv_icon, (int) words(rights, "亲子乐园畅玩").get(0));
    }

    @Test
    public void aNewEvaluationMovesItsGoodsUpTheCommentsSort() throws Exception {
        // a buyer who received the tangerines evaluates them, as his order list's 立即评价 opens the screen
        int userId = com.solnovio.usercenter.UserCenterScreens.signIn("13711110046").userId;
        // The order belongs to the signed-in user and holds goods 1004 with cart id 95, the same
        // values the evaluation screen's extras carry.
        ApiServer.get().store().add("orders", com.google.gson.JsonParser.parseString("{\"userId\":\"" + userId
                + "\",\"orderNo\":\"SO8845\",\"orderStatus\":40,\"goods\":[{\"goodsId\":1004,\"goodsCartId\":95}]}").getAsJsonObject());
        Activity evaluate = CommuneScreens.open(com.dorvilin.router.RouterOrder.jumpOrderEvaluation()
                .withInt("goodsId", 1004).withInt("goodCardId", 95).withBoolean("isEvaluated", true));
        ((android.widget.RatingBar) evaluate.findViewById(com.solnovio.order.R.id.rb_grade)).setRating(5);
        ((EditText) evaluate.findViewById(com.solnovio.order.R.id.et_content)).setText("汁多，很甜。");
        CommuneScreens.tap(evaluate.findViewById(com.solnovio.order.R.id.tv_submit));
        // The success toast, read through Robolectric's ShadowToast, confirms that the server kept
        // the evaluation.
        CommuneScreens.waitUntil("the evaluation kept", () -> "评价成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        Activity details = CommuneScreens.open(RouterCommune.jumpSearchCommuneResult("斤"));
        // Before any sort tap, the list shows apples, oranges, tangerines.
        CommuneScreens.waitUntil("found goods", () -> goods(details).equals(List.of("红富士苹果 5斤装", "赣南脐橙 10斤", "沃柑 3斤")));
        // the apples have two evaluations, the tangerines now one, the oranges none
        CommuneScreens.tap(details.findViewById(R.id.tv_comments));
        // The evaluation sort orders by count: apples with two, tangerines with one, oranges with
        // none.
        CommuneScreens.waitUntil("most evaluated first", () -> goods(details).equals(List.of("红富士苹果 5斤装", "沃柑 3斤", "赣南脐橙 10斤")));
    }

    @Test
    public void thePackagesTabListsThePackagesThatMatch() throws Exception {
        // Only 家政服务年卡 holds 家政, so the play package must be absent once the list has loaded.
        Activity details = CommuneScreens.open(RouterCommune.jumpSearchResult("家政"));
        View root = details.getWindow().getDecorView();
        CommuneScreens.waitUntil("the matching package", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("家政服务年卡");
        });
        assertFalse(CommuneScreens.texts(root).contains("亲子游乐季卡"));
    }

    /**
     * The two package titles, dearest and most sold first; packages keeps only these.
     */
    private static final List<String> PACKAGES = List.of("家政服务年卡", "亲子游乐季卡");

    /** The packages the 权益套餐 tab lists, top to bottom. */
    private static List<String> packages(View tab) {
        // The tab is a fragment inside the activity, so the whole window is laid out but only the
        // tab's list is read.
        CommuneScreens.layOut(tab.getRootView());
        return CommuneScreens.texts(tab.findViewById(R.id.rv_items)).stream().filter(PACKAGES::contains).collect(Collectors.toList());
    }

    @Test
    public void thePackagesSortBySalesAndPriceAndNarrowToACitysArea() throws Exception {
        FragmentActivity details = (FragmentActivity) CommuneScreens.open(RouterCommune.jumpSearchResult("卡"));
        // Picks the packages fragment from the activity's fragments; get throws if there is none.
        FragmentSearchComboList combos = (FragmentSearchComboList) details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentSearchComboList).findFirst().get();
        View tab = combos.getView();
        CommuneScreens.waitUntil("the packages of the phone's city", () -> packages(tab).equals(PACKAGES));

        // 销量: the most sold first (as listed), then the least sold first; 价格: the dearest first
        CommuneScreens.tap(tab.findViewById(R.id.tv_sale_num));
        // The first 销量 tap leaves the order unchanged, so the wait also requires loading to have
        // ended; otherwise it would pass on the old list.
        CommuneScreens.waitUntil("most sold first", () -> combos.getCurrentState() != FragmentRefreshList.State.Loading && packages(tab).equals(PACKAGES));
        CommuneScreens.tap(tab.findViewById(R.id.tv_sale_num));
        // A second 销量 tap reverses the order, so the less sold play package comes first.
        CommuneScreens.waitUntil("least sold first", () -> packages(tab).equals(List.of("亲子游乐季卡", "家政服务年卡")));
        CommuneScreens.tap(tab.findViewById(R.id.tv_price));
        CommuneScreens.waitUntil("dearest first", () -> packages(tab).equals(PACKAGES));

        // 城市 opens the cities; 银川市's 和平路商圈 has the playground's package, not the housekeeping one
        CommuneScreens.tap(tab.findViewById(R.id.rl_select_city));
        // The city panel counts as open once its fade reaches full alpha.
        CommuneScreens.waitUntil("the cities", () -> tab.findViewById(R.id.ll_city).getAlpha() == 1);
        // Each layout binds the freshly filled list, the cities and then the areas, so their rows
        // can be tapped by text.
        CommuneScreens.layOut(tab.getRootView());
        CommuneScreens.tap(tab.findViewById(R.id.rv_citys), "银川市");
        CommuneScreens.layOut(tab.getRootView());
        CommuneScreens.tap(tab.findViewById(R.id.rv_business_area), "和平路商圈");
        // Only the play package belongs to the chosen area.
        CommuneScreens.waitUntil("the area's package", () -> packages(tab).equals(List.of("亲子游乐季卡")));
    }
}
