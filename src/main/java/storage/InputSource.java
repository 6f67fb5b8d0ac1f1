package storage;

import java.io.InputStream;

/**
 * Read-only source of bundled assets, looked up by name under the assets directory.
 */
public interface InputSource {
    
    /**
     * Opens the specified asset for input.
     * @param filename The name of the file, relative to the "assets" directory
     * @return The InputStream associated with the asset.
     */
    InputStream openAsset(String filename);
}
