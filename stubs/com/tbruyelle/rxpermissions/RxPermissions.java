// Stand-in for RxPermissions for RxJava 1 (com.tbruyelle.rxpermissions), which no registry here
// serves: request(perms...) emits true at once when all are already granted; otherwise, from an
// Activity, it asks through the system's permission request (a headless fragment added to the
// Activity) and emits whether all were granted. Without an Activity it emits the current state.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Unlike RxPermissions, whose getInstance hands out one shared instance and asks through its own
 * activity started from any Context, this stub builds a new instance on each call. It can ask only
 * from an Activity on Android M or later. Below M, a permission not already granted gives false
 * here, where the library reports true.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";
    private static final Map<Integer, PublishSubject<Boolean>> PENDING = new HashMap<>();
    private static int nextId = 1;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (allGranted(context, permissions)) {
                    return Observable.just(true);
                }
                // Any Context that is not an Activity ends here with false, even on M and later,
                // because the headless fragment needs an Activity's FragmentManager.
                if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return Observable.just(false);
                }
                final Activity activity = (Activity) context;
                final PublishSubject<Boolean> subject = PublishSubject.create();
                final int id;
                synchronized (PENDING) {
                    id = nextId++;
                    PENDING.put(id, subject);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PermissionFragment fragment = new PermissionFragment();
                        Bundle args = new Bundle();
                        args.putInt("id", id);
                        args.putStringArray("permissions", permissions);
                        fragment.setArguments(args);
                        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG)
                                .commitAllowingStateLoss();
                    }
                });
                return subject.take(1);
            }
        });
    }

    static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions once it is attached, hands the answer on and removes itself. */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x2A;
        private boolean asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            asked = savedInstanceState != null && savedInstanceState.getBoolean("asked");
            if (!asked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                asked = true;
                requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean("asked", asked);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject;
            synchronized (PENDING) {
                subject = PENDING.remove(getArguments().getInt("id"));
            }
            if (subject != null) {
                subject.onNext(granted);
                subject.onCompleted();
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
