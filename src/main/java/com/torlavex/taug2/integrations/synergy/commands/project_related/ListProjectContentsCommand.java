/*
 * Lists each member of the named or current project, posting one messenger reply per member.
 * Directories and subprojects are posted by path only. Other files are posted by path alone or,
 * when a subclass sets bGetStatus, with status, release and version as well. Members are fetched
 * in one call along with a set of attributes, and each reply is built from those cached values. In
 * status mode the work-area path comes from a separate call.
 */
package com.torlavex.taug2.integrations.synergy.commands.project_related;

import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ListProjectContentsCommand extends ProjectRelatedCommand {

	public static final String NAME = "LCP";
	/**
	 * Chooses between name-only listing and status listing. ListProjectContentsWithStatusCommand
	 * sets it to true, and it is read only during execution.
	 */
	protected boolean bGetStatus = false;

	protected ListProjectContentsCommand(final String[] args) {
		super(args);
	}

	public static ListProjectContentsCommand parse(final String[] args) {
		return new ListProjectContentsCommand(args);
	}
	
	/**
	 * The directory and project checks come before bGetStatus, so those members never carry
	 * status, release or version.
	 */
	private void postMember(final Messenger messgr,
							final String wa_path,
							final String cvtype,
							final String state,
							final String release,
							final String version) {
		if (ObjectRelatedCommand.isDirectory(cvtype)) {
			messgr.postDirReply(wa_path);
		} else if (ObjectRelatedCommand.isProject(cvtype)) {
			messgr.postPrjInDirReply(wa_path);
		} else if (bGetStatus) {
			messgr.postFileReplyWithStatus(wa_path, state, release, version);
		} else {
			messgr.postFileReply(wa_path);
		}
	}

	public int executeProjectRelated(final SynergyAccess synergyAccess) throws GeneralException {
		try {
			Project project = getProjectByName(synergyAccess);
			// Status mode fetches status instead of name, because in that mode the path comes from
			// getWorkAreaPath rather than from the name attribute.
			Collection attrsToFetch = new Vector();
			attrsToFetch.add("cvtype");
			if (bGetStatus) {
				attrsToFetch.add("status");
			} else {
				attrsToFetch.add("name");
			}
			attrsToFetch.add("release");
			attrsToFetch.add("version");
			List<VersionedObject> allFolders =
				project.getAllMembers(synergyAccess.getContext(), attrsToFetch);
			for (VersionedObject object : allFolders) {
				Map<String, Attribute> cachedAttrs = object.getCachedAttributes();
				// Each member must have cvtype, release and version cached. A missing one throws
				// inside the loop, and once wrapped in ReasonedException it ends the listing after
				// the replies already posted.
				final String cvtype = cachedAttrs.get("cvtype").toString();
				final String release = cachedAttrs.get("release").toString();
				final String version = cachedAttrs.get("version").toString();
				// Stays UNK outside status mode, where postMember ignores it.
				String status = "UNK";
				final String wa_path;
				if (bGetStatus) {
					wa_path = object.getWorkAreaPath(synergyAccess.getContext(), project);
					// Hands isStatic only the cached status attribute, under its own key.
					Map<String, Attribute> fieldsToCheck = new HashMap();
					fieldsToCheck.put("status", cachedAttrs.get("status"));
					if (object.isStatic(synergyAccess.getContext(), fieldsToCheck)) {
						status = "MAN";
					} else {
						status = "MAO";
					}
				} else {
					wa_path = cachedAttrs.get("name").toString();
				}
				postMember(synergyAccess.getMessgr(), wa_path, cvtype, status, release, version);
			}
			return 0;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}
}
