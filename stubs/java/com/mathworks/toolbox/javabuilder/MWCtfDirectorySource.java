// Stand-in for javabuilder and the MATLAB Runtime (see README.md).
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** Reads the CTF archive from a directory. */
public class MWCtfDirectorySource extends MWCtfSource
{
    private final String fDirectory;

    public MWCtfDirectorySource(String directory)
    {
        fDirectory = directory;
    }

    @Override
    public InputStream open(String ctfName) throws IOException
    {
        Path archive = Path.of(fDirectory, ctfName);
        return Files.isRegularFile(archive) ? Files.newInputStream(archive) : null;
    }
}
