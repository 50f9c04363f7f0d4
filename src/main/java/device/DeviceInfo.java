package device;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.nf.util.DeviceUtil;
import com.nf.util.NFSetting;

import java.util.UUID;

/**
 * Fills DeviceUtil's ids: the Android id, an install id (uuid) and a device id made from the
 * build, which stands in when the Android id is empty.
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * With keepUuid the install id is stored, so later launches report the same one.
     */
    public void initDeviceInfo(Activity activity, boolean keepUuid) {
        String uuid = NFSetting.GetString("nf_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            if (keepUuid) NFSetting.SetString("nf_uuid", uuid);
        }
        DeviceUtil.m_uuid = uuid;
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceUtil.m_androidId = androidId == null ? "" : androidId;
        DeviceUtil.m_deviceId = UUID.nameUUIDFromBytes((Build.BRAND + Build.DEVICE + Build.MODEL + Build.BOARD).getBytes()).toString();
    }
}
