/*
 * Runs as a coroutine body that sorts the picked Uri by its content type. Video types are copied
 * into a uniquely named cache file, read back through PartyScreens.loadVideo, and kept only up to
 * 15.5 seconds. Anything else is decoded as a bitmap and wrapped in Photo. Streams are closed on
 * both the normal and the throwing path, and the copied file is deleted whenever the video is
 * rejected.
 */
package app.screens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

import app.ui.party.PartyScreens;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads a picked Uri as a video or a photo and returns Ok or Error; unreadable input
 * yields Error, while thrown exceptions are rethrown unchanged.
 */
public final class MediaLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Uri uri;

    public MediaLoader(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MediaLoader(this.context, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke returns what invokeSuspend returns, so the caller receives the Ok or Error value.
        return ((MediaLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            String type = context.getContentResolver().getType(this.uri);
            if (type == null) {
                // A missing type becomes empty. That fails the video check and sends the Uri down
                // the photo path.
                type = "";
            }
            // The match is case-sensitive, so only types starting with a lowercase "video", such
            // as video/mp4, take the video path.
            if (StringsKt.startsWith(type, "video", false)) {
                // The random UUID keeps repeated picks from writing over each other's cache files.
                File file = new File(context.getCacheDir(), "frends-lib-" + UUID.randomUUID() + ".mp4");
                InputStream inputStream = context.getContentResolver().openInputStream(this.uri);
                if (inputStream == null) {
                    return new Error("Couldn't read that video.");
                }
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        PartyScreens.INSTANCE.copyStream(inputStream, outputStream);
                    } catch (Throwable th) {
                        try {
                            // Rethrowing inside try lets the finally close outputStream through
                            // closeFinally while th stays the error that leaves.
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(outputStream, th);
                        }
                    }
                    // On success each stream is closed explicitly after the copy, output first,
                    // then input.
                    outputStream.close();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(inputStream, th);
                    }
                }
                inputStream.close();
                Video video = PartyScreens.INSTANCE.loadVideo(file);
                if (video == null) {
                    file.delete();
                    return new Error("Couldn't read that video.");
                }
                // The 15.5 limit leaves half a second of slack over the 15 seconds in the message.
                // A clip of 15.4 passes, while 15.6 is rejected and its file removed.
                if (video.getDurationSec() > 15.5d) {
                    file.delete();
                    return new Error("Videos are capped at 15 seconds — trimming on Android is coming soon. Pick a shorter clip.");
                }
                // Only on this path does the copied file stay in the cache.
                return new Ok(video);
            }
            InputStream inputStream = context.getContentResolver().openInputStream(this.uri);
            if (inputStream != null) {
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(inputStream, th);
                    }
                }
                inputStream.close();
                // A null stream and a stream that decodes to no bitmap both fall through to the
                // same photo error.
                if (bitmap != null) {
                    return new Ok(new Photo(bitmap));
                }
            }
            return new Error("Couldn't read that photo.");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
