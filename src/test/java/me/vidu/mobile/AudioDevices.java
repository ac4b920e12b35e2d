package me.vidu.mobile;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's audio hardware (outside the app) under Robolectric, which has none, for the launcher and the tests, as
 * {@link Gallery} is its gallery: the microphone that MediaRecorder records from (registered in robolectric.properties)
 * and the decoder that tells MediaPlayer how long a clip is ({@link #install}, once per Robolectric environment).
 */
public final class AudioDevices {
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    /** AMR-NB frame header of a frame with no speech in it (type 15, NO_DATA): 20 ms of a quiet room. */
    private static final int AMR_NO_DATA = 0x7C;

    private AudioDevices() {}

    /** MediaPlayer plays AMR-NB files, on the phone or streamed from a web address, for as long as their frames last (20 ms
     *  each); other clips it cannot decode. */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(AudioDevices::decode);
    }

    private static ShadowMediaPlayer.MediaInfo decode(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String name = (String) field.get(source);
            Uri uri = name.startsWith("/") ? Uri.fromFile(new File(name)) : Uri.parse(name);
            try (InputStream in = name.startsWith("http") ? new java.net.URL(name).openStream()
                    : RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
                byte[] bytes = in.readAllBytes();
                for (int i = 0; i < AMR_HEADER.length; i++) {
                    if (bytes.length <= i || bytes[i] != AMR_HEADER[i]) return null;
                }
                int frames = 0;
                for (int i = AMR_HEADER.length; i < bytes.length; i += 1 + AMR_FRAME_BYTES[(bytes[i] >> 3) & 0x0F]) frames++;
                return new ShadowMediaPlayer.MediaInfo(frames * 20, 0);
            }
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Payload bytes of an AMR-NB frame by its type (4.75 .. 12.2 kbit/s, SID, unused, NO_DATA). */
    private static final int[] AMR_FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    /**
     * The microphone: a voice recording (AMR-NB into a 3GPP/AMR file) writes, when it stops, one frame for each 20 ms it
     * ran. The room is quiet, so each frame says no speech was heard.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        private String path;
        private int encoder = -1;
        private boolean video;
        private long started;

        @Implementation
        @Override
        protected void setOutputFile(String path) {
            super.setOutputFile(path);
            this.path = path;
        }

        @Implementation
        @Override
        protected void setAudioEncoder(int encoder) {
            super.setAudioEncoder(encoder);
            this.encoder = encoder;
        }

        @Implementation
        @Override
        protected void setVideoSource(int source) {
            super.setVideoSource(source);
            video = true;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            if (video || encoder != MediaRecorder.AudioEncoder.AMR_NB || path == null) return;
            long frames = (SystemClock.uptimeMillis() - started) / 20;
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(AMR_HEADER);
                for (long i = 0; i < frames; i++) out.write(AMR_NO_DATA);
            } catch (IOException e) {
                throw new IllegalStateException("microphone: " + e.getMessage(), e);
            }
        }
    }
}
