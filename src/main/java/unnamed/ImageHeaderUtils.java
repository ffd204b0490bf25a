/*
 * Asks a list of Glide ImageHeaderParsers, in list order, for an image's type or EXIF orientation,
 * and stops at the first parser that gives a definite answer. The public entry points differ only
 * in the source they read: a ParcelFileDescriptorRewinder, an InputStream, or a ByteBuffer. Each
 * one wraps a single parser's read in a TypeParser or OrientationParser callback and hands it to
 * runTypeParsers or runOrientationParsers, which own the loop. The descriptor and stream variants
 * return the source to its start after every parser, by rewinding or resetting to a mark, so each
 * parser sees the same leading bytes.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderUtils {

    /**
     * Each parser gets a new buffered stream over the descriptor, rewound to offset zero.
     * Afterwards the stream is closed and the descriptor is rewound again, so the next parser, or
     * a later caller, starts from the beginning.
     */
    public static int getOrientationFromFd(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder source, final ArrayPool byteArrayPool)
            throws IOException {
        return runOrientationParsers(parsers, new OrientationParser() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()),
                            byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // A failure to close is swallowed so it cannot replace the parser's
                            // result or the exception the parser threw.
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    // This sits in finally, so it runs even when the parser throws.
                    source.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientationFromStream(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream returns -1 without calling any parser, the same value
        // runOrientationParsers uses for no answer.
        if (is == null) {
            return -1;
        }

        // Wrap the stream if necessary to support mark/reset.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        //  mark stream
        is.mark(5 * 1024 * 1024);

        // The mark is set only once; each parser call resets to it. A parser can read about 5 MiB
        // (5 * 1024 * 1024 = 5,242,880 bytes) before reset may no longer reach the mark. The local
        // is final so the anonymous class can capture it.
        final InputStream markedStream = is;

        return runOrientationParsers(parsers, new OrientationParser() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                // The reset is in finally, so the stream returns to the mark even when a parser
                // throws.
                try {
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    //  reset stream
                    markedStream.reset();
                }
            }
        });
    }

    //  returns the first result other than -1, or -1 when no parser gives one
    public static int runOrientationParsers(List<ImageHeaderParser> parsers, OrientationParser parser) throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser p = parsers.get(i);
            // The callback decides how the parser reads the source. Any IOException it throws ends
            // the loop and propagates to the caller.
            int result = parser.parseOrientation(p);
            if (result != -1) {
                return result;
            }
        }

        // Reached when the list is empty or every parser returned -1.
        return -1;
    }

    /**
     * Uses the same rewind, wrap and close pattern as getOrientationFromFd, but asks each parser
     * for an ImageType.
     */
    public static ImageType getTypeFromFd(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder source, final ArrayPool byteArrayPool)
            throws IOException {
        return runTypeParsers(parsers, new TypeParser() {
            @Override
            public ImageType parseType(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()),
                            byteArrayPool);
                    // getType takes only the stream; the pool here backs only the buffered
                    // wrapper.
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    source.rewindAndGet();
                }
            }
        });
    }

    public static ImageType getTypeFromStream(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream returns UNKNOWN, which is also the no-answer value of runTypeParsers.
        if (is == null) {
            return ImageType.UNKNOWN;
        }

        // Wrap the stream if necessary to support mark/reset.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Uses the same 5 MiB mark limit as getOrientationFromStream, shared by every parser
        // through reset.
        is.mark(5 * 1024 * 1024);

        final InputStream markedStream = is;

        return runTypeParsers(parsers, new TypeParser() {
            @Override
            public ImageType parseType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Unlike the stream and descriptor variants, nothing is reset or rewound between parsers; each
     * parser receives the same buffer reference.
     */
    public static ImageType getTypeFromBuffer(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageType.UNKNOWN;
        }
        return runTypeParsers(parsers, new TypeParser() {
            @Override
            public ImageType parseType(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Returns the first result other than UNKNOWN. For example, if the parsers answer UNKNOWN and
     * then JPEG, the result is JPEG and any later parsers are never called.
     */
    public static ImageType runTypeParsers(List<ImageHeaderParser> parsers, TypeParser parser) throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser p = parsers.get(i);
            ImageType result = parser.parseType(p);
            if (result != ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageType.UNKNOWN;
    }

    /**
     * Performs one parser's type read on a source that the implementation captures.
     */
    public interface TypeParser {
        ImageType parseType(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Performs one parser's orientation read on a source that the implementation captures; -1
     * means no answer.
     */
    public interface OrientationParser {
        int parseOrientation(ImageHeaderParser parser) throws IOException;
    }
}
