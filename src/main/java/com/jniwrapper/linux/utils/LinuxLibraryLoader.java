package com.jniwrapper.linux.utils;

import com.jniwrapper.DefaultLibraryLoader;
import com.jniwrapper.Library;
import com.jniwrapper.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LinuxLibraryLoader
{
    private static final Logger LOG = Logger.getInstance(LinuxLibraryLoader.class);
    /**
     * Search directories, separated by colons. They are also registered with DefaultLibraryLoader.
     */
    private static final String defaultLibrariesLocations = "/lib:/usr/lib:/usr/local/lib:/usr/lib/x86_64-linux-gnu:/usr/lib/aarch64-linux-gnu:/lib32:/usr/lib32:/usr/local/lib32";

    private File libraryFile;

    /**
     * libraryName is first tried as a path. If no such file exists, the search directories are
     * scanned in order for a file whose name is libraryName, or libraryName followed by a dot, and
     * contains ".so"; the first match is taken.
     */
    public LinuxLibraryLoader(String libraryName)
    {
        DefaultLibraryLoader.getInstance().addPath(defaultLibrariesLocations);

        libraryFile = new File(libraryName);
        if(!libraryFile.exists())
        {
            // look for a matching shared object in the known library directories
            String[] searchLocations = defaultLibrariesLocations.split(File.pathSeparator);
            search:
            for(String dirName : searchLocations)
            {
                File dir = new File(dirName);
                String[] allFiles = dir.list();
                // dir.list() returns null for a missing or unreadable directory, so such entries
                // are skipped.
                if(null != allFiles && dir.exists())
                {
                    for(String fileName : allFiles)
                    {
                        if((fileName + ".").startsWith(libraryName + ".") && fileName.contains(".so"))
                        {
                            this.libraryFile = new File(dirName, fileName);
                            // The first match ends the search; later directories are not listed.
                            break search;
                        }
                    }
                }
            }
            // No match anywhere ends in a RuntimeException that wraps a FileNotFoundException.
            if(!libraryFile.exists())
            {
                throw new RuntimeException(new FileNotFoundException("Library " + libraryName +
                        " not found at any known locations !"));
            }
        }
    }

    /**
     * Loads the library by canonical path, so symlinks are resolved. An IOException from that
     * resolution is rethrown unchecked.
     */
    public Library loadLibrary()
    {
        try
        {
            LOG.debug("Library found in path: " + libraryFile.getCanonicalPath());
            return new Library(libraryFile.getCanonicalPath());
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    public File getLibraryFile()
    {
        return libraryFile;
    }
}
