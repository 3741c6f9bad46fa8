/*
 * Multi-purpose Runnable for small deferred actions. Each constructor records a kind code plus a
 * target object and an argument; run switches on the kind, casts both back to the types that
 * constructor took, and performs that action. The actions cover strict mode violation handling,
 * job completion, media player state updates and listener callbacks, surface swaps, provider and
 * set registration, listener removal, and moving an event detail pager to its rating page.
 */
package app.runtime.tasks;

import a6.j_2;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.l_2;
import com.google.android.exoplayer2.source.m_2;
import com.google.android.exoplayer2.util.b_2;
import com.ixvelor.mycoachescrime.R;

import f4.a0_2;
import f4.c0_2;
import f4.e0_2;
import f4.e1_2;
import f4.o0_2;
import f4.u0_2;
import f4.v0_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import l4.v_2;

import app.ui.util.FragmentPage;

import eventdetail.EventDetailFragment;

import ra.l0_2;

import uh.k_2;

import w4.e_2;

import wb.t_2;

import eventrating.EventRatingFragment;

import x9.i_2;
import x9.n_2;
import x9.o_2;

import y5.p_2;
import y5.y_2;

import z5.r_2;
import z5.s_2;

public final class TaskRunnable implements Runnable {
    /**
     * Branch code for run. Each constructor fixes it, and target and argument must hold the types
     * that branch casts them to, or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(FragmentStrictMode.Policy policy, Violation violation) {
        this.kind = 0;
        this.target = policy;
        this.argument = violation;
    }

    public TaskRunnable(String str, Violation violation) {
        this.kind = 1;
        this.target = str;
        this.argument = violation;
    }

    /**
     * Kind 19: removes the listener from both registry collections b and a and calls xb.a_2.c.a
     * with it, all while holding the lock object registry.c.a. A null listener throws
     * NullPointerException with the message "null reference" before the lock is taken.
     */
    private final void unregister() {
        t_2 registry = (t_2) this.target;
        Object listener = this.argument;
        Objects.requireNonNull(listener, "null reference");
        synchronized (registry.c.a) {
            registry.b.remove(listener);
            registry.a.remove(listener);
            xb.a_2.c.a(listener);
            return;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        // Shared defaults for several branches: changed starts at 1 (case 3 clears it when nothing
        // moved, and case 8 reuses it as the known-length value of S), positionUs starts at
        // -9223372036854775807L, and unknownLength starts false.
        int changed = 1;
        long positionUs = -9223372036854775807L;
        boolean unknownLength = false;
        switch (kind) {
            case 0:
                {
                    FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) this.target;
                    Violation violation = (Violation) this.argument;
                    k_2.e(policy, "$policy");
                    k_2.e(violation, "$violation");
                    policy.b.a(violation);
                    return;
                }
            case 1:
                {
                    String str = (String) this.target;
                    Violation violation = (Violation) this.argument;
                    k_2.e(violation, "$violation");
                    Log.e("FragmentStrictMode", k_2.j("Policy violation with PENALTY_DEATH in ", str), violation);
                    // The violation is logged and then rethrown out of run, so it propagates from
                    // whichever thread executes this task.
                    throw violation;
                }
            case 2:
                {
                    JobService service = (JobInfoSchedulerService) this.target;
                    JobParameters params = (JobParameters) this.argument;
                    int schedulerConstant = JobInfoSchedulerService.r;
                    // false is jobFinished's wantsReschedule argument, so the job is reported done
                    // without asking for a retry.
                    service.jobFinished(params, false);
                    return;
                }
            case 3:
                {
                    a0_2 player = (a0_2) this.target;
                    c0_2.d_2 update = (c0_2.d_2) this.argument;
                    // Subtracts this update's count c from the pending total u, and the body below
                    // runs only when the total reaches zero. Example: with u=3, a first update
                    // with c=2 leaves 1 and only records its v, w and x values; a later update
                    // with c=1 brings the total to 0 and applies the state.
                    int pending = player.u -= update.c;
                    if (update.d) {
                        player.v = update.e;
                        player.w = true;
                    }
                    if (update.f) {
                        player.x = update.g;
                    }
                    if (pending == 0) {
                        e1_2 timeline = update.b.a;
                        // When the player's held timeline returns false from q() and the incoming
                        // one returns true, C is reset to -1 and D to 0 before the new state is
                        // applied.
                        if (!player.B.a.q() && timeline.q()) {
                            player.C = -1;
                            player.D = 0L;
                        }
                        if (!timeline.q()) {
                            List list = Arrays.asList(((v0_2) timeline).i);
                            // Each entry of list is written into the player.l entry at the same
                            // index, so the two lists must be the same length.
                            com.google.android.exoplayer2.util.a_2.d(list.size() == player.l.size());
                            for (int i = 0; i < list.size(); i++) {
                                player.l.get(i).b = (e1_2) list.get(i);
                            }
                        }
                        if (player.w) {
                            // changed stays 1 unless both the b value and the d position of the
                            // new info match the player's current b and s.
                            if (update.b.b.equals(player.B.b) && update.b.d == player.B.s) {
                                changed = 0;
                            }
                            if (changed != 0) {
                                // The position comes from a0 only when timeline.q() and info.b.a()
                                // are both false; otherwise the update's own d is used.
                                if (!timeline.q() && !update.b.b.a()) {
                                    o0_2 info = update.b;
                                    positionUs = player.a0(timeline, info.b, info.d);
                                } else {
                                    positionUs = update.b.d;
                                }
                            }
                        } else {
                            // Without a pending w flag, g0 receives changed as false and
                            // positionUs at its initial value.
                            positionUs = -9223372036854775807L;
                            changed = 0;
                        }
                        // w is cleared before g0, so the next batch starts without it; g0 receives
                        // the flag together with the x and v values gathered across the batch.
                        player.w = false;
                        player.g0(update.b, 1, player.x, false, changed != 0, player.v, positionUs, -1);
                    }
                    return;
                }
            case 4:
                {
                    c0_2 internal = (c0_2) this.target;
                    u0_2 message = (u0_2) this.argument;
                    try {
                        if (false) {
                            throw (ExoPlaybackException) null;
                        }
                        internal.b(message);
                        return;
                    } catch (ExoPlaybackException e) {
                        b_2.b("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                        throw new RuntimeException(e);
                    }
                }
            case 5:
                {
                    com.google.android.exoplayer2.audio.b_2.a_2 dispatcher = (com.google.android.exoplayer2.audio.b_2.a_2) this.target;
                    String decoderName = (String) this.argument;
                    com.google.android.exoplayer2.audio.b_2 listener = dispatcher.b;
                    int sdkLevel = y_2.a;
                    listener.T(decoderName);
                    return;
                }
            case 6:
                {
                    DefaultDrmSessionManager.d_2 reference = (DefaultDrmSessionManager.d_2) this.target;
                    e0_2 format = (e0_2) this.argument;
                    DefaultDrmSessionManager manager = reference.this$0;
                    // Acquires only while manager.p is non-zero and the reference's t flag is
                    // false; the result goes into s and the reference is added to manager.n.
                    // requireNonNull throws NullPointerException if manager.t is null.
                    if (manager.p != 0 && !reference.t) {
                        Looper looper = manager.t;
                        Objects.requireNonNull(looper);
                        reference.s = manager.e(looper, reference.r, format, false);
                        reference.this$0.n.add(reference);
                    }
                    return;
                }
            case 7:
                {
                    e_2 callback = (e_2) this.target;
                    Runnable onFlushCompleted = (Runnable) this.argument;
                    // Runs under the lock object callback.a and does nothing once l is set. Each
                    // run decrements k: reaching exactly 0 calls a() and then onFlushCompleted,
                    // and dropping below 0 reports a new IllegalStateException through c. Example:
                    // k=1 becomes 0 and runs the callback; another run makes it -1 and reports the
                    // error.
                    synchronized (callback.a) {
                        if (!callback.l) {
                            long remaining = callback.k -= 1L;
                            if (remaining <= 0L) {
                                if (remaining < 0L) {
                                    callback.c(new IllegalStateException());
                                } else {
                                    callback.a();
                                    try {
                                        onFlushCompleted.run();
                                    } catch (IllegalStateException e) {
                                        callback.c(e);
                                    } catch (Exception e) {
                                        callback.c(new IllegalStateException(e));
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 8:
                {
                    l_2 period = (l_2) this.target;
                    v_2 seekMap = (v_2) this.argument;
                    period.P = period.I == null ? seekMap : new v_2.b_2(-9223372036854775807L, 0L);
                    period.Q = seekMap.j();
                    // unknownLength is true only when W is -1 and seekMap.j() equals
                    // -9223372036854775807L; then R is true and S is 7, otherwise S is 1, taken
                    // from changed.
                    if (period.W == -1L && seekMap.j() == -9223372036854775807L) {
                        unknownLength = true;
                    }
                    period.R = unknownLength;
                    period.S = unknownLength ? 7 : changed;
                    l_2.b_2 listener = period.x;
                    long durationUs = period.Q;
                    boolean seekable = seekMap.f();
                    boolean live = period.R;
                    ((m_2) listener).w(durationUs, seekable, live);
                    // v() runs only while M is false, after the listener has received the
                    // duration, seekability and R.
                    if (!period.M) {
                        period.v();
                    }
                    return;
                }
            case 9:
                {
                    com.google.android.exoplayer2.source.hls.playlist.a_2.a_3 bundle = (com.google.android.exoplayer2.source.hls.playlist.a_2.a_3) this.target;
                    Uri uri = (Uri) this.argument;
                    bundle.z = false;
                    bundle.b(uri);
                    return;
                }
            case 10:
                {
                    p_2 observer = (p_2) this.target;
                    p_2.b_2 listener = (p_2.b_2) this.argument;
                    int networkType;
                    // Reads d while holding observer.c and calls the listener after releasing it,
                    // so the listener runs without the lock.
                    synchronized (observer.c) {
                        networkType = observer.d;
                    }
                    listener.a(networkType);
                    return;
                }
            case 11:
                {
                    r_2.a_2 dispatcher = (r_2.a_2) this.target;
                    s_2 size = (s_2) this.argument;
                    // Cases 11 to 13 each forward the argument to one listener method: a for the
                    // size, i for the decoder name, L for the error.
                    r_2 listener = dispatcher.b;
                    int sdkLevel = y_2.a;
                    listener.a(size);
                    return;
                }
            case 12:
                {
                    r_2.a_2 dispatcher = (r_2.a_2) this.target;
                    String decoderName = (String) this.argument;
                    r_2 listener = dispatcher.b;
                    int sdkLevel = y_2.a;
                    listener.i(decoderName);
                    return;
                }
            case 13:
                {
                    r_2.a_2 dispatcher = (r_2.a_2) this.target;
                    Exception error = (Exception) this.argument;
                    r_2 listener = dispatcher.b;
                    int sdkLevel = y_2.a;
                    listener.L(error);
                    return;
                }
            case 14:
                {
                    j_2 view = (j_2) this.target;
                    SurfaceTexture texture = (SurfaceTexture) this.argument;
                    SurfaceTexture oldTexture = view.x;
                    Surface oldSurface = view.y;
                    // Builds a Surface on the new texture, stores both on the view, and hands the
                    // surface to every listener in r. Only afterwards are the previous texture and
                    // surface released, so listeners have the new surface before the old one is
                    // freed. Null old values, as on the first call, are skipped.
                    Surface surface = new Surface(texture);
                    view.x = texture;
                    view.y = surface;
                    for (j_2.b_2 listener : view.r) {
                        listener.l(surface);
                    }
                    if (oldTexture != null) {
                        oldTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    return;
                }
            case 15:
                {
                    x9.p_2 provider = (x9.p_2) this.target;
                    mb.b_2 delegate = (mb.b_2) this.argument;
                    int componentConstant = i_2.g;
                    // The delegate can be set only once: run throws unless b still holds o_2.a.
                    // The pending handler is taken and cleared, and the delegate stored, inside
                    // the lock; handler.f runs after the lock is released.
                    if (provider.b != o_2.a) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    mb.a_2.a_3 handler;
                    synchronized (provider) {
                        handler = provider.a;
                        provider.a = null;
                        provider.b = delegate;
                    }
                    handler.f(delegate);
                    return;
                }
            case 16:
                {
                    n_2 set = (n_2) this.target;
                    mb.b_2 provider = (mb.b_2) this.argument;
                    int componentConstant = i_2.g;
                    synchronized (set) {
                        // While b is null the provider itself is queued in a; once b exists,
                        // provider.get() is called and its value is added to b directly.
                        if (set.b == null) {
                            set.a.add(provider);
                        } else {
                            set.b.add(provider.get());
                        }
                    }
                    return;
                }
            case 17:
                {
                    // Delivers the event to the entry's key, which must be an hb.b_2; the entry's
                    // value is not read.
                    Map.Entry entry = (Map.Entry) this.target;
                    hb.a_2 event = (hb.a_2) this.argument;
                    ((hb.b_2) entry.getKey()).a(event);
                    return;
                }
            // Passes the holder's a field to the receiver's a method.
            case 18:
                ((l0_2.b_2) this.target).a(((rb.b_2) this.argument).a);
                return;
            case 19:
                unregister();
                return;
            default:
                {
                    EventDetailFragment fragment = (EventDetailFragment) this.target;
                    List fragmentsList = (List) this.argument;
                    int singleDeleteIndex = EventDetailFragment.SINGLE_DELETE_INDEX;
                    k_2.e(fragment, "this$0");
                    k_2.e(fragmentsList, "$fragmentsList");
                    Bundle arguments = fragment.getArguments();
                    // Acts only when the fragment's arguments carry a true "arggotorating" flag.
                    if (arguments != null && arguments.getBoolean("arggotorating", false)) {
                        Iterator iterator = fragmentsList.iterator();
                        int index = 0;
                        // position of the rating page, or -1 if there is none
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }
                            // A page matches when its fragmentClass is EventRatingFragment or a
                            // supertype of it, and the first match wins. Example: a detail page
                            // followed by a rating page gives index 1.
                            if (((FragmentPage) iterator.next()).fragmentClass.isAssignableFrom(EventRatingFragment.class)) {
                                break;
                            }
                            index++;
                        }
                        // setCurrentItem with true scrolls smoothly; with no rating page the pager
                        // stays where it is.
                        if (index != -1) {
                            ((ViewPager2) fragment._$_findCachedViewById(R.id.viewPager)).setCurrentItem(index, true);
                        }
                        // The flag is reset so later runs do not jump to the rating page again.
                        arguments.putBoolean("arggotorating", false);
                        return;
                    }
                    return;
                }
        }
    }

    public TaskRunnable(j_2 view, SurfaceTexture texture) {
        this.kind = 14;
        this.target = view;
        this.argument = texture;
    }

    public TaskRunnable(JobInfoSchedulerService service, JobParameters params) {
        this.kind = 2;
        this.target = service;
        this.argument = params;
    }

    public TaskRunnable(com.google.android.exoplayer2.audio.b_2.a_2 dispatcher, String decoderName) {
        this.kind = 5;
        this.target = dispatcher;
        this.argument = decoderName;
    }

    public TaskRunnable(DefaultDrmSessionManager.d_2 reference, e0_2 format) {
        this.kind = 6;
        this.target = reference;
        this.argument = format;
    }

    public TaskRunnable(com.google.android.exoplayer2.source.hls.playlist.a_2.a_3 bundle, Uri uri) {
        this.kind = 9;
        this.target = bundle;
        this.argument = uri;
    }

    public TaskRunnable(l_2 period, v_2 seekMap) {
        this.kind = 8;
        this.target = period;
        this.argument = seekMap;
    }

    public TaskRunnable(a0_2 player, c0_2.d_2 update) {
        this.kind = 3;
        this.target = player;
        this.argument = update;
    }

    public TaskRunnable(c0_2 internal, u0_2 message) {
        this.kind = 4;
        this.target = internal;
        this.argument = message;
    }

    public TaskRunnable(Map.Entry entry, hb.a_2 event) {
        this.kind = 17;
        this.target = entry;
        this.argument = event;
    }

    public TaskRunnable(EventDetailFragment fragment, List fragmentsList) {
        // 20 is not a case label, so this kind reaches the default branch in run.
        this.kind = 20;
        this.target = fragment;
        this.argument = fragmentsList;
    }

    public TaskRunnable(l0_2.b_2 receiver, rb.b_2 holder) {
        this.kind = 18;
        this.target = receiver;
        this.argument = holder;
    }

    public TaskRunnable(e_2 callback, Runnable onFlushCompleted) {
        this.kind = 7;
        this.target = callback;
        this.argument = onFlushCompleted;
    }

    public TaskRunnable(n_2 set, mb.b_2 provider) {
        this.kind = 16;
        this.target = set;
        this.argument = provider;
    }

    public TaskRunnable(x9.p_2 provider, mb.b_2 delegate) {
        this.kind = 15;
        this.target = provider;
        this.argument = delegate;
    }

    public TaskRunnable(p_2 observer, p_2.b_2 listener) {
        this.kind = 10;
        this.target = observer;
        this.argument = listener;
    }

    public TaskRunnable(r_2.a_2 dispatcher, Exception error) {
        this.kind = 13;
        this.target = dispatcher;
        this.argument = error;
    }

    public TaskRunnable(r_2.a_2 dispatcher, String decoderName) {
        this.kind = 12;
        this.target = dispatcher;
        this.argument = decoderName;
    }

    public TaskRunnable(r_2.a_2 dispatcher, s_2 size) {
        this.kind = 11;
        this.target = dispatcher;
        this.argument = size;
    }
}
