package com.solnovio.commune.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.R;
import com.solnovio.plank.sharedprefer.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/** The shop car: its lines from the server, counts, choosing, deleting and settling. */
@RunWith(RobolectricTestRunner.class)
public class FragmentShopCarTest {

    /** A fresh server (and seed car) for each test. */
    @Before
    public void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        // the car's route lets only a signed-in user through (login's interceptor)
        com.solnovio.usercenter.UserCenterScreens.signIn("13800138000");
    }

    @After
    public void stopBackEnd() {
        ApiServer.stop();
    }

    private Activity car;

    private void openCar() throws Exception {
        car = CommuneScreens.open(RouterCommune.jumpShopCar());
        CommuneScreens.waitUntil("the car's lines", () -> line("沃柑") != null);
    }

    /** The row of the goods whose title holds the name, laid out on the screen. */
    private View line(String name) {
        View root = car.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        RecyclerView rows = car.findViewById(R.id.rv_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(R.id.rb_goods_title);
            if (title != null && title.getText().toString().contains(name)) {
                return row;
            }
        }
        return null;
    }

    private String count(String name) {
        return ((TextView) line(name).findViewById(R.id.tv_number)).getText().toString();
    }

    @Test
    public void plusAndMinusChangeTheCountAndACountBelowOneIsRefused() throws Exception {
        openCar();
        assertEquals("2", count("红富士苹果"));
        line("红富士苹果").findViewById(R.id.fl_add).performClick();
        CommuneScreens.waitUntil("count 3", () -> "3".equals(count("红富士苹果")));

        assertEquals("1", count("沃柑"));
        line("沃柑").findViewById(R.id.fl_sub).performClick();
        CommuneScreens.waitUntil("the server's message", () -> "商品数量不能小于1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", count("沃柑"));
    }

    @Test
    public void chosenLinesAreSettledThenDeleted() throws Exception {
        openCar();
        // the seed has the apples and the water chosen, not the oranges
        assertTrue(line("红富士苹果").findViewById(R.id.iv_check).isSelected());
        assertFalse(line("沃柑").findViewById(R.id.iv_check).isSelected());
        line("沃柑").findViewById(R.id.fl_check).performClick();
        CommuneScreens.waitUntil("oranges chosen", () -> line("沃柑").findViewById(R.id.iv_check).isSelected());

        car.findViewById(R.id.rb_confirm).performClick();
        CommuneScreens.waitUntil("the settlement", () -> SpHelper.getGoodsCarSubmit().readString("app_commdity_goods_cart_submmit", "").contains("沃柑"));
        String settlement = SpHelper.getGoodsCarSubmit().readString("app_commdity_goods_cart_submmit", "");
        assertTrue(settlement, settlement.contains("红富士苹果") && settlement.contains("天然矿泉水"));

        ((TextView) car.findViewById(R.id.iv_toolbar_top_right)).performClick();
        CommuneScreens.waitUntil("deleted", () -> "删除购物车商品成功".equals(ShadowToast.getTextOfLatestToast()));
        CommuneScreens.waitUntil("the car empties", () -> CommuneScreens.texts(car.getWindow().getDecorView()).contains("这里什么都没有哦~"));
    }

    @Test
    public void deletingOrSettlingWithNothingChosenAsksForAChoice() throws Exception {
        openCar();
        for (String name : new String[]{"红富士苹果", "天然矿泉水"}) {
            if (line(name).findViewById(R.id.iv_check).isSelected()) {
                String chosen = name;
                line(name).findViewById(R.id.fl_check).performClick();
                CommuneScreens.waitUntil("unchosen", () -> !line(chosen).findViewById(R.id.iv_check).isSelected());
            }
        }
        car.findViewById(R.id.rb_confirm).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        car.findViewById(R.id.iv_toolbar_top_right).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
    }
}
