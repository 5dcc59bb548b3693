package com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related;

import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.List;
import java.util.Map;

/**
 * This class implements the minimum functionality for this command. The
 * processDirectory method have to be overridden in subclasses that are going to
 * handle sub directories. For a real implementation, take a look at the
 * {@link ListDirectoryRecursivelyCommand ListDirectoryRecursivelyCommand} class.
 * 
 * 
 */
public class ListDirectoryCommand extends ObjectRelatedCommand {

	/** The command's name */
	public static final String NAME = "LCD";

	protected ListDirectoryCommand(String[] args) {
		super(args);
	}

	public static ListDirectoryCommand parse(String[] args) {
		return new ListDirectoryCommand(args);
	}

	@SuppressWarnings("unchecked")
	public int executeObjectRelated(SynergyAccess dad) throws GeneralException {
		// Kept outside the try, so BadDirectoryException reaches the caller unwrapped. Everything
		// after it is wrapped in ReasonedException.
		Directory dir = getDirectory(dad);
		try {
			List<DirectoryEntry> entries = dir.getEntries(dad.getContext());
			for (DirectoryEntry entry : entries) {
				String filePath = dir.getWorkAreaPath(dad.getContext())
						+ SynergyAccess.getPathDelimiter()
						+ entry.getName(dad.getContext());
				String printedPath = makePathRelative(dad, filePath);
				String threePart = entry.getDescriptor(dad.getContext());
				// Attributes are fetched without sync for every entry, including directories and
				// projects. The "name" attribute used below comes from OBJECT_INFO.
				Map<String, Attribute> atts = getVersionedObject(dad, filePath, false)
						.getCachedAttributes();
				// The descriptor's type part decides the branch. Directories are reported by their
				// project-relative path, files by their name attribute.
				if (isThreePartNameDir(threePart)) {
					dad.getMessgr().postDirReply(printedPath);
					// This runs after the directory's own reply, so its contents follow the
					// directory line in the output.
					processDirectory(dad, filePath);
				} else if (isThreePartNamePrj(threePart)) {
					// sub projects are not listed
				} else {
					// A missing "name" attribute would throw NullPointerException, which is
					// wrapped and ends the whole listing.
					dad
							.getMessgr()
							.postFileReply(
									atts.get("name").toString());
				}
			}
			// Reached only when every entry was handled. Any failure throws instead of returning
			// 1.
			return 0;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}

	/**
	 * Take the directory name and process, for example, list or recursive list.
	 * This implementation does nothing.
	 * 
	 * @param dad
	 *            the SynergyAccess
	 * @param fileName
	 *            the absolute path
	 * @throws GeneralException
	 */
	protected void processDirectory(SynergyAccess dad, String fileName)
			throws GeneralException {
	}

}
