// Stand-in for javabuilder and the MATLAB Runtime (see README.md).
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/** Reads the CTF archive as a resource beside the given class. */
public class MWCtfClassLoaderSource extends MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> beside)
    {
        fClass = beside;
    }

    @Override
    public InputStream open(String ctfName)
    {
        return fClass.getResourceAsStream(ctfName);
    }
}
