// Stand-in for javabuilder and the MATLAB Runtime (see README.md).
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's CTF archive, a zip named "component name.ctf", is read from. */
public abstract class MWCtfSource
{
    /** Opens the archive of the given file name, or returns null when there is none. */
    public abstract InputStream open(String ctfName) throws IOException;
}
