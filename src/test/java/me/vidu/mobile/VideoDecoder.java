package me.vidu.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The phone's video decoder (outside the app) under Robolectric, whose MediaMetadataRetriever knows no clip, for the launcher
 * and the tests, as {@link AudioDevices} is its audio hardware (registered in robolectric.properties): for an MP4 file on the
 * phone (the gallery's, the camera's, one the app records) it reads the header, the video track's width, height and rotation
 * (tkhd) and the duration (mvhd), and gives a frame of that size, a plain grey picture. Other files it knows nothing of.
 */
@Implements(MediaMetadataRetriever.class)
public class VideoDecoder extends ShadowMediaMetadataRetriever {
    /** The clip's width, height, rotation (degrees) and duration (ms); null: no MP4 video track read. */
    private int[] clip;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        try {
            clip = read(Files.readAllBytes(new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path).toPath()));
        } catch (IOException | RuntimeException e) {
            clip = null;
        }
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        super.setDataSource(context, uri);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            clip = read(in.readAllBytes());
        } catch (IOException | RuntimeException e) {
            clip = null;
        }
    }

    @Implementation
    @Override
    protected String extractMetadata(int key) {
        if (clip == null) return super.extractMetadata(key);
        switch (key) {
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH: return String.valueOf(clip[0]);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT: return String.valueOf(clip[1]);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION: return String.valueOf(clip[2]);
            case MediaMetadataRetriever.METADATA_KEY_DURATION: return String.valueOf(clip[3]);
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO: return "yes";
            case MediaMetadataRetriever.METADATA_KEY_MIMETYPE: return "video/mp4";
            default: return super.extractMetadata(key);
        }
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (clip == null) return super.getFrameAtTime(timeUs, option);
        // A frame as shown: turned by the rotation.
        boolean turned = clip[2] == 90 || clip[2] == 270;
        Bitmap frame = Bitmap.createBitmap(turned ? clip[1] : clip[0], turned ? clip[0] : clip[1], Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff808080);
        return frame;
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    /** As ThumbnailUtils asks for a clip that fits the thumbnail. */
    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option, MediaMetadataRetriever.BitmapParams params) {
        return getFrameAtTime(timeUs, option);
    }

    /** As ThumbnailUtils asks for a bigger clip: the frame scaled to fit in that size, its shape kept. */
    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height, MediaMetadataRetriever.BitmapParams params) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        if (frame == null) return null;
        float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
        return Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale), Math.round(frame.getHeight() * scale), true);
    }

    /** The MP4 header's first track with a picture size (tkhd) and the movie's duration (mvhd); null when there is none. */
    static int[] read(byte[] file) {
        ByteBuffer moov = child(ByteBuffer.wrap(file), "moov");
        if (moov == null) return null;
        ByteBuffer mvhd = child(moov.duplicate(), "mvhd");
        int duration = 0;
        if (mvhd != null) {
            boolean v1 = mvhd.get(0) == 1;
            long scale = mvhd.getInt(v1 ? 20 : 12) & 0xffffffffL;
            long length = v1 ? mvhd.getLong(24) : mvhd.getInt(16) & 0xffffffffL;
            duration = scale == 0 ? 0 : (int) (length * 1000 / scale);
        }
        for (ByteBuffer rest = moov.duplicate(), trak; (trak = child(rest, "trak")) != null; ) {
            ByteBuffer tkhd = child(trak, "tkhd");
            if (tkhd == null) continue;
            int at = tkhd.get(0) == 1 ? 52 : 40;
            int a = tkhd.getInt(at), b = tkhd.getInt(at + 4);
            int width = tkhd.getInt(at + 36) >>> 16, height = tkhd.getInt(at + 40) >>> 16;
            if (width == 0 || height == 0) continue;
            int rotation = ((int) Math.round(Math.toDegrees(Math.atan2(b, a))) + 360) % 360;
            return new int[] {width, height, rotation, duration};
        }
        return null;
    }

    /** The body of the next box of that type from the buffer's position on (the position is left after it), or null. */
    private static ByteBuffer child(ByteBuffer in, String type) {
        while (in.remaining() >= 8) {
            int start = in.position();
            long size = in.getInt() & 0xffffffffL;
            byte[] name = new byte[4];
            in.get(name);
            int header = 8;
            if (size == 1) {
                size = in.getLong();
                header = 16;
            } else if (size == 0) {
                size = in.limit() - start;
            }
            if (size < header || size > in.limit() - start) return null;
            in.position((int) (start + size));
            if (type.equals(new String(name, java.nio.charset.StandardCharsets.US_ASCII))) {
                ByteBuffer body = in.duplicate();
                body.position(start + header).limit((int) (start + size));
                return body.slice();
            }
        }
        return null;
    }
}
