package com.torlavex.taug2.integrations.synergy.commands.object_related.file_related;

import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.Arrays;
import java.util.List;

/**
 * This class defines a command that gets the status of a "file",
 * a VersionedObject.
 *
 */
public class GetFileStatusCommand extends ObjectRelatedCommand
{

	/**
	 * File attributes that we want to query.
	 */
	public static final List<String> FILE_ATTRS = Arrays.asList(
			"release",
			"version"
			);

	/**
	 * The name of the command to which the plugin responds.
	 */
	public static final String NAME = "STATF";

	/**
	 * No PWS, invalid version object: BAD.
	 */
	public static final String FSTATUS_BAD = "BAD";

	/**
	 * File is not in a workspace: UNKnown.
	 */
	public static final String FSTATUS_UNK = "UNK";

	/**
	 * Data in maintenance and not configured: MAN.
	 */
	public static final String FSTATUS_MAN = "MAN";
	/**
	 * Data in maintenance and configured: MAO.
	 */
	public static final String FSTATUS_MAO = "MAO";

	/**
	 * Fatal error: XXX.
	 */
	public static final String FSTATUS_XXX = "XXX";

	/**
	 * The "working" string.
	 */
	public static final String WORKING = "working";

	/**
	 * Is a file.
	 */
	private final boolean isFile;
	/**
	 * Whether to synchronize when looking up the object.
	 */
	private final boolean bSync;


	/**
	 * Constructor.
	 *
	 * The arguments are as follows:
	 * 1. the path of the file
	 * 2. client host (of the source command).
	 *
	 * @param args  the array of arguments.
	 */
	protected GetFileStatusCommand(String args[], boolean isFile, boolean bSync)
	{
		super(args);
		this.isFile = isFile;
		this.bSync = bSync;
	}

	/**
	 * Factory function.
	 *
	 * @param args the arguments for the command.
	 * @return the new command instance.
	 */
	public static GetFileStatusCommand parse(String args[])
	{
		// args[0] is the path and args[1] the client host. Any third argument, whatever its value,
		// turns synchronization off: {"a.c", "host"} syncs, while {"a.c", "host", "x"} does not.
		boolean bSync = true;
		// Any extra argument turns synchronization off.
		if (args.length > 2) bSync = false;
		// This factory always reports the target as a file.
		return new GetFileStatusCommand(args, true, bSync);
	}

	/**
	 * Execute the command for the object.
	 *
	 * @param access encapsulated references to API objects.
	 *
	 * @return 0 on success, otherwise error code.
	 */
	@Override
	public int executeObjectRelated(SynergyAccess access) throws GeneralException
	{

		ObjectWithContext location;
		VersionedObject object;

		// Both lookups share one try. If either fails, the file counts as not in a workspace.
		try {
			location = getVersionedObjectLocation(access, bSync);
			object = getVersionedObject(access, bSync);
		} catch (Exception e) {
			// An unknown file is an answer, not an error: UNK is posted and the command still
			// returns 0.
			access.getMessgr().postStatusReply(FSTATUS_UNK, isFile);
			return 0;
		}

		try {
			// Release, version and project name are all read before anything is posted, so a
			// failure in any of them yields only the XXX reply.
			String release = object.getAttributeAsString(access.getContext(),
					"release");
			String version = object.getAttributeAsString(access.getContext(),
					"version");
			String project_name =
					location.getProject().getDisplayName(access.getContext());
			// A static object is reported as MAN, any other as MAO, together with project, release
			// and version.
			access.getMessgr().postStatusReply(
					object.isStatic(access.getContext()) ? FSTATUS_MAN : FSTATUS_MAO,
							project_name, release, version, isFile);
		} catch (Exception e) {
			// XXX is posted before rethrowing so the client still receives a status reply when the
			// command fails.
			access.getMessgr().postStatusReply(FSTATUS_XXX, isFile);
			throw new ReasonedException(e);
		}
		return 0;
	}

}
