package app.screens

import android.graphics.Bitmap

// A held photo capture.
data class Photo(val bitmap: Bitmap) : ShareMedia
