/*
 * Lists crash log files found one level below Constant.CRASH_FILE_PATH and lets the user open or
 * delete them. onLoadData scans the folder into LogItem rows. initAdapter shows each row by file
 * name and sends taps to clickLog, which offers a bottom menu to open the file or to delete it
 * after confirmation. The title bar's right button passes the whole folder for deletion. Every
 * change ends by calling onLoadData again, so the list is rebuilt from disk rather than edited in
 * place.
 */
package com.solnovio.common.crash;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.utils.FileUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.adapter.multi.ViewProvider;
import com.dorvilin.ui.dialog.DialogAlert;
import com.dorvilin.ui.factory.ViewTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.R;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.utils.Constant;

import java.io.File;

/**
 *
 * 闪退日志
 */
@Route(path = "/soon/crash")
public class FragmentCrash extends FragmentRefreshList {

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(activity())
                .colorResId(R.color.text_h3_color)
                .build();
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter multiTypeAdapter) {
        // Each row shows only the file's name, not its parent folder, so two files with the same
        // name in different subfolders look identical in the list.
        ViewProvider<LogItem> provider = new ItemViewProvider<LogItem>() {
            @Override
            protected int getItemLayoutId() {
                return R.layout.soon_item_log;
            }

            @Override
            protected void convert(@NonNull MultiItemViewHolder holder, @NonNull LogItem logItem, int position) {
                holder.setText(R.id.tv_log, logItem.file.getName());
            }
        };
        provider.setOnItemClickListener(new OnItemClickListener<LogItem>() {
            @Override
            public void onItemClick(int position, LogItem logItem) {
                clickLog(logItem);
            }
        });
        // Registering against LogItem.class is how the multi-type adapter picks this provider for
        // the Items built in onLoadData.
        multiTypeAdapter.register(LogItem.class,provider);
    }

    private void clickLog(LogItem logItem){
        DialogBottomSelect.MenuItem open = DialogBottomSelect.MenuItem.create(1, "打开文件")
                .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(DialogBottomSelect.MenuItem menuItem) {
                        // The file is handed to ToolUtils.openText as a URI from
                        // AndPermission.getFileUri rather than as a raw path.
                        ToolUtils.openText(com.yanzhenjie.permission.AndPermission.getFileUri(activity(),logItem.file));
                    }
                });
        DialogBottomSelect.MenuItem delete = DialogBottomSelect.MenuItem.create(2, "删除文件")
                .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(DialogBottomSelect.MenuItem menuItem) {
                        // Deletion goes through a confirmation alert; only its confirm listener
                        // touches the file.
                        DialogAlert.create(activity())
                                .setCancel(false)
                                .setTitle("提示")
                                .setMessage("确定要删除吗？")
                                .setCancelText("取消")
                                .setCancelListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setConfirmText("确定")
                                .setConfirmListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // After deleting, onLoadData rescans the folder; if that
                                        // was the last file, the screen switches to the empty
                                        // state.
                                        FileUtils.delete(logItem.file);
                                        onLoadData();
                                    }
                                })
                                .show();
                    }
                });

        DialogBottomSelect.create(getChildFragmentManager())
                .insert(open)
                .insert(delete)
                .show();
    }

    @Override
    public void onInitRefreshLayout(@NonNull SmartRefreshLayout refreshLayout) {

    }

    @Override
    public void onCustomTitleBar(View rootView) {
        super.onCustomTitleBar(rootView);
        // mTvRight comes from the base title bar and may be null, in which case no delete-all
        // action is offered.
        if (mTvRight != null){
            ViewTools.setText(mTvRight, "全部删除");
            ViewTools.setTextColor(mTvRight, UIUtils.getColor(R.color.app));
            ViewTools.VISIBLE(mTvRight);
            ViewTools.setOnClickListener(mTvRight, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike single-file deletion, this runs with no confirmation: the whole crash
                    // folder goes to FileUtils.deleteAllFile, then the list is reloaded.
                    FileUtils.deleteAllFile(new File(Constant.CRASH_FILE_PATH));
                    onLoadData();
                }
            });
        }
    }

    @Override
    public void onLoadData() {
        // loading() comes first, and every branch below ends in either firstLoadEmpty or
        // firstLoadSuccess.
        loading();

        File logFile = new File(Constant.CRASH_FILE_PATH);
        if (logFile.isDirectory() && logFile.exists()) {
            Items items = new Items();

            File[] array = logFile.listFiles();
            // Only two levels are read: top-level entries that are directories are opened, and
            // only plain files inside them become rows. Example: CRASH_FILE_PATH/a/log.txt is
            // listed, while CRASH_FILE_PATH/log.txt and CRASH_FILE_PATH/a/b/log.txt are not. Rows
            // follow whatever order listFiles returns.
            for (File file : array) {
                if (file.exists() && file.isDirectory()){
                    File[] files = file.listFiles();
                    for (File filePath : files){
                        if (filePath.exists() && filePath.isFile()){
                            LogItem item = new LogItem();
                            item.file = filePath;
                            items.add(item);
                        }
                    }
                }
            }

            if (items.isEmpty()) {
                firstLoadEmpty();
            } else {
                // refresh replaces the adapter's rows with the freshly scanned list.
                getAdapter().refresh(items);
                firstLoadSuccess();
            }


        } else {
            // A missing path, or a path that is a file rather than a directory, is handled the
            // same as an empty folder.
            firstLoadEmpty();
        }
    }


    @Override
    public boolean enableLoadMore() {
        // Paging is off because onLoadData lists every file in one pass.
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Wraps a File in its own class so the adapter can register a provider for it; file is set
     * right after construction in onLoadData.
     */
    private static class LogItem {
        File file;

    }

    @Override
    public String bindTitleBarText() {
        return "闪退日志";
    }
}
