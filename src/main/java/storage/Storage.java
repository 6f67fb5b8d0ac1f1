package storage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds read and write access to named files on top of asset input. Where a filename resolves, and
 * whether it may hold path separators, depends on the implementation.
 */
public interface Storage extends InputSource {
    
    /**
     * Opens a specified file for input.
     * @param filename The name of the file include any path specifications.
     * @return The stream associated with the file.
     * @throws FileNotFoundException Thrown when the file cannot be opened.
     */
    InputStream openInput(String filename) throws FileNotFoundException;
    
    /**
     * Opens a specified file for output.
     * 
     * @param filename The name of the file.
     * @param append True if data should be appended to the file.
     * @return The stream associated with the file.
     * @throws IOException Thrown when the file cannot be opened.
     */
    OutputStream openOutput(String filename, boolean append)
        throws IOException;
    
    /**
     * Creates and opens a specified file for writing.
     * 
     * @param filename The name of the file.
     * 
     * @return The stream associated with the file
     * 
     * @throws IOException Thrown when the file cannot be opened.
     */
    OutputStream createOutput(String filename) throws IOException;
}
