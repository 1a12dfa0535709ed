// Stand-in for javabuilder and the MATLAB Runtime (see README.md).
package com.mathworks.toolbox.javabuilder;

import java.nio.file.Path;

/** The directory a CTF archive is extracted into. */
public class MWCtfExtractLocation
{
    /** A folder under java.io.tmpdir, one per component id. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    public Path getDirectory(String componentId)
    {
        return fPath != null ? Path.of(fPath) : Path.of(System.getProperty("java.io.tmpdir"), componentId);
    }
}
