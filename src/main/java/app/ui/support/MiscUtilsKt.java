/*
 * Small standalone helpers that share no state: two-letter initials, Kotlin coroutine plumbing for
 * creating and intercepting continuations, finding a dependency injector for a fragment, a modulo
 * that is not negative for a positive divisor, starting progressive playback of a URL in an
 * ExoPlayer, and building sets.
 */
package app.ui.support;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.injection.HasInjector;
import dagger.internal.Preconditions;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import dagger.android.AndroidInjector;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import java.util.Collections;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;

import messenger.MessageSender;

import kotlin.ResultKt;

public class MiscUtilsKt {
    /**
     * Takes the first character of each string, using a space for an empty one. For example,
     * ("Ada", "") gives "A " and ("", "") gives two spaces, so the result always has length 2.
     */
    public static final String pairInitials(String str, String str2) {
        Character charOrNull = StringsKt.firstOrNull(str);
        char charValue = charOrNull != null ? charOrNull.charValue() : ' ';
        Character charOrNull2 = StringsKt.firstOrNull(str2);
        return "" + charValue + (charOrNull2 != null ? charOrNull2.charValue() : ' ');
    }

    /**
     * Builds a continuation that starts function2 with receiver r the first time it is resumed and
     * reports the final result to continuation. The block does not run until then.
     */
    public static final <R, T> Continuation<Unit> createCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> function2, R r, Continuation<? super T> continuation) {
        Intrinsics.checkNotNullParameter(function2, "<this>");
        Intrinsics.checkNotNullParameter(continuation, "completion");
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // A compiled suspend lambda is already a BaseContinuationImpl and builds its own starting
        // continuation through create, so no wrapper is needed.
        if (function2 instanceof BaseContinuationImpl) {
            return ((BaseContinuationImpl) function2).create(r, continuation);
        }
        CoroutineContext context = continuation.getContext();
        // RestrictedContinuationImpl is the variant that requires an empty context. Any other
        // context gets a ContinuationImpl, which carries the context for interception.
        if (context == EmptyCoroutineContext.INSTANCE) {
            return (Continuation) new RestrictedContinuationImpl((Continuation) continuation) {
                public int label;

                @Override
                public Object invokeSuspend(Object result) {
                    // label works as a small state machine. On the first resume (0) it calls the
                    // function, whose return value is a result or the suspended marker. On a
                    // second resume (1) it passes on the value that ended the suspension. Any
                    // further resume throws.
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            throw new IllegalStateException("This coroutine had already completed".toString());
                        }
                        this.label = 2;
                        // Rethrows when the coroutine was resumed with a failure, so exceptions
                        // surface in the caller's completion.
                        ResultKt.throwOnFailure(result);
                    } else {
                        this.label = 1;
                        ResultKt.throwOnFailure(result);
                        Function2 function = function2;
                        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
                        result = ((Function2) function).invoke(r, this);
                    }
                    return result;
                }
            };
        }
        return (Continuation) new ContinuationImpl((Continuation) continuation, context) {
            public int label;

            @Override
            public Object invokeSuspend(Object result) {
                int label = this.label;
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException("This coroutine had already completed".toString());
                    }
                    this.label = 2;
                    ResultKt.throwOnFailure(result);
                } else {
                    this.label = 1;
                    ResultKt.throwOnFailure(result);
                    Function2 function = function2;
                    TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
                    result = ((Function2) function).invoke(r, this);
                }
                return result;
            }
        };
    }

    /**
     * Initials of a message sender's first and last name, built the same way as pairInitials.
     */
    public static final String initialsOf(MessageSender messageSender) {
        Intrinsics.checkNotNullParameter(messageSender, "<this>");
        return pairInitials(messageSender.getFirstName(), messageSender.getLastName());
    }

    public static void injectFragment(Fragment fragment) {
        Fragment parentFragment = fragment;
        HasInjector hasInjector;
        // Walks up the parent fragments, then falls back to the activity and the application.
        while (true) {
            parentFragment = parentFragment.getParentFragment();
            if (parentFragment == null) {
                Activity activity = fragment.getActivity();
                if (activity instanceof HasInjector) {
                    hasInjector = (HasInjector) activity;
                } else if (activity.getApplication() instanceof HasInjector) {
                    hasInjector = (HasInjector) activity.getApplication();
                } else {
                    throw new IllegalArgumentException(String.format("No injector was found for %s", fragment.getClass().getCanonicalName()));
                }
                break;
            }
            if (parentFragment instanceof HasInjector) {
                hasInjector = (HasInjector) parentFragment;
                break;
            }
        }
        // Level 3 is Log.DEBUG, so the lookup result is logged only when debug logging is enabled
        // for this tag.
        if (Log.isLoggable("dagger.android.support", 3)) {
            Log.d("dagger.android.support", String.format("An injector for %s was found in %s", fragment.getClass().getCanonicalName(), hasInjector.getClass().getCanonicalName()));
        }
        AndroidInjector<Object> androidInjector = hasInjector.androidInjector();
        // Fails with a message naming the injector's class when androidInjector returns null,
        // rather than failing later inside inject.
        Preconditions.checkNotNull(androidInjector, "%s.androidInjector() returned null", hasInjector.getClass());
        androidInjector.inject(fragment);
    }

    /**
     * Returns the dispatcher-wrapped form of a ContinuationImpl. Any other continuation is
     * returned as it is.
     */
    public static final <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl continuationImpl = (ContinuationImpl) (!(continuation instanceof ContinuationImpl) ? null : continuation);
        return continuationImpl != null ? (Continuation<T>) continuationImpl.intercepted() : (Continuation<T>) continuation;
    }

    /**
     * Shifts a negative remainder up by the divisor. For example, positiveMod(-7, 3) gives -1 + 3
     * = 2. With a positive divisor the result lies in 0 to i2 - 1, and a zero divisor throws
     * ArithmeticException.
     */
    public static final int positiveMod(int i, int i2) {
        int i3 = i % i2;
        return i3 < 0 ? i3 + i2 : i3;
    }

    public static final void playUrl(SimpleExoPlayer videoPlayer, Context context, String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        // The user agent is built from the app context and the name "mediaclient" and is sent with
        // every HTTP request for the media.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "mediaclient"));
        DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        Uri parse = Uri.parse(str);
        MediaItem build = new MediaItem.Builder().setUri(parse).build();
        // The factory's defaults: DRM provider, load error policy and a 1024 × 1024 byte
        // continue-loading check interval.
        videoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(build));
        // prepare starts loading the source set above; playback itself is not started here.
        videoPlayer.prepare();
    }

    /**
     * Collections.singleton returns an immutable set, so adding to the result throws.
     */
    public static final <T> Set<T> singletonSet(T t) {
        Set<T> singleton = Collections.singleton(t);
        Intrinsics.checkNotNullExpressionValue(singleton, "singleton(element)");
        return singleton;
    }

    public static final <T> Set<T> setOf(T... tArr) {
        // Duplicate arguments collapse, so setOf("a", "a") has one element. No arguments return
        // the shared EmptySet instance.
        return tArr.length > 0 ? ArraysKt.toSet(tArr) : (Set<T>) EmptySet.INSTANCE;
    }
}
