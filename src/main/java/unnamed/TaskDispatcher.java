package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a task directly, or posts it to the main thread when a task is already
 * running or when posting is forced.
 */

public class TaskDispatcher {
    private static final int MESSAGE_TASK = 1;

    public final Handler handler = new Handler(Looper.getMainLooper(), new TaskHandlerCallback());
    public boolean busy;

    /**
     * Runs the task on the caller's thread when idle and not forced; otherwise queues it on the
     * main looper.
     */
    public synchronized void dispatch(AsyncTask<?> task, boolean forced){
        if(busy || forced){
            handler.obtainMessage(MESSAGE_TASK, task).sendToTarget();
        }else {
            // The lock is reentrant, so a dispatch from inside the task sees busy and is posted
            // instead of nested.
            busy = true;
            try {
                task.run();
            } finally {
                busy = false;
            }
        }
    }

    public static final class TaskHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MESSAGE_TASK){
                ((AsyncTask<?>)msg.obj).run();
                return true;
            }
            return false;
        }
    }
}
