/*
 * Declares a poolable remote contract for calling test_Entry and dispose, where each call may
 * throw RemoteException.
 */
package pelnemex;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

public interface Class1Remote
    extends Poolable
{
    public Object[] test_Entry(int nargout, Object... rhs) throws RemoteException;
    public void dispose() throws RemoteException;
}
