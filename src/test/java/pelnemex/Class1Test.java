/*
 * Exercises the Class1 component end to end. Each test builds instances that extract pelnemex.ctf,
 * calls test_Entry in its several forms, checks the converted outputs or the thrown MWException,
 * and disposes the instances. Calls run as octave-cli processes started by MWMCR, so Octave must
 * be on the PATH.
 */
package pelnemex;

import static org.junit.Assert.*;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.nio.file.Files;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Class1Test
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mainPrintsTheFunctionsLineAndCatchesErrors()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped before the calls because MWMCR copies Octave's standard output to
        // whatever System.out is when a call runs.
        System.setOut(new PrintStream(printed, true));
        try
        {
            Class1.main(new String[] {"1", "2", "3"});
            // Four inputs fail, as a later test also expects, and the expected text holds one line
            // only, so main must catch that MWException and print nothing for it.
            Class1.main(new String[] {"1", "2", "3", "4"});
        }
        finally
        {
            System.setOut(out);
        }
        assertEquals("3 inputs, sum 6\n", printed.toString());
    }

    @Test
    public void defaultLoadExtractsToTheCacheAndAllCallFormsReturnTheOutputs() throws Exception
    {
        Class1 component = new Class1();
        assertTrue(new File(System.getProperty("java.io.tmpdir"),
                            "mkghknn_pack_85c1faec43bed0a6493d1a861f14bec5/test_Entry.m").isFile());

        // The list's size sets nargout to 2, and its null slots are overwritten with the outputs,
        // each 1x1 result read back as a Double.
        List<Object> lhs = new ArrayList<>(Arrays.asList(null, null));
        component.test_Entry(lhs, Arrays.asList(1, 2.5, true));
        assertEquals(Arrays.asList(3.0, 4.5), lhs);

        Object[] outputs = new Object[1];
        component.test_Entry(outputs, new Object[] {"7"});
        assertEquals(1.0, outputs[0]);

        // The leading 2 is nargout. The int[][] becomes [1 2; 3 4] and the double[] the row [10
        // 20]; the 2x2 second output comes back as double[][], the 1x1 first as Double.
        outputs = component.test_Entry(2, new int[][] {{1, 2}, {3, 4}}, new double[] {10, 20});
        assertEquals(2.0, outputs[0]);
        assertArrayEquals(new double[][] {{11, 22}, {13, 24}}, (double[][]) outputs[1]);
        component.dispose();
    }

    @Test
    public void callsBeyondTheSignatureOrFailingInTheFunctionThrow() throws Exception
    {
        Class1 component = new Class1();
        assertThrows(MWException.class, () -> component.test_Entry(1, 1, 2, 3, 4));
        assertThrows(MWException.class, () -> component.test_Entry(3, 1));
        MWException error = assertThrows(MWException.class,
                                         () -> component.test_Entry(2, new double[] {1, 2}, new double[] {1, 2, 3}));
        // The message doubles as the assertion text so a failure shows Octave's words;
        // "nonconformant" is how Octave reports mismatched sizes.
        assertTrue(error.getMessage(), error.getMessage().contains("nonconformant"));
        component.dispose();
    }

    @Test
    public void loadFromADirectoryExtractsIntoIt() throws Exception
    {
        File dir = folder.newFolder();
        assertThrows(MWException.class, () -> new Class1(dir.getPath()));
        // The archive is taken from the class path, beside Class1, and copied in so that the
        // second load finds it.
        Files.copy(Class1.class.getResourceAsStream("pelnemex.ctf"), dir.toPath().resolve("pelnemex.ctf"));
        Class1 component = new Class1(dir.getPath());
        assertTrue(new File(dir, "test_Entry.m").isFile());
        assertEquals(2.0, component.test_Entry(1, 1, 2)[0]);
        component.dispose();
    }

    @Test
    public void optionsWithoutASourceUseTheClassPathAndStayUnchanged() throws Exception
    {
        File dir = folder.newFolder();
        MWComponentOptions options = new MWComponentOptions(new MWCtfExtractLocation(dir.getPath()), null);
        new Class1(options).dispose();
        // The constructor must find the archive on the class path without writing that source into
        // the caller's options object.
        assertNull(options.getCtfSource());
        assertTrue(new File(dir, "test_Entry.m").isFile());
    }

    @Test
    public void disposeFreesOneInstanceAndDisposeAllEveryLiveOne() throws Exception
    {
        Class1 first = new Class1(), second = new Class1(), third = new Class1();
        first.dispose();
        assertThrows(MWException.class, () -> first.test_Entry(1));
        assertEquals(0.0, second.test_Entry(1)[0]);
        Class1.disposeAllInstances();
        assertThrows(MWException.class, () -> second.test_Entry(1));
        assertThrows(MWException.class, () -> third.test_Entry(1));
    }

    @Test
    public void remoteViewServesTheCallsOverRmi() throws Exception
    {
        System.setProperty("java.rmi.server.hostname", "localhost");
        Class1 component = new Class1();
        // The proxy answers each Class1Remote method by invoking the Class1 method with the same
        // name and parameter types on component, so every Class1Remote method needs such a twin.
        Class1Remote proxy = (Class1Remote) Proxy.newProxyInstance(Class1Remote.class.getClassLoader(),
            new Class<?>[] {Class1Remote.class},
            (self, method, args) -> Class1.class.getMethod(method.getName(), method.getParameterTypes()).invoke(component, args));
        Class1Remote stub = (Class1Remote) UnicastRemoteObject.exportObject(proxy, 0);
        try
        {
            assertArrayEquals(new Object[] {2.0, 5.0}, stub.test_Entry(2, 2, 3));
            stub.dispose();
            // Method.invoke wraps the MWException in InvocationTargetException, which the proxy
            // wraps again as undeclared, hence the cause of the cause.
            Throwable failure = assertThrows(UndeclaredThrowableException.class, () -> stub.test_Entry(1));
            assertTrue(failure.getCause().getCause() instanceof MWException);
        }
        finally
        {
            UnicastRemoteObject.unexportObject(proxy, true);
        }
    }
}
