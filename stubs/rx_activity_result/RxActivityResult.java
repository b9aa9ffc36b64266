// Stands in for RxActivityResult (rx_activity_result, a JitPack-only library), on RxJava 2: starts an activity from a
// FragmentActivity and emits its result, through a view-less fragment.
package rx_activity_result;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class RxActivityResult {

    private static Application application;

    private RxActivityResult() {
    }

    /** Must be called (from Application.onCreate) before any startIntent. */
    public static void register(Application app) {
        application = app;
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        /** Emits the started activity's result once, then completes. */
        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.create(emitter -> {
                if (application == null) {
                    throw new IllegalStateException("RxActivityResult.register(application) was not called");
                }
                // Only a FragmentActivity can start the intent here, since a fragment does the
                // launching, whereas RxActivityResult works from any Activity by opening its own
                // holder activity.
                if (!(activity instanceof FragmentActivity)) {
                    throw new IllegalArgumentException(activity + " is not a FragmentActivity");
                }
                ResultFragment<T> fragment = new ResultFragment<>();
                fragment.activity = activity;
                fragment.emitter = emitter;
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, null).commitNowAllowingStateLoss();
                fragment.launcher.launch(intent);
            });
        }
    }

    /** View-less fragment that starts the intent and passes its result on. */
    public static final class ResultFragment<T extends Activity> extends Fragment {
        T activity;
        ObservableEmitter<Result<T>> emitter;
        final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    if (emitter != null) {
                        emitter.onNext(new Result<>(activity, result.getResultCode(), result.getData()));
                        emitter.onComplete();
                    }
                });
    }
}
