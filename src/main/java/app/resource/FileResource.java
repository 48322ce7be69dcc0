/*
 * Wraps a non-null File as a Glide Resource whose get() always returns that same file. Recycling
 * frees nothing and leaves the file on disk.
 */
package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.io.File;

public class FileResource implements Resource<File> {
    @NonNull
    public final File file;

    public FileResource(@NonNull File file) {
        this.file = Preconditions.checkNotNull(file);
    }

    @NonNull
    @Override
    public final File get() {
        return file;
    }

    @NonNull
    @Override
    public Class<File> getResourceClass() {
        return (Class<File>) file.getClass();
    }

    @Override
    public final int getSize() {
        // A fixed size of 1, whatever the file's length on disk.
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
