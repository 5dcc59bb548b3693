/*
 * Logs in to a Synergy database. parse stores up to five positional arguments after the command
 * name: user, password, database path, engine host and product home. execute builds a client
 * controller from them and stores it in SynergyAccess. It also applies the link-based work area
 * setting from ccm.properties and posts the version and DCM delimiters. While execute runs,
 * System.out goes to a buffer that is never read, and it is restored afterwards.
 */
package com.torlavex.taug2.integrations.synergy.commands;

import com.torlavex.cm.ccm_client.remote.CcmClientController;
import com.torlavex.cm.ccm_client.remote.CcmClientControllerImpl;
import com.torlavex.cm.ccm_client.remote.CcmClientStartupStrategy;
import com.torlavex.cm.httpsocket.HttpRemote;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoCCMHomePropertyException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

/**
 * Login command
 */
public class LoginCommand extends SynergyCommand {
    public static final String NAME = "LGIN";
    /**
     * Default ccm properties location, relative to product home directory
     */
    private static final String PROPERTIES_DIR = "etc";

    private static final String PROPERTIES_FILE = "ccm.properties";

	private static final String PROP_LINKBASED_WORKAREA = "user.allow.link.based.workareas";
	private static final String PROP_FALSE = "FALSE";
    
    /**
     * Missing positions become null; for example "LGIN bob secret" sets user and passwd and leaves
     * db_path and engine_host null.
     */
    private final String user, passwd, db_path, engine_host, product_home;

    public static LoginCommand parse(String[] tokens) throws NoCCMHomePropertyException {
        return new LoginCommand(tokens);
    }

    private LoginCommand(String[] tokens) throws NoCCMHomePropertyException {
        user        = tokens.length > 1 ? tokens[1] : null;
        passwd      = tokens.length > 2 ? tokens[2] : null;
        db_path     = tokens.length > 3 ? tokens[3] : null;
        engine_host = tokens.length > 4 ? tokens[4] : null;

        // falls back to the configured product home when none is given
        product_home = tokens.length > 5 ? tokens[5] : SynergyAccess.getProductHome();
    }    
	
	/**
	 * Reads a property from product_home/etc/ccm.properties, loading the file
	 * on first use.
	 */
    private Properties props = null;
	/**
	 * Builds the path from product_home, so /opt/ccm on Unix gives /opt/ccm/etc/ccm.properties;
	 * the loaded properties are cached in props for this instance.
	 */
	private String getCCMProperty(String propName) throws IOException {
		if (props == null) {
		    props = new Properties();
			FileInputStream fis = new FileInputStream(product_home + File.separator + PROPERTIES_DIR  + File.separator + PROPERTIES_FILE);				
			try {
				props.load(fis);	
			} finally {
				// Closing in finally releases the file even when load fails.
				fis.close();
			}
		}
		return props.getProperty(propName);
	}

	/**
	 * Connect to database.
	 * 
	 * Use ByteArrayOutputStream to protect output from unwanted lines
	 */
	@Override
	public int execute(SynergyAccess synAccess) throws GeneralException {
		// Only the user is required; password, database and host may reach the startup strategy as
		// null.
		if (user == null) {
			throw new BadCommandArgumentException(NAME);
		}
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream(); // used for cancelling output
        PrintStream ps = new PrintStream(baos); // will receive all System.out
        PrintStream save = System.out;
        try {
            // Anything the client library prints while connecting goes into baos and is dropped.
            System.setOut(ps); 

            CcmClientController controller = CcmClientControllerImpl.newInstance (new CcmClientStartupStrategy(user, passwd, db_path, engine_host), true );
        
            if (controller.getClientSessionContext().is70Context()) { // only initialize httpsocket if connection was established via HTTP
                HttpRemote.connect(engine_host); 
                synAccess.SetWebMode(true);
            } else {
                synAccess.SetWebMode(false); 
            }
            
            synAccess.setController(controller);

			try {
				String linkBasedWorkareas = getCCMProperty(PROP_LINKBASED_WORKAREA);
                
				// equalsIgnoreCase returns false for null, so a missing property leaves the local
				// database setting unchanged; only FALSE, in any case, clears it.
				if (PROP_FALSE.equalsIgnoreCase(linkBasedWorkareas)) {
                	
					synAccess.getContext().setLocalDatabase(false);
                	 	
				}
			} catch (IOException e) {
				// A missing or unreadable file is reported, but the login goes on.
				synAccess.getMessgr().postReply("ccm.properties not found");
			}
            
            // report the version and DCM delimiters to the client
            synAccess.getMessgr().postDelimitersReply(CmRootImpl.getInstance().databaseUtils().getVersionDelimiter(synAccess.getContext()),
                                      getDcmDelimiter(synAccess.getContext()));
            
        } catch(Exception e) {
            // Any failure, including a refused connection, reaches the caller as
            // ReasonedException, and the finally block still restores System.out.
            throw new ReasonedException(e);
        } finally {
            System.setOut(save);
        }
        
		return 0;
	}
	
	public static String getName() {
		return NAME;
	}
}
