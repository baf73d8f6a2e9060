package app.screens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

import app.ui.game.GameUiKt;
import app.ui.party.PartyScreens;

/**
 * Loads a picked Uri as a video or a photo and returns OkState or ErrorState; unreadable input
 * yields ErrorState, while thrown exceptions are rethrown unchanged.
 */
public final class MediaLoader extends N5.i implements W5.e_2 {
    public final Context $context;
    public final Uri $uri;

    public MediaLoader(Context context, Uri uri, L5.c_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final L5.c_2 create(Object value, L5.c_2 continuation) {
        return new MediaLoader(this.$context, this.$uri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MediaLoader) create((g6.B_2) scope, (L5.c_2) continuation)).invokeSuspend(H5.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            M5.a suspended = M5.a.COROUTINE_SUSPENDED;
            E.j_2.K(result);
            Context context = this.$context;
            String type = context.getContentResolver().getType(this.$uri);
            // A missing MIME type becomes an empty string, so the "video" check never receives
            // null.
            if (type == null) {
                type = "";
            }
            if (e6.p_2.W(type, "video", false)) {
                // A random UUID gives each pick its own cache file, so a later pick never
                // overwrites an earlier copy.
                File file = new File(context.getCacheDir(), "frends-lib-" + UUID.randomUUID() + ".mp4");
                InputStream openInputStream = context.getContentResolver().openInputStream(this.$uri);
                if (openInputStream == null) {
                    return new ErrorState("Couldn't read that video.");
                }
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // If the copy fails, each stream is closed with that failure attached and
                        // the original throwable is rethrown.
                        PartyScreens.copyTo(openInputStream, fileOutputStream);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            GameUiKt.closeWithFailure(fileOutputStream, th);
                        }
                    }
                    fileOutputStream.close();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        GameUiKt.closeWithFailure(openInputStream, th);
                    }
                }
                openInputStream.close();
                // The thumbnail and duration are read from the finished copy, so the copy and both
                // closes must complete first.
                VideoMedia videoMedia = PartyScreens.loadVideoThumbnail(file);
                if (videoMedia == null) {
                    return new ErrorState("Couldn't read that video.");
                }
                // The half-second margin over the stated 15-second cap admits a 15.4 s clip and
                // rejects a 15.6 s one; a rejected copy is deleted.
                if (videoMedia.durationSeconds > 15.5d) {
                    file.delete();
                    return new ErrorState("Videos are capped at 15 seconds — trimming on Android is coming soon. Pick a shorter clip.");
                }
                return new OkState(videoMedia);
            }
            InputStream openInputStream = context.getContentResolver().openInputStream(this.$uri);
            if (openInputStream != null) {
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(openInputStream);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        GameUiKt.closeWithFailure(openInputStream, th);
                    }
                }
                openInputStream.close();
                if (bitmap != null) {
                    return new OkState(new PhotoMedia(bitmap));
                }
            }
            return new ErrorState("Couldn't read that photo.");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
