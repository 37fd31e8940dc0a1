/*
 * Shows a searchable, paged list of FAQ entries and opens an entry's detail screen when it is
 * tapped. The parent refresh-list class drives loading: onLoadData fetches the first page for the
 * text in the search box, and onLoadMoreData appends the pages after it. Both share faqRequest and
 * move its page position forward or back. Pressing Enter in the search box reruns the first-page
 * load, and either Enter or a touch on the list hides the soft keyboard. The view listeners and
 * the transfer service are set up once, when the fragment first becomes visible.
 */
package com.solnovio.usercenter.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.bean.FAQListBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.provider.FAQProvider;
import com.solnovio.usercenter.request.FAQRequest;
import com.solnovio.commune.view.ClearEditText;

@Route(extras = 1, path = "/usercenter/mine/question")
public class FAQFragment extends FragmentRefreshList implements View.OnKeyListener, View.OnTouchListener {
  @BindView(R2.id.et_title_bar_search) ClearEditText etTitleBarSearch;
  @BindView(R2.id.iv_back) ImageView ivBack;
  @BindView(R2.id.iv_title_bar_left) ImageView ivTitleBarLeft;
  @BindView(R2.id.view_state) View viewState;
  /**
   * First-page and load-more requests share this object, so it carries the current page and the
   * search text from one request to the next.
   */
  private FAQRequest faqRequest = new FAQRequest();

  /**
   * Stays null until onFirstUserVisible runs, so item taps before then are ignored.
   */
  private ITransferService iTransferService;

  @Override protected int getRootViewResID() {
    return R.layout.usercenter_activity_faq;
  }

  @Override protected void initAdapter(RecyclerView swipeRecyclerView, MultiTypeAdapter adapter) {
    adapter.register(FAQListBean.FAQBean.class, new FAQProvider().setOnItemClickListener(
        new OnItemClickListener<FAQListBean.FAQBean>() {
          @Override public void onItemClick(int position, FAQListBean.FAQBean faqBean) {
            if (iTransferService != null) {
              iTransferService.jumpFAQDetailes(getActivity(), faqBean.faqId);
            }
          }
        }));
  }

  @Override protected void onFirstUserVisible() {
    super.onFirstUserVisible();
    iTransferService = RouterService.getTransferService();
    ImmersionBar.setTitleBar(this, viewState);
    // The touch listener only hides the keyboard and returns false, so scrolling and item clicks
    // still reach the list.
    mRecyclerView.setOnTouchListener(this);
    etTitleBarSearch.setOnKeyListener(this);
    ivTitleBarLeft.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Returning false lets the edit text go on handling every key itself, Enter included.
   */
  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      onLoadData();
      hideIme();
    }
    return false;
  }

  /**
   * peekDecorView returns null if the window's decor has not been created yet, and the token is
   * null when the view is not attached to a window; in either case there is no window to hide the
   * keyboard from, so the call is skipped.
   */
  private void hideIme() {
    View view = getActivity().getWindow().peekDecorView();
    if (view != null && view.getWindowToken() != null) {
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override public void onLoadData() {
    String text = etTitleBarSearch.getText().toString();
    // A search always restarts at the first page; an empty box clears the question in the request.
    faqRequest.firstPage();
    if (!TextUtils.isEmpty(text)) {
      faqRequest.setQuestion(text);
    } else {
      faqRequest.setQuestion(null);
    }
    UserCenterApiCup.get().requestFAQList(getLifecycle(), faqRequest, new OnLoadListener<FAQListBean>() {
      @Override public void onError(int code, String msg) {
        super.onError(code, msg);
        firstLoadError(msg);
      }

      @Override public void onSuccess(FAQListBean data) {
        // A null body and an empty list both show the empty state instead of the list.
        boolean isEmpty = (data == null) || data.list.isEmpty();
        if (isEmpty) {
          firstLoadEmpty();
        } else {
          getAdapter().refresh(data.list);
          firstLoadSuccess(faqRequest, data.list);
        }
      }
    });
  }

  @Override public void onLoadMoreData() {
    super.onLoadMoreData();
    // The page moves forward before the request so that the call asks for the next page. On error,
    // prePage moves it back, so a retry asks for the same page again: if page 2 fails, the counter
    // returns to 1.
    faqRequest.nextPage();
    UserCenterApiCup.get().requestFAQList(getLifecycle(), faqRequest, new OnLoadListener<FAQListBean>() {
      @Override public void onError(int code, String msg) {
        super.onError(code, msg);
        loadMoreError(msg);
        faqRequest.prePage();
      }

      @Override public void onSuccess(FAQListBean data) {
        boolean isEmpty = (data == null) || data.list.isEmpty();
        // An empty page is passed on as a success with null items, not as an error.
        if (isEmpty) {
          loadMoreSuccess(null);
        } else {
          getAdapter().addAll(data.list);
          loadMoreSuccess(data.list);
        }
      }
    });
  }

  @Override public boolean isShowTitleBar() {
    return false;
  }

  @Override public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {

  }

  @Override public int getSmartRefreshLayoutID() {
    return R.id.smartRefresh;
  }

  @Override public int getSwipeRecyclerViewID() {
    return R.id.rv_items;
  }

  @Override public boolean openButterKnife() {
    return true;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    hideIme();
    return false;
  }
}
