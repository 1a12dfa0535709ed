// Stand-in for javabuilder and the MATLAB Runtime (see README.md).
package com.mathworks.toolbox.javabuilder.pooling;

/** A component's remote view, served over Java RMI by the caller. */
public interface Poolable extends java.rmi.Remote
{
}
