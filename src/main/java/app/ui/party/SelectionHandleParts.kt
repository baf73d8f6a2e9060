// Compose foundation's text-selection handle internals (SelectionHandles / HandleImageCache) that
// were copied into PartyScreens. Nothing in the app calls them and they need foundation-internal
// types (selection.*, cache.HandleBitmapCache), so this file stays out of the build (see README).
package app.ui.party

import cache.HandleBitmapCache
import selection.HandleHeight
import selection.HandlePositionProvider
import selection.HandleWidth
import selection.OffsetProvider
import selection.handleSemantics

/**
 * The object holds no state of its own. The only shared state is the bitmap, canvas and draw scope
 * that handleBitmap keeps in HandleBitmapCache, and every handle reuses them.
 */
object SelectionHandleParts {
    /** Shows [content] in a popup placed at the point given by [offsetProvider]. */
    @Composable
    fun HandlePopup(offsetProvider: OffsetProvider, handleReferencePoint: Alignment, content: @Composable () -> Unit) {
        // The provider is keyed on both arguments, so recompositions reuse one instance until the
        // reference point or the offset provider changes.
        val popupPositionProvider = remember(handleReferencePoint, offsetProvider) {
            HandlePositionProvider(handleReferencePoint, offsetProvider)
        }
        // The popup is not focusable, so it does not take focus when shown. Clipping is off, so
        // the handle may be placed past the window bounds.
        Popup(
            popupPositionProvider = popupPositionProvider,
            properties = PopupProperties(focusable = false, securePolicy = SecureFlagPolicy.Inherit, clippingEnabled = false),
            content = content
        )
    }

    @Composable
    fun SelectionHandle(
        offsetProvider: OffsetProvider,
        isStartHandle: Boolean,
        direction: ResolvedTextDirection,
        handlesCrossed: Boolean,
        minTouchTargetSize: DpSize = DpSize.Unspecified,
        lineHeight: Float,
        modifier: Modifier
    ) {
        // The handle sits left of its point when it starts a left-to-right selection or ends a crossed one.
        val isLeft = if (isStartHandle) {
            // For example, a left-to-right start handle that is not crossed gives true and sits
            // left. A right-to-left start handle that is crossed also gives true.
            direction == ResolvedTextDirection.Ltr && !handlesCrossed || direction == ResolvedTextDirection.Rtl && handlesCrossed
        } else {
            // The end handle takes the exact negation of the start case. So a left-to-right end
            // handle that is not crossed sits right of its point.
            !(direction == ResolvedTextDirection.Ltr && !handlesCrossed || direction == ResolvedTextDirection.Rtl && handlesCrossed)
        }
        // A left handle is anchored by its top-right corner, so its body hangs left of the point.
        // A right handle is anchored by its top-left corner.
        val handleReferencePoint = if (isLeft) AbsoluteAlignment.TopRight else AbsoluteAlignment.TopLeft
        val semanticsModifier = modifier.semantics { handleSemantics(offsetProvider, isStartHandle, isLeft) }
        // The value is read in the calling composition and provided again inside the popup, so the
        // handle content sees the same view configuration as its caller.
        val viewConfiguration = LocalViewConfiguration.current
        HandlePopup(offsetProvider, handleReferencePoint) {
            CompositionLocalProvider(LocalViewConfiguration provides viewConfiguration) {
                DefaultHandle(
                    modifier = if (minTouchTargetSize.isSpecified) {
                        // When a minimum touch size is given, the handle is laid out at least that
                        // large whatever the parent's constraints.
                        semanticsModifier.requiredSizeIn(minWidth = minTouchTargetSize.width, minHeight = minTouchTargetSize.height)
                    } else {
                        semanticsModifier
                    },
                    iconVisible = { offsetProvider.provide().isSpecified },
                    isLeft = isLeft
                )
            }
        }
    }

    /**
     * The Spacer has no content. The handle is drawn entirely in its draw modifier, and when
     * iconVisible is false only the icon is skipped while the space stays taken.
     */
    @Composable
    fun DefaultHandle(modifier: Modifier, iconVisible: () -> Boolean, isLeft: Boolean) {
        Spacer(
            modifier.size(HandleWidth, HandleHeight).composed {
                // The color is read inside composed, so each handle picks up the current
                // LocalTextSelectionColors.
                val handleColor = LocalTextSelectionColors.current.handleColor
                // The bitmap and tint are built in the cache block, which is not rerun on every
                // frame. iconVisible is evaluated on each draw.
                Modifier.drawWithCache {
                    // The radius is half the handle width. For example, a width of 50 px gives
                    // radius 25 and a 50 px square bitmap.
                    val handleImage = handleBitmap(size.width / 2f)
                    val colorFilter = ColorFilter.tint(handleColor)
                    onDrawWithContent {
                        drawContent()
                        if (iconVisible()) {
                            if (isLeft) {
                                // The bitmap's square corner is at its top left, so unmirrored it
                                // points at the top-left anchor of a right handle. Scaling x by -1
                                // around the center moves that corner to the top right, to match
                                // the TopRight anchor of a left handle.
                                scale(scaleX = -1f, scaleY = 1f) { drawImage(handleImage, colorFilter = colorFilter) }
                            } else {
                                drawImage(handleImage, colorFilter = colorFilter)
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Draws a quarter square joined to a circle of [radius] into a shared alpha bitmap, which is
     * reallocated only when it is too small.
     */
    fun CacheDrawScope.handleBitmap(radius: Float): ImageBitmap {
        // The edge is twice the rounded-up radius. For example, radius 12.3 becomes 13, giving an
        // edge of 26.
        val edge = ceil(radius).toInt() * 2
        var imageBitmap = HandleBitmapCache.bitmap
        var canvas = HandleBitmapCache.canvas
        var drawScope = HandleBitmapCache.drawScope
        // A cached bitmap that is at least edge in both sides is kept even when it is larger. The
        // returned bitmap can therefore exceed edge, and it is drawn at its full size.
        if (imageBitmap == null || canvas == null || edge > imageBitmap.width || edge > imageBitmap.height) {
            // Alpha8 keeps only coverage. The color comes from the tint ColorFilter when the
            // bitmap is drawn.
            imageBitmap = ImageBitmap(edge, edge, ImageBitmapConfig.Alpha8)
            HandleBitmapCache.bitmap = imageBitmap
            canvas = Canvas(imageBitmap)
            HandleBitmapCache.canvas = canvas
        }
        // The draw scope does not depend on size, so it is created once and kept even when the
        // bitmap is replaced.
        if (drawScope == null) {
            drawScope = CanvasDrawScope()
            HandleBitmapCache.drawScope = drawScope
        }
        // Drawing uses this cache scope's density and layoutDirection, and it covers the whole
        // cached bitmap rather than just edge by edge.
        drawScope.draw(
            this,
            layoutDirection,
            canvas,
            Size(imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
        ) {
            // The Clear blend wipes the earlier contents first, so a previously drawn shape does
            // not survive in the shared bitmap.
            drawRect(color = Color.Black, size = size, blendMode = BlendMode.Clear)
            drawRect(color = Color(0xFF000000), topLeft = Offset.Zero, size = Size(radius, radius))
            drawCircle(color = Color(0xFF000000), radius = radius, center = Offset(radius, radius))
        }
        // Every caller gets the same bitmap object, and it is redrawn on each call.
        return imageBitmap
    }
}
