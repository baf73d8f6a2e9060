package app.screens

import android.graphics.Bitmap
import java.io.File

// A held video capture.
data class Video(val file: File, val poster: Bitmap, val durationSec: Double) : ShareMedia
