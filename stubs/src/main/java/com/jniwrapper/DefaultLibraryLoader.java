/* Stand-in for the missing native-call runtime (see README): hands the work to JNA. */
package com.jniwrapper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The folders in which libraries are looked for by name.
 */
public class DefaultLibraryLoader
{
    private static final DefaultLibraryLoader instance = new DefaultLibraryLoader();

    private final List<String> paths = new CopyOnWriteArrayList<String>();

    public static DefaultLibraryLoader getInstance()
    {
        return instance;
    }

    public void addPath(String colonSeparatedDirs)
    {
        for (String dir : colonSeparatedDirs.split(File.pathSeparator))
        {
            if (!paths.contains(dir))
            {
                paths.add(dir);
            }
        }
    }

    /**
     * @return the path of the library in the first folder holding it, or the name as it is.
     */
    String find(String name)
    {
        for (String dir : paths)
        {
            for (String file : new String[]{name, System.mapLibraryName(name)})
            {
                if (new File(dir, file).isFile())
                {
                    return new File(dir, file).getPath();
                }
            }
        }
        return name;
    }
}
