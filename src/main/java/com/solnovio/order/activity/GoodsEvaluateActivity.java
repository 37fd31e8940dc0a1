package com.solnovio.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.utils.GlideLoader;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.adapter.EditImgAdapter;
import com.solnovio.order.adapter.EvaluatereplysAdapter;
import com.solnovio.order.bean.AddPicBean;
import com.solnovio.order.bean.EvaluateAttachBean;
import com.solnovio.order.bean.EvaluateBean;
import com.solnovio.order.bean.EvaluateListBean;
import com.solnovio.order.bean.PhotoInfo;
import com.solnovio.order.bean.PhotoSerializable;
import com.solnovio.order.fragment.EvaluateBtnDialogFragment;
import com.solnovio.order.interf.OnItemClick;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.service.oldBean.EvaluatereplysBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates one goods line of an order: a grade, a text and, where the line allows, pictures.
 * isEvaluated carries the line's canEvaluate: false shows the evaluation already given (with the
 * store's replies), to which pictures can still be added while canAddPic holds. The screen ends
 * without a success result, so the order list reloads.
 */
@Route(path = "/order/GoodsEvaluateActivity")
public class GoodsEvaluateActivity extends ActivityCommon implements OnItemClick<AddPicBean> {

    private static final int MAX_NUM = 5;

    private View view_state;
    private ImageView iv_title_bar_left;
    private TextView tv_title_bar_middle;
    private RatingBar rb_grade;
    private EditText et_content;
    private ListView lv_replys;
    private TextView tv_submit;

    private boolean canEvaluate;
    private boolean canAddPic;
    private int goodsId;
    private int goodCardId;
    /** The evaluation shown, whose pictures are being added; 0 while evaluating. */
    private int evaluationId;
    private List<AddPicBean> mPics = new ArrayList<>();
    private EditImgAdapter mAdapter;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_goods_evaluate;
    }

    @Override
    public void onInitStart() {
        view_state = findViewById(R.id.view_state);
        iv_title_bar_left = findViewById(R.id.iv_title_bar_left);
        tv_title_bar_middle = findViewById(R.id.tv_title_bar_middle);
        rb_grade = findViewById(R.id.rb_grade);
        et_content = findViewById(R.id.et_content);
        lv_replys = findViewById(R.id.lv_replys);
        tv_submit = findViewById(R.id.tv_submit);
        ImmersionBar.setStatusBarView(this, view_state);

        canEvaluate = getIntent().getBooleanExtra("isEvaluated", false);
        canAddPic = getIntent().getBooleanExtra("canAddPic", false);
        goodsId = getIntent().getIntExtra("goodsId", -1);
        goodCardId = getIntent().getIntExtra("goodCardId", 0);
        GlideLoader.into((ImageView) findViewById(R.id.iv_goods), getIntent().getStringExtra("picUrl"));

        mAdapter = new EditImgAdapter(mPics).setOnItemClick(this);
        ((GridView) findViewById(R.id.gv_pics)).setAdapter(mAdapter);
        iv_title_bar_left.setOnClickListener(v -> finish());
        tv_submit.setOnClickListener(v -> submit());
        if (canEvaluate) {
            tv_title_bar_middle.setText("发表评价");
            showAddPic();
        } else {
            tv_title_bar_middle.setText("查看评价");
            rb_grade.setIsIndicator(true);
            et_content.setEnabled(false);
            tv_submit.setVisibility(View.GONE);
            loadEvaluation();
        }
    }

    /** Puts the add tile after the pictures while more may be added. */
    private void showAddPic() {
        if (canAddPic && mAdapter.getPicUrl().size() < MAX_NUM
                && (mPics.isEmpty() || !mPics.get(mPics.size() - 1).isAdd)) {
            mPics.add(new AddPicBean().setAdd());
        }
        mAdapter.notifyDataSetChanged();
    }

    private void loadEvaluation() {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GOODSEVALUATED)
                .setReqeust(SimpleRequest.get().put("goodsId", goodsId).put("goodsCartId", goodCardId))
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        EvaluateListBean list = GsonUtils.toBean(data, EvaluateListBean.class);
                        if (list == null || list.evaluations.isEmpty()) {
                            return;
                        }
                        EvaluateBean evaluation = list.evaluations.get(0);
                        evaluationId = evaluation.evaluationId;
                        rb_grade.setRating(evaluation.grade);
                        et_content.setText(evaluation.content);
                        if (evaluation.attachments != null) {
                            for (EvaluateAttachBean attach : evaluation.attachments) {
                                mPics.add(new AddPicBean(attach.imageUrl));
                            }
                        }
                        // pictures already shown can't be taken off; new ones may be added
                        mAdapter.canCancel(!mPics.isEmpty());
                        if (canAddPic) {
                            tv_submit.setText("追加晒图");
                            tv_submit.setVisibility(View.VISIBLE);
                            showAddPic();
                        }
                        List<EvaluatereplysBean> replys = GsonUtils.toList(GsonUtils.optString(data, "evaluatereplys"),
                                EvaluatereplysBean.class);
                        lv_replys.setAdapter(new EvaluatereplysAdapter(GoodsEvaluateActivity.this, replys));
                    }
                })).start();
    }

    @Override
    public void itemClick(View v, AddPicBean bean) {
        if (v.getId() == R.id.delete) {
            mPics.remove(bean);
            showAddPic();
        } else if (bean.isAdd) {
            pickPhotos();
        } else {
            RouterOrder.jumpBigImg()
                    .withInt("mInitPosition", mAdapter.getPicUrl().indexOf(bean.picPath))
                    .withStringArrayList("mImgUrls", mAdapter.getPicUrl())
                    .navigation();
        }
    }

    private void pickPhotos() {
        RouterOrder.jumpSelectPhoto()
                .withInt(SelectPhotoActivity.PHOTO_UPLOAD_MAX_NUM, MAX_NUM - mAdapter.getPicUrl().size())
                .withStringArrayList(SelectPhotoActivity.PHOTO_SELETED_PATH_LIST, mAdapter.getPicUrl())
                .navigation(this, new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.getData() == null) {
                            return;
                        }
                        PhotoSerializable photos = (PhotoSerializable) result.getData()
                                .getSerializableExtra(PhotoSerializable.TAG);
                        if (photos == null || photos.getList() == null) {
                            return;
                        }
                        // the picked photos go before the add tile
                        mPics.remove(mPics.size() - 1);
                        for (PhotoInfo photo : photos.getList()) {
                            mPics.add(new AddPicBean(photo.getPath_file()));
                        }
                        showAddPic();
                    }
                });
    }

    /** The pictures picked on this screen (files of the phone), to be uploaded. */
    private List<File> newPictures() {
        List<File> files = new ArrayList<>();
        for (String path : mAdapter.getPicUrl()) {
            if (!path.startsWith("http")) {
                files.add(new File(path.replace("file://", "")));
            }
        }
        return files;
    }

    private void submit() {
        if (evaluationId == 0 && rb_grade.getRating() < 1) {
            shortToast("请给商品评分");
            return;
        }
        if (evaluationId == 0 && et_content.getText().toString().trim().isEmpty()) {
            shortToast("请填写评价内容");
            return;
        }
        final List<File> files = newPictures();
        if (evaluationId != 0 && files.isEmpty()) {
            shortToast("请添加图片");
            return;
        }
        if (files.isEmpty()) {
            evaluate(new ArrayList<>());
            return;
        }
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GOODSPICEXTRA)
                .setReqeust(SimpleRequest.get().putFiles("file", files))
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        evaluate(GsonUtils.toList(data, EvaluateAttachBean.class));
                    }
                })).start();
    }

    private void evaluate(List<EvaluateAttachBean> attachments) {
        EvaluateBean bean = new EvaluateBean();
        bean.evaluationId = evaluationId;
        bean.goodsId = goodsId;
        bean.goodsCartId = goodCardId;
        bean.grade = (int) rb_grade.getRating();
        bean.content = et_content.getText().toString().trim();
        bean.upload = attachments.isEmpty() ? "0" : "1";
        bean.attachments = attachments;
        EvaluateListBean list = new EvaluateListBean();
        list.evaluations.add(bean);
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GOODSEVALUATE)
                .setReqeust(SimpleRequest.get().put("evaluations", GsonUtils.toJson(list.evaluations)))
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        shortToast("评价成功");
                        EvaluateListBean kept = GsonUtils.toBean(data, EvaluateListBean.class);
                        if (kept == null || kept.evaluations.isEmpty()) {
                            finish();
                            return;
                        }
                        giveGift(kept.evaluations.get(0).evaluationId);
                    }
                })).start();
    }

    /** Asks for the good evaluation's gift; shows it when there is one, then ends. */
    private void giveGift(int evaluationId) {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.EVALUATIONGIVEGIFT)
                .setReqeust(SimpleRequest.get().put("evaluationId", evaluationId))
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onError(int code, String msg) {
                        finish();
                    }

                    @Override
                    public void onSuccess(String data) {
                        String gift = GsonUtils.optString(data, "gift");
                        if (gift == null || gift.isEmpty()) {
                            finish();
                            return;
                        }
                        EvaluateBtnDialogFragment.newInstance(GoodsEvaluateActivity.this).setContent(gift)
                                .buttomText("知道了").setmListener(view -> finish()).show();
                    }
                })).start();
    }
}
