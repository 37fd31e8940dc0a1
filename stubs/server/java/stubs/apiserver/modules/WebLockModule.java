// Stand-in for the app's back end: the door-lock server the lock SDK (com.velvatec) calls — locks registered to users, their Wi-Fi, firmware and keys.
package stubs.apiserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.Store;

/**
 * Locks live in the store's "locks" collection, keyed by "lockmac". Answers are the envelope's
 * data as an array (the SDK reads items from it). The newest firmware is
 * app20170101.zip for every model.
 */
public class WebLockModule implements Module {
    static final String LOCK = "/xiaodi/lockinfo/";
    static final String NEWEST_FIRMWARE_URL = "http://firmware.lock.example/lock/app20170101.zip";

    @Override
    public void register(ApiServer server) {
        server.register(LOCK + "registerlockinfo.action", this::registerLock);
        server.register(LOCK + "deviceState.action", r -> array(lock(r)));
        server.register(LOCK + "logoutDevice.action", this::logoutLock);
        server.register(LOCK + "queryDeviceSekey.action", this::deviceSekey);
        server.register(LOCK + "updateLockSoftVersion.action", r -> update(r, "softwareVersion", "softwareVersion"));
        server.register(LOCK + "updateLockWIFIState.action", r -> update(r, "wifiState", "state"));
        server.register(LOCK + "updateLockWIFI.action", this::updateWifi);
        server.register("/xiaodi/appversion/getLockTwoVersion.action", this::newestFirmware);
    }

    private static JsonArray array(JsonObject record) {
        JsonArray array = new JsonArray();
        array.add(record);
        return array;
    }

    private static JsonObject lock(ApiRequest r) throws ApiError {
        String mac = r.require("lockmac", "lockmac is required");
        JsonObject lock = r.store.first("locks", Store.eq("lockmac", mac));
        if (lock == null) {
            throw new ApiError(404, "lock " + mac + " is not registered");
        }
        return lock;
    }

    private Object registerLock(ApiRequest r) throws ApiError {
        String mac = r.require("lockmac", "lockmac is required");
        String account = r.require("account", "account is required");
        if (r.store.first("locks", Store.eq("lockmac", mac)) != null) {
            throw new ApiError(409, "lock " + mac + " is registered already");
        }
        JsonObject lock = new JsonObject();
        lock.addProperty("lockmac", mac);
        lock.addProperty("lockname", r.param("lockname", ""));
        lock.addProperty("metertype", r.param("metertype", ""));
        lock.addProperty("channelpwd", r.param("channelpwd", ""));
        lock.addProperty("account", account);
        lock.addProperty("managepwd", r.param("managepwd", ""));
        lock.addProperty("lockTime", r.param("lockTime", ""));
        lock.addProperty("wifiState", "0");
        lock.addProperty("sekey", Integer.toHexString(mac.hashCode()));
        return array(r.store.add("locks", lock));
    }

    private Object logoutLock(ApiRequest r) throws ApiError {
        JsonObject lock = lock(r);
        r.store.remove("locks", Store.eq("lockmac", lock.get("lockmac").getAsString()));
        return new JsonArray();
    }

    private Object deviceSekey(ApiRequest r) throws ApiError {
        JsonObject lock = lock(r);
        JsonObject key = new JsonObject();
        key.addProperty("lockmac", lock.get("lockmac").getAsString());
        key.addProperty("sekey", lock.get("sekey").getAsString());
        return array(key);
    }

    private Object update(ApiRequest r, String field, String param) throws ApiError {
        JsonObject lock = lock(r);
        JsonObject fields = new JsonObject();
        fields.addProperty(field, r.require(param, param + " is required"));
        r.store.update("locks", Store.eq("lockmac", lock.get("lockmac").getAsString()), fields);
        return array(r.store.first("locks", Store.eq("lockmac", lock.get("lockmac").getAsString())));
    }

    private Object updateWifi(ApiRequest r) throws ApiError {
        JsonObject lock = lock(r);
        JsonObject fields = new JsonObject();
        fields.addProperty("wifiSsid", r.require("lockWifissid", "lockWifissid is required"));
        fields.addProperty("wifiPassword", r.param("lockWifipwd", ""));
        r.store.update("locks", Store.eq("lockmac", lock.get("lockmac").getAsString()), fields);
        return array(r.store.first("locks", Store.eq("lockmac", lock.get("lockmac").getAsString())));
    }

    private Object newestFirmware(ApiRequest r) throws ApiError {
        r.require("lockMac", "lockMac is required");
        JsonObject firmware = new JsonObject();
        firmware.addProperty("item1", r.param("model", "T700_D700"));
        firmware.addProperty("appUrl", NEWEST_FIRMWARE_URL);
        return array(firmware);
    }
}
