package com.torlavex.taug2.integrations.synergy.commands.task_related;

import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.command.TaskCreateCmd;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This class is responsible for task creation.
 * Considering the corresponding part of the protocol this command can be executed in two different ways. 
 * 
 */
public class CreateTaskCommand extends TaskRelatedCommand {

	private final String synopsis;
	private final String description;
	private final String release;
	private final String priority;
	private final String subsystem;
	private final String platform;
	private final String resolver;
	public static final String NAME = "MKT";

	CreateTaskCommand(String[] args) {
		// An empty synopsis counts as missing and selects the dialog path. Index 0 is never read;
		// every other argument is optional.
		synopsis = args.length > 1 ? args[1].length() != 0 ? args[1] : null : null;
		description = args.length > 2 ? args[2] : null;
		resolver = args.length > 3 ? args[3] : null;
		release = args.length > 4 ? args[4] : null;
		priority = args.length > 5 ? args[5] : null;
		subsystem = args.length > 6 ? args[6] : null;
		platform = args.length > 7 ? args[7] : null;
	}

	public static CreateTaskCommand parse(String[] args) {
		return new CreateTaskCommand(args);
	}

	/**
	 * Executes the command. If no synopsis is provided 
	 * then the dialog for task creation is requested. 
	 * In other case the task is created using the parameters provided.
	 * Two different types of reply are possible. 
	 * Once the first way for command execution was chosen 
	 * the dialog is set to open; it is set to closed again
	 * if an exception is thrown during the process of the task creation.
	 */
	@Override
	public int executeTaskRelated(SynergyAccess access) throws GeneralException {
		try {
			if (synopsis == null) {
				// The dialog is marked open before the controller call; the catch below closes it
				// again on any failure so it is not left open.
				access.setDialogOpen();
				access.getController().createTask(release,
						new TaskCreationNotifier(access));
			} else {
				// A resolver is required only when a synopsis is given. The exception thrown here
				// is caught below, wrapped in ReasonedException, and the dialog is marked closed.
				if (resolver == null){
					throw new BadCommandArgumentException(NAME);
				}	
				TaskCreateCmd taskCreateCmd = CmRootImpl.getInstance()
						.taskUtils().getTaskCreateCmd(access.getContext(),
								synopsis);
				// Description, release, priority, subsystem and platform may still be null here.
				taskCreateCmd.setDescription(description).setRelease(release)
						.setPriority(priority).setSubsystem(subsystem);
				taskCreateCmd.setPlatform(platform).setResolver(resolver);
				postTaskReply(taskCreateCmd.execute(), access);
			}
		} catch (Exception e) {
			access.setDialogClosed();
			throw new ReasonedException(e);
		}
		return 0;
	}
}
