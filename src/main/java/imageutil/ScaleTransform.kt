/*
 * Computes the offset and per-axis scale that place an image of a given size inside a view for an
 * ImageView.ScaleType. applyScaleType resets every field, then sets translateX and translateY in
 * view pixels, scaleX and scaleY, and fitWidth, which the branches that scale by the view-to-image
 * width ratio set to true. Callers read the public fields after the call. A call with any zero
 * dimension leaves the previous values untouched.
 */
package imageutil

import android.widget.ImageView

class ScaleTransform {
    var translateX = 0f
    var translateY = 0f
    var scaleX = 1f
    var scaleY = 1f

    private var scale: Float = 1f
    var fitWidth: Boolean = false

    private fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        fitWidth = false
    }

    fun applyScaleType(
        viewWidth: Float,
        viewHeight: Float,
        imageWidth: Float,
        imageHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        // Zero sizes return before reset, so the previous transform stays and no ratio divides by
        // zero.
        if(viewWidth == 0f || viewHeight == 0f) return
        if(imageWidth == 0f || imageHeight == 0f) return
        this.reset()

        // dx and dy center the unscaled image; they go negative when the image is larger than the
        // view.
        val dx = (viewWidth - imageWidth) / 2.0f
        val dy = (viewHeight - imageHeight) / 2.0f
        val imageAspectRatio = imageWidth / imageHeight
        val viewAspectRatio = viewWidth / viewHeight
        // scaleYByX is the height ratio and scaleXByY the width ratio, each view over image.
        val scaleYByX = viewHeight / imageHeight
        val scaleXByY = viewWidth / imageWidth

        when (scaleType) {

            ImageView.ScaleType.CENTER -> {
                translateX = dx
                translateY = dy
            }

            // Scales by the larger ratio so the image covers the view, and centers the overflow.
            // Example: view 1000x500 and image 200x200 give aspects 1 and 2, so the else branch
            // scales by 1000/200 = 5 and sets translateY = (500 - 200*5)/2 = -250, cropping 250
            // pixels above and below.
            ImageView.ScaleType.CENTER_CROP -> {
                if (imageAspectRatio > viewAspectRatio) {
                    scale = scaleYByX
                    fitWidth = false
                    scaleX = scaleYByX
                    scaleY = scaleYByX
                    translateX = (viewWidth - imageWidth * scaleYByX) / 2.0f
                } else {
                    scale = scaleXByY
                    fitWidth = true
                    scaleX = scaleXByY
                    scaleY = scaleXByY
                    translateY = (viewHeight - imageHeight * scaleXByY) / 2.0f
                }
            }

            // An image strictly smaller than the view on both axes is only centered, unscaled;
            // otherwise it is scaled down as in FIT_CENTER.
            ImageView.ScaleType.CENTER_INSIDE -> {
                if (imageWidth < viewWidth && imageHeight < viewHeight) {
                    translateX = dx
                    translateY = dy
                } else if (imageAspectRatio > viewAspectRatio) {
                    scale = scaleXByY
                    fitWidth = true
                    scaleX = scaleXByY
                    scaleY = scaleXByY
                    translateY = (viewHeight - imageHeight * scaleXByY) / 2.0f
                } else {
                    scale = scaleYByX
                    fitWidth = false
                    scaleX = scaleYByX
                    scaleY = scaleYByX
                    translateX = (viewWidth - imageWidth * scaleYByX) / 2.0f
                }
            }

            // Scales by the smaller ratio so the whole image fits, and centers the spare space.
            // Example: view 1000x500 and image 200x200 take the else branch with scale 500/200 =
            // 2.5 and translateX = (1000 - 500)/2 = 250.
            ImageView.ScaleType.FIT_CENTER -> {
                if (imageAspectRatio > viewAspectRatio) {
                    scale = scaleXByY
                    fitWidth = true
                    scaleX = scaleXByY
                    scaleY = scaleXByY
                    translateY = (viewHeight - imageHeight * scaleXByY) / 2.0f
                } else {
                    scale = scaleYByX
                    fitWidth = false
                    scaleX = scaleYByX
                    scaleY = scaleYByX
                    translateX = (viewWidth - imageWidth * scaleYByX) / 2.0f
                }
            }

            // Same scale as FIT_CENTER with no offset, so the image sits at the top-left.
            ImageView.ScaleType.FIT_START -> {
                if (imageAspectRatio > viewAspectRatio) {
                    scale = scaleXByY
                    fitWidth = true
                    scaleX = scaleXByY
                    scaleY = scaleXByY
                } else {
                    scale = scaleYByX
                    fitWidth = false
                    scaleX = scaleYByX
                    scaleY = scaleYByX
                }
            }

            // Same scale as FIT_CENTER, but all the spare space goes before the image, pushing it
            // to the right or bottom edge.
            ImageView.ScaleType.FIT_END -> {
                if (imageAspectRatio > viewAspectRatio) {
                    scale = scaleXByY
                    fitWidth = true
                    scaleX = scaleXByY
                    scaleY = scaleXByY
                    translateY = viewHeight - imageHeight * scaleXByY
                } else {
                    scale = scaleYByX
                    fitWidth = false
                    scaleX = scaleYByX
                    scaleY = scaleYByX
                    translateX = viewWidth - imageWidth * scaleYByX
                }
            }

            // Stretches each axis independently, so the aspect ratio is not kept; scale records
            // the larger ratio, and fitWidth records whether that is the width ratio.
            ImageView.ScaleType.FIT_XY -> {
                scale = maxOf(scaleXByY, scaleYByX)
                fitWidth = scaleXByY > scaleYByX
                scaleX = scaleXByY
                scaleY = scaleYByX
            }

            else -> {
                // MATRIX, the one remaining type, is scaled to the view width with no offset.
                scale = scaleXByY
                fitWidth = true
                scaleX = scaleXByY
                scaleY = scaleXByY
            }

        }
    }
}
