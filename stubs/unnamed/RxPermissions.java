/**
 * Stand-in for the RxPermissions library: request(...) emits once whether every permission is
 * granted at the time of the call. When one is not, it first asks for the missing ones through
 * ActivityCompat.requestPermissions; the user's answer is not awaited (ask again to see it).
 */
package unnamed;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            ActivityCompat.requestPermissions(activity, permissions, 42);
        }
        return Observable.just(granted);
    }
}
