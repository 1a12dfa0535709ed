// Stand-in for javabuilder and the MATLAB Runtime (see README.md).
package com.mathworks.toolbox.javabuilder;

/** A failure to load a component or to run one of its functions. */
public class MWException extends Exception
{
    public MWException(String message)
    {
        super(message);
    }
}
