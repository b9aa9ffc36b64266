// Stands in for RxActivityResult's Result (rx_activity_result, a JitPack-only library): what a started activity
// handed back.
package rx_activity_result;

import android.app.Activity;
import android.content.Intent;

public class Result<T extends Activity> {

    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    public Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    /** The activity that started the other one. */
    public T targetUI() {
        return targetUI;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
