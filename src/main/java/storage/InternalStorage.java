package storage;

import android.content.Context;
import android.content.res.AssetManager;

import game.GameBase;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps files in private app storage through the game's openFileInput and openFileOutput. Assets
 * still come from the AssetManager given to the superclass.
 */
public final class InternalStorage extends AssetStorage {
    private final GameBase game;

    /**
     * Creates a new <tt>InternalStorage</tt> object.
     * 
     * @param assets The AssetManager used to get assets
     * @param game The game that this storage belongs to.
     */
    public InternalStorage(AssetManager assets, GameBase game) {
        super(assets);
        this.game = game;
    }
    
    /**
     * @param filename
     *            The name of the file to open; can not contain path
     *            separators.
     * @return The InputStream associated with the file
     * @throws FileNotFoundException
     *             if the file name could not be opened for reading. This can
     *             be caused, for example, if the requested file does not
     *             exist.
     */
    @Override
    public final InputStream openInput(String filename)
            throws FileNotFoundException {
        return game.openFileInput(filename);
    }
    
    /**
     * @param filename
     *            The name of the file to open; can not contain path
     *            separators.
     * @param append
     *            True if data should be appended
     * @return The OutputStream associated with the file
     * @throws FileNotFoundException
     *             if the file name could not be opened for writing.
     */
    @Override
    public final OutputStream openOutput(String filename,
            boolean append) throws FileNotFoundException {
        // MODE_PRIVATE replaces an existing file. MODE_APPEND keeps the old contents and writes
        // after them.
        int mode = append ? Context.MODE_APPEND : Context.MODE_PRIVATE;
        return game.openFileOutput(filename, mode);
    }
}
