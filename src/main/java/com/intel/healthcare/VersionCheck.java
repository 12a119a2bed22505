/*
 * Loads the HealthcareSDK_JNI native library when the class initializes. On the first construction
 * of any subclass, it compares the native library's version with the Specification-Version in the
 * manifest of the archive holding Device.class. The check passes when the native major version is
 * higher, or when the majors are equal and the native minor is at least as high; otherwise
 * ApplicationException is thrown. The results live in static fields, so once the check has passed,
 * later constructions skip it.
 */
package com.intel.healthcare;

import com.intel.healthcare.exception.ApplicationException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class VersionCheck {
    private static boolean versionAccepted = false;

    private static int majorVersion_core;
    private static int minorVersion_core;
    private static int majorVersion_java;
    private static int minorVersion_java;
    
    private static ResourceBundle mResourceBundle = null;
     
    static{
    	// Static initializers run in source order, so the bundle is loaded before the
    	// library-loading block below runs.
    	mResourceBundle=ResourceBundle.getBundle("com.intel.healthcare.Resource",Locale.getDefault());
    }
    
    /**
     * Load the shared runtime library
     *
     */
    static {
        try {
            System.loadLibrary("HealthcareSDK_JNI");
        } catch (UnsatisfiedLinkError e) {
            // An Error thrown from a static initializer is propagated as is and marks the class as
            // failed. Later uses of the class then get NoClassDefFoundError.
            throw new Error("Unable to load HealthcareSDK_JNI.dll "
            		+ e.toString());
        }
    }
    
    protected VersionCheck(){
    	// Only success sets the flag, so a failed check throws and runs again on the next
    	// construction.
    	if(versionAccepted == false){
	    	synchronized(VersionCheck.class){
		        getCoreVersionInfo();
		        getJavaVersionInfo();
		        if(majorVersion_core > majorVersion_java){
	                versionAccepted = true;
		        }
		        else if((majorVersion_core == majorVersion_java)&(minorVersion_core >= minorVersion_java))
		        {
		        	versionAccepted = true;
		        }
		        else
		        {
		        	throw new ApplicationException(mResourceBundle.getString("versionNotAllowed"));
		        }
	       }
    	}
    }
    
    
    private static void getCoreVersionInfo(){
    	int[] majorVersion = new int[1];
		int[] minorVersion = new int[1];
		// The native side writes the versions into the one-element arrays. Only the two statuses
		// tested below are treated as failures.
		int result = HC_GetLibraryVersion(majorVersion,minorVersion);
		if(result == HCStatus.HC_InvalidParameter)
		{
			throw new ApplicationException(mResourceBundle.getString("invalidParameterExceptionMessage"));
		}
		if(result == HCStatus.HC_OperationUnsupported)
		{
			throw new ApplicationException(mResourceBundle.getString("operationUnsupportedExceptionMessage"));
		}
		majorVersion_core = majorVersion[0];
		minorVersion_core = minorVersion[0];
	
    }
    
    private static void getJavaVersionInfo(){
    	Manifest man = null;
    	InputStream stream = null;
    	String stringClass = Device.class.getName() + ".class";
    	String stringURL = Device.class.getResource("Device.class").toString();
    	// The dotted class name has the same length as its slash path, so cutting it off leaves
    	// the archive root. For example, jar:file:/a.jar!/com/intel/healthcare/Device.class
    	// becomes jar:file:/a.jar!/.
    	stringURL = stringURL.substring(0, stringURL.length() - stringClass.length());
    	String manifestURL = stringURL + "META-INF/MANIFEST.MF";
    	 
    	 try{
    		 URL url = new URL(manifestURL);
    		 stream = url.openStream();
    		 man = new Manifest(stream);
    	 }catch (MalformedURLException e) {
    	        throw new ApplicationException(e.toString());
    	        
    	    } catch (IOException e) { 
    	        throw new ApplicationException(e.toString()); 
    	    }finally{
    	    	try{
    	    		if (stream != null)
    	    			stream.close();
    	    	}catch (IOException e) {
        	        e.printStackTrace();
        	    }
    	    }
    	 
    	 // getEntries returns only the named sections, not the main attributes. If there are no
    	 // sections, both Java versions stay 0.
    	 Map map = man.getEntries();
    	 Set set = map.keySet();
    	 for(Iterator itor = set.iterator();itor.hasNext();){
    		String key = (String) itor.next();
    		Attributes attributes = (Attributes)map.get(key);
    		String java_version  = attributes.getValue("Specification-Version"); 
    		// "3.1" gives major 3 and minor 1, and any further parts are ignored. A value without
    		// a dot makes array[1] throw.
    		String[] array = java_version.split("\\."); 
             majorVersion_java = Integer.parseInt(array[0]);
             minorVersion_java = Integer.parseInt(array[1]);
    	 }
    	 
    }
    
    private static native int HC_GetLibraryVersion(int[] majorVersion, int[] minorVersion);
}
