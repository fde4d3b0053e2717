/*
 * Adapts an ActivityResultCallback to a Kotlin EditBlock. Each delivered result object goes
 * unchanged to c, tagged by b at construction.
 */
package callbacks;

import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultForwarder implements ActivityResultCallback {
    public final int b;
    public final EditBlock c;

    public ActivityResultForwarder(int i, EditBlock editBlock) {
        this.b = i;
        this.c = editBlock;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // obj is passed on uncast and unchecked, so a null result reaches c as null.
        int i = this.b;
        EditBlock editBlock = this.c;
        // b picks the ActivityResultCallerKt handler: 0 routes to a, any other value to b.
        switch (i) {
            case 0:
                editBlock.invoke(obj);
                return;
            default:
                editBlock.invoke(obj);
                return;
        }
    }
}
