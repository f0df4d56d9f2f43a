/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that means something. The source can be a file descriptor, an input
 * stream or a byte buffer. Each public method wraps its source in a one-parser callback (g_2 for
 * orientation, h_2 for type) that puts the source back at its start after each parser. Because of
 * that, every parser reads the same bytes. The private loops d and h then run that callback over
 * the list and stop at the first result other than -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import pool.ArrayPool;
import util.ByteBufferUtil;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class a_2 {

    /**
     * Orientation from a file descriptor: each parser gets its own buffered stream over the
     * descriptor, rewound to the start before the stream is opened.
     */
    public static int a(final List list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return a_2.d(list, new g_2() {
            @Override
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                try {
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getOrientation(stream, arrayPool);
                }
                finally {
                    if (stream != null) {
                        // Gives the stream's buffer back to the array pool; the null check covers
                        // a failure before the stream was built.
                        stream.release();
                    }
                    // Rewinds again even when the parser throws, so the next parser or later
                    // reader starts at the beginning of the file.
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives -1 without asking any parser.
     */
    public static int b(final List list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream stream = inputStream;
        // reset() after each parser needs mark support, so streams without it are wrapped in a
        // pooled buffered stream.
        if (!inputStream.markSupported()) {
            stream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // 5 MiB mark limit so each parser can reset the stream afterwards
        stream.mark(5242880);
        final InputStream markedStream = stream;
        return a_2.d(list, new g_2() {
            @Override
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, arrayPool);
                }
                finally {
                    // Returns to the mark so the next parser sees the same bytes; if a parser read
                    // past the mark limit, reset may throw and end the loop.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives -1; after each parser the buffer is rewound so the next one reads from
     * the start.
     */
    public static int c(final List list, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return a_2.d(list, new g_2() {
            @Override
            public int a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                }
                finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Example: parsers [A, B] where A returns -1 and B returns 6 gives 6 and B is the last one
     * called; an empty list gives -1, and an exception from any parser stops the loop and
     * propagates.
     */
    private static int d(final List list, final g_2 intParser) throws IOException {
        for (int size = list.size(), i = 0; i < size; ++i) {
            final int parse = intParser.a((ImageHeaderParser) list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    /**
     * Same flow as the descriptor orientation method, but it calls getType, which takes no array
     * pool.
     */
    public static ImageHeaderParser.ImageType e(final List list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return a_2.h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                try {
                    stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getType(stream);
                }
                finally {
                    if (stream != null) {
                        stream.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives UNKNOWN; marking and resetting work as in the stream orientation method.
     */
    public static ImageHeaderParser.ImageType f(final List list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream stream = inputStream;
        if (!inputStream.markSupported()) {
            stream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // 5 MiB mark limit so each parser can reset the stream afterwards
        stream.mark(5242880);
        final InputStream markedStream = stream;
        return a_2.h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                }
                finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer gives UNKNOWN; the buffer is rewound after each parser.
     */
    public static ImageHeaderParser.ImageType g(final List list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return a_2.h(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(final ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                }
                finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Returns the first type other than UNKNOWN in list order; an empty list or all-UNKNOWN
     * answers give UNKNOWN.
     */
    private static ImageHeaderParser.ImageType h(final List list, final h_2 typeParser) throws IOException {
        for (int size = list.size(), i = 0; i < size; ++i) {
            final ImageHeaderParser.ImageType parse = typeParser.a((ImageHeaderParser) list.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * One orientation attempt against one parser; -1 means that parser found nothing.
     */
    private interface g_2
    {
        int a(final ImageHeaderParser parser) throws IOException;
    }

    /**
     * One type attempt against one parser; UNKNOWN means no match.
     */
    private interface h_2
    {
        ImageHeaderParser.ImageType a(final ImageHeaderParser parser) throws IOException;
    }
}
