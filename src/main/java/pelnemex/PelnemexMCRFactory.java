package pelnemex;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/** 
 * Static factory that creates the MCR instances used by the component's
 * classes, either with default or with caller-supplied options.
 */
public class  PelnemexMCRFactory
{
    /**
     * Component id
     */
    private static final String sComponentId = "mkghknn_pack_85c1faec43bed0a6493d1a861f14bec5";
    
    /**
     * Component name
     */ 
    private static final String sComponentName = "pelnemex";
    
    /**
     * Component's default options
     */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(PelnemexMCRFactory.class)
        );
    
    
    // Constructor is private
    private  PelnemexMCRFactory()
    {
        // Never called.
    }
    
    
    /** 
     * Creates an MCR instance using the specified options. If no CTF source
     * is set, the default source is used.
     * 
     * @param componentOptions MCR options for this instance.
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // A null componentOptions throws NullPointerException here.
        if (null == componentOptions.getCtfSource()) {
            // The options are copied before the source is set, so the caller's object is left
            // unchanged.
            componentOptions = new MWComponentOptions(componentOptions);
            // The class-loader source reads the CTF archive bundled with this package's classes.
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions, 
            PelnemexMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[]{9,8,0}
        );
    }
    
    
    /** 
     * Creates an MCR instance using the default component options.
     */
    public static MWMCR newInstance() throws MWException
    {
        // The shared default options already hold a CTF source, so they are passed on without
        // copying.
        return newInstance(sDefaultComponentOptions);
    }
}
