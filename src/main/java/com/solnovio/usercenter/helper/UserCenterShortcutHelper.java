/*
 * Adds a home-screen shortcut and checks whether one already exists. addShortcut takes an intent,
 * such as the one from getShortCutIntent. It pins the shortcut through ShortcutManager on 8.0 and
 * later, through ShortcutManagerCompat on 7.1, and through the legacy install broadcast before
 * that; on the first two paths the launcher's callback is routed to ShortcutReceiver. The
 * existence checks query the launcher's own content provider. Its authority is found by matching
 * provider permissions, and inflatePublicUriData falls back to stock launcher authorities by SDK
 * level when no match is found. hasShortcut and isShortCutExist catch query failures and report
 * false.
 */
package com.solnovio.usercenter.helper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterService;
import com.solnovio.plank.router.service.ITransferService;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 添加快捷方式帮助类
 */
public class UserCenterShortcutHelper {

    /**
     * Build快捷方式的时候传递的ACTION
     */
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * The bitmap supplies the icon on 7.1 and later, and iconRes only on earlier versions. The
     * passed intent is modified in place: on 7.1 and later its action becomes ACTION_VIEW. A null
     * intent, which is what getShortCutIntent returns without a transfer service, makes the call
     * do nothing.
     */
    public static void addShortcut(Context context, Intent shortcutIntent, String title, boolean cannotDupRequired, Bitmap bitmap, int iconRes) {
        /*** 未传入shortcutIntent时直接返回 **/
        if (shortcutIntent == null) {
            return;
        }
        /*** 7.1及以上使用ShortcutManager的方式 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            /*** 使用ShorcutManager进行快捷方式添加 */
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            /*** 设置快捷方式启动的intent */
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            // On 8.0 and later the framework pin request is used directly; if the launcher cannot
            // pin, nothing happens and the caller gets no feedback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //判断当前launcher是否支持固定快捷方式
                if (shortcutManager.isRequestPinShortcutSupported()) {
                    // Every call uses this same shortcut id, whatever the title or intent.
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, "yijiashortcutid")
                            .setIcon(Icon.createWithBitmap(bitmap))
                            .setShortLabel(title)
                            .setIntent(shortcutIntent)
                            .build();
                    final int requestPinnedShortcutCode = 0;
                    // The callback is an explicit broadcast to ShortcutReceiver, so that receiver
                    // must be declared in the manifest for the confirmation to arrive.
                    Intent pinnedShortcutCallbackIntent = new Intent(context, ShortcutReceiver.class);
                    pinnedShortcutCallbackIntent.setAction(ACTION_ADD_SHORTCUT);
                    // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses one
                    // PendingIntent; FLAG_IMMUTABLE stops the sender from changing the callback
                    // intent.
                    PendingIntent successCallback = PendingIntent.getBroadcast(context, requestPinnedShortcutCode, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    //添加快捷方式后回调
                    shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
                }
            } else {
                // Only SDK 25 reaches this branch, where the compat library decides whether the
                // launcher accepts pin requests.
                if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                    ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "yijiashortcutid");
                    ShortcutInfoCompat shortcutInfo = builder.setIcon(IconCompat.createWithBitmap(bitmap)).setShortLabel(title).setIntent(shortcutIntent).build();
                    final int requestPinnedShortcutCode = 0;
                    Intent shortcutCallbackIntent = new Intent(context, ShortcutReceiver.class);
                    shortcutCallbackIntent.setAction(ACTION_ADD_SHORTCUT);
                    // Uses the same receiver, action and request code as the 8.0 path, so both
                    // paths deliver the same confirmation.
                    PendingIntent successCallback = PendingIntent.getBroadcast(context, requestPinnedShortcutCode, shortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, successCallback.getIntentSender());
                }
            }
        } else {
            /**** 通过广播添加快捷方式 */
            Intent addShortcutIntent = new Intent(ACTION_ADD_SHORTCUT);
            /*** 快捷方式的标题 */
            String shortcutTitle = title;
            // Before 7.1 the shortcut is requested by broadcasting the launcher install action
            // with name, icon resource and target intent. No callback reaches ShortcutReceiver on
            // this path.
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutTitle);
            /*** 快捷方式的图标 */
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context, iconRes);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            // The broadcast is fire-and-forget: whether any launcher handles it is not checked.
            context.sendBroadcast(addShortcutIntent);
        }
    }

    /**
     * Receives the callback sent through the PendingIntent built in addShortcut and shows a short
     * toast.
     */
    public static class ShortcutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //添加快捷方式完成后的回调
            ToastUtils.get().shortToast("你好");
        }
    }

    /**
     * Builds an explicit intent whose action is businessName and whose target class comes from the
     * transfer service. It returns null when no transfer service is available, and addShortcut
     * treats null as a no-op.
     */
    public static Intent getShortCutIntent(String businessName, Context context) {
        ITransferService transferService = RouterService.getTransferService();
        if (transferService != null) {
            Intent intent = new Intent(businessName);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setClass(context, transferService.getOpenDoor2Shortcut());//一键开门
            return intent;
        }
        return null;
    }

    /**
     * 检测下是否存在该快捷方式
     *
     * @param title 快捷方式标题
     */
    public static boolean hasShortcut(Context context, String title) {
        // A null authority means no provider of the home app matched the permission pattern, so
        // the shortcut is reported absent.
        String AUTH = getAuthorityFromPermission(context);
        if (null == AUTH) {
            return false;
        }
        String URL = "content://" + AUTH + "/favorites?notify=true";
        // Any exception from the query, for example a refused permission, falls through to false.
        try {
            Uri uri = Uri.parse(URL);
            // Matches on title alone, so any launcher item with that title counts, whatever it
            // launches; isShortCutExist also matches the intent.
            Cursor cursor = context.getContentResolver().query(uri, null, " title=? ", new String[]{title}, null);
            // Any matching row means present; the cursor is closed on both the found and the
            // not-found paths.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 通过permission获取authory
     */
    protected static String getAuthorityFromPermission(Context context) {
        // Resolves the current home activity, then scans only that package's providers.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return null;
        }
        // Providers are queried by the launcher's package name and uid, so providers of other apps
        // are not considered here.
        List<ProviderInfo> providers = packageManager.queryContentProviders(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.applicationInfo.uid, PackageManager.GET_PROVIDERS);
        if (providers != null) {
            for (int i = 0; i < providers.size(); i++) {
                ProviderInfo provider = providers.get(i);
                String temp = provider.readPermission;
                if (temp != null) {
                    // Pattern.matches needs the whole string to match.
                    // com.android.launcher3.permission.READ_SETTINGS matches, but
                    // com.example.home.permission.READ_SETTINGS does not, because it lacks
                    // "launcher". The first matching provider wins.
                    if (Pattern.matches(".*launcher.*READ_SETTINGS", temp)) {
                        return provider.authority;
                    }
                }
            }
        }
        // Returns null here, while the two-argument overload returns the empty string, so callers
        // of this one test for null.
        return null;
    }

    /**
     * Searches every installed package for the stock launcher read permission; this is the first
     * attempt in inflatePublicUriData.
     */
    private static String getAuthorityFromPermissionDefault(Context context) {
        return getAuthorityFromPermission(context, "com.android.launcher.permission.READ_SETTINGS");
    }

    private static String getCurrentLanucherPackageName(Context context) {
        // Starts empty, so an unresolved home activity yields "" instead of null.
        String res = "";
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo != null) {
            res = info.activityInfo.packageName;
        }
        return res;
    }

    private static void inflatePublicUriData(Context context, StringBuilder uriBuilder) {
        String authority = getAuthorityFromPermissionDefault(context);
        if (authority == null || authority.trim().equals("")) {
            // The second attempt builds the permission from the current launcher package; for
            // example, com.example.home becomes com.example.home.permission.READ_SETTINGS.
            authority = getAuthorityFromPermission(context,
                    getCurrentLanucherPackageName(context)
                            + ".permission.READ_SETTINGS");
        }

        uriBuilder.append("content://");

        // When both lookups come back empty, the authority is chosen by SDK level: below 8 the
        // original launcher, below 19 launcher2, otherwise launcher3.
        if (TextUtils.isEmpty(authority)) {
            if (Build.VERSION.SDK_INT < 8) {
                uriBuilder.append("com.android.launcher.settings");
            } else if (Build.VERSION.SDK_INT < 19) {
                uriBuilder.append("com.android.launcher2.settings");
            } else {
                uriBuilder.append("com.android.launcher3.settings");
            }
        } else {
            uriBuilder.append(authority);
        }

    }

    private static Uri getUriFromLauncher(Context context) {
        StringBuilder uriBuilder = new StringBuilder();

        // inflatePublicUriData writes the scheme and authority, so the table path must be appended
        // after it; the three URI builders differ only in that path.
        inflatePublicUriData(context, uriBuilder);

        uriBuilder.append("/favorites?notify=true");
        return Uri.parse(uriBuilder.toString());
    }

    private static Uri getOppoUriFromLauncher(Context context) {
        StringBuilder uriBuilder = new StringBuilder();

        inflatePublicUriData(context, uriBuilder);

        uriBuilder.append("/singledesktopitems?notify=true");
        return Uri.parse(uriBuilder.toString());
    }

    public static Uri getOppoWhiteUriFromLauncher(Context context) {
        StringBuilder uriBuilder = new StringBuilder();

        inflatePublicUriData(context, uriBuilder);

        uriBuilder.append("/shortcutwhitelist?notify=true");
        return Uri.parse(uriBuilder.toString());
    }

    public static boolean isShortCutExist(Context context, String title, Intent intent) {
        boolean isInstallShortcut = true;
        try {
            final ContentResolver cr = context.getContentResolver();

            // Matches the title and the intent serialized with toUri(0), so a hit needs the
            // launcher row to store exactly the same intent string.
            Uri uri = getUriFromLauncher(context);
            Cursor c = cr.query(uri, new String[]{
                            "title", "intent"}, "title=?  and intent=?",
                    new String[]{title, intent.toUri(0)}, null);

            if (c == null || c.getCount() <= 0) {
                isInstallShortcut = false;

                //针对Oppo
                if (Build.BRAND.contains("OPPO")) {
                    // Runs when the favorites table has no match and Build.BRAND contains the
                    // checked brand. A second, brand-specific table is queried with the same
                    // filter, and its result replaces the first.
                    Uri shortcutUri = getOppoUriFromLauncher(context);
                    c = cr.query(shortcutUri, new String[]{
                                    "title", "intent"}, "title=?  and intent=?",
                            new String[]{title, intent.toUri(0)}, null);

                    if (c != null && c.getCount() > 0) {
                        isInstallShortcut = true;
                    } else {
                        isInstallShortcut = false;
                    }
                }

            }

            // Closes whichever cursor c refers to last.
            if (c != null && !c.isClosed()) {
                c.close();
            }

        } catch (Exception e) {
            // Any failure, including a launcher that refuses the query, reports the shortcut as
            // absent.
            isInstallShortcut = false;
            e.printStackTrace();
        }
        return isInstallShortcut;
    }

    /**
     * Only on the checked brand, inserts this app's package name into the launcher's shortcut
     * whitelist table; any failure, such as a refused insert, is silently ignored.
     */
    public static void add2OppoWhiteList(Context context) {
        if (Build.BRAND.contains("OPPO")) {
            try {
                ContentValues value = new ContentValues();
                value.put("itemName", context.getPackageName());
                value.put("itemType", 0);
                // The _id is a fixed value, so repeated calls insert the same row id.
                value.put("_id", 5201314);

                context.getContentResolver().insert(getOppoWhiteUriFromLauncher(context), value);
            } catch (Exception e) {

            }

        }
    }

    /**
     * 在已安装应用的provider中查找读或写权限为permission的authority，找不到时返回空串
     */
    private static String getAuthorityFromPermission(Context context, String permission) {
        // Unlike the one-argument overload, this walks every installed package and compares
        // permissions exactly rather than by pattern; package order decides which match wins.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        for (PackageInfo packageInfo : packages) {
            ProviderInfo[] providers = packageInfo.providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return "";
    }
}
