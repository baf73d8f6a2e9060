/*
 * Each method forwards exactly one call to an Android platform object and adds no logic of its
 * own. The TrackChangeEvent setters and setDrmType return nothing. setPlayerName and
 * setPlayerVersion return the builder, so calls on it can be chained.
 */
package app.system;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.AttachedSurfaceControl;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.SurfaceControl;

import platform.HostView;

// 平台 API 的靜態轉接方法：播放度量、軌道變更事件與捲動捕捉。
public abstract class MetricsHelper {
    public static void setHeight(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }

    public static void setChannelCount(TrackChangeEvent.Builder builder, int i) {
        builder.setChannelCount(i);
    }

    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }

    public static void setBitrate(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(HostView view, Rect rect, Point point, ScrollCaptureCallback scrollCaptureCallback) {
        // HostView is passed where the platform constructor takes a View, together with the local
        // visible rect, the position and the callback.
        return new ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
    }

    public static void applyTransactionOnDraw(AttachedSurfaceControl attachedSurfaceControl, SurfaceControl.Transaction transaction) {
        // The transaction is applied together with the next frame drawn for the attached surface.
        attachedSurfaceControl.applyTransactionOnDraw(transaction);
    }

    public static PlaybackMetrics.Builder setPlayerName(PlaybackMetrics.Builder builder) {
        // The player name is a fixed string, so every PlaybackMetrics built through here reports
        // the same name.
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static PlaybackMetrics.Builder setPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.6.1");
    }

    public static void setDrmType(PlaybackMetrics.Builder builder, int i) {
        builder.setDrmType(i);
    }
}
