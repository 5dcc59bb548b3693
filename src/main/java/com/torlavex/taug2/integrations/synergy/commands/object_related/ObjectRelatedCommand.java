package com.torlavex.taug2.integrations.synergy.commands.object_related;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.workarea.VersionedFileUtils;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.SynergyCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.BadDirectoryException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * This class is the basis for the commands that are specific to Synergy objects
 * (no databases and users, for example).
 * 
 * 
 */
public abstract class ObjectRelatedCommand extends SynergyCommand {

	/** A list needed for getting objects */
	public static final List<String> OBJECT_INFO = Arrays.asList("name");

	/**
	 * Executes the object related part of the command; it is called by
	 * {@link #execute(SynergyAccess)} after the login has been checked.
	 * 
	 * @param dad
	 *            The SynergyAccess object.
	 * @return 0 on success and 1 on failure.
	 * @throws GeneralException
	 *             If something unexpected fails.
	 */
	public abstract int executeObjectRelated(SynergyAccess dad)
			throws GeneralException;

	/**
	 * The subclasses must call this method with just the arguments they collect
	 * while parsing. The object to work on is the second argument, if any.
	 * 
	 * This method <b>doesn't</b> check if the argument is a file
	 * 
	 * @param args
	 *            The input arguments gathered from parsing the input string.
	 */
	protected ObjectRelatedCommand(String args[]) {
		// args[0] is taken to be the command name and args[1] the target, as
		// ListDirectoryRecursivelyCommand builds it. With one element, filename is null, which
		// later means the current project.
		filename = (args.length > 1) ? args[1] : null;
	}

	/**
	 * Login is checked before any object work, so subclasses override executeObjectRelated instead
	 * of this method.
	 */
	public int execute(SynergyAccess dad) throws GeneralException {
		dad.checkLogIn();
		return executeObjectRelated(dad);
	}

	/**
	 * Obtains the associated versioned object or the entity object of the
	 * project of the application.<br/>
	 * If the file name is <code>null</code>, the object returned is just the
	 * entity object of the SynergyAccess&rsquo;s current_project.
	 * 
	 * @param dad
	 *            The accessor to the Synergy database.
	 * @param fileName
	 *            The filename of the versioned object.
	 * @param synchro
	 *            Whether the work area is synchronized while looking it up.
	 * @return A VersionedObject or an Object of the current project depending
	 *         on the input value.
	 */
	protected ObjectWithContext<VersionedObject> getVersionedObjectLocation(
			SynergyAccess dad, String fileName, boolean synchro)
			throws GeneralException {

		if (fileName == null) {
			// A null name falls back to the current project path, so the lookup returns the
			// project's own object.
			fileName = dad.getCurrentProjectPath();
		}

		try {
			CmRootImpl ccm = CmRootImpl.getInstance();
			fileName = dad.makePathAbsolute(fileName);
			// The shared constant OBJECT_INFO is never passed on. Each lookup gets its own copy of
			// the requested attributes.
			Collection<String> attributes = new Vector<String>();
			for (String attribute : OBJECT_INFO) {
				attributes.add(attribute);
			}
			VersionedFileUtils utils = ccm.versionedFileUtils();
			// Lookups that pass true use the work area sync before the lookup. Passing false looks
			// the object up as the work area currently stands.
			if (synchro) {
				return utils.getObjectsFromWorkAreaPath(dad.getContext(),
						fileName, attributes);
			} else {
				return utils.getObjectsFromWorkAreaPathNoSync(dad.getContext(),
						fileName, attributes);
			}
		} catch (Exception e) {
			// Failures in path resolution and in the lookup are both wrapped, including the
			// checked exceptions of the object API.
			throw new ReasonedException(e);
		}
	}

	/**
	 * Obtains the associated versioned object for this file based on the value
	 * of its filename.
	 * 
	 * @param dad
	 *            The accessor to the Synergy database.
	 * @return A VersionedObject.
	 */
	protected ObjectWithContext<VersionedObject> getVersionedObjectLocation(
			SynergyAccess dad, boolean synchro) throws GeneralException {
		return getVersionedObjectLocation(dad, filename, synchro);
	}

	/**
	 * Traces a file back to the database and returns the versioned object
	 * associated with it.
	 * 
	 * @param filename
	 *            The name of a file, absolute or relative to the default
	 *            project directory.
	 * @return The versioned object associated with the filename.
	 */
	protected VersionedObject getVersionedObject(SynergyAccess dad,
			String filename, boolean synchro) throws GeneralException {
		return getVersionedObjectLocation(dad, filename,
				synchro).getControlledObject();
	}

	/**
	 * Gets the VersionedObject for the associated file.
	 * 
	 * @param dad
	 *            The accessor to the Synergy database.
	 * @return The associated Synergy database object.
	 */
	protected VersionedObject getVersionedObject(SynergyAccess dad,
			boolean synchro) throws GeneralException {
		return getVersionedObject(dad, filename, synchro);
	}

	/**
	 * Gets the directory object based on the value of the filename.
	 * <code>filename</code> should contain the directory name, otherwise it
	 * throws an exception.
	 * 
	 * @param dad
	 *            The accessor to the Synergy database.
	 * @return a Directory object
	 */
	protected Directory getDirectory(SynergyAccess dad)
			throws GeneralException {
		return getDirectory(dad, filename);
	}

	/**
	 * Gets a Directory object based on its filename.
	 * 
	 * @param dad
	 *            The SynergyAccess
	 * @param filename
	 *            The name of the file.
	 * @return a Directory Object
	 */
	protected Directory getDirectory(SynergyAccess dad, String filename)
			throws GeneralException {
		try {
			// A cast failure for a non-directory object is caught here too, so any such object
			// surfaces as BadDirectoryException. The lookup always uses sync.
			return (Directory) getVersionedObject(dad, filename, true);
		} catch (Exception e) {
			throw new BadDirectoryException(e);
		}
	}

	/**
	 * Checks whether <code>filename</code> designates a directory by calling
	 * {@link #getDirectory(SynergyAccess)}.
	 * 
	 * @param dad
	 *            The SynergyAccess
	 * @return <code>true</code> if the filename exists and is a directory
	 * @throws GeneralException
	 *             If not.
	 */
	protected boolean checkDirectory(SynergyAccess dad) throws GeneralException {
		// Never returns false. A missing path or a non-directory path throws instead.
		getDirectory(dad);
		return true;
	}

	/**
	 * Give the type of the directory entry, i.e. the text between the first
	 * and the last '/'.
	 * 
	 * @param path
	 *            The directory path in Synergy object version format.
	 * @return The type of the directory entry, or an empty string.
	 */
	private static String getDirectoryEntryType(String path) {
		try {
			// For "a/dir/b" this returns "dir". With a single '/' or none the substring bounds are
			// invalid, and the catch turns that into "".
			return path.substring(path.indexOf('/') + 1, path.lastIndexOf('/'));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Checks whether the token is a directory or not.
	 * 
	 * @param token
	 *            The token to check
	 * @return <code>true</code> if the token designates a directory.
	 */
	public static boolean isDirectory(String token) {
		// Exact, case-sensitive match. A null token throws, but getDirectoryEntryType never
		// returns null.
		return token.equals("dir");
	}

	/**
	 * Checks whether the token is a project or not.
	 * 
	 * @param token
	 *            The token to check
	 * @return <code>true</code> if the token designates a project.
	 */
	public static boolean isProject(String token) {
		return token.equals("project");
	}

	/**
	 * Gives <code>true</code> if the three-part name indicates that it is a
	 * directory.
	 * 
	 * @param threePartName
	 *            The three-part name to check
	 * @return <code>true</code> if the three-part name indicates that the
	 *         filename is a directory.
	 */
	protected static boolean isThreePartNameDir(String threePartName) {
		return isDirectory(getDirectoryEntryType(threePartName));
	}
	
	/**
	 * Gives <code>true</code> if the three-part name indicates that it is
	 * a project.
	 * 
	 * @param threePartName The three-part name to check
	 * @return <code>true</code> if the three-part name indicates that 
	 * the filename is a project.  
	 */
	protected static boolean isThreePartNamePrj(String threePartName) {
		return isProject(getDirectoryEntryType(threePartName));
	}

	/**
	 * Makes a path as it should be displayed regarding the current
	 * project&rsquo;s path.
	 * 
	 * @param dad
	 *            The accessor to the Synergy database.
	 * @param path
	 *            The path to convert. It must be absolute.
	 * @return A path relative to the current project path if possible.
	 */
	protected static String makePathRelative(SynergyAccess dad, String path)
			throws GeneralException {
		// With current project "/p" and path "/p/a/b", this returns "a/b". The +1 skips one
		// delimiter character. Paths outside the project come back unchanged.
		return (path.startsWith(dad.getCurrentProjectPath() + SynergyAccess.getPathDelimiter())) ? path
				.substring(dad.getCurrentProjectPath().length() + 1) : path;
	}

	/** The name of the file or directory the command works on. */
	protected String filename;

	/** Get gives the directory of a filename. */
	protected String getDir(String filename) {
		// A filename without the delimiter gives lastIndexOf -1, so substring throws
		// StringIndexOutOfBoundsException.
		return filename.substring(0, filename
				.lastIndexOf(SynergyAccess.getPathDelimiter()));
	}

	/** Get gives the name of a filename. */
	protected static String getName(String filename) {
		// Without a delimiter, lastIndexOf is -1 and the whole filename is returned.
		return filename.substring(filename
			.lastIndexOf(SynergyAccess.getPathDelimiter()) + 1);
	}

}
