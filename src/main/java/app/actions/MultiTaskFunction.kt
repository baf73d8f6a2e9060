/*
 * Runs one of several unrelated zero-argument jobs chosen by tag, casting the untyped payload to
 * the type that branch expects, so a tag paired with the wrong payload fails with a
 * ClassCastException. The result is whatever that branch yields. The largest branch decodes an
 * image with BitmapFactory in two passes. The first pass reads only bounds and MIME type. Those
 * feed the EXIF orientation check, config choice, sample size and density scaling, and a second
 * pass then decodes the pixels, which are flipped or rotated onto a new bitmap when needed.
 * Another branch sizes a cache from the device's memory class, and the final branch lists
 * classpath roots from directory URLs and jar manifests.
 */
package app.actions

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.ViewParent
import app.feed.FeedViewModel
import java.io.File
import java.net.URI
import java.net.URL
import java.util.Enumeration
import java.util.jar.JarFile
import kotlin.math.roundToInt

/**
 * The payload stays Any? and is narrowed only inside invoke, and each call reruns the chosen job
 * rather than reusing an earlier result.
 */
class MultiTaskFunction(val payload: Any?, val tag: Int) : () -> Any? {
    override fun invoke(): Any? = when (tag) {
        // Calls the stored callback with the fixed argument 0.
        0 -> (payload as (Int) -> Unit)(0)
        1 -> {
            (payload as J0.c0_2).i((payload as J0.c0_2).h() + 20)
            Unit
        }
        2 -> {
            (payload as FeedViewModel).refresh()
            Unit
        }
        // Yields the element count, 0 for an empty list; a null payload fails the non-null cast.
        3 -> (payload as List<*>).size
        4 -> {
            (payload as T0.r_2<String>).add("")
            Unit
        }
        5 -> {
            (payload as T3.g_2).lifecycle.a(T3.b_2((payload as T3.g_2), 0))
            Unit
        }
        6 -> L2.e_2.H(payload as Pair<*, *>)
        7 -> {
            val context = (payload as E.f_2).b as Context
            // The share of the heap given to the cache is 15% on low-RAM devices and 20%
            // otherwise. It is also 20% when the lookup throws, which includes the
            // NullPointerException from !! on a missing service.
            val memoryPercent = try {
                val manager = Y1.b_2.getSystemService(context, ActivityManager::class.java)!!
                if (manager.isLowRamDevice) 0.15 else 0.2
            } catch (e: Exception) {
                0.2
            }
            require(memoryPercent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
            val config = L2.a(6, false)
            // Heap budget in megabytes is the large-heap class when the application's flags
            // include FLAG_LARGE_HEAP, otherwise the normal class, and 256 if the lookup throws.
            val memoryClass = try {
                val manager = Y1.b_2.getSystemService(context, ActivityManager::class.java)!!
                if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                    manager.largeMemoryClass
                } else {
                    manager.memoryClass
                }
            } catch (e: Exception) {
                256
            }
            // Megabytes become bytes through 0x100000 (1,048,576), then the share is taken; e.g.
            // 256 at 0.2 gives 0.2 × 268,435,456 → 53,687,091 bytes, with the Long operand keeping
            // the product from overflowing Int.
            val usableSize = (memoryPercent * (memoryClass * 0x100000L)).toLong()
            // A size of zero or less, e.g. a memory class of 0, takes the second construction
            // path, which gets no size.
            val cache: i4.f_2 = if (usableSize > 0L) Q.u_2(usableSize, config) else W2.o_2(config, 21)
            i4.c_2(cache, config)
        }
        8 -> androidx.lifecycle.S_2.g(payload as androidx.lifecycle.d0_2)
        9 -> {
            val payload = payload as c4.e_2
            // The same options object carries outWidth, outHeight, outMimeType and outConfig from
            // the bounds pass into the settings for the full decode.
            val options = BitmapFactory.Options()
            val request = payload.b
            val data = payload.a_2.E()
            val bytes = c4.b_2(data)
            val byteInput = t6.b_2.c(bytes)

            // Read only the bounds from a peeked copy of the source.
            options.inJustDecodeBounds = true
            val sourceInput = t6.b_2.c(t6.C_2(byteInput))
            BitmapFactory.decodeStream(t6.F_2(sourceInput), null, options)
            // If bytes.b holds a throwable after this pass, it is thrown before any decode
            // settings are chosen.
            bytes.b?.let { throw it }
            options.inJustDecodeBounds = false

            // Decide whether the EXIF orientation is read for this image type.
            val outMimeType = options.outMimeType
            // When payload.d.a is 0, orientation is read only for JPEG, WebP, HEIC and HEIF, and a
            // null MIME type skips it; any other value reads it for every image.
            val readsExif = when (payload.d.a) {
                0 -> outMimeType != null && (outMimeType == "image/jpeg" ||
                    outMimeType == "image/webp" || outMimeType == "image/heic" ||
                    outMimeType == "image/heif")
                else -> true
            }

            // Read the image's orientation.
            val orientation = if (readsExif) {
                val exif = c4.m_2(t6.F_2(t6.b_2.c(t6.C_2(byteInput))))
                val metadata = y2.g_2(exif)
                val orientationTag = metadata.d(1, "Orientation")
                // Orientation values 2, 4, 5 and 7 include a mirror, and the mapping below turns
                // 3/4 into 180°, 5/8 into 270° and 6/7 into 90°; e.g. 7 gives a flipped image
                // turned 90°.
                val isFlipped = orientationTag == 2 || orientationTag == 7 ||
                    orientationTag == 4 || orientationTag == 5
                val rotationDegrees = when (metadata.d(1, "Orientation")) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                c4.l_2(isFlipped, rotationDegrees)
            } else {
                c4.l_2.c
            }
            val isFlipped = orientation.a
            val rotationDegrees = orientation.b
            bytes.b?.let { throw it }

            options.inMutable = false
            val colorSpace = Z3.n_2.e(request, n4.i.c) as ColorSpace?
            val context = request.a
            if (colorSpace != null) {
                options.inPreferredColorSpace = Z3.n_2.e(request, n4.i.c) as ColorSpace
            }

            options.inPremultiplied = Z3.n_2.e(request, n4.i.d) as Boolean

            var requestedConfig = Z3.n_2.e(request, n4.i.b) as Bitmap.Config?
            if ((isFlipped || rotationDegrees > 0) && (requestedConfig == null || requestedConfig == Bitmap.Config.HARDWARE)) {
                requestedConfig = Bitmap.Config.ARGB_8888
            }

            // When the value read through n4.i.g is true, a JPEG, which has no alpha, is decoded
            // as RGB_565 instead of ARGB_8888, halving pixel memory from 4 to 2 bytes.
            if (Z3.n_2.e(request, n4.i.g) as Boolean && requestedConfig == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                requestedConfig = Bitmap.Config.RGB_565
            }

            // An RGBA_F16 source reported by the bounds pass keeps that config unless HARDWARE was
            // requested.
            options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 &&
                requestedConfig != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                requestedConfig
            }

            // Bounds of zero or less mean the size is unknown, so the else branch decodes without
            // sampling or scaling.
            if (options.outWidth > 0 && options.outHeight > 0) {
                // A 90° or 270° image is turned after decoding, so its width and height swap
                // before it is sized against the target.
                val outWidth = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    options.outHeight
                } else {
                    options.outWidth
                }
                val outHeight = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    options.outWidth
                } else {
                    options.outHeight
                }
                val scale = request.c

                // The target size comes back packed: width in the high 32 bits, height in the low 32 bits.
                val packedSize = j4.g_2.Q(outWidth, outHeight, request.b, scale, Z3.n_2.e(request, n4.h_2.b) as o4.h_2)
                // E.g. (1000L shl 32) or 1000 unpacks to a 1000×1000 target.
                val dstWidth = (packedSize shr 32).toInt()
                val dstHeight = (packedSize and 0xffffffffL).toInt()

                // highestOneBit rounds each ratio down to a power of two; e.g. 4000×3000 into
                // 1000×1000 gives 4 → 4 and 3 → 2. Scale ordinal 0 takes the smaller (2), others
                // the larger (4), and the floor of 1 covers targets bigger than the source, where
                // the ratios are 0.
                val widthSampleSize = Integer.highestOneBit(outWidth / dstWidth)
                val heightSampleSize = Integer.highestOneBit(outHeight / dstHeight)
                val sampleSize = maxOf(
                    1,
                    if (scale.ordinal == 0) {
                        minOf(widthSampleSize, heightSampleSize)
                    } else {
                        maxOf(widthSampleSize, heightSampleSize)
                    },
                )
                options.inSampleSize = sampleSize

                // These ratios give the scale left over after sampling; with sample 2 the image is
                // 2000×1500, giving ratios 0.5 and 0.667. Ordinal 0 takes 0.667, producing
                // 1333×1000, which still covers the target.
                val widthRatio = dstWidth / (outWidth / sampleSize.toDouble())
                val heightRatio = dstHeight / (outHeight / sampleSize.toDouble())
                var scaleFactor = if (scale.ordinal == 0) {
                    maxOf(widthRatio, heightRatio)
                } else {
                    minOf(widthRatio, heightRatio)
                }

                // Inexact requests are never scaled up.
                if (request.d == o4.d_2.INEXACT && scaleFactor > 1.0) {
                    scaleFactor = 1.0
                }

                options.inScaled = scaleFactor != 1.0
                if (options.inScaled) {
                    if (scaleFactor > 1) {
                        // BitmapFactory scales by inTargetDensity / inDensity, and putting
                        // Integer.MAX_VALUE on one side keeps rounding error small; e.g. a factor
                        // of 2/3 sets inTargetDensity to 1,431,655,765.
                        options.inDensity = (Integer.MAX_VALUE / scaleFactor).roundToInt()
                        options.inTargetDensity = Integer.MAX_VALUE
                    } else {
                        options.inDensity = Integer.MAX_VALUE
                        options.inTargetDensity = (Integer.MAX_VALUE * scaleFactor).roundToInt()
                    }
                }
            } else {
                options.inSampleSize = 1
                options.inScaled = false
            }

            // The full decode reads the original stream, which use closes afterwards even if
            // decoding throws.
            var safeResource = byteInput.use { source ->
                BitmapFactory.decodeStream(t6.F_2(source), null, options)
            }
            bytes.b?.let { throw it }
            if (safeResource == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            // Giving the bitmap the screen density keeps BitmapDrawable from rescaling it for
            // display.
            safeResource.setDensity(context.resources.displayMetrics.densityDpi)
            if (isFlipped || rotationDegrees > 0) {
                val rotated = Matrix()
                val centerX = safeResource.width / 2f
                val centerY = safeResource.height / 2f
                // The mirror is applied first and the rotation second, both about the bitmap's
                // center.
                if (isFlipped) {
                    rotated.postScale(-1f, 1f, centerX, centerY)
                }
                if (rotationDegrees > 0) {
                    rotated.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                }
                val rotationBounds = RectF(0f, 0f, safeResource.width.toFloat(), safeResource.height.toFloat())
                // Rotating about the center can leave the bounds at negative coordinates; e.g. 90°
                // on 400×300 maps to (50, -50, 350, 350), so the matrix is shifted back to the
                // origin.
                rotated.mapRect(rotationBounds)
                if (rotationBounds.left != 0f || rotationBounds.top != 0f) {
                    rotated.postTranslate(-rotationBounds.left, -rotationBounds.top)
                }
                val originalBitmap = safeResource
                // Quarter turns swap the destination's dimensions, and a source with no config
                // falls back to ARGB_8888.
                if (rotationDegrees == 90 || rotationDegrees == 270) {
                    safeResource = Bitmap.createBitmap(
                        safeResource.height,
                        safeResource.width,
                        safeResource.config ?: Bitmap.Config.ARGB_8888,
                    )
                } else {
                    safeResource = Bitmap.createBitmap(
                        safeResource.width,
                        safeResource.height,
                        safeResource.config ?: Bitmap.Config.ARGB_8888,
                    )
                }
                Canvas(safeResource).drawBitmap(originalBitmap, rotated, c4.o_2.a)
                // Once drawn, the unrotated bitmap is recycled and only the new one is wrapped.
                originalBitmap.recycle()
            }
            val resource = Z3.n_2.c(BitmapDrawable(context.resources, safeResource))

            // The result is marked as sampled when it was subsampled or density-scaled, so its
            // size differs from the source.
            val isSampled = options.inSampleSize > 1 || options.inScaled
            c4.i(resource, isSampled)
        }
        10 -> payload as ViewParent?
        11 -> (payload as Z3.u_2).a_2.d.value as d4.i
        else -> {
            // Collects classpath roots in two groups. The first holds file-protocol directories
            // from getResources(""). The second holds jars located through their manifest entries,
            // each paired with a file system value.
            val resourceFileSystem = payload as u6.e_2
            val loader = resourceFileSystem.c
            val fileSystem = resourceFileSystem.d
            val urls: Enumeration<URL> = loader.getResources("")
            urls.toList()
                .mapNotNull { url ->
                    when (url.protocol) {
                        "file" -> {
                            val file = File(url.toURI())
                            Pair(fileSystem, f3.e_2.z(file))
                        }
                        else -> null
                    }
                }
                .plus(
                    run {
                        val urls2: Enumeration<URL> = loader.getResources(JarFile.MANIFEST_NAME)
                        urls2.toList().mapNotNull { url ->
                            val urlString = url.toString()
                            when {
                                urlString.startsWith("jar:file:") -> {
                                    val jarSuffixIndex = urlString.lastIndexOf("!")
                                    when (jarSuffixIndex != -1) {
                                        true -> {
                                            // Drops the leading "jar:" and everything from the
                                            // last "!"; e.g.
                                            // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF becomes
                                            // file:/libs/a.jar.
                                            val jarPathString = urlString.substring(4, jarSuffixIndex)
                                            val jarPath = f3.e_2.z(File(URI.create(jarPathString)))
                                            Pair(u6.b_2.d(jarPath, fileSystem, L4.a(6)), u6.e_2.f)
                                        }
                                        else -> null
                                    }
                                }
                                else -> null
                            }
                        }
                    },
                )
        }
    }
}
