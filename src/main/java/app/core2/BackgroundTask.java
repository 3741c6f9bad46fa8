/*
 * Packs seven kinds of deferred work into one Runnable. Each constructor fixes kind and stores two
 * objects in target and payload, and run() casts them back according to kind. Kinds 0 and 1 send a
 * request through a task's client. Kinds 2 to 4 act on a CallbackHolder's listener by removing a
 * registration, reporting the failure exception or passing on the result. Kind 5 starts a token
 * refresh, and kind 6 dispatches Unit to a coroutine handler.
 */
package app.core2;

import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.TaskWrapper;

public final class BackgroundTask implements Runnable {
    /**
     * Depends on kind: request parameters, a CallbackHolder, the TokenRefresher or the
     * ResultHandler.
     */
    public final Object target;
    /**
     * Holds the request task, the TaskResult, the API key string or the dispatchers, again by
     * kind.
     */
    public final Object payload;
    public final int kind;

    public BackgroundTask(app.tasks.CallbackHolder holder, app.tasks.TaskResult result) {
        this.kind = 2;
        this.target = holder;
        this.payload = result;
    }

    @Override
    public void run() {
        // kind is fixed by the constructor that built this task
        switch (kind) {
            // RequestParams passes body before headers, while kind 1 passes headers before body.
            case 0:
                ((AppRequestTask) payload).client.request(((RequestParams) target).url,
                        ((RequestParams) target).body, ((RequestParams) target).headers);
                break;
            case 1:
                ((AppRequestTaskB) payload).client.request(((RequestParamsB) target).url,
                        ((RequestParamsB) target).headers, ((RequestParamsB) target).body);
                break;
            case 2:
                // The holder lock is taken first and the registry lock second, so the two locks
                // nest in that order. A null listener means there is nothing to detach.
                synchronized (((app.tasks.CallbackHolder) target).lock) {
                    if (((app.tasks.CallbackHolder) target).listener != null) {
                        TaskWrapper wrapper = (TaskWrapper) ((app.tasks.CallbackHolder) target).listener;
                        app.tasks.TaskResult res = (app.tasks.TaskResult) payload;
                        app.inject.ListenerRegistry registry = (app.inject.ListenerRegistry) wrapper.registry;
                        app.tasks.TaskListener registration = (app.tasks.TaskListener) wrapper.registration;
                        synchronized (registry.lock) {
                            registry.listeners.remove(registration);
                        }
                    }
                }
                break;
            case 3:
                synchronized (((app.tasks.CallbackHolder) target).lock) {
                    if (((app.tasks.CallbackHolder) target).listener != null) {
                        app.tasks.FailureListener l =
                                (app.tasks.FailureListener) ((app.tasks.CallbackHolder) target).listener;
                        app.tasks.TaskResult res = (app.tasks.TaskResult) payload;
                        Exception exception;
                        // The exception is read under the result's own lock. onFailure then runs
                        // while only the holder lock is still held.
                        synchronized (res.lock) {
                            exception = res.exception;
                        }
                        l.onFailure(exception);
                    }
                }
                break;
            case 4:
                synchronized (((app.tasks.CallbackHolder) target).lock) {
                    if (((app.tasks.CallbackHolder) target).listener != null) {
                        app.tasks.ResultListener l =
                                (app.tasks.ResultListener) ((app.tasks.CallbackHolder) target).listener;
                        // getResult is called inside the holder lock, and the listener is treated
                        // as a ResultAdapter to receive the result.
                        Object result = ((app.tasks.TaskResult) payload).getResult();
                        ((app.messaging.ResultAdapter) l).accept(result);
                    }
                }
                break;
            case 5:
                String apiKey = (String) payload;
                FirebaseAuth auth =
                        FirebaseAuth.getInstance(app.firebase.ApiKeyUtil.lookup(apiKey));
                // With no signed-in user, nothing is refreshed. Passing true forces a fresh token,
                // and the callback, built with this task, is attached on the default runner.
                if (auth.currentUser != null) {
                    app.async.TokenTask<app.auth.TokenResult> tokenTask = auth.getAccessToken(true);
                    app.token.TokenRefresher.logger.d("Token refreshing started");
                    app.token.TokenRefreshCallback callback =
                            new app.token.TokenRefreshCallback(this);
                    ((app.async.TaskImpl<app.auth.TokenResult>) tokenTask)
                            .addListener(app.async.TaskRunners.DEFAULT, callback);
                }
                break;
            case 6:
                ((app.coroutines.ResultHandler) target).dispatch((app.coroutines.DispatchersMain) payload,
                        app.lang.Unit.INSTANCE);
                break;
        }
    }

    public BackgroundTask(AppRequestTask task, RequestParams params) {
        this.kind = 0;
        this.payload = task;
        this.target = params;
    }

    public BackgroundTask(AppRequestTaskB task, RequestParamsB params) {
        this.kind = 1;
        this.payload = task;
        this.target = params;
    }

    /**
     * The callback argument only selects this overload, giving kind 3 rather than 2 or 4. It is
     * not kept.
     */
    public BackgroundTask(app.tasks.CallbackHolder holder, app.tasks.TaskResult result, ResultCallbackA callback) {
        this.kind = 3;
        this.target = holder;
        this.payload = result;
    }

    public BackgroundTask(app.tasks.CallbackHolder holder, app.tasks.TaskResult result, ResultCallbackB callback) {
        this.kind = 4;
        this.target = holder;
        this.payload = result;
    }

    public BackgroundTask(app.token.TokenRefresher refresher, String apiKey) {
        this.kind = 5;
        this.target = refresher;
        // Rejects a null or empty key here, so run() never looks up an empty one.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(apiKey);
        this.payload = apiKey;
    }

    public BackgroundTask(app.coroutines.DispatchersMain dispatchers, app.coroutines.ResultHandler handler) {
        this.kind = 6;
        this.payload = dispatchers;
        this.target = handler;
    }
}
