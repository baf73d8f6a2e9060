// Stand-in for CameraX resolution selection (a device, not served by any registry): holds the choice only.
package androidx.camera.core.resolutionselector

class AspectRatioStrategy private constructor(val ratio: Int) {
    companion object {
        @JvmField
        val RATIO_4_3_FALLBACK_AUTO_STRATEGY = AspectRatioStrategy(0)
    }
}

class ResolutionSelector private constructor(val aspectRatioStrategy: AspectRatioStrategy?) {
    class Builder {
        private var strategy: AspectRatioStrategy? = null

        fun setAspectRatioStrategy(strategy: AspectRatioStrategy): Builder = apply { this.strategy = strategy }

        fun build(): ResolutionSelector = ResolutionSelector(strategy)
    }
}
