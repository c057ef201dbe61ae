/**
 * Stand-in for the analytics core's data-collection switch: on unless the manifest's application
 * meta-data "firebase_data_collection_default_enabled" is false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DataCollectionSettings {
    public boolean isDataCollectionEnabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null || info.metaData.getBoolean("firebase_data_collection_default_enabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
