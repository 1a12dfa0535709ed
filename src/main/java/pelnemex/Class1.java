package pelnemex;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The <code>Class1</code> class acts as a Java interface to the MATLAB
 * function <code>test_Entry</code> in the component "pelnemex".
 */
public class  Class1 extends MWComponentInstance<Class1>
{
    /**
     * Tracks all live instances of this class so that
     * disposeAllInstances can dispose them.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>test_Entry</code> MATLAB function.
     */
    private static final MWFunctionSignature sTest_EntrySignature =
        new MWFunctionSignature(/* max outputs = */ 2,
                                /* has varargout = */ false,
                                /* function name = */ "test_Entry",
                                /* max inputs = */ 3,
                                /* has varargin = */ false);

    /**
     * Internal constructor used by the public constructors.
     *
     * @param mcr Runtime engine created by the MCR factory.
     * @throws MWException An error has occurred during the function call.
     */
    private  Class1(MWMCR mcr) throws MWException
    {
        // The instance is registered only after the runtime accepts it, so a failed load leaves
        // nothing in sInstances.
        super(mcr);

        // Add to list of instances
        synchronized(Class1.class)
        {
            // sInstances is a plain HashSet shared by every instance, so all access to it holds
            // the Class1 class lock.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the <code>Class1</code> class.
     * Component is loaded using default options.
     *
     * @throws MWException Component load failed.
     */
    public  Class1() throws MWException
    {
        // Uses the factory defaults: the CTF archive is found through the class loader and
        // extracted to the cache.
        this(PelnemexMCRFactory.newInstance());
    }

    /**
     * Creates component options that read the CTF archive from the given
     * directory and extract it to the same directory.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The same directory serves as both the CTF source and the extraction target, so it must
        // be writable.
        return new MWComponentOptions(
                    new MWCtfExtractLocation(path),
                    new MWCtfDirectorySource(path)
                );
    }

    /**
     * Constructs a new instance of the <code>Class1</code> class.
     * Component is loaded from and extracted to the given directory.
     *
     * @param path Directory holding the CTF archive, also used as the
     * extraction location.
     * @throws MWException    Component load failed.
     */
    public  Class1(String path) throws MWException
    {
        // A CTF source is always set here, so the factory does not fall back to its class-loader
        // source.
        this(PelnemexMCRFactory.newInstance(getPathToComponentOptions(path)));
    }

    /**
     * Constructs a new instance of the <code>Class1</code> class.
     * Component is loaded and run using the specified options.
     *
     * @param componentOptions Options specifying CTF archive to load,
     * extraction directory to use, and specific files to add to the
     * Java classpath.
     * @throws MWException    Component load failed.
     */
    public  Class1(MWComponentOptions componentOptions) throws MWException
    {
        this(PelnemexMCRFactory.newInstance(componentOptions));
    }

    /**
     * Frees native resources associated with this object
     */
    @Override
    public void dispose()
    {
        try
        {
            // Removal sits in finally so the instance leaves sInstances even when the native
            // dispose throws.
            super.dispose();
        }
        finally
        {
            synchronized(Class1.class)
            {
                sInstances.remove(this);
            }
        }
    }

    /**
     * Runs the MATLAB function test_Entry as a standalone application.
     *
     * @param args Array of arguments to pass to the MATLAB function.
     */
    public static void main(String[] args)
    {
        try
        {
            MWMCR mcr = PelnemexMCRFactory.newInstance();
            // The command-line args become the function inputs, and errors are printed rather than
            // rethrown.
            mcr.runMain( sTest_EntrySignature, args);
            mcr.dispose();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * Calls dispose method for every component instance.
     */
    public static void disposeAllInstances()
    {
        // The class lock is held for the whole pass, so no instance can register or unregister
        // from another thread meanwhile.
        synchronized(Class1.class)
        {
            // Each dispose removes its instance from sInstances, so the pass runs over a copy.
            for(Disposable instance : sInstances.toArray(new Disposable[0]))
            {
                instance.dispose();
            }

            sInstances.clear();
        }
    }

    /**
     * Invokes the MATLAB function test_Entry.
     *
     * @param   lhs    List in which to return outputs. Number of outputs (nargout)
     *                 is determined by the size of this list.
     *                 Outputs are returned in the same order
     *                 in which they are returned by the MATLAB function.
     * @param   rhs    List of inputs to MATLAB function.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public void test_Entry(List lhs, List rhs) throws MWException
    {
        // nargout comes from lhs.size(), so lhs must already hold one slot per wanted output.
        fMCR.invoke(lhs, rhs, sTest_EntrySignature);
    }

    /**
     * Invokes the MATLAB function test_Entry.
     *
     * @param   lhs    Array in which to return outputs. Number of outputs (nargout)
     *                 is determined by allocated size of this array.
     *                 Outputs are returned in the same order
     *                 in which they are returned by the MATLAB function.
     * @param   rhs    Array of inputs to MATLAB function.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public void test_Entry(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList gives fixed-size views backed by the arrays, so lhs.length sets nargout
        // and outputs written to the list land in lhs.
        fMCR.invoke(Arrays.asList(lhs),
                    Arrays.asList(rhs),
                    sTest_EntrySignature);
    }

    /**
     * Invokes the MATLAB function test_Entry.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs. Outputs
     * are returned in the same order in which they are returned by the
     * MATLAB function.
     * @throws MWException An error has occurred during the function call.
     */
    public Object[] test_Entry(int nargout, Object... rhs) throws MWException
    {
        // With nargout 0 the result is an empty array, and a negative nargout throws
        // NegativeArraySizeException before the call.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sTest_EntrySignature),
                    sTest_EntrySignature);
        return lhs;
    }
}
