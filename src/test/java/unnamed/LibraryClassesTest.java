/*
 * Robolectric tests for ImageHeaderUtils using Glide's DefaultImageHeaderParser. They read image
 * type and EXIF orientation from a stream, a byte buffer and a file descriptor, and expect UNKNOWN
 * and -1 for an empty parser list or a null stream. A second part checks TaskDispatcher: a task
 * dispatched while idle runs at once. A task dispatched while another is running, or with the
 * force flag, is posted to the main looper instead. PARSERS and POOL are shared by every test
 * here.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryClassesTest {

    /**
     * A single parser, plus a byte-array pool handed to the stream and descriptor reads.
     */
    static final List<ImageHeaderParser> PARSERS = Collections.<ImageHeaderParser>singletonList(new DefaultImageHeaderParser());
    static final LruArrayPool POOL = new LruArrayPool();

    /** A PNG's signature and IHDR chunk, colour type 2 (RGB, no alpha). */
    static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);

    /** A JPEG's start and an EXIF segment whose one tag says orientation 6 (rotate 90). */
    static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 0x2A, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);

    /**
     * Each int is narrowed to a byte, so values above 127 such as 0xFF can be written as plain
     * literals; 0xFF becomes -1.
     */
    static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * Writes the content to a temporary file and opens it read-only. The descriptor is wrapped in
     * Glide's rewinder so the reader can return to the start.
     */
    static ParcelFileDescriptorRewinder file(byte[] content) throws Exception {
        File file = File.createTempFile("image", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void glidesParserGivesTypeAndOrientationFromStreamBufferAndFile() throws Exception {
        assertEquals(ImageType.PNG, ImageHeaderUtils.getTypeFromStream(PARSERS, new ByteArrayInputStream(PNG), POOL));
        assertEquals(ImageType.JPEG, ImageHeaderUtils.getTypeFromStream(PARSERS, new ByteArrayInputStream(JPEG), POOL));
        assertEquals(ImageType.PNG, ImageHeaderUtils.getTypeFromBuffer(PARSERS, ByteBuffer.wrap(PNG)));
        assertEquals(ImageType.JPEG, ImageHeaderUtils.getTypeFromFd(PARSERS, file(JPEG), POOL));
        assertEquals(6, ImageHeaderUtils.getOrientationFromStream(PARSERS, new ByteArrayInputStream(JPEG), POOL));
        assertEquals(6, ImageHeaderUtils.getOrientationFromFd(PARSERS, file(JPEG), POOL));
        // A PNG has no EXIF segment, so the orientation falls back to -1.
        assertEquals(-1, ImageHeaderUtils.getOrientationFromStream(PARSERS, new ByteArrayInputStream(PNG), POOL));
    }

    @Test
    public void noParserOrNoStreamGivesUnknown() throws Exception {
        // With no parser, neither type nor orientation is found, even for valid headers.
        List<ImageHeaderParser> none = new ArrayList<>();
        assertEquals(ImageType.UNKNOWN, ImageHeaderUtils.getTypeFromStream(none, new ByteArrayInputStream(PNG), POOL));
        assertEquals(-1, ImageHeaderUtils.getOrientationFromStream(none, new ByteArrayInputStream(JPEG), POOL));
        // A null stream gives the same fallbacks as having no parser.
        assertEquals(ImageType.UNKNOWN, ImageHeaderUtils.getTypeFromStream(PARSERS, null, POOL));
        assertEquals(-1, ImageHeaderUtils.getOrientationFromStream(PARSERS, null, POOL));
    }

    @Test
    public void dispatcherRunsAtOnceWhenIdleAndPostsWhenForcedOrBusy() {
        final TaskDispatcher dispatcher = new TaskDispatcher();
        final List<String> ran = new ArrayList<>();
        // The outer task dispatches a nested task while it is still running. The nested task is
        // posted, so "outer done" is recorded before "nested".
        dispatcher.dispatch(new AsyncTask<Void>() {
            @Override
            public void run() {
                ran.add("outer");
                dispatcher.dispatch(new AsyncTask<Void>() {
                    @Override
                    public void run() {
                        ran.add("nested");
                    }
                }, false);
                ran.add("outer done");
            }
        }, false);
        // The forced dispatch is posted even though nothing is running at that point.
        dispatcher.dispatch(new AsyncTask<Void>() {
            @Override
            public void run() {
                ran.add("forced");
            }
        }, true);
        // Before the looper runs, only the task dispatched while idle has run.
        assertEquals(List.of("outer", "outer done"), ran);
        shadowOf(getMainLooper()).idle();
        // Posted tasks run in the order they were dispatched: nested first, then forced.
        assertEquals(List.of("outer", "outer done", "nested", "forced"), ran);
    }
}
