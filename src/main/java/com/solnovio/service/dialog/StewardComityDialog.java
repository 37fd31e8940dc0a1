/*
 * Lists the organizations from a StewardOrgBean in a full-screen, transparent dialog and passes
 * the one the user taps to a StewardComityListener. The three-argument constructor stores the bean
 * and listener and inflates the layout up front. onCreateView then reuses that view and binds the
 * RecyclerView through ButterKnife, and onActivityCreated fills the list. A tapped row comes back
 * through itemClick, which logs an analytics event, forwards the org and dismisses; tapping the
 * root view dismisses without a choice. The bean and listener live only in fields, not in the
 * arguments bundle, so an instance made by the no-arg constructor has neither.
 */
package com.solnovio.service.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.analysis.Analy;
import com.solnovio.service.R;
import com.solnovio.service.activity.steward.binder.StewardComityProvider;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldBean.StewardOrgBean;
import com.solnovio.service.oldutils.ListUtils;

public class StewardComityDialog extends DialogFragment implements OnItemClick<StewardOrgBean.Org> {
    /**
     * Bundle keys written by the string newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.comitysteward_recy)
    RecyclerView comitystewardRecy;
    /**
     * Set on every onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private StewardOrgBean stewardOrgBean;
    private StewardComityListener mListener;
    /**
     * Kept across view destruction, so a later onCreateView binds this same inflated view again.
     */
    private View view;

    private MultiTypeAdapter mAdapter;

    public StewardComityDialog() {
    }

    public static StewardComityDialog newInstance(String param1, String param2) {
        StewardComityDialog fragment = new StewardComityDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no bean or an empty orgList, the RecyclerView gets no layout manager or adapter and
        // stays empty.
        if (stewardOrgBean != null && !ListUtils.isEmpty(stewardOrgBean.orgList)) {
            comitystewardRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new MultiTypeAdapter(new Items());
            // The provider is given this dialog as its click callback, which is how row taps reach
            // itemClick.
            mAdapter.register(StewardOrgBean.Org.class, new StewardComityProvider(this));
            comitystewardRecy.setAdapter(mAdapter);
            mAdapter.refresh(stewardOrgBean.orgList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is set only by the three-argument constructor. When the fragment is built with the
        // no-arg constructor it is inflated here instead.
        if (view == null) {
            view = inflater.inflate(R.layout.service_dialog_comitysteward, container, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Binds comitystewardRecy into this fragment; onDestroyView releases the binding through
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field; onCreateView binds it again if the view is created
        // once more.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // A transparent background and a layout the size of the screen leave all visuals to
            // the inflated layout, and touching outside also cancels.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setLayout(UIUtils.screenWidth(), UIUtils.screenHeight());
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    public void show(FragmentManager manager) {
        // Uses an empty tag, so the instance cannot later be found by a distinct tag.
        show(manager, "");
    }


    @SuppressLint("ValidFragment")
    public StewardComityDialog(Context context, StewardOrgBean stewardOrgBean, StewardComityListener listener) {
        this.stewardOrgBean = stewardOrgBean;
        this.mListener = listener;
        // Inflated here without a parent; onCreateView then returns this view instead of inflating
        // its own.
        view = LayoutInflater.from(context).inflate(R.layout.service_dialog_comitysteward, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void itemClick(View v, StewardOrgBean.Org item) {
        // With no listener a tap does nothing: no event, no switch and no dismiss.
        if (mListener != null) {
            // The event records the clicked org's communitName.
            Analy.get().createEvent("talk_click", "")
                    .put("community", item.communitName)
                    .over();
            mListener.switchComity(item);
            dismiss();
        }
    }

    /**
     * Unlike the string overload, this passes its data through the constructor rather than through
     * arguments.
     */
    public static StewardComityDialog newInstance(Context context, StewardOrgBean stewardOrgBean, StewardComityListener listener) {
        return new StewardComityDialog(context, stewardOrgBean, listener);
    }

    public interface StewardComityListener {
        void switchComity(StewardOrgBean.Org org);
    }
}
