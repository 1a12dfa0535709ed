// Stand-in for javabuilder and the MATLAB Runtime (see README.md).
package com.mathworks.toolbox.javabuilder;

/** Something holding runtime resources that dispose frees. */
public interface Disposable
{
    void dispose();
}
