package com.torlavex.taug2.integrations.synergy.commands.object_related.file_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Use the recommended FileVersion for VersionedObject.
 *
 */
public class UseRecommendedFileVersionCommand extends ObjectRelatedCommand
{

	/**
	 * The name of the command to which the plugin responds.
	 */
	public static final String NAME = "USERF";

	/**
	 * Constructor.
	 *
	 * The arguments are as follows:
	 * 1. the path of the file
	 * 2. client host (of the source command).
	 *
	 * @param args  the array of arguments.
	 */
	protected UseRecommendedFileVersionCommand(String args[])
	{
		super(args);
	}

	/**
	 * Factory function.
	 *
	 * @param args the arguments for the command.
	 * @return the new command instance.
	 */
	public static UseRecommendedFileVersionCommand parse(String args[])
	{
		return new UseRecommendedFileVersionCommand(args);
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
		// The project and the object are both fetched outside the try, so failures there propagate
		// unwrapped.
		Project project = access.getCurrentProject();
		VersionedObject object = getVersionedObject(access, true);
		try {
			// Only "version" is requested, so it is the one cached attribute read back below.
			Collection<String> attrs = new ArrayList<String>();
			attrs.add("version");
			// The version of the recommended object identifies it.
			Attribute pattr = project.recommend(access.getContext(), object, attrs)
					.getCachedAttributes().get("version");
			// If the recommendation carries no "version" attribute, pattr is null. The resulting
			// NullPointerException is wrapped as ReasonedException.
			String path = pattr.getValue().toString();
			// The recommended version's text selects which version of the object the current
			// project uses.
			project.useVersion(access.getContext(), getVersionedObject(access, true), path);
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
		return 0;
	}
}
