/*
 * Stores game files in a folder on external storage, while assets still come from the inherited
 * asset manager. The constructor builds the root path once and creates that folder if it is
 * missing. openInput and openOutput then prefix each filename with that root.
 */
package storage;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ExternalStorage extends AssetStorage {
    private final String rootPath;
    
    public ExternalStorage(AssetManager assets, String gameDir) {
        super(assets);
        String sdCard = Environment.getExternalStorageDirectory().
                getAbsolutePath() + File.separator;
        // The root ends with a separator, so a filename joins by plain concatenation, as gameDir
        // "saves" plus "a.txt" gives a path ending in saves/a.txt.
        rootPath = sdCard + gameDir + File.separator;
        File gameFolder = new File(rootPath);
        if (!gameFolder.exists()) {
            gameFolder.mkdirs();
        }
    }
    
    @Override
    public final InputStream openInput(String filename)
            throws FileNotFoundException {
        return new FileInputStream(rootPath + filename);
    }
    
    @Override
    public final OutputStream openOutput(String filename,
            boolean append) throws IOException {
        File file = new File(rootPath + filename);
        if (!file.exists()) {
            file.createNewFile();
        }
        // With append false the stream truncates an existing file; with true it writes after the
        // old contents.
        return new FileOutputStream(rootPath + filename, append);
    }
}
