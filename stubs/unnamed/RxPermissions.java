/**
 * Stand-in for the RxPermissions library: request(...) emits true at once when every permission
 * is already granted. Otherwise a headless support Fragment asks for them, and the Observable
 * emits once the user has answered (true only if all were granted), then completes.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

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
        if (granted) {
            return Observable.just(true);
        }
        AnswerFragment fragment = new AnswerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitNow();
        // Asks again for every permission, including those already granted. RxPermissions itself
        // asks only for the ones not granted yet.
        fragment.requestPermissions(permissions, 42);
        return fragment.answer;
    }

    /** Receives the user's answer and hands it on. */
    public static class AnswerFragment extends Fragment {
        final PublishSubject<Boolean> answer = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer.onNext(granted);
            answer.onComplete();
        }
    }
}
