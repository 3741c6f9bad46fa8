/*
 * Splits a stream of header-plus-body entries as the bytes are written. A HeaderReader collects
 * each header, then the entry's body goes either to a file under outputDir or to the WriteListener
 * at computed offsets. remaining and position carry progress across write calls, so a body may
 * arrive split over any number of calls.
 */
package app.core2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class EntryFileWriter extends OutputStream {
    public final File outputDir;
    public final HeaderReader headerReader = new HeaderReader();
    public final WriteListener listener;
    public EntryHeader currentEntry;
    public FileOutputStream fileStream;
    /**
     * Body bytes still expected for the current entry. Zero here together with a zero position
     * means the next bytes start a header.
     */
    public long remaining;
    public long position;

    public EntryFileWriter(File outputDir, WriteListener listener) {
        this.outputDir = outputDir;
        this.listener = listener;
    }

    private File resolveEntryFile(String name) throws IOException {
        String basePath = this.outputDir.getCanonicalPath();
        // The trailing separator makes /out reject a sibling such as /out2, which shares the text
        // prefix. Names like ../x resolve outside the directory and throw.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        File outputFile = new File(this.outputDir, name);
        if (!outputFile.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
        return outputFile;
    }

    @Override
    public final void write(int b) throws IOException {
        this.write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        this.write(bytes, 0, bytes.length);
    }

    @Override
    public final void write(byte[] input, int off, int len) throws IOException {
        while (len > 0) {
            if (this.remaining == 0L && this.position == 0L) {
                // The bytes that feed consumed are skipped before the body is handled. On -1, this
                // call returns with no new entry taken.
                int consumed = this.headerReader.feed(input, off, len);
                if (consumed == -1) {
                    return;
                }

                off += consumed;
                len -= consumed;
                this.currentEntry = this.headerReader.take();
                if (this.currentEntry.isDirectory()) {
                    this.remaining = 0L;
                    this.listener.write(this.currentEntry.getBytes(), 0,
                            this.currentEntry.getBytes().length);
                    // position starts at the header length and grows with each writeAt, so it does
                    // not return to zero and the header check above is not met again.
                    this.position = this.currentEntry.getBytes().length;
                } else if (this.currentEntry.hasData() && !this.currentEntry.isEmpty()) {
                    this.listener.onFileStart(this.currentEntry.getBytes());
                    File outputFile = this.resolveEntryFile(this.currentEntry.getName());
                    // Parent directories are created first because the entry name may include a
                    // nested path.
                    outputFile.getParentFile().mkdirs();
                    this.remaining = this.currentEntry.getSize();
                    this.fileStream = new FileOutputStream(outputFile);
                } else {
                    this.listener.write(this.currentEntry.getBytes(), 0,
                            this.currentEntry.getBytes().length);
                    this.remaining = this.currentEntry.getSize();
                }
            }

            if (!this.currentEntry.isEmpty()) {
                int bytesWritten;
                if (this.currentEntry.isDirectory()) {
                    this.listener.writeAt(this.position, input, off, len);
                    bytesWritten = len;
                    this.position += len;
                } else if (this.currentEntry.hasData()) {
                    // The min stops this file's write at the entry size. The cast holds because
                    // the value is at most len.
                    bytesWritten = (int) Math.min(len, this.remaining);
                    this.fileStream.write(input, off, bytesWritten);
                    this.remaining -= bytesWritten;
                    if (this.remaining == 0L) {
                        this.fileStream.close();
                    }
                } else {
                    bytesWritten = (int) Math.min(len, this.remaining);
                    int offset = this.currentEntry.getBytes().length;
                    long headerSize = this.currentEntry.getSize();
                    // Places body bytes after the header. With a 512-byte header, size 1000 and
                    // remaining 700, the write lands at 512+1000-700=812.
                    this.listener.writeAt(offset + headerSize - this.remaining, input, off, bytesWritten);
                    this.remaining -= bytesWritten;
                }

                off += bytesWritten;
                len -= bytesWritten;
            }
        }
    }

    @Override
    public void close() throws IOException {
        if (this.fileStream != null) {
            this.fileStream.close();
        }
    }
}
