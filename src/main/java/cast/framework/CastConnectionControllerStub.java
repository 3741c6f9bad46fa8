/*
 * Dispatches incoming binder transactions for the cast connection controller by code. Codes 1 and
 * 2 build a RemoteTask around a join or launch runner, run it through the cast client's doCall,
 * and attach a named ExerciseInfoAdapter callback to the converted result. Code 3 fires a
 * stop-style task without waiting for a result. Code 4 forwards a status int to
 * ExerciseDetailsBuilder.handleStatus, and code 5 returns a fixed integer. Every handler reaches
 * the client through the builder held by ExerciseDetailsBuilder.ControllerImpl, so only that
 * subclass may extend this stub.
 */
package cast.framework;

import android.os.Parcel;

import i6.CastClientApi;

import app.proto.ClientHolder;
import app.proto.ClientHolderImpl;
import app.proto.JoinResultConverter;
import app.proto.JoinStatusConverter;
import app.proto.LaunchResultConverter;
import app.proto.LaunchStatusConverter;

import p7.TaskWrapper;

public abstract class CastConnectionControllerStub extends app.proto.BinderStub implements CastConnectionController {
    public CastConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    public final boolean onTransactInternal(int code, Parcel parcel, Parcel reply, int flags) {
        // Shared by cases 1 and 2; it stays null when there is no client, which skips attaching a
        // callback.
        r6.PendingCallResult pendingResult = null;
        switch (code) {
            case 1: {
                // Arguments are read in the order the caller wrote them: application id first,
                // then session id.
                String applicationId = parcel.readString();
                String sessionId = parcel.readString();
                // Throws ClassCastException unless this stub is an
                // ExerciseDetailsBuilder.ControllerImpl.
                ExerciseDetailsBuilder.ControllerImpl controller = (ExerciseDetailsBuilder.ControllerImpl) this;
                ClientHolder holder = controller.builder.clientHolder;
                // With no client holder, or a holder whose client is null, nothing is called, yet
                // the reply below still reports success.
                if (holder != null) {
                    CastClientApi client = ((ClientHolderImpl) holder).client;
                    if (client != null) {
                        i6.CastClientImpl castClient = (i6.CastClientImpl) client;
                        s6.RemoteTask.Builder taskBuilder = s6.RemoteTask.builder();
                        taskBuilder.runner = new u.ClientCall(castClient, applicationId, sessionId, 7);
                        // The task result is adapted into a PendingCallResult, with the join
                        // converters mapping its value and its status.
                        pendingResult = app.proto.TaskResultAdapter.toPendingResult(castClient.doCall(1, taskBuilder.build()), JoinResultConverter.INSTANCE, JoinStatusConverter.INSTANCE);
                    }
                    if (pendingResult != null) {
                        // The label passed to the adapter names the operation, so one adapter
                        // class can serve both join and launch.
                        pendingResult.setResultCallback(controller.builder.new ExerciseInfoAdapter("joinApplication"));
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 2: {
                String applicationId = parcel.readString();
                // Launch options may be absent in the parcel, depending on what
                // ParcelUtils.readParcelable returns.
                i6.AppLaunchOptions launchOptions = app.proto.ParcelUtils.readParcelable(parcel, i6.AppLaunchOptions.CREATOR);
                ExerciseDetailsBuilder.ControllerImpl controller = (ExerciseDetailsBuilder.ControllerImpl) this;
                ClientHolder holder = controller.builder.clientHolder;
                if (holder != null) {
                    CastClientApi client = ((ClientHolderImpl) holder).client;
                    if (client != null) {
                        i6.CastClientImpl castClient = (i6.CastClientImpl) client;
                        s6.RemoteTask.Builder taskBuilder = s6.RemoteTask.builder();
                        taskBuilder.runner = new v1.LaunchCall(castClient, applicationId, launchOptions);
                        // Same path as case 1, but with the launch runner and the launch
                        // converters.
                        pendingResult = app.proto.TaskResultAdapter.toPendingResult(castClient.doCall(1, taskBuilder.build()), LaunchResultConverter.INSTANCE, LaunchStatusConverter.INSTANCE);
                    }
                    if (pendingResult != null) {
                        pendingResult.setResultCallback(controller.builder.new ExerciseInfoAdapter("launchApplication"));
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 3: {
                String sessionId = parcel.readString();
                ClientHolder holder = ((ExerciseDetailsBuilder.ControllerImpl) this).builder.clientHolder;
                if (holder != null) {
                    CastClientApi client = ((ClientHolderImpl) holder).client;
                    if (client != null) {
                        i6.CastClientImpl castClient = (i6.CastClientImpl) client;
                        s6.RemoteTask.Builder taskBuilder = s6.RemoteTask.builder();
                        taskBuilder.runner = new TaskWrapper(castClient, sessionId);
                        // The returned task is discarded, so no callback is attached and failures
                        // are not reported back to the caller.
                        castClient.doCall(1, taskBuilder.build());
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 4: {
                int status = parcel.readInt();
                // Delegates to the static handler with the controller's builder, so the status is
                // handled by the shared builder state.
                ExerciseDetailsBuilder.handleStatus(((ExerciseDetailsBuilder.ControllerImpl) this).builder, status);
                reply.writeNoException();
                return true;
            }
            case 5:
                reply.writeNoException();
                // The same fixed integer is returned for code 4 of SessionProviderStub and code 6
                // of SessionProxyStub.
                reply.writeInt(12451009);
                return true;
            default:
                // Returning false leaves unknown codes unhandled by this stub.
                return false;
        }
    }
}
