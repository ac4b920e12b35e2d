package me.vidu.mobile;

import android.graphics.Rect;
import android.graphics.YuvImage;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The phone's JPEG encoder behind YuvImage (outside the app) under Robolectric, whose YuvImage has none and writes nothing,
 * for the launcher and the tests (registered in robolectric.properties): compressToJpeg turns the NV21 picture's part in the
 * rect into RGB and writes it as a JPEG of that quality, as a phone does.
 */
@Implements(YuvImage.class)
public class JpegEncoder {
    @RealObject private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] data = image.getYuvData();
        int[] strides = image.getStrides();
        int chroma = strides[0] * image.getHeight();
        BufferedImage picture = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
        for (int row = 0; row < rect.height(); row++) {
            for (int col = 0; col < rect.width(); col++) {
                int x = rect.left + col, y = rect.top + row;
                // NV21: the luma plane, then V and U interleaved for each 2 x 2 block.
                int luma = data[y * strides[0] + x] & 0xff;
                int at = chroma + y / 2 * strides[1] + x / 2 * 2;
                int v = (data[at] & 0xff) - 128, u = (data[at + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402 * v), g = clamp(luma - 0.344136 * u - 0.714136 * v), b = clamp(luma + 1.772 * u);
                picture.setRGB(col, row, r << 16 | g << 8 | b);
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality / 100f);
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(picture, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
