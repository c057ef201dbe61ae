/** Stand-in for the analytics core's app data handed to every kit: context, app identifier, install identifier, kits. */
package unnamed;

import android.content.Context;

import io.fabric.sdk.android.Kit;

import java.util.Collection;

public class AppData {
    public final Context context;
    public final String appIdentifier;
    public final String appInstallIdentifier;
    public final Collection<Kit> kits;

    public AppData(Context context, String appIdentifier, String appInstallIdentifier, Collection<Kit> kits) {
        this.context = context;
        this.appIdentifier = appIdentifier;
        this.appInstallIdentifier = appInstallIdentifier;
        this.kits = kits;
    }
}
