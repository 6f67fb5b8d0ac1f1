package storage;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves assets from an AssetManager and leaves file input and output to subclasses.
 */
public abstract class AssetStorage implements Storage {
    private final AssetManager assets;
    
    protected AssetStorage(AssetManager assets) {
        super();
        this.assets = assets;
    }
    
    /**
     * Opens the specified asset for input
     * 
     * @param name
     *            The name of the file to open, relative to the assets
     *            directory
     * @return The InputStream associated with the asset
     */
    @Override
    public final InputStream openAsset(String name) {
        try {
            return assets.open(name);
        } catch(IOException e) {
            // Wrapped unchecked because openAsset declares no checked exception; the cause is
            // kept.
            throw new RuntimeException(String.format(
                "Failed to open asset file '%s'", name), e);
        }
    }

    @Override
    public final OutputStream createOutput(String filename) throws IOException {
        // Always opens with append off. The method is final, so every subclass creates files the
        // same way.
        return openOutput(filename, false);
    }
}
