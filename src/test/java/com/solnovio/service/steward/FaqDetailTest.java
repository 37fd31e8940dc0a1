/*
 * Checks the FAQ flow against a stub back end shared by the whole class. A question tapped on the
 * help list opens FAQDetailes, which loads the answer page for that question's id, shows its
 * title, and opens a share panel. A bare FAQAdapter row shows its question text. Opening the
 * detail for an id the server lacks shows the server's message as a toast.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.FAQDetailes;
import com.solnovio.service.oldView.oldhtml5.HTML5SoonWebView;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/** A question of the help page's FAQ opens its answer page, which can be shared; one the server no longer has shows its message. */
@RunWith(RobolectricTestRunner.class)
public class FaqDetailTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aQuestionOpensItsAnswerPageAndItsShare() throws Exception {
        UserCenterScreens.signIn("13900007171");
        Activity faq = CommuneScreens.open(RouterUserCenter.minePathQutestion());
        // The question list arrives after a server response, so each poll lays the window out
        // again before searching for the row.
        CommuneScreens.waitUntil("the questions", () -> {
            CommuneScreens.layOut(faq.getWindow().getDecorView());
            return CommuneScreens.find(faq.getWindow().getDecorView(), "如何认证房屋？") != null;
        });
        CommuneScreens.tap(faq.getWindow().getDecorView(), "如何认证房屋？");
        Activity detail = CommuneScreens.start(CommuneScreens.next(faq));
        assertTrue(detail instanceof FAQDetailes);

        HTML5SoonWebView page = detail.findViewById(R.id.wv);
        // The web view loads the answer page after the detail screen starts, so the test waits for
        // its first loaded URL.
        CommuneScreens.waitUntil("the answer page", () -> Shadows.shadowOf(page.getView()).getLastLoadedUrl() != null);
        String loaded = Shadows.shadowOf(page.getView()).getLastLoadedUrl();
        // The tapped question's id is 1 in the stub data, and the page URL carries it as faqId.
        assertTrue(loaded, loaded.endsWith("/jyo2o_web/app/faq/detail.htm?faqId=1"));
        assertEquals("常见问题解答", ((TextView) detail.findViewById(R.id.tv_title_text)).getText().toString());

        detail.findViewById(R.id.iv_share).performClick();
        // The share panel is a dialog fragment, so it is found by scanning the fragment manager
        // for a DialogFragment whose view holds the share item list.
        CommuneScreens.waitUntil("the share panel", () -> {
            for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.rv_items) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aFaqRowWithItsAnswerAndNumberShowsItsQuestion() {
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.solnovio.usercenter.adapter.FAQAdapter adapter = new com.solnovio.usercenter.adapter.FAQAdapter(activity);
        // FAQBean is an inner class, so it needs an enclosing FAQListBean instance to construct
        // it.
        com.solnovio.usercenter.bean.FAQListBean.FAQBean faq = new com.solnovio.usercenter.bean.FAQListBean().new FAQBean();
        faq.question = "如何认证房屋？";
        faq.answer = "在我的房屋中认证。";
        faq.number = "1";
        adapter.addData(java.util.Collections.singletonList(faq));
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The RecyclerView only binds rows once it is laid out, and the question text can only be
        // read after that.
        CommuneScreens.layOut(list);
        assertTrue(CommuneScreens.texts(list).contains("如何认证房屋？"));
    }

    @Test
    public void aQuestionNoLongerThereShowsTheServersMessage() throws Exception {
        UserCenterScreens.signIn("13900007272");
        // Id 99 is not in the stub's FAQ data, so the detail request comes back with the server's
        // error message.
        CommuneScreens.open(EasyRouter.build("/service/activity_faq_detailes").withInt(FAQDetailes.FAQ_ID_KEY, 99));
        CommuneScreens.waitUntil("the message", () -> "问题不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
