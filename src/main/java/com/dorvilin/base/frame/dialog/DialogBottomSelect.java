/*
 * Builds and shows a bottom action sheet of menu items followed by a separate cancel button.
 * Callers get a builder from create, add MenuItems with insert or insertList, optionally set a
 * cancel item or cancel callback, then call show. show builds the layout only when the dialog
 * converts its view: it picks the first, middle, last or single-button style by list position,
 * places divider lines between items, and appends the cancel button. Clicking any button dismisses
 * the dialog first, then invokes that item's callback if it has one.
 */
package com.dorvilin.base.frame.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.dorvilin.base.R;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.textview.RoundButton;

import java.util.ArrayList;

public class DialogBottomSelect {

    /**
     * Keeps insertion order, which sets the top-to-bottom order on screen. Null items are never
     * stored.
     */
    private ArrayList<MenuItem> mMenuItems = new ArrayList<>();

    private FragmentManager mFragmentManager;

    /**
     * When null, a default cancel item is built at show time instead.
     */
    private MenuItem mCancelMenuItem;//取消的按钮

    /**
     * Attached only to the default cancel item; a cancel item given through setCancelItem keeps
     * its own listener.
     */
    private OnMenuItemClickCallBack mCancelCallBack;//取消点击回调

    private DialogBottomSelect(FragmentManager fragmentManager){
        mFragmentManager = fragmentManager;
    }

    public static DialogBottomSelect create(FragmentManager fragmentManager){
        return new DialogBottomSelect(fragmentManager);
    }

    /**
     * 获取取消 item
     */
    private MenuItem getCancelMenuItem(){
        // A new default item with id -1 is created on each call, so it picks up whatever callback
        // is set when the sheet is drawn.
        if(mCancelMenuItem==null){
            MenuItem menuItem =  MenuItem.create(-1,"取消");
            menuItem.setOnClickListener(mCancelCallBack);
            return menuItem;
        }else{
            return mCancelMenuItem;
        }
    }

    public DialogBottomSelect insert(MenuItem menuItem){
        if(menuItem!=null){
            mMenuItems.add(menuItem);
        }
        return this;
    }

    public DialogBottomSelect insertList(ArrayList<MenuItem> list){
        // A null or empty list leaves the items unchanged, and chaining still works.
        if(list!=null && !list.isEmpty()){
            mMenuItems.addAll(list);
        }
        return this;
    }

    /**
     * 设置取消的 item
     */
    public DialogBottomSelect setCancelItem(MenuItem menuItem){
        mCancelMenuItem = menuItem;
        return this;
    }

    /**
     * 添加取消的点击事件
     */
    public DialogBottomSelect setCancelCallBack(OnMenuItemClickCallBack callBack){
        mCancelCallBack = callBack;
        return this;
    }

    public DialogBottomSelect show(){
        // Does nothing when there is no fragment manager or no items, so a sheet with only a
        // cancel button is never shown. It still returns this.
        if(mFragmentManager!=null && !mMenuItems.isEmpty()){
            NiceDialog.init().setLayoutId(R.layout.base_dialog_bottom_selected).setConvertListener(new ViewConvertListener() {
                // These values are fixed per dialog: divider color, a 12dp corner radius for
                // rounded edges, and zero for square edges.
                private int lineColor = Color.parseColor("#E7E7E7");

                private int corner = UIUtils.dip2px(12);

                private int zero = 0;

                @Override
                public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                    super.convertView(holder, dialog);
                    LinearLayout ll_root = holder.getView(R.id.ll_root);
                    // Example with 4 items: top(0), line, center(1), line, center(2), line,
                    // bottom(3). The loop covers indexes 1 through size-2. With 2 items the loop
                    // is skipped and top and bottom are joined by one line.
                    if(mMenuItems.size()==1){
                        addOneButton(dialog, ll_root, mMenuItems.get(0));
                    }else if(mMenuItems.size()==2){
                        addTopButton(dialog, ll_root, mMenuItems.get(0));
                        addLine(ll_root);
                        addBottomButton(dialog, ll_root, mMenuItems.get(1));
                    }else if(mMenuItems.size()>=3){
                        addTopButton(dialog, ll_root, mMenuItems.get(0));
                        addLine(ll_root);
                        for(int i=1; i<mMenuItems.size()-1;i++){
                            addCenterButton(dialog, ll_root, mMenuItems.get(i));
                            addLine(ll_root);
                        }
                        addBottomButton(dialog, ll_root, mMenuItems.get(mMenuItems.size()-1));
                    }
                    // Added after every layout case, so the cancel button is always the last view
                    // in the container.
                    addCancelButton(dialog, ll_root);
                }

                /**
                 * 添加顶部按钮
                 */
                private void addTopButton(BaseNiceDialog dialog, LinearLayout container, MenuItem menuItem){
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50));
                    RoundButton item = new RoundButton(container.getContext());
                    item.setGravity(Gravity.CENTER);
                    item.setRbTextColor(menuItem.textColor);
                    // The first two corner radii are set to 12dp and the last two to zero. The
                    // bottom button uses the reverse, and a center button uses zero for all four.
                    item.setCorner(corner, corner, zero, zero);
                    item.setSolidColor(menuItem.solidColor);
                    item.setPressedColor(menuItem.pressedColor);
                    item.setText(menuItem.text);
                    item.setTextSize(menuItem.textSize);
                    // Dismisses before calling the callback, so the callback runs with the sheet
                    // already closing. A null listener simply closes the sheet.
                    item.setOnClickListener(v -> {
                        dialog.dismiss();
                        if(menuItem.getOnClickListener()!=null){
                            menuItem.getOnClickListener().onMenuItemClick(menuItem);
                        }
                    });
                    container.addView(item, buttonParams);
                }

                /**
                 * 添加底部按钮
                 */
                private void addBottomButton(BaseNiceDialog dialog, LinearLayout container, MenuItem menuItem){
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50));
                    RoundButton item = new RoundButton(container.getContext());
                    item.setGravity(Gravity.CENTER);
                    item.setRbTextColor(menuItem.textColor);
                    item.setCorner(zero, zero, corner, corner);
                    item.setSolidColor(menuItem.solidColor);
                    item.setPressedColor(menuItem.pressedColor);
                    item.setText(menuItem.text);
                    item.setTextSize(menuItem.textSize);
                    item.setOnClickListener(v -> {
                        dialog.dismiss();
                        if(menuItem.getOnClickListener()!=null){
                            menuItem.getOnClickListener().onMenuItemClick(menuItem);
                        }
                    });
                    container.addView(item, buttonParams);
                }

                /**
                 * 添加中间按钮
                 */
                private void addCenterButton(BaseNiceDialog dialog, LinearLayout container, MenuItem menuItem){
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50));
                    RoundButton item = new RoundButton(container.getContext());
                    item.setGravity(Gravity.CENTER);
                    item.setRbTextColor(menuItem.textColor);
                    item.setCorner(zero, zero, zero, zero);
                    item.setSolidColor(menuItem.solidColor);
                    item.setPressedColor(menuItem.pressedColor);
                    item.setText(menuItem.text);
                    item.setTextSize(menuItem.textSize);
                    item.setOnClickListener(v -> {
                        dialog.dismiss();
                        if(menuItem.getOnClickListener()!=null){
                            menuItem.getOnClickListener().onMenuItemClick(menuItem);
                        }
                    });
                    container.addView(item, buttonParams);
                }

                /**
                 * 添加只有一个按钮
                 */
                private void addOneButton(BaseNiceDialog dialog, LinearLayout container, MenuItem menuItem){
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50));
                    RoundButton item = new RoundButton(container.getContext());
                    item.setGravity(Gravity.CENTER);
                    item.setRbTextColor(menuItem.textColor);
                    // A lone item is rounded on all four corners because it is both the first and
                    // the last button.
                    item.setCorner(corner, corner, corner, corner);
                    item.setSolidColor(menuItem.solidColor);
                    item.setPressedColor(menuItem.pressedColor);
                    item.setText(menuItem.text);
                    item.setTextSize(menuItem.textSize);
                    item.setOnClickListener(v -> {
                        dialog.dismiss();
                        if(menuItem.getOnClickListener()!=null){
                            menuItem.getOnClickListener().onMenuItemClick(menuItem);
                        }
                    });
                    container.addView(item, buttonParams);
                }

                /**
                 * 添加取消按钮
                 */
                private void addCancelButton(BaseNiceDialog dialog, LinearLayout container){
                    // Resolved when the view is converted, not when show is called, so this uses
                    // whichever cancel item and callback are set at that point.
                    MenuItem menuItem = getCancelMenuItem();
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(50));
                    // The 10dp top margin separates the cancel button from the item group. Each
                    // button is 50dp tall.
                    buttonParams.setMargins(0, UIUtils.dip2px(10),0,0);
                    RoundButton item = new RoundButton(container.getContext());
                    item.setGravity(Gravity.CENTER);
                    // Uses cancelTextColor instead of textColor, so setTextColor has no effect on
                    // the cancel button.
                    item.setRbTextColor(menuItem.cancelTextColor);//取消用这个颜色
                    item.setCorner(corner, corner, corner, corner);
                    item.setSolidColor(menuItem.solidColor);
                    item.setPressedColor(menuItem.pressedColor);
                    item.setText(menuItem.text);
                    item.setTextSize(menuItem.textSize);
                    item.setOnClickListener(v -> {
                        dialog.dismiss();
                        if(menuItem.getOnClickListener()!=null){
                            menuItem.getOnClickListener().onMenuItemClick(menuItem);
                        }
                    });
                    container.addView(item, buttonParams);
                }

                /**
                 * 添加一条分隔线
                 */
                private void addLine(LinearLayout container){
                    View line = new View(container.getContext());
                    // The divider is only 0.1dp tall, stretched to the full width.
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(0.1));
                    line.setBackgroundColor(lineColor);
                    container.addView(line, lineParams);
                }

            }).setOutCancel(false).setShowBottom(true).setAnimStyle(R.style.base_dialog_bottom_animation).show(mFragmentManager);
        }
        return this;
    }

    public static class MenuItem {

        /**
         * Private constructor; instances are built through the static create methods. create(text)
         * assigns id 0.
         */
        private MenuItem(int id, String text){
            this.id = id;
            this.text = text;
        }

        public static MenuItem create(String text){
            return new MenuItem(0,text);
        }

        public static MenuItem create(int id, String text){
            return new MenuItem(id, text);
        }

        private int id;

        private String text = "";

        private int textSize = 16;

        /**
         * Read only when the item is rendered as the cancel button.
         */
        private int cancelTextColor = Color.parseColor("#F39910");

        private int textColor = Color.parseColor("#473F3F");

        private int pressedColor = Color.parseColor("#eeeeee");

        private int solidColor = Color.parseColor("#ffffff");

        private OnMenuItemClickCallBack mListener;

        public int getId() {
            return id;
        }

        public OnMenuItemClickCallBack getOnClickListener() {
            return mListener;
        }

        public String getText() {
            return text;
        }

        public MenuItem setOnClickListener(OnMenuItemClickCallBack onClickListener) {
            this.mListener = onClickListener;
            return this;
        }

        /**
         * Color setters return void, so unlike setOnClickListener they cannot be chained.
         */
        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setSolidColor(int solidColor) {
            this.solidColor = solidColor;
        }

        public void setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
        }
    }

    public interface OnMenuItemClickCallBack {
        void onMenuItemClick(MenuItem menuItem);
    }
}
