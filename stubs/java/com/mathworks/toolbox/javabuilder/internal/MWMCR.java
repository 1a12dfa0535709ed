// Stand-in for javabuilder and the MATLAB Runtime (see README.md): it runs the
// component's MATLAB files in GNU Octave (octave-cli), one process a call.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A runtime for one component, whose CTF archive is extracted into a directory. */
public class MWMCR
{
    /** The extracted archive; null once the runtime is disposed. */
    private volatile Path fDirectory;

    private MWMCR(Path directory)
    {
        fDirectory = directory;
    }

    /** Extracts the component's CTF archive into the extract location. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass, String componentName,
                                    String componentId, int[] version) throws MWException
    {
        Path directory = options.getExtractLocation().getDirectory(componentId);
        String ctfName = componentName + ".ctf";
        try (InputStream archive = options.getCtfSource().open(ctfName))
        {
            if (archive == null)
                throw new MWException("CTF archive " + ctfName + " not found");
            ZipInputStream zip = new ZipInputStream(archive);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
            {
                if (entry.isDirectory())
                    continue;
                Path target = directory.resolve(entry.getName());
                Files.createDirectories(target.getParent());
                Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        catch (IOException e)
        {
            throw new MWException("Cannot extract " + ctfName + ": " + e);
        }
        return new MWMCR(directory);
    }

    /** The varargs inputs of a call as a list; null stands for none. */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return rhs == null ? List.of() : Arrays.asList(rhs);
    }

    /** Runs the function with the command-line strings as inputs and no outputs. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(List.of(), Arrays.asList((Object[]) args), signature);
    }

    /**
     * Runs the function with nargin rhs.size() and nargout lhs.size(), and sets each slot of lhs
     * from its outputs. What the function prints goes to System.out.
     */
    public void invoke(List<Object> lhs, List<?> rhs, MWFunctionSignature signature) throws MWException
    {
        // Each call starts a new process, so persistent or global variables do not survive between
        // calls, unlike a MATLAB Runtime session, where they last.
        Path directory = fDirectory;
        if (directory == null)
            throw new MWException("The runtime of " + signature.fName + " has been disposed");
        if (rhs.size() > signature.fMaxInputs && !signature.fHasVarargin)
            throw new MWException("Too many inputs to " + signature.fName + ": " + rhs.size());
        if (lhs.size() > signature.fMaxOutputs && !signature.fHasVarargout)
            throw new MWException("Too many outputs from " + signature.fName + ": " + lhs.size());
        StringJoiner inputs = new StringJoiner(", ");
        for (Object input : rhs)
            inputs.add(literal(input));
        Path results = null;
        try
        {
            results = Files.createTempFile(signature.fName, ".out");
            // Each output becomes a line "ischar rows columns values...", values in column order.
            String script = "try; [o{1:" + lhs.size() + "}] = " + signature.fName + "(" + inputs + "); r = '';"
                + " for i = 1:" + lhs.size() + " v = o{i};"
                + " r = [r sprintf('%d %d %d', ischar(v), rows(v), columns(v)) sprintf(' %.17g', double(v)) char(10)];"
                + " end; catch e; r = ['error' char(10) e.message]; end;"
                + " f = fopen(" + literal(results.toString()) + ", 'w'); fputs(f, r); fclose(f);";
            Process octave = new ProcessBuilder("octave-cli", "--no-init-file", "--quiet", "--eval", script)
                .directory(directory.toFile()).start();
            octave.getOutputStream().close();
            octave.getInputStream().transferTo(System.out);
            String errors = new String(octave.getErrorStream().readAllBytes());
            if (octave.waitFor() != 0)
                throw new MWException(errors.trim());
            String text = Files.readString(results);
            if (text.startsWith("error\n"))
                throw new MWException(text.substring("error\n".length()));
            String[] lines = text.split("\n");
            for (int i = 0; i < lhs.size(); i++)
                lhs.set(i, value(lines[i].trim().split(" ")));
        }
        catch (IOException | InterruptedException e)
        {
            throw new MWException("Cannot run " + signature.fName + " in Octave: " + e);
        }
        finally
        {
            if (results != null)
                results.toFile().delete();
        }
    }

    /** Writes a Java input as an Octave expression. */
    private static String literal(Object input) throws MWException
    {
        // Only String, Number, Boolean and arrays of these are accepted, and every Number becomes
        // a double; javabuilder also takes MWArray inputs and keeps a Java int as int32.
        if (input instanceof String text)
            return "char([" + text.chars().mapToObj(Integer::toString).collect(Collectors.joining(" ")) + "])";
        if (input instanceof Number number)
            return Double.toString(number.doubleValue());
        if (input instanceof Boolean)
            return input.toString();
        if (input == null || !input.getClass().isArray())
            throw new MWException("Unsupported input: " + input);
        // A 1-D array is a row; a 2-D array's rows make a matrix.
        StringJoiner elements = new StringJoiner(input.getClass().getComponentType().isArray() ? "; " : " ", "[", "]");
        for (int i = 0; i < Array.getLength(input); i++)
            elements.add(literal(Array.get(input, i)));
        return elements.toString();
    }

    /** Reads one output line: char as String, 1x1 as Double, any other size as double[][]. */
    private static Object value(String[] fields)
    {
        // Outputs come back as plain String, Double or double[][] here, whereas javabuilder
        // returns MWArray objects such as MWNumericArray, which callers convert and dispose.
        int rows = Integer.parseInt(fields[1]);
        int columns = Integer.parseInt(fields[2]);
        if (fields[0].equals("1"))
        {
            StringBuilder text = new StringBuilder();
            for (int k = 0; k < rows * columns; k++)
                text.append((char) Double.parseDouble(fields[3 + k]));
            return text.toString();
        }
        if (rows == 1 && columns == 1)
            return Double.valueOf(fields[3]);
        double[][] matrix = new double[rows][columns];
        for (int k = 0; k < rows * columns; k++)
            matrix[k % rows][k / rows] = Double.parseDouble(fields[3 + k]);
        return matrix;
    }

    /** Frees the runtime; later calls give MWException. */
    public void dispose()
    {
        fDirectory = null;
    }
}
